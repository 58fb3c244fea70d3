package com.dravozo.wormapi;

/**
 * Type of a log entry read through WormEntry.type(). No type is named by this program, so every
 * native value is unknown here.
 */
public enum WormEntryType {
    ;

    /**
     * With no constants declared, both lookups miss for every value, so this always throws
     * IllegalArgumentException.
     */
    public static WormEntryType swigToEnum(int swigValue) {
        WormEntryType[] swigValues = WormEntryType.class.getEnumConstants();
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
            return swigValues[swigValue];
        for (WormEntryType swigEnum : swigValues)
            if (swigEnum.swigValue == swigValue)
                return swigEnum;
        throw new IllegalArgumentException("No enum " + WormEntryType.class + " with value " + swigValue);
    }

    private WormEntryType(int swigValue) {
        this.swigValue = swigValue;
    }

    private final int swigValue;
}
