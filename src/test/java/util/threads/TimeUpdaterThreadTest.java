/*
 * Checks that the time updater recovers when it is not connected to the TSE. A first-time setup
 * runs on one communicator, and the thread is given a second one that never connects. The test
 * then polls the store until its CTSS interface is active.
 */
package util.threads;

import static org.junit.Assert.assertTrue;

import com.dravozo.wormapi.WormInformation;
import com.dravozo.wormapi.WormStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import tse.data.TseConfiguration;
import tse.usb.TSECommunicator;

public class TimeUpdaterThreadTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aFailedTimeUpdateReconnectsAndStartsTheTse() throws Exception {
        TseConfiguration tseConfig = new TseConfiguration();
        tseConfig.clientId = "ub-0051";
        tseConfig.pin = new byte[] {1, 2, 3, 4, 5};
        tseConfig.driveLetter = folder.getRoot().getPath();
        TSECommunicator setup = new TSECommunicator(tseConfig.driveLetter, tseConfig.clientId);
        setup.connectToTse();
        // The setup runs on a separate communicator, so the store is initialized while the
        // updater's own communicator is still unconnected.
        setup.runFirstTimeSetup(tseConfig.pin, new byte[] {6, 7, 8, 9, 0, 1});

        // not connected, so its time update fails
        TimeUpdaterThread timeUpdater = new TimeUpdaterThread(60000, new TSECommunicator(tseConfig.driveLetter, tseConfig.clientId), tseConfig);
        // As a daemon, the thread with its long interval cannot keep the test JVM alive after the
        // assertion.
        timeUpdater.setDaemon(true);
        timeUpdater.start();
        boolean started = false;
        // only startupInitialisation enables the CTSS interface
        for (int i = 0; i < 100 && !started; i++) {
            Thread.sleep(50);
            // A fresh WormInformation is opened and closed each round, so each poll reads the
            // current state. With 100 rounds of 50 ms the updater has about five seconds.
            try (WormInformation info = new WormStore(tseConfig.driveLetter).info()) {
                started = info.isCtssInterfaceActive();
            }
        }
        assertTrue(started);
    }
}
