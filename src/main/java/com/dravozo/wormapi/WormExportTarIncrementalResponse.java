package com.dravozo.wormapi;

/**
 * Returned by WormStore#export_tar_incremental() and WormStore#export_tar_incremental_ex().
 */
public class WormExportTarIncrementalResponse implements java.io.Closeable {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  /**
   * WormStore passes true for every response it returns, so delete() or close() frees the native
   * result.
   */
  protected WormExportTarIncrementalResponse(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(WormExportTarIncrementalResponse obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Frees the native object only when owned. The pointer is then 0, and repeated calls or
   * finalize() do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        WormAPIJNI.delete_WormExportTarIncrementalResponse(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void close() {
    delete();
  }

  /**
   * State of the export after this call.
   *
   @return The new export state.
   */
  public byte[] newState() {
    // Pass this value as remote_state to the next export_tar_incremental or
    // export_tar_incremental_ex call to continue where this export stopped.
    return WormAPIJNI.WormExportTarIncrementalResponse_newState(swigCPtr, this);
  }

  /**
   * Signature counter value of the first entry exported by this export.
   *
   @return The signature counter value for the first entry exported by this incremental export.
   */
  public long firstSignatureCounter() {
    return WormAPIJNI.WormExportTarIncrementalResponse_firstSignatureCounter(swigCPtr, this);
  }

  /**
   * Signature counter value of the last entry exported by this export.
   *
   @return The signature counter value of the last entry exported by this incremental export.
   */
  public long lastSignatureCounter() {
    return WormAPIJNI.WormExportTarIncrementalResponse_lastSignatureCounter(swigCPtr, this);
  }

  /**
   * Whether all data has been exported.
   *
   @return True if all data has been exported.
   */
  public boolean allDataExported() {
    // With export_tar_incremental_ex, repeat the export using newState() until this returns true.
    return WormAPIJNI.WormExportTarIncrementalResponse_allDataExported(swigCPtr, this);
  }

}
