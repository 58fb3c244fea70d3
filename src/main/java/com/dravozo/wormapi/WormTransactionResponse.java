/*
 * Wraps a native transaction response behind a long handle. Each accessor passes that handle to
 * WormAPIJNI, and delete, close or finalize release it. A zero swigCPtr marks a wrapper with no
 * native object, and swigCMemOwn decides whether delete frees that object or only drops the
 * handle.
 */
package com.dravozo.wormapi;

import java.io.Closeable;

public class WormTransactionResponse implements Closeable {
	private transient long swigCPtr;
	protected transient boolean swigCMemOwn;

	protected WormTransactionResponse(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	protected static long getCPtr(WormTransactionResponse obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	protected void finalize() {
		delete();
	}

	public synchronized void delete() {
		// Clearing swigCMemOwn before the native delete, then zeroing swigCPtr, makes a second
		// delete, close or finalize do nothing.
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				WormAPIJNI.delete_WormTransactionResponse(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	@Override
	public void close(){
		delete();
	}

	public long logTime() {
		return WormAPIJNI.WormTransactionResponse_logTime(swigCPtr, this);
	}

	public byte[] serialNumber() {
		return WormAPIJNI.WormTransactionResponse_serialNumber(swigCPtr, this);
	}

	public long signatureCounter() {
		return WormAPIJNI.WormTransactionResponse_signatureCounter(swigCPtr,
				this);
	}

	public byte[] signature() {
		return WormAPIJNI.WormTransactionResponse_signature(swigCPtr, this);
	}

	public long transactionNumber() {
		return WormAPIJNI.WormTransactionResponse_transactionNumber(swigCPtr,
				this);
	}
}
