/*
 * Key record mapped by Jackson JSON, Jackson XML and Gson through one shared external name per
 * field. It shares several wire names with Booking, such as Id, Room, Status, Name and GivenName,
 * adds Roomgroup, CheckIn, CheckOut and Meals, and has no Arrival, Departure or Balance.
 */
package interfaces.zsoftinterface.data.responses;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.google.gson.annotations.SerializedName;

/**
 * Several Java names differ from the wire names: bookingId reads Id, bookingState reads Status and
 * vorName reads GivenName. Renaming a field keeps the format, while editing an annotation string
 * changes it. meals is a boxed Integer and stays null when Meals is absent.
 */
public class Key
{
    // Booking ID
    @JsonProperty("Id")
    @JacksonXmlProperty(localName = "Id")
    @SerializedName("Id")
    public Integer bookingId;

    // Room number
    @JsonProperty("Room")
    @JacksonXmlProperty(localName = "Room")
    @SerializedName("Room")
    public String room;

    // Roomgroup
    @JsonProperty("Roomgroup")
    @JacksonXmlProperty(localName = "Roomgroup")
    @SerializedName("Roomgroup")
    public String roomGroup;

    // Booking status
    @JsonProperty("Status")
    @JacksonXmlProperty(localName = "Status")
    @SerializedName("Status")
    public String bookingState;

    // Check-in date
    @JsonProperty("CheckIn")
    @JacksonXmlProperty(localName = "CheckIn")
    @SerializedName("CheckIn")
    public String checkIn;

    // Check-out date
    @JsonProperty("CheckOut")
    @JacksonXmlProperty(localName = "CheckOut")
    @SerializedName("CheckOut")
    public String checkOut;

    // Booking description
    @JsonProperty("Description")
    @JacksonXmlProperty(localName = "Description")
    @SerializedName("Description")
    public String description;

    // Package
    @JsonProperty("Meals")
    @JacksonXmlProperty(localName = "Meals")
    @SerializedName("Meals")
    public Integer meals;

    // Guest's last name
    @JsonProperty("Name")
    @JacksonXmlProperty(localName = "Name")
    @SerializedName("Name")
    public String name;

    // Guest's given name
    @JsonProperty("GivenName")
    @JacksonXmlProperty(localName = "GivenName")
    @SerializedName("GivenName")
    public String vorName;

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

    // Company name
    @JsonProperty("CompanyName")
    @JacksonXmlProperty(localName = "CompanyName")
    @SerializedName("CompanyName")
    public String companyName;

    // communication Comment
    @JsonProperty("Comment")
    @JacksonXmlProperty(localName = "Comment")
    @SerializedName("Comment")
    public String comment;
}
