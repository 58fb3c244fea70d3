package tse.usb.data;

import java.util.List;

import tse.data.HotelInvoice;

import util.Utilities;

/**
 * Diese Klasse enthält alles um einen Kassenbeleg darzustellen.
 *
 * Aufbau: <br>
 * {Transaktionstyp}^{Steuer}^{Zahlung} <br>
 * Beleg^19,00_7,00_10,7_5,5_0,00^20,00:Bar_35,00:Unbar
 *
 *
 * Basiswerte:<br>
 * Transaktion Typ = Beleg<br>
 * Steuer = Regelsteuersatz, ermässigter Steuersatz, Durchschnittsatz 1 und 2 (immer mit 1 Stelle), Steuerfrei
 *
 */
public class KassenbelegV1 {

  /**
   * Dieses Trennzeichen trennt Transaktionstyp, Steuern und Zahlungen
   */
  private static final String trennzeichen = "^";

  /**
   * enum NOTA -> für bon<bR>
   * enum AVBELEGV1->für NachBon <br>
   * 1 ET= Transaktions-Typen Kassenbeleg NOTA Notizen zu einem Beleg AVBELEGV1 Folgebeleg Preis oder Mengenänderung AVBELEGV1 Folgebeleg
   * Rabattänderung AVBELEGV1 Stornobeleg AVBELEGV1 Trainingsbeleg AVBELEGV1 ...
   * mögliche Einträge: Beleg
   */
  public enum ETransaktionsTypen {
    Beleg;

  }

  /**
   * tranaktionsTyp -> für bon<bR>
   * enum AVBELEGV1->für NachBon <br>
   * 1 ET= Transaktions-Typen Kassenbeleg NOTA Notizen zu einem Beleg AVBELEGV1 Folgebeleg Preis oder Mengenänderung AVBELEGV1 Folgebeleg
   * Rabattänderung AVBELEGV1 Stornobeleg AVBELEGV1 Trainingsbeleg AVBELEGV1 ...
   * mögliche Einträge: Beleg
   */
  public ETransaktionsTypen transaktionsTyp = ETransaktionsTypen.Beleg;

  /**
   * Enthält die Steuereinträge für einen Beleg
   */
  public Steuern steuer;

  /**
   * Enthält die Zahlungsarten
   */
  public Zahlungen zahlung;

  public Long transactionNumber;

  public KassenbelegV1() {
    this.steuer = new Steuern();
    this.zahlung = new Zahlungen();
  }

  public KassenbelegV1(HotelInvoice invoice) {
    this.steuer = new Steuern();
    this.steuer.setSteuern(invoice.getPositions());
    this.zahlung = new Zahlungen();
    this.zahlung.setZahlungen(invoice.getPayments());
    // summe der zahlungen in den steuerfrei eintrag, da ja alles bezahlt wurde
    this.steuer.setSteuerfrei(this.steuer.steuerfrei + this.zahlung.getSum() - this.steuer.getSum());
  }

  /**
   * True only when payments and all tax buckets add up to the same number of cents.
   */
  public boolean checkSums() {
    // Summe der Zahlungen muss = der steuer summe sein
    if (this.steuer.getSum() - this.zahlung.getSum() == 0) {
      return true;
    }
    return false;
  }

  public String toString() {
    // Gives type^taxes^payments, as in Beleg^19,00_7,00_10,7_5,5_0,00^20,00:Bar_35,00:Unbar.
    return new StringBuilder().append(this.transaktionsTyp.name()).append(KassenbelegV1.trennzeichen).append(this.steuer.toString())
        .append(KassenbelegV1.trennzeichen).append(this.zahlung.toString()).toString();
  }

  /**
   * Einträge Beleg^19,00_7,00_10,7_5,5_0,00^20,00:Bar_35,00:Unbar
   */
  public static class Zahlungen {
    /**
     * St. Sonderzeichen für die Abtrennung der Zahlunsarten int, Bar oder UBar
     */
    private static final String trennZeichenZahlungen = "_";

    /**
     * St. Sonderzeichen Abtrennen zwecks der Art Unbar oder BarG
     */
    private static final String trennZeichenArt = ":";

    /**
     * ebZahlBar ES(6);SO(0..8);MANY St. Betrag an Barzahlungen in Cent in Summe! <br>
     * d.h. Zahlungen bar müssen hier addiert werden. Wenn kein Eintrag hier ist, dann null
     */
    private Integer bar = null;

    /**
     * ebZahlUbar ES(6);SO(0..8);MANY St. Betrag an Unbarzahlungen in Cent in Summe! <br>
     * d.h. Zahlungen Unbar müssen hier addiert werden. Wenn kein Eintrag hier ist, dann null
     */
    private Integer ubar = null;

    /**
     * Adds to the existing totals instead of resetting them; payments of any other type are
     * skipped.
     */
    public void setZahlungen(List<HotelInvoice.HotelPayment> payments) {
      for (HotelInvoice.HotelPayment hp : payments) {
        if (hp.type == EZahlungsArten.Bar) {
          // A total stays null until a payment of its kind is seen, so unused kinds are left out
          // of the output.
          if (this.bar == null) {
            this.bar = 0;
          }
          this.bar += hp.sum;
        } else {
          if (hp.type == EZahlungsArten.Unbar) {
            if (this.ubar == null) {
              this.ubar = 0;
            }
            this.ubar += hp.sum;
          }
        }
      }

    }

    public Zahlungen setBar(Integer bar) {
      this.bar = bar;
      return this;
    }

    public Zahlungen setUnBar(Integer ubar) {
      this.ubar = ubar;
      return this;
    }

    /**
     * Absent kinds count as 0.
     */
    public int getSum() {
      int res = 0;
      if (this.bar != null) {
        res += bar.intValue();
      }
      if (this.ubar != null) {
        res += ubar.intValue();
      }
      return res;
    }

    @Override
    public String toString() {
      // Bar comes before Unbar and the separator only sits between them; with no payments the part
      // is empty.
      StringBuilder sb = new StringBuilder();
      if (this.bar != null) {
        sb.append(Utilities.centToDecimalString(this.bar.intValue()));
        sb.append(Zahlungen.trennZeichenArt);
        sb.append(EZahlungsArten.Bar.name());
      }
      if (this.ubar != null) {
        if (this.bar != null) {
          sb.append(Zahlungen.trennZeichenZahlungen);
        }
        sb.append(Utilities.centToDecimalString(this.ubar.intValue()));
        sb.append(Zahlungen.trennZeichenArt);
        sb.append(EZahlungsArten.Unbar.name());
      }

      return sb.toString();
    }

  }

  /**
   * Einträge 19,00_7,00_10,7_5,5_0,00
   */
  public static class Steuern {

    /**
     * St.,Sonderzeichen für die Abtrennung der einzelenen Steuern
     */
    private static final String trennzeichen = "_";

    /**
     * R 6-4 Byte Betrag an Artikelverkäufe mit Regelsteuersatz in Cent in Summe!
     */
    private int regelSteuersatz = 0;

    /**
     * R 6-4 Byte Betrag an Artikelverkäufe mit erm Steuersatz in Cent in Summe!
     */
    private int ermaessigterSteuersatz = 0;

    /**
     * R 6-4 Byte Betrag an Artikelverkäufe mit Durchschnittsteuersatz 1 in Cent in Summe
     */
    private int durchschnittsatz107 = 0;

    /**
     * R 6-4 Byte Betrag an Artikelverkäufe mit Durchschnittsteuersatz 2 in Cent in Summen
     */
    private int durchschnittsatz55 = 0;

    /**
     * R 6-4 Byte Betrag an Artikelverkäufen ohne Steuersatz in Cent in Summe
     */
    private int steuerfrei = 0;

    /**
     * Setzt die Whete für die Steuern
     *
     * @param positions
     */
    public void setSteuern(List<HotelInvoice.HotelBonPos> positions) {
      for (HotelInvoice.HotelBonPos hp : positions) {
        // A null rate throws here, as switching on a null enum does.
        switch (hp.steuersatz) {

          case Regel:
            this.regelSteuersatz += hp.sum;
            break;

          case Ermeassigt:
            this.ermaessigterSteuersatz += hp.sum;
            break;
          case Durchschnitt1:
            this.durchschnittsatz107 += hp.sum;
            break;
          case Durchschnitt2:
            this.durchschnittsatz55 += hp.sum;
            break;
          case Ohne:
            this.steuerfrei += hp.sum;
            break;
        }

      }

    }

    public Steuern setRegelSatz(int regelSatz) {
      this.regelSteuersatz = regelSatz;
      return this;
    }

    public Steuern setErmSatz(int ermSatz) {
      this.ermaessigterSteuersatz = ermSatz;
      return this;
    }

    public Steuern setSteuerfrei(int frei) {
      this.steuerfrei = frei;
      return this;
    }

    /**
     * Gibt die summe der Preise aller Artikel zurück.
     *
     * @return int summe in cent
     */
    public int getSum() {
      // All int cents, so large sums can overflow without warning.
      return this.regelSteuersatz + this.ermaessigterSteuersatz + this.durchschnittsatz107 + this.durchschnittsatz55 + this.steuerfrei;
    }

    @Override
    public String toString() {
      // All five buckets are always written, joined by underscores.
      return new StringBuilder().append(Utilities.centToDecimalString(this.regelSteuersatz)).append(Steuern.trennzeichen)
          .append(Utilities.centToDecimalString(this.ermaessigterSteuersatz)).append(Steuern.trennzeichen)
          .append(Utilities.centToDecimalString(this.durchschnittsatz107)).append(Steuern.trennzeichen)
          .append(Utilities.centToDecimalString(this.durchschnittsatz55)).append(Steuern.trennzeichen)
          .append(Utilities.centToDecimalString(this.steuerfrei)).toString();
    }
  }

}
