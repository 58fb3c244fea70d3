package com.dravozo.wormapi;

/**
 * Result of WormStore#tse_firmwareUpdate_check().
 */
public class WormFirmwareUpdateCheckResponse implements java.io.Closeable {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected WormFirmwareUpdateCheckResponse(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(WormFirmwareUpdateCheckResponse obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Frees the native result only when owned. The pointer is then 0, so repeated calls do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        WormAPIJNI.delete_WormFirmwareUpdateCheckResponse(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void close() {
    delete();
  }

  /**
   * Indicates whether a firmware update is available.
   *
   @return whether a firmware update is available
   */
  public boolean isAvailable() {
    // Read this before downloadUrl(). Every accessor needs the pointer, which is 0 after close().
    return WormAPIJNI.WormFirmwareUpdateCheckResponse_isAvailable(swigCPtr, this);
  }

  /**
   * If an update is available, get the URL to the update.
   *
   @return URL to the firmware update.
   */
  public String downloadUrl() {
    return WormAPIJNI.WormFirmwareUpdateCheckResponse_downloadUrl(swigCPtr, this);
  }

}
