/*
 * Maps the native initialization state integer to one of two constants and back. swigToEnum turns
 * a value read from the TSE into its constant, and swigValue gives the integer back.
 */
package com.dravozo.wormapi;

/**
 * Initialization state of the TSE as reported by WormInformation.initializationState().
 */
public enum WormInitializationState {
    WORM_INIT_UNINITIALIZED(0),
    WORM_INIT_INITIALIZED(1);

    public final int swigValue() {
        return swigValue;
    }

    public static WormInitializationState swigToEnum(int swigValue) {
        WormInitializationState[] swigValues = WormInitializationState.class.getEnumConstants();
        // The constants are declared in value order 0, 1, so a value normally indexes its own
        // constant: 1 gives WORM_INIT_INITIALIZED without a search.
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
            return swigValues[swigValue];
        // The search covers a value that does not match its index. Any value other than 0 or 1
        // ends in the IllegalArgumentException.
        for (WormInitializationState swigEnum : swigValues)
            if (swigEnum.swigValue == swigValue)
                return swigEnum;
        throw new IllegalArgumentException("No enum " + WormInitializationState.class + " with value " + swigValue);
    }

    private WormInitializationState(int swigValue) {
        this.swigValue = swigValue;
    }

    private final int swigValue;
}
