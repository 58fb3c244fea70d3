/*
 * Maps native integer error codes to Java constants and back: swigValue() gives a constant's code,
 * and swigToEnum looks a code up. Codes 0 through 0x19 are consecutive and match their declaration
 * positions, which lets swigToEnum index the array directly. The remaining codes, from 0x1000
 * upward, are found by scanning.
 */
package com.dravozo.wormapi;

@SuppressWarnings("serial")
public enum WormError {
    WORM_ERROR_NOERROR(0),
    WORM_ERROR_INVALID_PARAMETER(0x1),
    WORM_ERROR_NO_WORM_CARD(0x2),
    WORM_ERROR_IO(0x3),
    WORM_ERROR_TIMEOUT(0x4),
    WORM_ERROR_OUTOFMEM(0x5),
    WORM_ERROR_INVALID_RESPONSE(0x6),
    WORM_ERROR_STORE_FULL_INTERNAL(0x7),
    WORM_ERROR_RESPONSE_MISSING(0x8),
    WORM_ERROR_EXPORT_NOT_INITIALIZED(0x9),
    WORM_ERROR_EXPORT_FAILED(0xa),
    WORM_ERROR_INCREMENTAL_EXPORT_INVALID_STATE(0xb),
    WORM_ERROR_INCREMENTAL_EXPORT_NO_DATA(0xc),
    WORM_ERROR_POWER_CYCLE_DETECTED(0xd),
    WORM_ERROR_FIRMWARE_UPDATE_NOT_APPLIED(0xe),
    WORM_ERROR_THREAD_START_FAILED(0xf),
    WORM_ERROR_NETWORK(0x10),
    WORM_ERROR_CMD_NOT_SUPPORTED(0x11),
    WORM_ERROR_LAN_INVALID_API_TOKEN(0x12),
    WORM_ERROR_NETWORK_TIMEOUT(0x13),
    WORM_ERROR_CONNECTION_FAILED(0x14),
    WORM_ERROR_LAN_UNBALANCED_LOCKS(0x15),
    WORM_ERROR_LAN_INVALID_SERVER_RESPONSE(0x16),
    WORM_ERROR_INVALID_STATE(0x17),
    WORM_ERROR_TSE_NOT_FOUND(0x18),
    WORM_ERROR_INCREMENTAL_EXPORT_LIMIT_TOO_LOW(0x19),

    WORM_ERROR_FROM_CARD_FIRST(0x1000),
    WORM_ERROR_UNKNOWN(0x1001),
    WORM_ERROR_NO_TIME_SET(0x1002),
    WORM_ERROR_NO_TRANSACTION_IN_PROGRESS(0x1004),
    WORM_ERROR_INVALID_CMD_SYNTAX(0x1005),
    /**
     * Shares 0x1005 with INVALID_CMD_SYNTAX. swigToEnum(0x1005) therefore returns
     * INVALID_CMD_SYNTAX, the earlier constant, and lookup never yields WRONG_LENGTH.
     */
    WORM_ERROR_WRONG_LENGTH(0x1005),
    WORM_ERROR_NOT_ENOUGH_DATA_WRITTEN(0x1006),
    WORM_ERROR_TSE_INVALID_PARAMETER(0x1007),
    WORM_ERROR_TRANSACTION_NOT_STARTED(0x1008),
    WORM_ERROR_MAX_PARALLEL_TRANSACTIONS(0x1009),
    WORM_ERROR_CERTIFICATE_EXPIRED(0x100a),
    WORM_ERROR_NO_LAST_TRANSACTION(0x100c),
    WORM_ERROR_CMD_NOT_ALLOWED(0x100d),
    WORM_ERROR_TRANSACTION_SIGNATURES_EXCEEDED(0x100e),
    WORM_ERROR_NOT_AUTHORIZED(0x100f),
    WORM_ERROR_MAX_REGISTERED_CLIENTS_REACHED(0x1010),
    WORM_ERROR_CLIENT_NOT_REGISTERED(0x1011),
    WORM_ERROR_EXPORT_UNACKNOWLEDGED_DATA(0x1012),
    WORM_ERROR_CLIENT_HAS_UNFINISHED_TRANSACTIONS(0x1013),
    WORM_ERROR_TSE_HAS_UNFINISHED_TRANSACTIONS(0x1014),
    WORM_ERROR_TSE_NO_RESPONSE_TO_FETCH(0x1015),
    WORM_ERROR_NOT_ALLOWED_EXPORT_IN_PROGRESS(0x1016),
    WORM_ERROR_STORE_FULL(0x1017),
    WORM_ERROR_WRONG_STATE_NEEDS_PUK_CHANGE(0x1050),
    WORM_ERROR_WRONG_STATE_NEEDS_PIN_CHANGE(0x1051),
    WORM_ERROR_WRONG_STATE_NEEDS_ACTIVE_CTSS(0x1053),
    /**
     * Shares 0x1053 with the constant above, so lookup of 0x1053 returns
     * WRONG_STATE_NEEDS_ACTIVE_CTSS.
     */
    WORM_ERROR_WRONG_STATE_NEEDS_ACTIVE_ERS(0x1053),
    WORM_ERROR_WRONG_STATE_NEEDS_SELF_TEST(0x1054),
    WORM_ERROR_WRONG_STATE_NEEDS_SELF_TEST_PASSED(0x1055),
    WORM_ERROR_FWU_INTEGRITY_FAILURE(0x1061),
    WORM_ERROR_FWU_DECRYPTION_FAILURE(0x1062),
    WORM_ERROR_FWU_WRONG_FORMAT(0x1064),
    WORM_ERROR_FWU_INTERNAL_ERROR(0x1065),
    WORM_ERROR_FWU_DOWNGRADE_PROHIBITED(0x1067),
    WORM_ERROR_TSE_ALREADY_INITIALIZED(0x10fd),
    WORM_ERROR_TSE_DECOMMISSIONED(0x10fe),
    WORM_ERROR_TSE_NOT_INITIALIZED(0x10ff),

    WORM_ERROR_AUTHENTICATION_FAILED(0x1100),

    WORM_ERROR_AUTHENTICATION_PIN_BLOCKED(0x1201),
    WORM_ERROR_AUTHENTICATION_USER_NOT_LOGGED_IN(0x1202),

    WORM_ERROR_SELF_TEST_FAILED_FW(0x1300),
    WORM_ERROR_SELF_TEST_FAILED_CSP(0x1310),
    WORM_ERROR_SELF_TEST_FAILED_RNG(0x1320),

    WORM_ERROR_FWU_BASE_FW_ERROR(0x1400),
    WORM_ERROR_FWU_FWEXT_ERROR(0x1500),
    WORM_ERROR_FWU_CSP_ERROR(0x1600),

    WORM_ERROR_EXPORT_NONE_IN_PROGRESS(0x2001),
    WORM_ERROR_EXPORT_RETRY(0x2002),
    WORM_ERROR_EXPORT_NO_DATA_AVAILABLE(0x2003),

    WORM_ERROR_CMD_NOT_FOUND(0xf000),
    WORM_ERROR_SIG_ERROR(0xff00),
    WORM_ERROR_FROM_CARD_LAST(0xffff);

    public final int swigValue() {
        return swigValue;
    }

    @SuppressWarnings("unused")
    public static WormError swigToEnum(int swigValue) {
        // getEnumConstants returns the constants in declaration order, so an array index equals
        // the ordinal.
        WormError[] swigValues = WormError.class.getEnumConstants();
        // Fast path. For 3, index 3 holds WORM_ERROR_IO with value 3, so it is returned at once.
        // For 0x30, index 48 exists, but the constant there holds 0x1000 or more, so the check
        // fails and the code falls through.
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
            return swigValues[swigValue];
        // Linear scan in declaration order, where the first constant with a matching value wins. A
        // value with no match, such as 0x30 or any negative number, ends in
        // IllegalArgumentException.
        for (WormError swigEnum : swigValues)
            if (swigEnum.swigValue == swigValue)
                return swigEnum;
        throw new IllegalArgumentException("No enum " + WormError.class + " with value " + swigValue);
    }

    /**
     * Would take the value after the previous constant's, through SwigNext.next; every constant
     * here passes its value explicitly.
     */
    @SuppressWarnings("unused")
    private WormError() {
        this.swigValue = SwigNext.next++;
    }

    @SuppressWarnings("unused")
    private WormError(int swigValue) {
        this.swigValue = swigValue;
        SwigNext.next = swigValue + 1;
    }

    @SuppressWarnings("unused")
    private WormError(WormError swigEnum) {
        this.swigValue = swigEnum.swigValue;
        SwigNext.next = this.swigValue + 1;
    }

    private final int swigValue;

    /**
     * A holder class is needed because an enum constructor may not refer to the enum's own
     * non-constant static fields, while a nested class's static field is allowed.
     */
    private static class SwigNext {
        private static int next = 0;
    }
}
