/*
 * Extends WormStore with a LAN variant that keeps its own native pointer, while the superclass
 * holds the upcast pointer to the base part of the same native object. Both share one ownership
 * flag. Delete frees the derived native object first, then super.delete clears the base pointer.
 * Adds selecting, locking, unlocking and listing of connected TSEs.
 */
package com.dravozo.wormapi;

public class WormStoreLan extends WormStore implements java.io.Closeable {
  private transient long swigCPtr;

  protected WormStoreLan(long cPtr, boolean cMemoryOwn) {
    super(WormAPIJNI.WormStoreLan_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(WormStoreLan obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // swigCMemOwn is the inherited flag. Clearing it here stops super.delete from also freeing
      // the base native object.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        WormAPIJNI.delete_WormStoreLan(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public void close() {
    delete();
  }

  public WormStoreLan(String logIn, String user) {
    this(WormAPIJNI.new_WormStoreLan(logIn, user), true);
  }

  /**
   * Change which TSE is selected.
   */
  public void tse_select(byte[] serial) {
    WormAPIJNI.WormStoreLan_tse_select(swigCPtr, this, serial);
  }

  /**
   * Locks the currently selected TSE.
   */
  public void lock() {
    WormAPIJNI.WormStoreLan_lock(swigCPtr, this);
  }

  /**
   * Unlocks the currently selected TSE.
   */
  public void unlock() {
    WormAPIJNI.WormStoreLan_unlock(swigCPtr, this);
  }

  /**
   * Get a list of the connected TSE devices.
   *
   * @return The connected TSEs.
   */
  public byte[][] tse_listConnectedTses() {
    return WormAPIJNI.WormStoreLan_tse_listConnectedTses(swigCPtr, this);
  }

}
