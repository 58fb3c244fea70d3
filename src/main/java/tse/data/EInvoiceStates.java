/*
 * Payment states of an invoice, with the integer code stored in the invoice record.
 */
package tse.data;

public enum EInvoiceStates {

	open(0), 
	partiallyPaid(1), 
	paid(2);
	
	private int state;
	
	EInvoiceStates(int state)
	{
		this.state = state;
	}
	
	public int getValue()
	{
		return this.state;
	}
}
