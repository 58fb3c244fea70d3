/*
 * Builds both texts from one parsed invoice and compares each with a fixed string. The invoice has
 * a 7 % room, a 19 % minibar and a negative position at rate 0.
 */
package tse.usb.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import tse.data.HotelInvoice;
import tse.data.HotelParser;

/**
 * The process data signed as Kassenbeleg-V1 and Bestellung-V1.
 */
public class ReceiptTextTest {
    /**
     * The positions add up to the stated sum: 107,00 + 12,05 - 0,05 = 119,00. The quoted room name
     * exercises the escaping in the Bestellung.
     */
    static final String POSITIONS = "invoice\t4711\tR-1\t119,00\tRoom\tbonpos\t1\tRoom \"12\"\t107,00\t7\tbonpos\t2\tMinibar\t12,05\t19"
            + "\tbonpos\t1\tTax\t-0,05\t0";

    private static HotelInvoice invoice(String payments) throws Exception {
        return (HotelInvoice) new HotelParser().parseString(POSITIONS + payments);
    }

    @Test
    public void kassenbelegJoinsTaxesAndPayments() throws Exception {
        KassenbelegV1 paid = new KassenbelegV1(invoice("\tpayment\t100,00\tBar\tpayment\t19,00\tUnbar"));
        // The amounts run 19 %, 7 %, two further slots with 0,00, and the rate-0 amount -0,05. The
        // payments follow as amount:type joined by underscores.
        assertEquals("Beleg^12,05_107,00_0,00_0,00_-0,05^100,00:Bar_19,00:Unbar", paid.toString());
        assertTrue(paid.checkSums());
        // a partly paid invoice puts the unpaid rest as a negative tax-free amount
        KassenbelegV1 partlyPaid = new KassenbelegV1(invoice("\tpayment\t59,00\tUnbar"));
        // The unpaid rest is 119,00 - 59,00 = 60,00, which added to -0,05 gives -60,05, so the
        // amounts still balance against the payments.
        assertEquals("Beleg^12,05_107,00_0,00_0,00_-60,05^59,00:Unbar", partlyPaid.toString());
        assertTrue(partlyPaid.checkSums());
    }

    @Test
    public void bestellungHasALineAPositionWithQuotesDoubled() throws Exception {
        // Each position becomes quantity;"name";amount, the lines are joined by newlines, and a
        // quote inside a name is written twice.
        assertEquals("1;\"Room \"\"12\"\"\";107,00\n2;\"Minibar\";12,05\n1;\"Tax\";-0,05", new BestellungV1(invoice("")).toString());
    }
}
