/*
 * Shared fields of every reply, read back under the same one-letter keys as the request side; e
 * carries an integer code and l its text.
 */
package tse.zimmersofware.data;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.google.gson.annotations.SerializedName;

public abstract class ZSoftResponseItem {

  @JacksonXmlProperty(localName = "r")
  @JsonProperty(value = "r")
  @SerializedName(value = "r")
  public String randomToken;// 10 Stellen

  @JacksonXmlProperty(localName = "t")
  @JsonProperty(value = "t")
  @SerializedName(value = "t")
  public String timeStamp;// 14 Stellen in format JJJJMMDDhhmmss

  /**
   * Boxed Integer, so a reply without an e key leaves this null instead of 0.
   */
  @JacksonXmlProperty(localName = "e")
  @JsonProperty(value = "e")
  @SerializedName(value = "e")
  public Integer error;

  @JacksonXmlProperty(localName = "l")
  @JsonProperty(value = "l")
  @SerializedName(value = "l")
  public String errorString;
}
