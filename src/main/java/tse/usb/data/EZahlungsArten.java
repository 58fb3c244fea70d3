package tse.usb.data;

/**
 * Mögliche Einträge: <br>
 * Bar oder Unbar
 *
 * Hier können noch Werte hinzugefügt werden
 */
public enum EZahlungsArten {
  Bar, Unbar;

  /**
   * Case is ignored; any non-null text other than bar maps to Unbar.
   */
  public static EZahlungsArten parse(String s) {
    if (s == null)
      return null;
    if (EZahlungsArten.Bar.name().toLowerCase().equals(s.toLowerCase())) {
      return EZahlungsArten.Bar;
    }
    return Unbar;
  }
}
