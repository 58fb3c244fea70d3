/*
 * Checks the first-start path for the configuration. ZSHandler fetches a hotel's PIN and PUK from
 * the server that StandIns starts, and TseConfiguration turns them into digit arrays. SqlHelper
 * then stores them as the only tseuser row. A second test gives fromZS a hand-built response to
 * fix its rules for length and non-digits.
 */
package tse.zimmersofware;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.ResultSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import tse.StandIns;
import tse.data.TseConfiguration;
import tse.sqlqueries.SqlHelper;
import tse.zimmersofware.data.TSEConfigurationResponse;
import util.sqlite.Sql;

public class ZSHandlerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void firstStartFetchesTheConfigurationAndStoresIt() throws Exception {
        // The handler is pointed at the local server through the tse.zsurl system property, which
        // is set before the call.
        System.setProperty("tse.zsurl", StandIns.configServerUrl());
        TSEConfigurationResponse response = new ZSHandler().getTSEConfiguration("ub-0051");
        TseConfiguration config = new TseConfiguration();
        config.fromZS(response, "ub-0051");
        Sql sql = new Sql(folder.getRoot() + "/");
        SqlHelper sqlHelper = new SqlHelper(sql);
        sqlHelper.initDB();
        sqlHelper.writeTseConfiguration(config);

        ResultSet row = sql.getConnection().createStatement().executeQuery("SELECT * FROM tseuser");
        assertTrue(row.next());
        assertEquals(1, row.getInt("id"));
        // The digit arrays are stored as digit strings, so a PIN of 1,2,3,4,5 reads back as
        // "12345".
        assertEquals("12345", row.getString("pin"));
        assertEquals("678901", row.getString("puk"));
        assertEquals("ub-0051", row.getString("clientId"));
        // A freshly written configuration has no serial yet.
        assertNull(row.getBytes("serial"));
        assertFalse(row.next());
    }

    @Test
    public void fromZSCutsOrFillsPinAndPukAndDropsNonDigits() {
        TSEConfigurationResponse response = new TSEConfigurationResponse();
        response.Pin = "1a2-3";
        response.Puk = "98765432";
        TseConfiguration config = new TseConfiguration();
        config.fromZS(response, "ub-0051");
        // In "1a2-3" the non-digits are dropped, leaving 1,2,3, and the five-digit PIN is filled
        // up with 1s to give 1,2,3,1,1.
        assertArrayEquals(new byte[] {1, 2, 3, 1, 1}, config.pin);
        // The eight-digit PUK is cut to its first six digits.
        assertArrayEquals(new byte[] {9, 8, 7, 6, 5, 4}, config.puk);
    }
}
