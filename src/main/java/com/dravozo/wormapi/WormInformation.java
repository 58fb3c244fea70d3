package com.dravozo.wormapi;

/**
 * Status information on the WORM device.
 */
public class WormInformation implements java.io.Closeable {
  /**
   * Address of the native information object. WormStore.info() creates it as owned, and it is 0
   * after delete().
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected WormInformation(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(WormInformation obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Frees the native object only when owned. The pointer is zeroed in any case, so repeated calls
   * and finalize() do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        WormAPIJNI.delete_WormInformation(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void close() {
    delete();
  }

  /**
   * Read the information from the device again.
   */
  public void read() {
    // Use this to refresh the values in place instead of calling WormStore.info() again, which
    // creates a new owned object each time.
    WormAPIJNI.WormInformation_read(swigCPtr, this);
  }

  /**
   * Customization identifier of the TSE.
   *
   @return The customization identifier.
   */
  public byte[] customizationIdentifier() {
    return WormAPIJNI.WormInformation_customizationIdentifier(swigCPtr, this);
  }

  /**
   * Check if the TSE runs development firmware.
   *
   @return True if TSE has development firmware.
   */
  public boolean isDevelopmentFirmware() {
    return WormAPIJNI.WormInformation_isDevelopmentFirmware(swigCPtr, this);
  }

  /**
   * TSE capacity.
   *
   @return Total device capacity.
   */
  public long capacity() {
    return WormAPIJNI.WormInformation_capacity(swigCPtr, this);
  }

  /**
   * Separate native value from capacity(); the two are not derived from each other here.
   */
  public long size() {
    return WormAPIJNI.WormInformation_size(swigCPtr, this);
  }

  /**
   * Check if the current TSE time is valid.
   *
   @return True if the TSE has a valid time.
   */
  public boolean hasValidTime() {
    return WormAPIJNI.WormInformation_hasValidTime(swigCPtr, this);
  }

  /**
   * Determine if the TSE device has passed the self-test.
   *
   @return True if the TSE passed the self test.
   */
  public boolean hasPassedSelfTest() {
    return WormAPIJNI.WormInformation_hasPassedSelfTest(swigCPtr, this);
  }

  /**
   * Check if the CTSS interface is active.
   *
   @return true if the CTSS interface is active.
   */
  public boolean isCtssInterfaceActive() {
    return WormAPIJNI.WormInformation_isCtssInterfaceActive(swigCPtr, this);
  }

  /**
   * Check if export is enabled even if a CSP self test fails.
   *
   @return true if export is enabled when a CSP self test fails.
   */
  public boolean isExportEnabledIfCspTestFails() {
    return WormAPIJNI.WormInformation_isExportEnabledIfCspTestFails(swigCPtr, this);
  }

  /**
   * Determine the initialization state of the TSE.
   *
   @return The initialization state.
   */
  public WormInitializationState initializationState() {
    // The native code is an int, turned into the enum by WormInitializationState.swigToEnum.
    return WormInitializationState.swigToEnum(WormAPIJNI.WormInformation_initializationState(swigCPtr, this));
  }

  /**
   * Check if a data import is in progress.
   *
   @return Whether a data import is in progress.
   */
  public boolean isDataImportInProgress() {
    return WormAPIJNI.WormInformation_isDataImportInProgress(swigCPtr, this);
  }

  /**
   * Determine if the PUK has been changed.
   *
   @return Whether the initial PUK was changed.
   */
  public boolean hasChangedPuk() {
    return WormAPIJNI.WormInformation_hasChangedPuk(swigCPtr, this);
  }

  /**
   * Determine if the admin PIN has been changed.
   *
   @return Whether the initial admin PIN was changed.
   */
  public boolean hasChangedAdminPin() {
    return WormAPIJNI.WormInformation_hasChangedAdminPin(swigCPtr, this);
  }

  /**
   * Determine if the time admin PIN has been changed.
   *
   @return Whether the initial time admin PIN was changed.
   */
  public boolean hasChangedTimeAdminPin() {
    return WormAPIJNI.WormInformation_hasChangedTimeAdminPin(swigCPtr, this);
  }

  /**
   * Time until the next self-test.
   *
   @return Time until the next self-test will trigger.
   */
  public long timeUntilNextSelfTest() {
    return WormAPIJNI.WormInformation_timeUntilNextSelfTest(swigCPtr, this);
  }

  /**
   * The number of currently started transactions.
   *
   @return Number of started transactions on device.
   */
  public long startedTransactions() {
    // Compare with maxStartedTransactions() to see how many more transactions can be open at once.
    return WormAPIJNI.WormInformation_startedTransactions(swigCPtr, this);
  }

  /**
   * The maximum number of concurrently started transactions.
   *
   @return Maximum number of started transactions on device.
   */
  public long maxStartedTransactions() {
    return WormAPIJNI.WormInformation_maxStartedTransactions(swigCPtr, this);
  }

  /**
   * The number of signatures created on the device.
   *
   @return Number of signatures created on device.
   */
  public long createdSignatures() {
    // createdSignatures, maxSignatures and remainingSignatures are each read by their own native
    // call, not computed from one another here.
    return WormAPIJNI.WormInformation_createdSignatures(swigCPtr, this);
  }

  /**
   * The maximum number of signatures that can be created on the device.
   *
   @return Maximum number of signatures.
   */
  public long maxSignatures() {
    return WormAPIJNI.WormInformation_maxSignatures(swigCPtr, this);
  }

  /**
   * The number of signatures left.
   *
   @return Number of remaining signatures.
   */
  public long remainingSignatures() {
    return WormAPIJNI.WormInformation_remainingSignatures(swigCPtr, this);
  }

  /**
   * Get the maximum time synchronization delay.
   *
   @return The configured max time synchronization delay.
   */
  public long maxTimeSynchronizationDelay() {
    return WormAPIJNI.WormInformation_maxTimeSynchronizationDelay(swigCPtr, this);
  }

  /**
   * Get the maximum update delay.
   *
   @return The configured maximum update delay.
   */
  public long maxUpdateDelay() {
    return WormAPIJNI.WormInformation_maxUpdateDelay(swigCPtr, this);
  }

  /**
   * Get the public key of the TSE.
   *
   @return The TSE's public key data.
   */
  public byte[] tsePublicKey() {
    // Raw bytes, not text. Callers must not treat the public key or serial number as a String.
    return WormAPIJNI.WormInformation_tsePublicKey(swigCPtr, this);
  }

  /**
   * Get the serial number of the device.
   *
   @return The TSE's serial number.
   */
  public byte[] tseSerialNumber() {
    // The same kind of byte[] serial that WormStoreLan.tse_select takes to choose a device.
    return WormAPIJNI.WormInformation_tseSerialNumber(swigCPtr, this);
  }

  /**
   * Get the description of the TSE.
   *
   @return The TSE's description.
   */
  public String tseDescription() {
    return WormAPIJNI.WormInformation_tseDescription(swigCPtr, this);
  }

  /**
   * Get the number of clients registered to the TSE.
   *
   @return The number of clients registered on the TSE.
   */
  public long registeredClients() {
    // Compare with maxRegisteredClients() before tse_registerClient.
    return WormAPIJNI.WormInformation_registeredClients(swigCPtr, this);
  }

  /**
   * Get the maximum number of clients allowed to register to the TSE.
   *
   @return The maximum number of clients registered on the TSE.
   */
  public long maxRegisteredClients() {
    return WormAPIJNI.WormInformation_maxRegisteredClients(swigCPtr, this);
  }

  /**
   * Get the expiration date of the certificate.
   *
   @return The certificate expiration date.
   */
  public long certificateExpirationDate() {
    return WormAPIJNI.WormInformation_certificateExpirationDate(swigCPtr, this);
  }

  /**
   * Get the size (in sectors) of a Tar export.
   *
   @return The Tar export size in sectors.
   */
  public long tarExportSizeInSectors() {
    // Sector and plain-size variants come from separate native calls. The same pairing exists in
    // WormStore's incremental size methods.
    return WormAPIJNI.WormInformation_tarExportSizeInSectors(swigCPtr, this);
  }

  /**
   * Get the size of a Tar export.
   *
   @return The Tar export size.
   */
  public long tarExportSize() {
    return WormAPIJNI.WormInformation_tarExportSize(swigCPtr, this);
  }

  /**
   * Get the version of the TSE hardware.
   *
   @return The version as an integer.
   */
  public long hardwareVersion() {
    // Hardware and firmware versions are each packed into one integer. Nothing here splits them
    // into parts.
    return WormAPIJNI.WormInformation_hardwareVersion(swigCPtr, this);
  }

  /**
   * Get the version of the TSE's firmware.
   *
   @return The version as an integer.
   */
  public long softwareVersion() {
    return WormAPIJNI.WormInformation_softwareVersion(swigCPtr, this);
  }

  /**
   * Get the form factor of the TSE.
   *
   @return The TSE's form factor.
   */
  public String formFactor() {
    return WormAPIJNI.WormInformation_formFactor(swigCPtr, this);
  }

}
