/*
 * Row model for an invoice record. One constructor fills it from a parsed HotelInvoice before
 * storage, fromConnection refills it from a query row, and the tse fields hold the signing result
 * that HotelInvoiceResponse later formats.
 */
package tse.data;

import java.sql.ResultSet;
import java.sql.SQLException;

import tse.usb.TSEDataException;

public class DBInvoice {
	
	public Long id;
	public Integer bookingId;
	public String invoiceNumber;
	public Long timestamp;
	public Integer invoiceSum;
	public Integer invoiceState;
	public String description;
	
	public Long tseTimeStart;
	public Long tseTimeFinish;
	public Long tseTransactionNumber;
	public byte[] tseSignature;
	public byte[] tseSerial;
	
	public DBInvoice()
	{
		
	}
	
	public DBInvoice(HotelInvoice hi) throws TSEDataException
	{
		this.bookingId = hi.bookingId;
		this.invoiceNumber = hi.invoiceNumber;
		// The timestamp is the record's creation time in epoch milliseconds, not a value taken
		// from the hotel input.
		this.timestamp = System.currentTimeMillis();
		this.invoiceSum = hi.sum;
		this.description = hi.description;
		
		// A null state means the payment total fits no state (overpaid, or a missing sum), and
		// such an invoice is rejected here.
		EInvoiceStates state = hi.getInvoiceState();
		if(state == null)
		{
			throw new TSEDataException("Invalid PaymentState");
		}
		this.invoiceState = state.getValue();
	}
	
	public void fromConnection(ResultSet resultSet) throws TSEDataException
	{
		try {
		// JDBC getLong and getInt return 0 for SQL NULL, so unset tse columns come back as 0
		// rather than null.
		this.id = resultSet.getLong("id");
		this.bookingId = resultSet.getInt("bookingId");
		this.invoiceNumber = resultSet.getString("invoiceNumber");
		this.timestamp = resultSet.getLong("timestamp");
		this.invoiceSum = resultSet.getInt("invoiceSum");
		this.invoiceState = resultSet.getInt("invoiceState");
		this.tseTimeStart = resultSet.getLong("tseTimeStart");
		this.tseTimeFinish = resultSet.getLong("tseTimeFinish");
		this.tseTransactionNumber = resultSet.getLong("tseTransactionNumber");
		this.tseSerial= resultSet.getBytes("tseSerial");
		
		this.tseSignature = resultSet.getBytes("tseSignature");
		this.description = resultSet.getString("description");
		
		} catch (SQLException e) {
			throw new TSEDataException(e.getMessage());
		}
	}

}
