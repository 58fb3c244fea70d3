/*
 * Carries the retry count reported with a failed authentication. Its message shows only that
 * count, while the error code is handed to WormException.
 */
package com.dravozo.wormapi;

@SuppressWarnings("serial")
public class WormAuthenticationFailedException extends WormException {
    public final int remainingRetries;

    public WormAuthenticationFailedException(int errorCode, int remainingRetries) {
        super(errorCode);
        this.remainingRetries = remainingRetries;
    }

    @Override
    public String getMessage() {
        return "Authentication failed, remaining retries: " + remainingRetries;
    }
}
