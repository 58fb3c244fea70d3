package tse;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravozo.wormapi.WormInformation;
import com.dravozo.wormapi.WormStore;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.sql.ResultSet;
import java.util.Base64;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import tse.data.TseConfiguration;
import tse.sqlqueries.SqlHelper;
import tse.usb.TSECommunicator;
import util.Utilities;
import util.sqlite.Sql;
import util.threads.CommunicationThread;

/**
 * Commands over the program's TCP port, with the parts joined as TSEMain joins them: SQLite in a
 * temporary folder, the TSE stand-in set up for the first time, the communication thread.
 */
public class HotelHandlerTest {
    static final String INVOICE = "invoice\t4711\tR-1001\t119,00\tRoom 12\tbonpos\t1\tRoom\t107,00\t7\tbonpos\t2\tMinibar\t12,00\t19"
            + "\tpayment\t100,00\tBar\tpayment\t19,00\tUnbar";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Sql sql;
    private String tseFolder;
    private int port;
    private CommunicationThread commThread;
    private Socket socket;

    @Before
    public void startProgram() throws Exception {
        sql = new Sql(folder.newFolder("data").getPath() + File.separator);
        SqlHelper sqlHelper = new SqlHelper(sql);
        sqlHelper.initDB();
        TseConfiguration fetched = new TseConfiguration();
        fetched.name = fetched.clientId = "ub-0051";
        fetched.pin = new byte[] {1, 2, 3, 4, 5};
        fetched.puk = new byte[] {6, 7, 8, 9, 0, 1};
        sqlHelper.writeTseConfiguration(fetched);
        TseConfiguration tseConfig = sqlHelper.getTSEConfiguration();
        tseConfig.driveLetter = tseFolder = folder.newFolder("tse").getPath();
        TSECommunicator tseCom = new TSECommunicator(tseFolder, tseConfig.clientId);
        tseCom.connectToTse();
        tseCom.runFirstTimeSetup(tseConfig.pin, tseConfig.puk);
        port = StandIns.freePort();
        commThread = new CommunicationThread(port, sqlHelper, tseCom, tseConfig);
        commThread.start();
        socket = connect();
    }

    @After
    public void exitProgram() throws Exception {
        send(socket, "exitProgram");
        commThread.join(10000);
        socket.close();
    }

    private Socket connect() throws Exception {
        for (int i = 0; ; i++) {
            try {
                return new Socket("localhost", port);
            } catch (IOException e) {
                if (i == 100)
                    throw e;
                Thread.sleep(50);
            }
        }
    }

    /**
     * A new connection that the program serves an invoice on; one made while the program still
     * closes the last connection is reset.
     */
    private Socket reconnect() throws Exception {
        for (int i = 0; ; i++) {
            Socket served = connect();
            try {
                assertTrue(sign(served, INVOICE).startsWith("InvoiceResult\t"));
                return served;
            } catch (IOException e) {
                served.close();
                if (i == 100)
                    throw e;
            }
        }
    }

    static void send(Socket socket, String command) throws IOException {
        socket.getOutputStream().write((command + "\u0004").getBytes(StandardCharsets.UTF_8));
    }

    static String reply(Socket socket) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        InputStream in = socket.getInputStream();
        for (int b = in.read(); b != 4; b = in.read()) {
            if (b < 0)
                throw new EOFException();
            bytes.write(b);
        }
        return bytes.toString(StandardCharsets.UTF_8);
    }

    static String sign(Socket socket, String invoice) throws IOException {
        send(socket, invoice);
        return reply(socket);
    }

    private String sign(String invoice) throws IOException {
        return sign(socket, invoice);
    }

    private long createdSignatures() {
        try (WormInformation info = new WormStore(tseFolder).info()) {
            return info.createdSignatures();
        }
    }

    private ResultSet query(String sqlText) throws Exception {
        return sql.getConnection().createStatement().executeQuery(sqlText);
    }

    @Test
    public void signsAnInvoiceAndStoresItWithTheTseData() throws Exception {
        String[] fields = sign(INVOICE).split("\t");
        assertEquals(10, fields.length);
        assertEquals("InvoiceResult", fields[0]);
        assertEquals("unixTime", fields[6]);
        assertEquals("ub-0051", fields[9]);

        ResultSet invoice = query("SELECT * FROM invoices");
        assertEquals("R-1001", invoice.getString("invoiceNumber"));
        assertEquals(2, invoice.getInt("invoiceState"));
        assertEquals(Long.parseLong(fields[3]), invoice.getLong("tseTransactionNumber"));
        assertEquals(fields[4], Utilities.bytesToHex(invoice.getBytes("tseSerial")));
        assertArrayEquals(Base64.getDecoder().decode(fields[5]), invoice.getBytes("tseSignature"));
        assertTrue(invoice.getLong("tseTimeFinish") > 0);
        // the items carry the inner Bestellung transaction, the payments the Kassenbeleg one
        ResultSet items = query("SELECT count(*), min(tseTransactionNumber), count(tseSignature) FROM invoiceItems");
        assertEquals(2, items.getInt(1));
        assertEquals(Long.parseLong(fields[3]) + 1, items.getLong(2));
        assertEquals(2, items.getInt(3));
        ResultSet payments = query("SELECT count(*), min(tseTransactionNumber), count(tseSerial) FROM invoicePayments");
        assertEquals(2, payments.getInt(1));
        assertEquals(Long.parseLong(fields[3]), payments.getLong(2));
        assertEquals(2, payments.getInt(3));

        String second = sign(INVOICE.replace("R-1001", "R-1002"));
        assertTrue(Long.parseLong(second.split("\t")[3]) > Long.parseLong(fields[3]));
    }

    @Test
    public void aRepeatedInvoiceIsAnsweredFromTheDatabase() throws Exception {
        String first = sign(INVOICE);
        long signatures = createdSignatures();
        assertEquals(first, sign(INVOICE));
        assertEquals(signatures, createdSignatures());
    }

    @Test
    public void badInvoicesAndUnknownCommandsAreRefusedAndTheConnectionStaysUsable() throws Exception {
        assertEquals("error\tUngültiger Steuersatz <16>", sign(INVOICE.replace("\t7\t", "\t16\t")));
        assertEquals("error\tFehlende Steuer", sign("invoice\t4711\tR-1001\t12,00\tRoom 12\tbonpos\t2\tMinibar\t12,00"));
        assertEquals("error\tInvalid PaymentState", sign(INVOICE.replace("19,00\tUnbar", "29,00\tUnbar")));
        assertEquals("error\tHotelInvoice Checksum failed", sign(INVOICE.replace("12,00\t19", "13,00\t19")));
        send(socket, "hello\tworld");
        assertTrue(sign(INVOICE).startsWith("InvoiceResult\t"));
    }

    @Test
    public void thePortListensAfterManyConnections() throws Exception {
        for (int i = 0; i < 60; i++) {
            socket.close();
            socket = reconnect();
        }
    }
}
