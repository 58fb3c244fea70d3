/*
 * Java side of an export callback. The public constructor creates a native counterpart, owns it,
 * and connects this object to it so native code can call back into onNewData. Subclasses override
 * onNewData, while the base version forwards to the native default. swigReleaseOwnership and
 * swigTakeOwnership move ownership, and delete() frees the native object only while it is owned.
 */
package com.dravozo.wormapi;

import java.io.Closeable;

public class WormExportTarCallback implements Closeable {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected WormExportTarCallback(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(WormExportTarCallback obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                WormAPIJNI.delete_WormExportTarCallback(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    /**
     * Drops ownership before calling delete(), so the address is cleared without freeing the
     * native object.
     */
    protected void swigDirectorDisconnect() {
        swigCMemOwn = false;
        delete();
    }

    public void swigReleaseOwnership() {
        swigCMemOwn = false;
        WormAPIJNI.WormExportTarCallback_change_ownership(this, swigCPtr, false);
    }

    public void swigTakeOwnership() {
        swigCMemOwn = true;
        WormAPIJNI.WormExportTarCallback_change_ownership(this, swigCPtr, true);
    }

    @Override
    public void close() {
        delete();
    }

    public int onNewData(byte[] data) {
        return WormAPIJNI.WormExportTarCallback_onNewData(swigCPtr, this, data);
    }

    /**
     * connect needs the swigCPtr that this(...) has just set, so it must run after that call; both
     * flags are passed as true.
     */
    public WormExportTarCallback() {
        this(WormAPIJNI.new_WormExportTarCallback(), true);
        WormAPIJNI.WormExportTarCallback_director_connect(this, swigCPtr, true, true);
    }
}
