/*
 * Runs the TSE self-test on a timer. When the test throws, a new communicator is built from the
 * configuration, connected and initialised, and the thread sleeps sleepTime ms before the next
 * run.
 */
package util.threads;

import tse.data.TseConfiguration;
import tse.usb.TSECommunicator;

import util.logger.Logger;

public class SelfTestThread extends UnlimitedThread {
  private TSECommunicator tseCom;
  private TseConfiguration tseConfig;

  public SelfTestThread(int sleepTimeMS, TSECommunicator tseCom, TseConfiguration tseConfig) {
    super(sleepTimeMS);
    this.tseCom = tseCom;
    this.tseConfig = tseConfig;
  }

  @Override
  public void work() throws InterruptedException {
    try {
      tseCom.runSelfTest();
    } catch (Exception e) {
      Logger.printStackTrace(e);
      //Create new tseCom
      Logger.log("Restarting connection to TSE");
      // Only this thread's field gets the new communicator; other objects holding the old one keep
      // it. Exceptions here reach run, which logs and sleeps.
      tseCom = new TSECommunicator(tseConfig.driveLetter, tseConfig.clientId);
      tseCom.connectToTse();
      tseCom.printTSEState();
      tseCom.startupInitialisation(tseConfig);
      tseCom.checkTSEState();
    }
    sleep(sleepTime);
  }
}
