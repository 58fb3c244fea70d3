/*
 * Builds one invoice line row from a parsed bon position and links it to its stored invoice by
 * invoiceId.
 */
package tse.data;

import tse.usb.TSEDataException;

public class DBInvoiceItems {

	public Long id;
	public Long invoiceId;
	
	public String taxRate;
	public String amount;
	public int itemSum;
	public String description;
	public long timestamp;
	
	public Long tseTimeStart;
	public Long tseTimeFinish;
	public Long tseTransactionNumber;
	public byte[] tseSignature;
	public byte[] tseSerial;
	
	public DBInvoiceItems(HotelInvoice.HotelBonPos hp, long invoiceId) throws TSEDataException
	{
		this.invoiceId = invoiceId;
		// Tax rate and quantity are kept as text; the quantity uses BigDecimal's string form, so
		// 1.50 stays "1.50".
		this.taxRate = hp.steuersatz.getValue().toString();
		this.amount = hp.anzahl.toString();
		this.itemSum = hp.sum;
		this.description = hp.description;
		this.timestamp = System.currentTimeMillis();
	}
}
