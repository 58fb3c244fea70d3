package tse.usb.data;

import java.util.LinkedList;
import java.util.List;

import tse.data.HotelInvoice;

import util.Utilities;

/**
 * Diese Daten werden f?r Bestellungen benutzt.
 *
 * Ein Eintrag sieht wie folgt aus:<br>
 *
 * {Anzahl}{Trennzeichen1}"{Beshreibung}"{Trennzeichen1}{Preis in kommadarstellung, optional}<br>
 * 2;"Blumenstrauss";12,99<br>
 * Trennzeichen 1 ist ein Strichpunkt ;<br>
 * Preis enth?lt Kommawert und bind eine Dezimalzahl.<br>
 * Mehrere Eintr?ge erfolgen Zeilenweise<br>
 *
 *
 */
public class BestellungV1 {

  /**
   * St. Anzahl <br>
   * String: x <br>
   * 1..*<br>
   * # Anzahl der bestellten Artikels (min 1)<br>
   */
  public static class Bestellung {

    /**
     * Dies ist das Trennzeichen zwischen den einzelnen Parametern dieser Bestellung.
     */
    private static final String trennzeichen = ";";

    /**
     * Kept as text and written unchanged, so the caller must supply a count of at least 1.
     */
    private String amount;
    private String beschreibung;
    /**
     * Cents; rendered with a decimal comma, so 1299 becomes 12,99 in the line.
     */
    private int priceCents;

    public Bestellung() {}

    public Bestellung(HotelInvoice.HotelBonPos hp) {
      // The position's count must be non-null; a null count throws here.
      this.amount = hp.anzahl.toString();
      // lt. doku in beschreibung " durch "" ersetzen
      this.beschreibung = hp.description == null ? null : hp.description.replaceAll("\"", "\"\"");
      // Takes the position's sum as the price, not a unit price.
      this.priceCents = hp.sum;
    }

    /**
     * Erzeugt die Zeile dieser Bestellung
     */
    public String toString() {
      return  new StringBuilder()
          .append(amount)
          .append(Bestellung.trennzeichen)
          .append("\"") // Anf?hrungszeichen
          .append(beschreibung)
          .append("\"") // Anf?hrungszeichen
          .append(Bestellung.trennzeichen)
          .append(Utilities.centToDecimalString(priceCents))
          .toString();
    }

    public Bestellung setAmount(String am) {
      this.amount = am;
      return this;
    }

    /**
     * Unlike the constructor, a null description throws here.
     */
    public Bestellung setBeschreibung(String b) {
      // lt. doku in beschreibung " durch "" ersetzen
      this.beschreibung = b.replaceAll("\"", "\"\"");
      return this;
    }

    public Bestellung setPrice(int cents) {
      this.priceCents = cents;
      return this;
    }
  }

  /**
   * Dies ist das Zeilentrennzeichen in der Datei.
   *
   * Einteilig
   */
  private static final String zeilenTrennzeichen = "\n";

  /**
   * bestellungen.size 1..*<br>
   * Anzahl der Bestellungen des Kunden f?r diesen Beleg. Der Inhalt kann nicht ge?ndert werden,
   * eine Korrektur ist nur durch eine Stornierung der Bestellung m?glich. mindestens jedoch 1
   */
  public List<Bestellung> bestellungen = new LinkedList<Bestellung>();

  public Long transactionNumber;

  public BestellungV1() {};

  /**
   *
   * Erzeugt aus einem Hotelbon die Bestellungen
   *
   * @param invoice
   */
  public BestellungV1(HotelInvoice invoice) {
    for (HotelInvoice.HotelBonPos hp : invoice.getPositions()) {
      Bestellung b = new Bestellung(hp);
      this.bestellungen.add(b);
    }
  }

  /**
   * Lines are joined with a newline and no trailing one; an empty list gives an empty string.
   */
  public String toString() {
    StringBuilder sb = new StringBuilder();
    int cnt = 0;
    for (Bestellung b : this.bestellungen) {
      cnt++;
      sb.append(b.toString());
      // Uses size() for each entry, which is cheap for the LinkedList but counts on the list not
      // changing while looping.
      if (cnt < bestellungen.size()) {
        sb.append(BestellungV1.zeilenTrennzeichen);
      }
    }

    return sb.toString();
  }
}
