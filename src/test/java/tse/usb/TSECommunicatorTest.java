/*
 * Checks the TSECommunicator life cycle on a TSE store in a temporary folder. A fresh store
 * reports that it is without setup until the first-time setup runs with a PIN and PUK. A path with
 * no TSE behind it leaves the communicator unconnected.
 */
package tse.usb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.dravozo.wormapi.WormError;
import com.dravozo.wormapi.WormException;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TSECommunicatorTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void firstTimeSetupGetsPastTheUnregisteredClientAndEndsWithoutSetup() {
        // The empty temporary folder is the store the communicator connects to.
        TSECommunicator tseCom = new TSECommunicator(folder.getRoot().getPath(), "ub-0051");
        tseCom.connectToTse();
        assertTrue(tseCom.isWithoutSetup());
        // its first self test fails with WORM_ERROR_CLIENT_NOT_REGISTERED, which it expects
        tseCom.runFirstTimeSetup(new byte[] {1, 2, 3, 4, 5}, new byte[] {6, 7, 8, 9, 0, 1});
        assertFalse(tseCom.isWithoutSetup());
    }

    @Test
    public void aMissingTseLeavesTheCommunicatorNotConnected() {
        // This folder is never created, so connecting finds no TSE.
        TSECommunicator tseCom = new TSECommunicator(new File(folder.getRoot(), "missing").getPath(), "ub-0051");
        tseCom.connectToTse();
        assertFalse(tseCom.isConnected());
        // the state check connects on demand and reports a TSE still missing as the device error
        WormException e = assertThrows(WormException.class, tseCom::checkTSEState);
        // The exception's code maps back to WORM_ERROR_NO_WORM_CARD through WormException.error().
        assertEquals(WormError.WORM_ERROR_NO_WORM_CARD, e.error());
    }
}
