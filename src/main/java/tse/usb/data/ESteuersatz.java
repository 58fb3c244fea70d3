package tse.usb.data;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

/**
 * The scale of each rate matters for printing, while lookup compares by value, so 19 matches
 * 19.00.
 */
public enum ESteuersatz {
  /**
   * Regelsteuersatz<br>
   * Derzeit 19%
   */
  Regel(new BigDecimal(19, new MathContext(2, RoundingMode.HALF_UP))),

  /**
   * Ermäßigter Steuersatz<br>
   * Derzeit 7%
   */
  Ermeassigt(new BigDecimal(7, new MathContext(1, RoundingMode.HALF_UP))),

  /**
   * Aktuell 10,7%
   */
  Durchschnitt1(new BigDecimal(10.7, new MathContext(3, RoundingMode.HALF_UP)).setScale(1)),

  /**
   * Aktuell 5,5%
   */
  Durchschnitt2(new BigDecimal(5.5, new MathContext(2, RoundingMode.HALF_UP))),

  /** Keine Steuer */
  Ohne(BigDecimal.ZERO);

  private BigDecimal steuer;

  private ESteuersatz(BigDecimal steuerSatz) {
    this.steuer = steuerSatz;
  }

  @Override
  public String toString() {
    return new StringBuilder().append(this.name()).append(" Steuer<").append(this.steuer).append(">").toString();
  }

  /**
   * Sucht den zum Wert passenden Steuersatz.
   *
   * @param s - BigDecimal - DezimalWert
   * @return Steuersatz, oder null wenn keiner passt
   */
  public static ESteuersatz getSteuerSatz(BigDecimal s) {
    // compareTo ignores scale, so 7 and 7.0 both find Ermeassigt; unknown rates return null.
    for (ESteuersatz satz : ESteuersatz.values()) {
      if (satz.steuer.compareTo(s) == 0) {
        return satz;
      }
    }
    return null;
  }

  public BigDecimal getValue() {
    return this.steuer;
  }
}
