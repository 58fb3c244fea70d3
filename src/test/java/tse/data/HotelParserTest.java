/*
 * Checks that the tab-separated parser reads payment and bonpos groups in any order and accepts
 * comma or dot decimals. It also checks that incomplete or unrecognised input gives null instead
 * of a command.
 */
package tse.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.math.BigDecimal;

import org.junit.Test;

import tse.usb.data.ESteuersatz;
import tse.usb.data.EZahlungsArten;

public class HotelParserTest {
    private final HotelParser parser = new HotelParser();

    @Test
    public void parsesPaymentAndBonposGroupsWithCommaOrDotAmounts() throws Exception {
        HotelInvoice invoice = (HotelInvoice) parser.parseString(
                "invoice\t4711\tR-1\t119.5\tRoom\tpayment\t19,50\tbar\tbonpos\t1,5\tRoom\t107.00\t7,0\tpayment\t100\tCard");
        // Amounts come out in cents, so 119.5 gives 11950 and 107.00 gives 10700.
        assertEquals(11950, invoice.sum.intValue());
        assertEquals(1, invoice.getPositions().size());
        HotelInvoice.HotelBonPos position = invoice.getPositions().get(0);
        assertEquals(new BigDecimal("1.5"), position.anzahl);
        assertEquals(10700, position.sum.intValue());
        // A rate written as 7,0 still maps to ESteuersatz.Ermeassigt, so decimals in the rate
        // field are accepted.
        assertEquals(ESteuersatz.Ermeassigt, position.steuersatz);
        assertEquals(1950, invoice.getPayments().get(0).sum.intValue());
        // Lowercase "bar" gives Bar and the unlisted "Card" gives Unbar.
        assertEquals(EZahlungsArten.Bar, invoice.getPayments().get(0).type);
        assertEquals(EZahlungsArten.Unbar, invoice.getPayments().get(1).type);
    }

    @Test
    public void aShortPaymentOrAnUnknownWordGivesNoCommand() throws Exception {
        // A payment group missing its type, an unknown group word and an unknown command each give
        // null rather than throwing.
        assertNull(parser.parseString("invoice\t4711\tR-1\t10\tRoom\tpayment\t10"));
        assertNull(parser.parseString("invoice\t4711\tR-1\t10\tRoom\tdiscount\t10\tBar"));
        assertNull(parser.parseString("refund\t4711"));
    }
}
