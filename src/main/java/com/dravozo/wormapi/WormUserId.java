package com.dravozo.wormapi;

/**
 * Users that can log in to the TSE.
 */
public enum WormUserId {
    /**
     * swigValue() gives 1; this enum has no lookup from an int.
     */
    WORM_USER_ADMIN(1);

    public final int swigValue() {
        return swigValue;
    }

    private WormUserId(int swigValue) {
        this.swigValue = swigValue;
    }

    private final int swigValue;
}
