package util;

import java.math.BigDecimal;

public class Utilities {

  /**
   * Two lowercase hex digits per byte, so {0x0a, (byte) 0xff} gives "0aff".
   */
  public static String bytesToHex(byte[] bytes) {
    StringBuilder sb = new StringBuilder();
    for (byte b : bytes) {
      // %02x on a byte prints it unsigned, so (byte) -1 gives "ff", never "-1".
      sb.append(String.format("%02x", b));
    }
    return sb.toString();
  }

  /**
   * Cents as an amount with a decimal comma and two decimals: 1299 gives 12,99, -50 gives -0,50.
   */
  public static String centToDecimalString(int cents) {
    return BigDecimal.valueOf(cents, 2).toPlainString().replace('.', ',');
  }
}
