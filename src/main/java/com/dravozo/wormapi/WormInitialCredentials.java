package com.dravozo.wormapi;

/**
 * Carries the initial credentials returned by WormStore#user_deriveInitialCredentials().
 */
public class WormInitialCredentials implements java.io.Closeable {
  /**
   * Address of the native credentials object, which user_deriveInitialCredentials returns as
   * owned. It is 0 after delete().
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected WormInitialCredentials(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(WormInitialCredentials obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Frees the native object only when owned. The pointer is zeroed in any case, so repeated calls
   * do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        WormAPIJNI.delete_WormInitialCredentials(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void close() {
    delete();
  }

  /**
   * Initial admin PUK.
   *
   @return The initial admin PUK.
   */
  public byte[] adminPuk() {
    // PUK, admin PIN and time admin PIN match the three parameters of WormStore.tse_setup after
    // the credential seed, in that order.
    return WormAPIJNI.WormInitialCredentials_adminPuk(swigCPtr, this);
  }

  /**
   * Initial admin PIN.
   *
   @return The initial admin PIN.
   */
  public byte[] adminPin() {
    return WormAPIJNI.WormInitialCredentials_adminPin(swigCPtr, this);
  }

  /**
   * Initial time admin PIN.
   *
   @return The initial time admin PIN.
   */
  public byte[] timeAdminPin() {
    return WormAPIJNI.WormInitialCredentials_timeAdminPin(swigCPtr, this);
  }

}
