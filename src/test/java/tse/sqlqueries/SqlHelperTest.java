/*
 * Takes one invoice through SqlHelper against a SQLite file in a temporary folder. The invoice is
 * inserted unsigned, updated with TSE results, read back by invoice number, and then inserted a
 * second time with the same number. After the round trip the test checks the stored values,
 * including the state and sum that the row takes from the parsed invoice.
 */
package tse.sqlqueries;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.sql.Connection;
import java.sql.DriverManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import tse.data.DBInvoice;
import tse.data.HotelInvoice;
import tse.data.HotelParser;
import tse.usb.TSEDataException;
import util.sqlite.Sql;

public class SqlHelperTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void insertsReadsAndUpdatesAnInvoiceAndRefusesADuplicateNumber() throws Exception {
        // Sql takes a folder path ending in a separator and keeps its database as tse.db inside
        // it, which the second connection below opens directly.
        SqlHelper sqlHelper = new SqlHelper(new Sql(folder.getRoot() + "/"));
        sqlHelper.initDB();
        HotelInvoice hotelInvoice = (HotelInvoice) new HotelParser().parseString("invoice\t4711\tR-1\t10,00\tRoom\tpayment\t4,00\tBar");
        DBInvoice invoice = new DBInvoice(hotelInvoice);
        invoice.id = sqlHelper.insertDBInvoice(invoice);
        // Before the update the row carries no signature, so the lookup returns tseSignature as
        // null.
        assertNull(sqlHelper.getDBInvoice("R-1").tseSignature);

        invoice.tseTimeStart = 1700000000L;
        invoice.tseTimeFinish = 1700000001L;
        invoice.tseTransactionNumber = 7L;
        invoice.tseSerial = new byte[] {1, 2};
        invoice.tseSignature = new byte[] {3, 4};
        sqlHelper.updateDBInvoiceAfterTransaction(invoice);
        DBInvoice stored = sqlHelper.getDBInvoice("R-1");
        assertEquals(invoice.id, stored.id);
        // A 4,00 payment on a 10,00 invoice is stored as state 1, and the sum is stored in cents
        // as 1000.
        assertEquals(1, stored.invoiceState.intValue());
        assertEquals(1000, stored.invoiceSum.intValue());
        assertEquals(1700000001L, stored.tseTimeFinish.longValue());
        assertEquals(7L, stored.tseTransactionNumber.longValue());
        assertArrayEquals(new byte[] {3, 4}, stored.tseSignature);
        // A number with no row gives null instead of an exception.
        assertNull(sqlHelper.getDBInvoice("R-2"));
        // a lookup that found its row leaves the database free for another connection to write
        try (Connection other = DriverManager.getConnection("jdbc:sqlite:" + folder.getRoot() + "/tse.db")) {
            other.createStatement().executeUpdate("UPDATE invoices SET description = description");
        }

        // A second invoice numbered R-1 is refused as a TSEDataException.
        assertThrows(TSEDataException.class, () -> sqlHelper.insertDBInvoice(new DBInvoice(hotelInvoice)));
    }
}
