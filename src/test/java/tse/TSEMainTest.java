package tse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.Socket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import tse.StandIns.Program;
import util.Utilities;

/**
 * The program's start, each run in a JVM of its own with both stand-ins.
 */
public class TSEMainTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private String dataFolder, tseFolder;
    private int port;

    @Before
    public void folders() throws Exception {
        dataFolder = folder.newFolder("data").getPath() + File.separator;
        tseFolder = folder.newFolder("tse").getPath();
        port = StandIns.freePort();
    }

    private Program start(String hotelId) throws Exception {
        return new Program(folder.getRoot(), hotelId, dataFolder, tseFolder, "" + port);
    }

    /**
     * Starts the program, waits until both TSE threads have done their first round after the given
     * number of self tests, checks that the port listens, and stops it.
     */
    private String startAndStop(int selfTests) throws Exception {
        Program program = start("ub-0051");
        program.await("Selftest finished", selfTests);
        String output = program.await("Timeupdate finished", 3);
        new Socket("localhost", port).close();
        program.stop();
        return output;
    }

    private String firstStart() throws Exception {
        // setup runs three self tests and two time updates, then each thread its first round
        return startAndStop(4);
    }

    @Test
    public void firstStartStoresTheConfigurationAndSetsUpANewTse() throws Exception {
        String output = firstStart();
        assertFalse(output, output.contains("Exception"));
        assertTrue(output.contains("DB Created"));
        assertTrue(output.contains("Recieved config"));
        assertTrue(output.contains("Serial updated"));
        assertTrue(output.contains("Init State: WORM_INIT_INITIALIZED"));

        try (Connection db = DriverManager.getConnection("jdbc:sqlite:" + dataFolder + "tse.db")) {
            ResultSet tables = db.createStatement().executeQuery("SELECT count(*) FROM sqlite_master WHERE type = 'table'");
            assertEquals(4, tables.getInt(1));
            ResultSet user = db.createStatement().executeQuery("SELECT * FROM tseuser");
            assertEquals("12345", user.getString("pin"));
            assertTrue(output.contains("SERIAL:" + Utilities.bytesToHex(user.getBytes("serial"))));
        }
        assertTrue(new File(dataFolder, "tse.log").length() > 0);
    }

    @Test
    public void restartUsesTheStoredConfigurationAndStartsTheTse() throws Exception {
        firstStart();
        // startupInitialisation runs two self tests and two time updates
        String output = startAndStop(3);
        assertFalse(output, output.contains("Exception"));
        assertFalse(output.contains("Sending to url"));
        assertTrue(output.contains("Init State: WORM_INIT_INITIALIZED"));
    }

    @Test
    public void aSecondCopyIsRefusedWhileOneRuns() throws Exception {
        Program first = start("ub-0051");
        first.await("Waiting for Data...", 1);
        Program second = start("ub-0051");
        assertTrue(second.process.waitFor(30, TimeUnit.SECONDS));
        first.stop();
        assertTrue(second.output().contains("App already running, exiting..."));
    }

    @Test
    public void aBlankSettingIsRefused() throws Exception {
        Program program = start(" ");
        assertTrue(program.process.waitFor(30, TimeUnit.SECONDS));
        String output = program.output();
        assertTrue(output.contains("Invalid configuration no hotelId"));
        assertTrue(output.contains("Invalid Configuration"));
    }

    @Test
    public void exitProgramEndsTheProgram() throws Exception {
        Program program = start("ub-0051");
        program.await("Selftest finished", 4);
        try (Socket socket = new Socket("localhost", port)) {
            socket.getOutputStream().write("exitProgram\u0004".getBytes());
            assertTrue(program.process.waitFor(30, TimeUnit.SECONDS));
        }
        Program again = start("ub-0051");
        again.await("Selftest finished", 3);
        again.stop();
        assertFalse(again.output().contains("App already running"));
    }
}
