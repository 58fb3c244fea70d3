/*
 * Wraps one native log entry by its address: every accessor forwards swigCPtr and this to
 * WormAPIJNI, and type() converts the int code into a WormEntryType. next() returns nothing, so
 * the same wrapper is reused from step to step. The native memory is released by delete(), which
 * is reached through close() or the finalizer. After that swigCPtr is 0, and further calls pass a
 * zero address.
 */
package com.dravozo.wormapi;

import java.io.Closeable;

public class WormEntry implements Closeable {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected WormEntry(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(WormEntry obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void finalize() {
        delete();
    }

    /**
     * Synchronized and repeatable. It frees only when this wrapper owns the memory, clears the
     * flag before the native call, and zeroes the address in every case, so calling close() and
     * then finalizing frees only once.
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                WormAPIJNI.delete_WormEntry(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    @Override
    public void close() {
        delete();
    }

    public boolean isValid() {
        return WormAPIJNI.WormEntry_isValid(swigCPtr, this);
    }

    public long id() {
        return WormAPIJNI.WormEntry_id(swigCPtr, this);
    }

    public WormEntryType type() {
        return WormEntryType.swigToEnum(WormAPIJNI.WormEntry_type(swigCPtr, this));
    }

    public long logMessageLength() {
        return WormAPIJNI.WormEntry_logMessageLength(swigCPtr, this);
    }

    public byte[] readLogMessage() {
        return WormAPIJNI.WormEntry_readLogMessage(swigCPtr, this);
    }

    public long processDataLength() {
        return WormAPIJNI.WormEntry_processDataLength(swigCPtr, this);
    }

    public byte[] readProcessData() {
        return WormAPIJNI.WormEntry_readProcessData(swigCPtr, this);
    }

    public void next() {
        WormAPIJNI.WormEntry_next(swigCPtr, this);
    }
}
