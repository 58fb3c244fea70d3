/*
 * Builds one payment row from a parsed hotel payment and links it to its stored invoice by
 * invoiceId; id and the tse fields stay unset here.
 */
package tse.data;

public class DBInvoicePayments {
	public Long id;
	public Long invoiceId;
	
	public String paymentType;
	public int amount;
	public String description;
	public long timestamp;
	
	public Long tseTimeStart;
	public Long tseTimeFinish;
	public Long tseTransactionNumber;
	public byte[] tseSignature;
	public byte[] tseSerial;
	
	public DBInvoicePayments(HotelInvoice.HotelPayment payment, long invoiceId)
	{
		this.invoiceId = invoiceId;
		// The enum constant's name is stored, not its ordinal.
		this.paymentType = payment.type.name();
		this.amount = payment.sum;
		this.description = "";
		this.timestamp = System.currentTimeMillis();
	}
}
