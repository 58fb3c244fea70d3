/*
 * Booking record that Jackson JSON, Jackson XML and Gson all read and write under the same
 * external names, because each field carries all three naming annotations with one shared string.
 * Java field names such as nachname, vorname and discription can be renamed without changing the
 * format; only the annotation strings fix the wire names.
 */
package interfaces.zsoftinterface.data.responses;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.google.gson.annotations.SerializedName;

/**
 * Boxed Integer fields such as id and balance stay null when the key is missing from the input,
 * where a primitive int would read as 0; String fields likewise stay null.
 */
public class Booking
{
    /**
     * Pairs each booking state with a one-letter code in value; nothing in this class converts
     * between these constants and the String status field.
     */
    public static enum EBookingState
    {
        booked("b"),
        checkedIn("i"),
        checkedOut("o");
        public String value;
        EBookingState(String value)
        {
            this.value = value;
        }
    }

    // Booking ID
    @JsonProperty("Id")
    @JacksonXmlProperty(localName = "Id")
    @SerializedName("Id")
    public Integer id;

    // Room number
    @JsonProperty("Room")
    @JacksonXmlProperty(localName = "Room")
    @SerializedName("Room")
    public String room;

    // Booking status
    @JsonProperty("Status")
    @JacksonXmlProperty(localName = "Status")
    @SerializedName("Status")
    public String status;

    // Arrival
    @JsonProperty("Arrival")
    @JacksonXmlProperty(localName = "Arrival")
    @SerializedName("Arrival")
    public String arrival;

    // Departure
    @JsonProperty("Departure")
    @JacksonXmlProperty(localName = "Departure")
    @SerializedName("Departure")
    public String departure;

    // Booking description
    @JsonProperty("Description")
    @JacksonXmlProperty(localName = "Description")
    @SerializedName("Description")
    public String discription;

    // Current balance
    @JsonProperty("Balance")
    @JacksonXmlProperty(localName = "Balance")
    @SerializedName("Balance")
    public Integer balance;

    // Guest's last name
    @JsonProperty("Name")
    @JacksonXmlProperty(localName = "Name")
    @SerializedName("Name")
    public String nachname;

    // Guest's given name
    @JsonProperty("GivenName")
    @JacksonXmlProperty(localName = "GivenName")
    @SerializedName("GivenName")
    public String vorname;

    // Company name
    @JsonProperty("CompanyName")
    @JacksonXmlProperty(localName = "CompanyName")
    @SerializedName("CompanyName")
    public String companyName;

    // Guest's gender
    @JsonProperty("Gender")
    @JacksonXmlProperty(localName = "Gender")
    @SerializedName("Gender")
    public String gender;

    // Title
    @JsonProperty("Title")
    @JacksonXmlProperty(localName = "Title")
    @SerializedName("Title")
    public String title;

    // communication Comment
    @JsonProperty("Comment")
    @JacksonXmlProperty(localName = "Comment")
    @SerializedName("Comment")
    public String comment;
}
