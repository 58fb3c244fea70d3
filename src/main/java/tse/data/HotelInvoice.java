/*
 * Parsed invoice message: header fields plus ordered lists of bon positions and payments, both
 * filled by HotelParser. Amounts are integer cents. getInvoiceState compares the payment total
 * with sum to classify payment progress, and checkSum tests that the positions add up to sum.
 * DBInvoice relies on getInvoiceState when it builds a record.
 */
package tse.data;

import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;

import tse.usb.data.ESteuersatz;
import tse.usb.data.EZahlungsArten;

public class HotelInvoice extends HotelCommand {
	
	public Integer bookingId;
	public String invoiceNumber;
	public Integer sum;
	public String description;
	
	/**
	 * The lists keep insertion order, which is the order the items appeared in the message; the
	 * getters hand out these same lists.
	 */
	private List<HotelBonPos> positions = new LinkedList<HotelBonPos>();
	private List<HotelPayment> payments = new LinkedList<HotelPayment>();

	
	public HotelInvoice() {
		this.command = EHotelCommands.invoice;
	}

	public void addPosition(HotelBonPos position) {
		this.positions.add(position);
	}

	public void addPayment(HotelPayment payment) {
		this.payments.add(payment);
	}
	
	public EInvoiceStates getInvoiceState()
	{
		if(sum == null)
		{
			return null;
		}
		int sumPay = 0;
		for(HotelPayment pay : payments)
		{
			if(pay.sum == null)
			{
				return null;
			}
			sumPay +=pay.sum;
		}
		
		// Equality is tested first, so an invoice with sum 0 and no payments counts as paid, not
		// open.
		if(sumPay == sum)
		{
			return EInvoiceStates.paid;
		}
		// Example: sum 10000 with payments of 4000 and 3000 gives 7000, which is partiallyPaid;
		// 12000 (overpaid) or a negative total matches no branch and yields null.
		if(sumPay < sum && sumPay>0)
		{
			return EInvoiceStates.partiallyPaid;
		}
		if(sumPay == 0)
		{
			return EInvoiceStates.open;
		}
		return null;
	}

	public boolean checkSum() {
		if(sum==null)return false;
		int sumPos = 0;
		for(HotelBonPos pos : positions)
		{
			if(pos == null)
			{
				return false;
			}
			sumPos += pos.sum;
		}
		if(sum - sumPos == 0)
		{
			return true;
		}
		return false;
	}
	
	public List<HotelBonPos> getPositions()
	{
		return this.positions;
	}

	public List<HotelPayment> getPayments()
	{
		return this.payments;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();

		sb.append("Command<" + command.name() + "> BookingId<" + this.bookingId +  "> InvoiceNumber<" + invoiceNumber
				 +  "> Sum<" + this.sum +  "> Description<" + this.description + ">\r\n");

		for (HotelBonPos position : this.positions) {
			sb.append(position.toString() + "\r\n");
		}
		
		for (HotelPayment payment : this.payments) {
			sb.append(payment.toString() + "\r\n");
		}
		
		return sb.toString();
	}

	public static class HotelBonPos {
		public String description;
		public Integer sum;
		public BigDecimal anzahl;
		public ESteuersatz steuersatz;
		

		public String toString() {
			return "Anzahl<"+this.anzahl+"> Description<" + this.description + "> Sum<" + this.sum + "> Steuersatz<"
					+ this.steuersatz + ">";
		}
	}

	public static class HotelPayment {

		public Integer sum;
		public EZahlungsArten type;

		public String toString() {
			return "Sum<" + sum + "> Type<" + type.name() + ">";
		}
	}
}
