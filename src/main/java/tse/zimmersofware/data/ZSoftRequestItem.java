/*
 * Shared envelope for every request. Each field is bound to the same one-letter key for Jackson
 * XML, Jackson JSON and Gson, so the wire names match whichever of these mappers writes the
 * object. Only subclasses can be instantiated.
 */
package tse.zimmersofware.data;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.google.gson.annotations.SerializedName;

public abstract class ZSoftRequestItem {

  /**
   * Subclasses set this in their constructor, for example to GetTseConfig; fields left null are
   * dropped by Gson's default serialization.
   */
  @JacksonXmlProperty(localName = "c")
  @JsonProperty(value = "c")
  @SerializedName(value = "c")
  public String command;

  @JacksonXmlProperty(localName = "v")
  @JsonProperty(value = "v")
  @SerializedName(value = "v")
  public String hersteller;

  @JacksonXmlProperty(localName = "p")
  @JsonProperty(value = "p")
  @SerializedName(value = "p")
  public String kasse;

  @JacksonXmlProperty(localName = "u")
  @JsonProperty(value = "u")
  @SerializedName(value = "u")
  public String userName;

  @JacksonXmlProperty(localName = "r")
  @JsonProperty(value = "r")
  @SerializedName(value = "r")
  public String randomToken;// 10 Stellen

  @JacksonXmlProperty(localName = "t")
  @JsonProperty(value = "t")
  @SerializedName(value = "t")
  public String timeStamp;// 14 Stellen in format JJJJMMDDhhmmss

  // Klartext Langtext für Beleg Dezimalwert mit PUnkt GDT mit Umlaute (Optional)
  @JacksonXmlProperty(localName = "l")
  @JsonProperty(value = "l")
  @SerializedName(value = "l")
  public String l;

  // Nutzdaten als base64-kodierter String
  @JacksonXmlProperty(localName = "d")
  @JsonProperty(value = "d")
  @SerializedName(value = "d")
  public String d;

}
