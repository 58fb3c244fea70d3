/*
 * Wraps a native incremental-export callback object by its pointer, and WormStore's incremental
 * exports pass both that pointer and this object to native code. The pointer and the ownership
 * flag together decide whether delete frees native memory.
 */
package com.dravozo.wormapi;

public class WormExportTarIncrementalCallback implements java.io.Closeable {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected WormExportTarIncrementalCallback(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(WormExportTarIncrementalCallback obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // Setting the pointer to zero afterwards makes any later delete, close or finalize call do
    // nothing.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        WormAPIJNI.delete_WormExportTarIncrementalCallback(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    WormAPIJNI.WormExportTarIncrementalCallback_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    WormAPIJNI.WormExportTarIncrementalCallback_change_ownership(this, swigCPtr, true);
  }

  public void close() {
    delete();
  }

  public int onNewData(byte[] data, long data_offset, long length) {
    return WormAPIJNI.WormExportTarIncrementalCallback_onNewData(swigCPtr, this, data, data_offset, length);
  }

  public WormExportTarIncrementalCallback() {
    this(WormAPIJNI.new_WormExportTarIncrementalCallback(), true);
    // Links the new native object back to this Java instance, so a subclass that overrides
    // onNewData can receive the exported data.
    WormAPIJNI.WormExportTarIncrementalCallback_director_connect(this, swigCPtr, true, true);
  }

}
