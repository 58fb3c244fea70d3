/*
 * Turns one tab-separated hotel message into a HotelCommand. The first field selects the command.
 * An invoice then has four header fields, followed by any mix of payment groups (3 fields) and
 * bonpos groups (5 fields). Amounts written with comma or dot decimals become integer cents.
 * Malformed input gives either null with a log entry or a TSEDataException, depending on where
 * parsing fails.
 */
package tse.data;

import java.math.BigDecimal;

import tse.usb.TSEDataException;
import tse.usb.data.ESteuersatz;
import tse.usb.data.EZahlungsArten;

import util.logger.Logger;

public class HotelParser {

	public static final String delimiter = "\t";
	
	public HotelCommand parseString(String input) throws TSEDataException
	{
		if(input == null)
		{
			Logger.log("Error input is NULL");
			return null;
		}
		// String.split drops trailing empty fields, so an empty last field counts as missing.
		String[] parts = input.split(delimiter);
		EHotelCommands command = EHotelCommands.fromString(parts[0]);
		if(command == null)
		{
			Logger.log("Umknown command <" +parts[0] + ">");
			return null;
		}
		
		return parseCommand(parts, command);
	}
	
	private HotelCommand parseCommand(String[] parts, EHotelCommands command) throws TSEDataException
	{
		
		switch (command)
		{
			case invoice:
			{
				return parseInvoice(parts);
			}
			case exitProgram:
			{
				return new HotelExitProgram();
			}
			default:
				break;
		}
		return null;
	}
	
	private HotelInvoice parseInvoice(String[] parts) throws TSEDataException
	{
		HotelInvoice res = new HotelInvoice();
		// Fields 1 to 4 must exist; bookingId must be a plain integer, and sum is converted to
		// cents.
		res.bookingId = Integer.parseInt(parts[1]);
		res.invoiceNumber = parts[2];
		res.sum = parseToCents(parts[3]);
		res.description = parts[4];
		
		
		// The index advances by the size of each group: a payment group with an amount and a type
		// moves i from 5 to 8, and a following bonpos group moves it on to 13.
		for(int i = 5; i < parts.length;)
		{
			if("payment".equals(parts[i]))
			{
				 //payment
				HotelInvoice.HotelPayment pay = parsePayment(parts, i);
				if( pay == null)
				{
					return null;
				}
				i+= 3;
				res.addPayment(pay);
				continue;
			}
			if("bonpos".equals(parts[i]))
			{
				// bonpos
				HotelInvoice.HotelBonPos pos = parseBonPos(parts,i);
				if(pos == null)
				{
					return null;
				}
				i+= 5;
				res.addPosition(pos);
				continue;
			}
			Logger.log("Invalid command <" + parts[i] + ">");
			return null;
		}
		
		return res;
	}
	private HotelInvoice.HotelPayment parsePayment(String[] parts, int index) throws TSEDataException
	{
		// A short payment group is logged and returns null, while a short bonpos group throws.
		if(parts.length <= index+2)
		{
			Logger.log("Array out of Bounds in payment");
			return null;
		}
		HotelInvoice.HotelPayment pay = new HotelInvoice.HotelPayment();
		pay.sum = parseToCents(parts[index+1]);
		pay.type = EZahlungsArten.parse(parts[index+2]);
		if(pay.type == null)
		{
			throw new TSEDataException("Could not parse PaymentType<" + parts[index+2] + ">");
		}
		return pay;
	}
	private HotelInvoice.HotelBonPos parseBonPos(String[] parts, int index) throws TSEDataException
	{
		if(parts.length <= index+4)
		{
			throw new TSEDataException("Fehlende Steuer");
		}
		
		HotelInvoice.HotelBonPos pos = new HotelInvoice.HotelBonPos();
		pos.anzahl = convertFromString(parts[index+1]);
		pos.description = parts[index+2];
		pos.sum = parseToCents(parts[index+3]);
		// The tax field goes through the same comma conversion, so comma and dot decimals are read
		// alike; ESteuersatz maps the value or gives null.
		pos.steuersatz = ESteuersatz.getSteuerSatz(convertFromString(parts[index+4]));
		if(pos.steuersatz == null)
		{
			throw new TSEDataException("Ungültiger Steuersatz <" + parts[index+4] + ">");
		}
		return pos;
	}
	
	private BigDecimal convertFromString(String s)
	{
		s = convertKomma(s);
		return new BigDecimal(s); 
	}
	
	/**
	 * Example: "12,50" becomes 12.50, and times 100 gives 1250; "12,505" gives 1250.500, which
	 * intValueExact rejects with ArithmeticException, as it does any value beyond int range.
	 */
	private int parseToCents(String summe)
	{
		summe = convertKomma(summe);
		BigDecimal bdSumme = new BigDecimal(summe);
		bdSumme = bdSumme.multiply(new BigDecimal(100));
		return bdSumme.intValueExact();
	}
	
	private String convertKomma(String s)
	{
		return s.replace(",", ".");
	}
	
	
}
