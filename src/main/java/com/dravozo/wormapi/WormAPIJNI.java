/*
 * Declares the native entry points behind the wrapper classes and loads the native libraries that
 * hold them when this class is first initialized. Each instance operation takes the object's
 * native address as a long together with the Java wrapper that holds it. Entries named new_ return
 * the address of a fresh native object, and entries named delete_ take an address back to free it.
 * Two static Java methods at the end run the other way, letting native code invoke a Java
 * onNewData override on the two export callback types. The static initializer finishes loading and
 * swig_module_init before any native method can be reached.
 */
package com.dravozo.wormapi;

class WormAPIJNI {
    static {
        // The name is turned into a platform file name by System.mapLibraryName, for example
        // libWormAPI.so on Linux or WormAPI.dll on Windows, and searched for on java.library.path.
        System.loadLibrary("WormAPI");
        System.loadLibrary("WormAPIJni");
        // Called only after both loads, because a native method cannot be linked until the library
        // that defines it has been loaded.
        swig_module_init();
    }

    /**
     * Instance entries pass the native address as jarg1 and the owning wrapper as jarg1_. The
     * extra reference keeps the wrapper reachable for the whole call, so its finalizer cannot free
     * the native object while native code is still using it.
     */
    public final static native void WormInformation_read(long jarg1, WormInformation jarg1_);

    public final static native byte[] WormInformation_customizationIdentifier(long jarg1, WormInformation jarg1_);

    public final static native boolean WormInformation_isDevelopmentFirmware(long jarg1, WormInformation jarg1_);

    public final static native long WormInformation_capacity(long jarg1, WormInformation jarg1_);

    public final static native long WormInformation_size(long jarg1, WormInformation jarg1_);

    public final static native boolean WormInformation_hasValidTime(long jarg1, WormInformation jarg1_);

    public final static native boolean WormInformation_hasPassedSelfTest(long jarg1, WormInformation jarg1_);

    public final static native boolean WormInformation_isCtssInterfaceActive(long jarg1, WormInformation jarg1_);

    public final static native boolean WormInformation_isExportEnabledIfCspTestFails(long jarg1, WormInformation jarg1_);

    public final static native int WormInformation_initializationState(long jarg1, WormInformation jarg1_);

    public final static native boolean WormInformation_isDataImportInProgress(long jarg1, WormInformation jarg1_);

    public final static native boolean WormInformation_hasChangedPuk(long jarg1, WormInformation jarg1_);

    public final static native boolean WormInformation_hasChangedAdminPin(long jarg1, WormInformation jarg1_);

    public final static native boolean WormInformation_hasChangedTimeAdminPin(long jarg1, WormInformation jarg1_);

    public final static native long WormInformation_timeUntilNextSelfTest(long jarg1, WormInformation jarg1_);

    public final static native long WormInformation_startedTransactions(long jarg1, WormInformation jarg1_);

    public final static native long WormInformation_maxStartedTransactions(long jarg1, WormInformation jarg1_);

    public final static native long WormInformation_createdSignatures(long jarg1, WormInformation jarg1_);

    public final static native long WormInformation_maxSignatures(long jarg1, WormInformation jarg1_);

    public final static native long WormInformation_remainingSignatures(long jarg1, WormInformation jarg1_);

    public final static native long WormInformation_maxTimeSynchronizationDelay(long jarg1, WormInformation jarg1_);

    public final static native long WormInformation_maxUpdateDelay(long jarg1, WormInformation jarg1_);

    public final static native byte[] WormInformation_tsePublicKey(long jarg1, WormInformation jarg1_);

    public final static native byte[] WormInformation_tseSerialNumber(long jarg1, WormInformation jarg1_);

    public final static native String WormInformation_tseDescription(long jarg1, WormInformation jarg1_);

    public final static native long WormInformation_registeredClients(long jarg1, WormInformation jarg1_);

    public final static native long WormInformation_maxRegisteredClients(long jarg1, WormInformation jarg1_);

    public final static native long WormInformation_certificateExpirationDate(long jarg1, WormInformation jarg1_);

    public final static native long WormInformation_tarExportSizeInSectors(long jarg1, WormInformation jarg1_);

    public final static native long WormInformation_tarExportSize(long jarg1, WormInformation jarg1_);

    public final static native long WormInformation_hardwareVersion(long jarg1, WormInformation jarg1_);

    public final static native long WormInformation_softwareVersion(long jarg1, WormInformation jarg1_);

    public final static native String WormInformation_formFactor(long jarg1, WormInformation jarg1_);

    /**
     * Frees the native object at this address. WormEntry.delete shows the calling rule: it calls
     * this only while the wrapper owns the memory, and at most once.
     */
    public final static native void delete_WormInformation(long jarg1);

    public final static native long WormTransactionResponse_logTime(long jarg1, WormTransactionResponse jarg1_);

    public final static native byte[] WormTransactionResponse_serialNumber(long jarg1, WormTransactionResponse jarg1_);

    public final static native long WormTransactionResponse_signatureCounter(long jarg1, WormTransactionResponse jarg1_);

    public final static native byte[] WormTransactionResponse_signature(long jarg1, WormTransactionResponse jarg1_);

    public final static native long WormTransactionResponse_transactionNumber(long jarg1, WormTransactionResponse jarg1_);

    public final static native void delete_WormTransactionResponse(long jarg1);

    public final static native boolean WormEntry_isValid(long jarg1, WormEntry jarg1_);

    public final static native long WormEntry_id(long jarg1, WormEntry jarg1_);

    /**
     * Returns a raw int code, which WormEntry.type turns into a WormEntryType through swigToEnum.
     */
    public final static native int WormEntry_type(long jarg1, WormEntry jarg1_);

    public final static native long WormEntry_logMessageLength(long jarg1, WormEntry jarg1_);

    public final static native byte[] WormEntry_readLogMessage(long jarg1, WormEntry jarg1_);

    public final static native long WormEntry_processDataLength(long jarg1, WormEntry jarg1_);

    public final static native byte[] WormEntry_readProcessData(long jarg1, WormEntry jarg1_);

    /**
     * Acts on the same address and returns nothing, so any effect is seen through the existing
     * wrapper rather than through a new object.
     */
    public final static native void WormEntry_next(long jarg1, WormEntry jarg1_);

    public final static native void delete_WormEntry(long jarg1);

    public final static native void delete_WormExportTarCallback(long jarg1);

    /**
     * Default native handler, reached from the base WormExportTarCallback.onNewData whenever a
     * subclass does not override that method.
     */
    public final static native int WormExportTarCallback_onNewData(long jarg1, WormExportTarCallback jarg1_, byte[] jarg2);

    /**
     * Creates the native callback object; the public WormExportTarCallback constructor wraps its
     * address and owns it.
     */
    public final static native long new_WormExportTarCallback();

    /**
     * Links the Java object to its native counterpart so native code can call back into it.
     * WormExportTarCallback's constructor passes true for both mem_own and weak_global.
     */
    public final static native void WormExportTarCallback_director_connect(WormExportTarCallback obj, long cptr, boolean mem_own, boolean weak_global);

    /**
     * take_or_release true hands ownership to the Java side and false gives it up.
     * swigTakeOwnership and swigReleaseOwnership set swigCMemOwn to match before calling this.
     */
    public final static native void WormExportTarCallback_change_ownership(WormExportTarCallback obj, long cptr, boolean take_or_release);

    public final static native void delete_WormExportTarIncrementalCallback(long jarg1);

    /**
     * The incremental variant also passes two long values; the director method at the end forwards
     * them as firstSignatureCounter and lastSignatureCounter.
     */
    public final static native int WormExportTarIncrementalCallback_onNewData(long jarg1, WormExportTarIncrementalCallback jarg1_, byte[] jarg2, long jarg3, long jarg4);

    public final static native long new_WormExportTarIncrementalCallback();

    public final static native void WormExportTarIncrementalCallback_director_connect(WormExportTarIncrementalCallback obj, long cptr, boolean mem_own, boolean weak_global);

    public final static native void WormExportTarIncrementalCallback_change_ownership(WormExportTarIncrementalCallback obj, long cptr, boolean take_or_release);

    public final static native byte[] WormInitialCredentials_adminPuk(long jarg1, WormInitialCredentials jarg1_);

    public final static native byte[] WormInitialCredentials_adminPin(long jarg1, WormInitialCredentials jarg1_);

    public final static native byte[] WormInitialCredentials_timeAdminPin(long jarg1, WormInitialCredentials jarg1_);

    public final static native void delete_WormInitialCredentials(long jarg1);

    public final static native long WormFlashHealthSummary_uncorrectableEccErrors(long jarg1, WormFlashHealthSummary jarg1_);

    public final static native short WormFlashHealthSummary_percentageRemainingSpareBlocks(long jarg1, WormFlashHealthSummary jarg1_);

    public final static native short WormFlashHealthSummary_percentageRemainingEraseCounts(long jarg1, WormFlashHealthSummary jarg1_);

    public final static native short WormFlashHealthSummary_percentageRemainingTenYearsDataRetention(long jarg1, WormFlashHealthSummary jarg1_);

    public final static native boolean WormFlashHealthSummary_needsReplacement(long jarg1, WormFlashHealthSummary jarg1_);

    public final static native void delete_WormFlashHealthSummary(long jarg1);

    public final static native byte[] WormExportTarIncrementalResponse_newState(long jarg1, WormExportTarIncrementalResponse jarg1_);

    public final static native long WormExportTarIncrementalResponse_firstSignatureCounter(long jarg1, WormExportTarIncrementalResponse jarg1_);

    public final static native long WormExportTarIncrementalResponse_lastSignatureCounter(long jarg1, WormExportTarIncrementalResponse jarg1_);

    public final static native boolean WormExportTarIncrementalResponse_allDataExported(long jarg1, WormExportTarIncrementalResponse jarg1_);

    public final static native void delete_WormExportTarIncrementalResponse(long jarg1);

    public final static native boolean WormFirmwareUpdateCheckResponse_isAvailable(long jarg1, WormFirmwareUpdateCheckResponse jarg1_);

    public final static native String WormFirmwareUpdateCheckResponse_downloadUrl(long jarg1, WormFirmwareUpdateCheckResponse jarg1_);

    public final static native void delete_WormFirmwareUpdateCheckResponse(long jarg1);

    /**
     * These WormStore functions take no address, so they can be called without any WormStore
     * instance.
     */
    public final static native String WormStore_version();

    public final static native boolean WormStore_isOnlineSdk();

    public final static native String WormStore_signatureAlgorithm();

    public final static native String WormStore_logTimeFormat();

    /**
     * Returns the address of a new native store built from the given String; delete_WormStore
     * frees it.
     */
    public final static native long new_WormStore(String jarg1);

    public final static native void WormStore_keepAliveConfigure(long jarg1, WormStore jarg1_, int jarg2);

    public final static native long WormStore_info(long jarg1, WormStore jarg1_);

    public final static native long WormStore_flashHealthSummary(long jarg1, WormStore jarg1_);

    public final static native void WormStore_tse_factoryReset(long jarg1, WormStore jarg1_);

    public final static native void WormStore_tse_setup(long jarg1, WormStore jarg1_, byte[] jarg2, byte[] jarg3, byte[] jarg4, byte[] jarg5, String jarg6);

    public final static native void WormStore_tse_ctss_enable(long jarg1, WormStore jarg1_);

    public final static native void WormStore_tse_ctss_disable(long jarg1, WormStore jarg1_);

    public final static native void WormStore_tse_initialize(long jarg1, WormStore jarg1_);

    public final static native void WormStore_tse_decommission(long jarg1, WormStore jarg1_);

    public final static native void WormStore_tse_updateTime(long jarg1, WormStore jarg1_, long jarg2);

    public final static native long WormStore_tse_firmwareUpdate_check(long jarg1, WormStore jarg1_);

    public final static native void WormStore_tse_firmwareUpdate(long jarg1, WormStore jarg1_, byte[] jarg2);

    public final static native void WormStore_tse_enableExportIfCspTestFails(long jarg1, WormStore jarg1_);

    public final static native void WormStore_tse_disableExportIfCspTestFails(long jarg1, WormStore jarg1_);

    public final static native void WormStore_tse_runSelfTest(long jarg1, WormStore jarg1_, String jarg2);

    public final static native void WormStore_tse_registerClient(long jarg1, WormStore jarg1_, String jarg2);

    public final static native void WormStore_tse_deregisterClient(long jarg1, WormStore jarg1_, String jarg2);

    public final static native String[] WormStore_tse_listRegisteredClients(long jarg1, WormStore jarg1_);

    public final static native void WormStore_user_login(long jarg1, WormStore jarg1_, int jarg2, byte[] jarg3);

    public final static native void WormStore_user_logout(long jarg1, WormStore jarg1_, int jarg2);

    public final static native void WormStore_user_unblock(long jarg1, WormStore jarg1_, int jarg2, byte[] jarg3, byte[] jarg4);

    public final static native void WormStore_user_change_puk(long jarg1, WormStore jarg1_, byte[] jarg2, byte[] jarg3);

    public final static native void WormStore_user_change_pin(long jarg1, WormStore jarg1_, int jarg2, byte[] jarg3, byte[] jarg4);

    public final static native long WormStore_user_deriveInitialCredentials(long jarg1, WormStore jarg1_, byte[] jarg2);

    /**
     * start, update and finish each return a long rather than a Java object. update and finish
     * take an extra long after the first String, which start does not.
     */
    public final static native long WormStore_transaction_start(long jarg1, WormStore jarg1_, String jarg2, byte[] jarg3, String jarg4);

    public final static native long WormStore_transaction_update(long jarg1, WormStore jarg1_, String jarg2, long jarg3, byte[] jarg4, String jarg5);

    public final static native long WormStore_transaction_finish(long jarg1, WormStore jarg1_, String jarg2, long jarg3, byte[] jarg4, String jarg5);

    /**
     * Two variants told apart by suffix: __SWIG_0 takes an extra String, while __SWIG_1 takes only
     * the store.
     */
    public final static native long WormStore_transaction_lastResponse__SWIG_0(long jarg1, WormStore jarg1_, String jarg2);

    public final static native long WormStore_transaction_lastResponse__SWIG_1(long jarg1, WormStore jarg1_);

    /**
     * Same split as lastResponse; the result comes back as a Java long[] array.
     */
    public final static native long[] WormStore_transaction_listStartedTransactions__SWIG_0(long jarg1, WormStore jarg1_, String jarg2);

    public final static native long[] WormStore_transaction_listStartedTransactions__SWIG_1(long jarg1, WormStore jarg1_);

    /**
     * firstEntry, lastEntry and entryForId return a long rather than a WormEntry. WormEntry's
     * protected constructor accepts such an address together with an ownership flag.
     */
    public final static native long WormStore_firstEntry(long jarg1, WormStore jarg1_);

    public final static native long WormStore_lastEntry(long jarg1, WormStore jarg1_);

    public final static native long WormStore_entryForId(long jarg1, WormStore jarg1_, long jarg2);

    public final static native byte[] WormStore_getLogMessageCertificate(long jarg1, WormStore jarg1_);

    /**
     * The callback is passed as a Java object, so native code can reach its onNewData through the
     * director entry points at the end of this class.
     */
    public final static native void WormStore_export_tar(long jarg1, WormStore jarg1_, long jarg2, WormExportTarCallback jarg3);

    /**
     * Unlike export_tar, this returns a long. The _ex form takes one more long before the
     * callback.
     */
    public final static native long WormStore_export_tar_incremental(long jarg1, WormStore jarg1_, byte[] jarg2, long jarg3, WormExportTarIncrementalCallback jarg4);

    public final static native long WormStore_export_tar_incremental_ex(long jarg1, WormStore jarg1_, byte[] jarg2, long jarg3, long jarg4, WormExportTarIncrementalCallback jarg5);

    public final static native long WormStore_export_tar_incremental_sizeInSectors(long jarg1, WormStore jarg1_, byte[] jarg2);

    public final static native long WormStore_export_tar_incremental_size(long jarg1, WormStore jarg1_, byte[] jarg2);

    public final static native void WormStore_export_tar_filtered_time(long jarg1, WormStore jarg1_, long jarg2, long jarg3, String jarg4, long jarg5, WormExportTarCallback jarg6);

    public final static native void WormStore_export_tar_filtered_transaction(long jarg1, WormStore jarg1_, long jarg2, long jarg3, String jarg4, long jarg5, WormExportTarCallback jarg6);

    public final static native String WormStore_export_lcm_file(long jarg1, WormStore jarg1_, String jarg2);

    public final static native void WormStore_export_deleteStoredData(long jarg1, WormStore jarg1_);

    public final static native void delete_WormStore(long jarg1);

    /**
     * Takes two Strings, where new_WormStore takes one; delete_WormStoreLan frees the result.
     */
    public final static native long new_WormStoreLan(String jarg1, String jarg2);

    public final static native void WormStoreLan_tse_select(long jarg1, WormStoreLan jarg1_, byte[] jarg2);

    public final static native void WormStoreLan_lock(long jarg1, WormStoreLan jarg1_);

    public final static native void WormStoreLan_unlock(long jarg1, WormStoreLan jarg1_);

    /**
     * Returns a two-dimensional array, one byte[] per listed item.
     */
    public final static native byte[][] WormStoreLan_tse_listConnectedTses(long jarg1, WormStoreLan jarg1_);

    public final static native void delete_WormStoreLan(long jarg1);

    /**
     * Converts a WormStoreLan address into the address to use wherever a base-type address is
     * expected.
     */
    public final static native long WormStoreLan_SWIGUpcast(long jarg1);

    /**
     * Called from native code. Dispatch is virtual, so a subclass override of onNewData runs, and
     * its int result goes back to the native caller.
     */
    public static int SwigDirector_WormExportTarCallback_onNewData(WormExportTarCallback jself, byte[] data) {
        return jself.onNewData(data);
    }

    /**
     * Same forwarding for the incremental callback; both counters are passed through unchanged.
     */
    public static int SwigDirector_WormExportTarIncrementalCallback_onNewData(WormExportTarIncrementalCallback jself, byte[] data, long firstSignatureCounter, long lastSignatureCounter) {
        return jself.onNewData(data, firstSignatureCounter, lastSignatureCounter);
    }

    private final static native void swig_module_init();
}
