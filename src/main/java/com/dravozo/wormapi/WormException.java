package com.dravozo.wormapi;

/**
 * Thrown by the native layer with a WormError code. Unchecked, so the wrapper methods declare
 * nothing.
 */
@SuppressWarnings("serial")
public class WormException extends RuntimeException {
    private final int errorCode;

    public WormException(int errorCode) {
        this.errorCode = errorCode;
    }

    public WormError error() {
        return WormError.swigToEnum(errorCode);
    }

    @Override
    public String getMessage() {
        // Name plus the raw code in hex, so code 255 reads "<name> (0xff)".
        return error().name() + " (0x" + Integer.toHexString(errorCode) + ")";
    }
}
