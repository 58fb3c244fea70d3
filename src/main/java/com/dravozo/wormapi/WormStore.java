package com.dravozo.wormapi;

/**
 * Access to a WORM store and its TSE.
 */
public class WormStore implements java.io.Closeable {
  /**
   * Address of the native store. WormStoreLan keeps its own pointer alongside this one.
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected WormStore(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(WormStore obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * WormStoreLan overrides this method and calls it last, after freeing its own native part. The
   * ownership flag is shared between the two.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        WormAPIJNI.delete_WormStore(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void close() {
    delete();
  }

  /**
   * Version string of the WORM API library.
   *
   @return the version string
   */
  public static String version() {
    // Static calls that need no store instance or native pointer.
    return WormAPIJNI.WormStore_version();
  }

  /**
   @return true if the online SDK is used.
   */
  public static boolean isOnlineSdk() {
    return WormAPIJNI.WormStore_isOnlineSdk();
  }

  /**
   * Signature algorithm used.
   */
  public static String signatureAlgorithm() {
    return WormAPIJNI.WormStore_signatureAlgorithm();
  }

  /**
   * Time format used for logging
   */
  public static String logTimeFormat() {
    return WormAPIJNI.WormStore_logTimeFormat();
  }

  public WormStore(String worm_store_config_file) {
    // Opens the store from the given configuration file. The new native object is owned, so
    // close() frees it.
    this(WormAPIJNI.new_WormStore(worm_store_config_file), true);
  }

  /**
   * Configures keep alive with the given interval.
   */
  public void keepAliveConfigure(int interval) {
    WormAPIJNI.WormStore_keepAliveConfigure(swigCPtr, this, interval);
  }

  /**
   * Read information on the selected TSE.
   *
   * @return Object containing information about the selected TSE.
   */
  public WormInformation info() {
    // Each call returns a new owned object. Close it, or use read() on an existing one instead.
    return new WormInformation(WormAPIJNI.WormStore_info(swigCPtr, this), true);
  }

  public WormFlashHealthSummary flashHealthSummary() {
    // Also new and owned on every call, so the caller must close it.
    return new WormFlashHealthSummary(WormAPIJNI.WormStore_flashHealthSummary(swigCPtr, this), true);
  }

  /**
   * Resets the TSE to factory settings.
   */
  public void tse_factoryReset() {
    WormAPIJNI.WormStore_tse_factoryReset(swigCPtr, this);
  }

  /**
   * Set up the TSE.
   *
   * @param credential_seed Seed for the initial credentials.
   * @param admin_puk New initial PUK.
   * @param admin_pin New initial admin PIN.
   * @param time_admin_pin New initial time admin PIN.
   * @param client_id Client ID.
   */
  public void tse_setup(byte[] credential_seed, byte[] admin_puk, byte[] admin_pin, byte[] time_admin_pin, String client_id) {
    // After the seed, the credential order matches WormInitialCredentials: PUK, admin PIN, then
    // time admin PIN.
    WormAPIJNI.WormStore_tse_setup(swigCPtr, this, credential_seed, admin_puk, admin_pin, time_admin_pin, client_id);
  }

  /**
   * Enables CTSS functionality.
   */
  public void tse_ctss_enable() {
    WormAPIJNI.WormStore_tse_ctss_enable(swigCPtr, this);
  }

  /**
   * Disables CTSS functionality.
   */
  public void tse_ctss_disable() {
    WormAPIJNI.WormStore_tse_ctss_disable(swigCPtr, this);
  }

  /**
   * Initialize the TSE.
   */
  public void tse_initialize() {
    WormAPIJNI.WormStore_tse_initialize(swigCPtr, this);
  }

  /**
   * Decommissions the TSE.
   */
  public void tse_decommission() {
    WormAPIJNI.WormStore_tse_decommission(swigCPtr, this);
  }

  /**
   * Updates the time of the TSE.
   *
   * @param remote_time New time of the TSE.
   */
  public void tse_updateTime(long remote_time) {
    WormAPIJNI.WormStore_tse_updateTime(swigCPtr, this, remote_time);
  }

  /**
   * Check whether a firmware update is available for this TSE.
   *
   * @return The result of the check.
   */
  public WormFirmwareUpdateCheckResponse tse_firmwareUpdate_check() {
    return new WormFirmwareUpdateCheckResponse(WormAPIJNI.WormStore_tse_firmwareUpdate_check(swigCPtr, this), true);
  }

  /**
   * Applies a firmware update.
   */
  public void tse_firmwareUpdate(byte[] url) {
    WormAPIJNI.WormStore_tse_firmwareUpdate(swigCPtr, this, url);
  }

  /**
   * Enable export even if a CSP self test fails.
   */
  public void tse_enableExportIfCspTestFails() {
    WormAPIJNI.WormStore_tse_enableExportIfCspTestFails(swigCPtr, this);
  }

  /**
   * Disable export if a CSP self test fails.
   */
  public void tse_disableExportIfCspTestFails() {
    WormAPIJNI.WormStore_tse_disableExportIfCspTestFails(swigCPtr, this);
  }

  /**
   * Runs the self test of the TSE.
   *
   * @param client_id Client ID.
   */
  public void tse_runSelfTest(String client_id) {
    WormAPIJNI.WormStore_tse_runSelfTest(swigCPtr, this, client_id);
  }

  /**
   * Registers a client.
   *
   * @param client_id Client ID to register.
   */
  public void tse_registerClient(String client_id) {
    WormAPIJNI.WormStore_tse_registerClient(swigCPtr, this, client_id);
  }

  /**
   * Deregisters a client.
   *
   * @param client_id Client ID to deregister.
   */
  public void tse_deregisterClient(String client_id) {
    WormAPIJNI.WormStore_tse_deregisterClient(swigCPtr, this, client_id);
  }

  /**
   * Get the list of all registered clients.
   *
   @return The registered clients.
   */
  public String[] tse_listRegisteredClients() {
    return WormAPIJNI.WormStore_tse_listRegisteredClients(swigCPtr, this);
  }

  /**
   * Log in a user.
   *
   * @param user_id User to log in.
   * @param pin PIN of the user.
   */
  public void user_login(WormUserId user_id, byte[] pin) {
    // user_id must not be null, because swigValue() is read before the native call. The same holds
    // for the other user_ methods.
    WormAPIJNI.WormStore_user_login(swigCPtr, this, user_id.swigValue(), pin);
  }

  /**
   * Log out a user.
   *
   * @param user_id User to log out.
   */
  public void user_logout(WormUserId user_id) {
    WormAPIJNI.WormStore_user_logout(swigCPtr, this, user_id.swigValue());
  }

  /**
   * Unblocks the user using the passed PUK and sets a new PIN.
   *
   * @param user_id User to unblock.
   * @param puk The PUK.
   * @param pin New user PIN.
   */
  public void user_unblock(WormUserId user_id, byte[] puk, byte[] pin) {
    WormAPIJNI.WormStore_user_unblock(swigCPtr, this, user_id.swigValue(), puk, pin);
  }

  /**
   * Change the PUK.
   *
   * @param old_puk The previous PUK.
   * @param new_puk The new PUK.
   */
  public void user_change_puk(byte[] old_puk, byte[] new_puk) {
    WormAPIJNI.WormStore_user_change_puk(swigCPtr, this, old_puk, new_puk);
  }

  /**
   * Change a user PIN.
   *
   * @param user_id User whose PIN is changed.
   * @param old_pin The previous PIN.
   * @param new_pin The new PIN.
   */
  public void user_change_pin(WormUserId user_id, byte[] old_pin, byte[] new_pin) {
    WormAPIJNI.WormStore_user_change_pin(swigCPtr, this, user_id.swigValue(), old_pin, new_pin);
  }

  /**
   * Derive a set of initial credentials.
   *
   * @param seed Seed for the credentials.
   *
   @return The derived initial credentials.
   */
  public WormInitialCredentials user_deriveInitialCredentials(byte[] seed) {
    // The result holds credentials in native memory. Close it once they have been used.
    return new WormInitialCredentials(WormAPIJNI.WormStore_user_deriveInitialCredentials(swigCPtr, this, seed), true);
  }

  /**
   * Start a transaction on the TSE.
   *
   * @param client_id Client ID.
   * @param data Data of the transaction.
   * @param what Type of the data.
   *
   @return Response of the TSE.
   */
  public WormTransactionResponse transaction_start(String client_id, byte[] data, String what) {
    // Every transaction call returns a new owned response, which must be closed.
    return new WormTransactionResponse(WormAPIJNI.WormStore_transaction_start(swigCPtr, this, client_id, data, what), true);
  }

  /**
   * Update a transaction on the TSE.
   *
   * @param client_id See {@link #transaction_start}.
   * @param transaction_number Number of the transaction.
   * @param data See {@link #transaction_start}.
   * @param what See {@link #transaction_start}.
   *
   @return See {@link #transaction_start}.
   */
  public WormTransactionResponse transaction_update(String client_id, long transaction_number, byte[] data, String what) {
    // transaction_number identifies a transaction opened by transaction_start for the same
    // client_id.
    return new WormTransactionResponse(WormAPIJNI.WormStore_transaction_update(swigCPtr, this, client_id, transaction_number, data, what), true);
  }

  /**
   * Finish a transaction.
   *
   * @param client_id See {@link #transaction_start}.
   * @param transaction_number Number of the transaction.
   * @param data See {@link #transaction_start}.
   * @param what See {@link #transaction_start}.
   *
   @return See {@link #transaction_start}.
   */
  public WormTransactionResponse transaction_finish(String client_id, long transaction_number, byte[] data, String what) {
    return new WormTransactionResponse(WormAPIJNI.WormStore_transaction_finish(swigCPtr, this, client_id, transaction_number, data, what), true);
  }

  /**
   * Get the last response associated with the provided client id.
   *
   * @param client_id Client ID.
   *
   @return The last response for this client.
   */
  public WormTransactionResponse transaction_lastResponse(String client_id) {
    // The two overloads map to separate native entry points, either with or without a client
    // filter.
    return new WormTransactionResponse(WormAPIJNI.WormStore_transaction_lastResponse__SWIG_0(swigCPtr, this, client_id), true);
  }

  /**
   * Get the last response, independent of client id.
   *
   @return The last response.
   */
  public WormTransactionResponse transaction_lastResponse() {
    return new WormTransactionResponse(WormAPIJNI.WormStore_transaction_lastResponse__SWIG_1(swigCPtr, this), true);
  }

  /**
   * Get the numbers of started transactions for a client id.
   *
   * @param client_id Client ID.
   *
   @return The numbers of the started transactions.
   */
  public long[] transaction_listStartedTransactions(String client_id) {
    return WormAPIJNI.WormStore_transaction_listStartedTransactions__SWIG_0(swigCPtr, this, client_id);
  }

  public long[] transaction_listStartedTransactions() {
    // Lists started transactions without a client_id filter, like the no-argument
    // transaction_lastResponse().
    return WormAPIJNI.WormStore_transaction_listStartedTransactions__SWIG_1(swigCPtr, this);
  }

  /**
   * Retrieve the first entry stored on the TSE.
   *
   @return The first entry.
   */
  public WormEntry firstEntry() {
    // Entries are returned as new owned wrappers, one per call.
    return new WormEntry(WormAPIJNI.WormStore_firstEntry(swigCPtr, this), true);
  }

  /**
   * Retrieve the last entry stored on the TSE.
   *
   @return The last entry.
   */
  public WormEntry lastEntry() {
    return new WormEntry(WormAPIJNI.WormStore_lastEntry(swigCPtr, this), true);
  }

  /**
   * Retrieve the entry stored on the TSE with the provided id.
   *
   @param counter Id of the entry.
   *
   @return The entry.
   */
  public WormEntry entryForId(long counter) {
    return new WormEntry(WormAPIJNI.WormStore_entryForId(swigCPtr, this, counter), true);
  }

  /**
   * Get the log message certificate.
   *
   * @return The log message certificate.
   */
  public byte[] getLogMessageCertificate() {
    return WormAPIJNI.WormStore_getLogMessageCertificate(swigCPtr, this);
  }

  /**
   * Export the content of the TSE in Tar format.
   *
   * @param callback Receives the exported data.
   */
  public void export_tar(WormExportTarCallback callback) {
    // Passes both the callback's native pointer and its Java object. A null callback gives pointer
    // 0 through getCPtr.
    WormAPIJNI.WormStore_export_tar(swigCPtr, this, WormExportTarCallback.getCPtr(callback), callback);
  }

  /**
   * Make an incremental export of the data on the TSE in Tar format.
   *
   * @param remote_state State of the previous export.
   * @param callback Receives the exported data.
   * @return The result of the export, including the new state.
   */
  public WormExportTarIncrementalResponse export_tar_incremental(byte[] remote_state, WormExportTarIncrementalCallback callback) {
    // remote_state is newState() from the previous response. The returned response is owned and
    // must be closed.
    return new WormExportTarIncrementalResponse(WormAPIJNI.WormStore_export_tar_incremental(swigCPtr, this, remote_state, WormExportTarIncrementalCallback.getCPtr(callback), callback), true);
  }

  /**
   * Works like {@link #export_tar_incremental} with a maximum size.
   *
   * @param remote_state State of the previous export.
   * @param max_size Maximum size of the export.
   * @param callback Receives the exported data.
   * @return The result of the export, including the new state.
   */
  public WormExportTarIncrementalResponse export_tar_incremental_ex(byte[] remote_state, long max_size, WormExportTarIncrementalCallback callback) {
    // max_size caps a single export. Repeat with the new state until allDataExported() is true.
    return new WormExportTarIncrementalResponse(WormAPIJNI.WormStore_export_tar_incremental_ex(swigCPtr, this, remote_state, max_size, WormExportTarIncrementalCallback.getCPtr(callback), callback), true);
  }

  /**
   * Compute the size (in sectors) of the next incremental export.
   *
   * @param remote_state State of the previous export.
   */
  public long export_tar_incremental_sizeInSectors(byte[] remote_state) {
    // Sector and plain-size variants, like WormInformation.tarExportSizeInSectors and
    // tarExportSize.
    return WormAPIJNI.WormStore_export_tar_incremental_sizeInSectors(swigCPtr, this, remote_state);
  }

  public long export_tar_incremental_size(byte[] remote_state) {
    return WormAPIJNI.WormStore_export_tar_incremental_size(swigCPtr, this, remote_state);
  }

  /**
   * Exports a part of the data on the TSE in Tar format, filtered by time.
   *
   * @param callback Receives the exported data.
   */
  public void export_tar_filtered_time(long firstTransaction, long lastTransaction, String client_id, WormExportTarCallback callback) {
    // The doc says these bounds filter by time, although the parameters are named firstTransaction
    // and lastTransaction.
    WormAPIJNI.WormStore_export_tar_filtered_time(swigCPtr, this, firstTransaction, lastTransaction, client_id, WormExportTarCallback.getCPtr(callback), callback);
  }

  public void export_tar_filtered_transaction(long firstTransaction, long lastTransaction, String client_id, WormExportTarCallback callback) {
    // Same signature as the time-filtered export. Only the native entry point differs.
    WormAPIJNI.WormStore_export_tar_filtered_transaction(swigCPtr, this, firstTransaction, lastTransaction, client_id, WormExportTarCallback.getCPtr(callback), callback);
  }

  /**
   * Exports the data of the TSE to an LCM file.
   */
  public String export_lcm_file(String callback) {
    return WormAPIJNI.WormStore_export_lcm_file(swigCPtr, this, callback);
  }

  /**
   * Deletes the stored data.
   */
  public void export_deleteStoredData() {
    WormAPIJNI.WormStore_export_deleteStoredData(swigCPtr, this);
  }

}
