package com.dravozo.wormapi;

/**
 * Accesses information on the health of the TSE flash.
 */
public class WormFlashHealthSummary implements java.io.Closeable {
  /**
   * Address of the native summary. It becomes 0 after delete(), and each accessor calls into
   * native code with it.
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected WormFlashHealthSummary(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(WormFlashHealthSummary obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Frees the native object only when owned. The pointer is zeroed in any case, so close(),
   * finalize() and repeated calls are harmless.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        WormAPIJNI.delete_WormFlashHealthSummary(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void close() {
    delete();
  }

  /**
   * Get the number of uncorrectable ECC errors.
   *
   @return The total of uncorrectable ECC errors.
   */
  public long uncorrectableEccErrors() {
    return WormAPIJNI.WormFlashHealthSummary_uncorrectableEccErrors(swigCPtr, this);
  }

  /**
   * Get how much of the spare blocks are remaining.
   *
   @return Percentage of remaining spare blocks.
   */
  public short percentageRemainingSpareBlocks() {
    // The three percentages come back as short, each from a separate native call.
    return WormAPIJNI.WormFlashHealthSummary_percentageRemainingSpareBlocks(swigCPtr, this);
  }

  /**
   * Get how much of the flash erase counts is left.
   *
   @return Percentage of remaining flash erase counts.
   */
  public short percentageRemainingEraseCounts() {
    return WormAPIJNI.WormFlashHealthSummary_percentageRemainingEraseCounts(swigCPtr, this);
  }

  /**
   * Get how much of the ten years data retention is left.
   *
   @return Percentage of remaining ten years data retention.
   */
  public short percentageRemainingTenYearsDataRetention() {
    return WormAPIJNI.WormFlashHealthSummary_percentageRemainingTenYearsDataRetention(swigCPtr, this);
  }

  /**
   * Returns true if the chip needs replacement.
   *
   @return true if chip needs replacement
   */
  public boolean needsReplacement() {
    // Read this together with the counts above; each value is fetched independently.
    return WormAPIJNI.WormFlashHealthSummary_needsReplacement(swigCPtr, this);
  }

}
