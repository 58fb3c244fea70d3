/*
 * Holds four string settings, Vendor, Username, Password and Url, each mapped under the same name
 * by Jackson JSON, Jackson XML and Gson; a missing key leaves its field null.
 */
package interfaces.zsoftinterface.data.responses;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.google.gson.annotations.SerializedName;

public class KeyConfig
{
    @JsonProperty("Vendor")
    @JacksonXmlProperty(localName = "Vendor")
    @SerializedName("Vendor")
    public String vendor;

    @JsonProperty("Username")
    @JacksonXmlProperty(localName = "Username")
    @SerializedName("Username")
    public String userName;

    @JsonProperty("Password")
    @JacksonXmlProperty(localName = "Password")
    @SerializedName("Password")
    public String password;

    @JsonProperty("Url")
    @JacksonXmlProperty(localName = "Url")
    @SerializedName("Url")
    public String url;
}
