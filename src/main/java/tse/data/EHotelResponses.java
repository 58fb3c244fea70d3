/*
 * Response kinds; the name is sent as the first field of a response line.
 */
package tse.data;

public enum EHotelResponses {
	InvoiceResult;
}
