/*
 * Checks how a parsed hotel invoice derives its state from its payments, and how it compares its
 * positions with its stated sum. Each case starts from a single 10,00 room position on a 10,00
 * invoice.
 */
package tse.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HotelInvoiceTest {

    static HotelInvoice invoice(String groups) throws Exception {
        // The appended groups follow the fixed 19 % room position, so a payment or bonpos group
        // extends the same invoice.
        return (HotelInvoice) new HotelParser().parseString("invoice\t4711\tR-1\t10,00\tRoom\tbonpos\t1\tRoom\t10,00\t19" + groups);
    }

    @Test
    public void invoiceStateFollowsThePayments() throws Exception {
        assertEquals(EInvoiceStates.open, invoice("").getInvoiceState());
        assertEquals(EInvoiceStates.partiallyPaid, invoice("\tpayment\t4,00\tBar").getInvoiceState());
        assertEquals(EInvoiceStates.paid, invoice("\tpayment\t4,00\tBar\tpayment\t6,00\tUnbar").getInvoiceState());
        // Payments of 12,00 exceed the 10,00 sum, and the invoice then has no state.
        assertNull(invoice("\tpayment\t12,00\tBar").getInvoiceState());
    }

    @Test
    public void checkSumComparesThePositionsWithTheSum() throws Exception {
        assertTrue(invoice("").checkSum());
        // The extra 0,01 position brings the positions to 10,01 against the stated 10,00.
        assertFalse(invoice("\tbonpos\t1\tMinibar\t0,01\t7").checkSum());
    }
}
