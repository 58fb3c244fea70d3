/*
 * Base for replies to the hotel side; trennzeichen is the tab placed between reply fields.
 */
package tse.data;

public abstract class HotelResponse {

	EHotelResponses command;
	public static final String trennzeichen = "\t";
}
