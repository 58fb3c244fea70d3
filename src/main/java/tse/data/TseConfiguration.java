/*
 * Settings for one TSE unit: name, client id, admin PIN and PUK, and serial. PIN and PUK are kept
 * as byte arrays of digit values 0 to 9, not characters. convertToByteArray builds them from text
 * when a database row or a TSEConfigurationResponse is loaded, and convertFromByteArray turns them
 * back into text. fromZS also forces the PIN to 5 digits and the PUK to 6.
 */
package tse.data;

import java.sql.ResultSet;
import java.sql.SQLException;

import tse.zimmersofware.data.TSEConfigurationResponse;

import util.Utilities;
import util.logger.Logger;

public class TseConfiguration {

	
	public Integer id;
	public byte[] pin, puk, serial;
	public String name, clientId, driveLetter;
	/**
	 * Required digit counts, matching the PIN and PUK rules in the comment below.
	 */
	private static final int PINLENGHT = 5, PUKLENGHT = 6;
	
	/*
	AdminPin vom TSE
	Eine fünfstellige nur aus Ziffern bestehende Pin (zum Beispiel „12345”, nicht zulässig: „1AB45“)

	Admin PUK vom TSE
	Eine sechsstellige nur aus Ziffern bestehende PUK (zum Beispiel „678901”, nicht zulässig: „1BC45E“)*/
	
	
	
	public void fromConnection(ResultSet resultSet) throws SQLException
	{
		this.name = resultSet.getString("name");
		this.id = resultSet.getInt("id");
		String iPin = resultSet.getString("pin");
		String iPuk = resultSet.getString("puk");
		this.pin = convertToByteArray(iPin);
		this.puk = convertToByteArray(iPuk);
		this.serial = resultSet.getBytes("serial");
		this.clientId = resultSet.getString("clientId");
	}
	
	public void fromZS(TSEConfigurationResponse response, String name)
	{
		this.name = name;
		// The given name also serves as the client id.
		this.clientId = name;
		this.pin = convertToByteArray(response.Pin);
		// Wrong lengths are corrected: a longer PIN keeps its first five digits, and a shorter one
		// is padded with the digit 1, so "123" becomes 1,2,3,1,1.
		if(this.pin.length != PINLENGHT)
		{
			Logger.log("Invalid PIN size " + response.Pin);
			byte[] newPin = new byte[PINLENGHT];
			for(int i = 0; i < PINLENGHT; i++)
			{
				if(this.pin.length > i)
				{
					newPin[i] = this.pin[i];
				}else
				{
					newPin[i] = 1;
				}
			}
			this.pin = newPin;
		}
		this.puk = convertToByteArray(response.Puk);
		if(this.puk.length != PUKLENGHT)
		{
			Logger.log("Invalid PUK size " + response.Puk);
			byte[] newPuk = new byte[PUKLENGHT];
			for(int i = 0; i< PUKLENGHT; i++)
			{
				if(this.puk.length > i)
				{
					newPuk[i] = this.puk[i];
				}else
				{
					newPuk[i] = 1;
				}
			}
			this.puk = newPuk;
		}
	}
	
	public String toString()
	{
		StringBuilder sb = new StringBuilder("Id<" + id + "> ");
		sb.append("Name<"+name+">");
		if(pin!= null)
		{
			sb.append("Pin<");
			for(int i = 0; i< pin.length; i++)
			{
				// Digits are printed as numbers separated by commas, e.g. Pin<1,2,3,4,5>.
				sb.append(pin[i]);
				if(i < pin.length-1)
				{
					sb.append(",");
				}
			}
			sb.append("> ");
		}else
		{
			sb.append("Pin<NULL>");
		}
		if(puk != null)
		{
			sb.append("Puk<");
			for(int i =0 ; i< puk.length;i++)
			{
				sb.append(puk[i]);
				if(i < puk.length-1)
				{
					sb.append(",");
				}
			}
			sb.append("> ");
		}else
		{
			sb.append("Puk<NULL>");
		}
		if(this.serial != null)
		{
			sb.append(" Serial<"+Utilities.bytesToHex(serial)+">");
		}else
		{
			sb.append(" Serial<" + serial + ">");
		}
		return sb.toString();
	}
	
	
	private byte[] convertToByteArray(String s)
	{
		// Null or empty text, or text with no digits at all, yields null.
		if(s == null || s.length() <= 0)
		{
			return null;
		}
		int size = 0;
		for(int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			
			// Characters other than '0' to '9' land outside 0 to 9 after the subtraction and are
			// logged and skipped, so "1A2" gives {1,2}.
			char value = (char)(c-'0');
			if(value < 0 || value > 9)
			{
				Logger.log("Invalid character <" + c + ">");
				continue;
			}
			size++;
		}
		if(size == 0)
		{
			return null;
		}
		// The first pass only counts digits, so the array can be sized exactly.
		byte[] res = new byte[size];
		int resIndex = 0;
		for(int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			char value = (char)(c-'0');
			if(value < 0 || value > 9)
			{
				continue;
			}
			res[resIndex] = (byte) value;
			resIndex++;
		}
		return res;
	}
	public String convertFromByteArray(byte[] ar)
	{
		byte[] res = new byte[ar.length];

		for(int i = 0; i < ar.length; i++)
		{
			// Adding '0' maps each digit value back to its character, so {1,2} becomes "12".
			res[i] = (byte)(ar[i] + '0');
		}
		return new String(res);
	}
}
