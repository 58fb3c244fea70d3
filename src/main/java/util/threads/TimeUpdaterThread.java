package util.threads;

import tse.data.TseConfiguration;
import tse.usb.TSECommunicator;

import util.logger.Logger;

/**
 * Pushes the current time to the TSE on a timer. When the update throws, a new communicator is
 * built from the configuration, connected and initialised, and the thread sleeps sleepTime ms
 * before the next update.
 */
public class TimeUpdaterThread extends UnlimitedThread  {

  private TSECommunicator tseCom;
  private TseConfiguration tseConfig;

  public TimeUpdaterThread(int sleepTimeMS, TSECommunicator tseCom, TseConfiguration tseConfig) {
    super(sleepTimeMS);
    this.tseCom = tseCom;
    this.tseConfig = tseConfig;
  }

  @Override
  public void work() throws InterruptedException {
    try {
      tseCom.updateTime();
    } catch (Exception e) {
      Logger.printStackTrace(e);
      //Create new tseCom
      Logger.log("Restarting connection to TSE");
      // The replacement is stored only in this thread; an exception during reconnection reaches
      // run, which logs it and sleeps before retrying.
      tseCom = new TSECommunicator(tseConfig.driveLetter, tseConfig.clientId);
      tseCom.connectToTse();
      tseCom.printTSEState();
      tseCom.startupInitialisation(tseConfig);
      tseCom.checkTSEState();
    }
    sleep(sleepTime);
  }
}
