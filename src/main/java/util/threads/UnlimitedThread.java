package util.threads;

import util.logger.Logger;

/**
 * Base thread that calls work repeatedly until stopThread is called; each subclass does one unit
 * of work per call and paces itself with sleepTime.
 */
public abstract class UnlimitedThread extends Thread {

  protected int sleepTime;
  /**
   * Volatile so the loop sees a stop set from another thread.
   */
  private volatile boolean stopThread = false ;

  public UnlimitedThread(int sleepTimeMS) {
    this.sleepTime = sleepTimeMS;
  }

  public void stopThread () throws InterruptedException {
    stopThread=true;
    // The exception goes to the caller of stopThread, not to this thread; the loop ends once the
    // current work call returns.
    throw new InterruptedException("Recieved Stop signal");
  }

  @Override
  public void run() {
    Integer i=0;
    while(!stopThread){
      try {
        System.out.println("ThreadCount " + i++);
        work();
      }catch (InterruptedException e) {
        Logger.printStackTrace(e);
      } catch (Exception e) {
        // After any other exception the loop waits sleepTime before retrying, while an
        // InterruptedException retries at once.
        Logger.printStackTrace(e);
        try {
          sleep(sleepTime);
        } catch (InterruptedException e1) {
          Logger.printStackTrace(e1);
        }
      }
    }
  }

  public abstract void work() throws InterruptedException;
}
