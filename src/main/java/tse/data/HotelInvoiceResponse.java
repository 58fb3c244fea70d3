/*
 * Result of signing an invoice, built from a stored DBInvoice plus the TSE public key, client id
 * and hash algorithm. The constructor turns the binary values into text: the times through
 * TimeHelper, the serial as hex, and the signature and key as Base64. createSendString joins the
 * fields into the tab-separated line that is returned to the hotel side.
 */
package tse.data;

import java.util.Base64;

import util.TimeHelper;
import util.Utilities;

public class HotelInvoiceResponse extends HotelResponse {

	public String startTime, endTime, transaktionNumber, serialNumber, signatureBase64,
	 signature, timeFormat, hashAlgorithmus;
	public String publicKey;
	public String publicKeyBase64;
	public String clientId;
	
	public HotelInvoiceResponse(DBInvoice dbi, byte[] publicKey, String clientId, String hashAlgorithm)
	{
		this.command = EHotelResponses.InvoiceResult;
		this.startTime = TimeHelper.getTSETimeString(dbi.tseTimeStart);
		this.endTime = TimeHelper.getTSETimeString(dbi.tseTimeFinish);
		// A null transaction number becomes the text "null".
		this.transaktionNumber = "" + dbi.tseTransactionNumber;
		this.serialNumber = Utilities.bytesToHex(dbi.tseSerial);
		this.signatureBase64 = Base64.getEncoder().encodeToString(dbi.tseSignature);
		// The raw signature and key strings appear only in toString; createSendString sends the
		// Base64 forms.
		this.signature = new String(dbi.tseSignature);
		this.timeFormat = "unixTime";
		this.hashAlgorithmus = hashAlgorithm;
		this.publicKeyBase64 = Base64.getEncoder().encodeToString(publicKey);
		this.publicKey = new String(publicKey);
		this.clientId = clientId;
		
	}
	
	@Override
	public String toString()
	{
		return "startTime<" + this.startTime + "> endTime<" + this.endTime + ">"
	+ "transaktionNumber<" + this.transaktionNumber + "> serialNumber<" + this.serialNumber + ">"
		+ "signatureBase64<" + this.signatureBase64 + "> signature<" + this.signature + ">"
	+ "timeFormat<" + this.timeFormat + "> hashAlgorithmus<" + this.hashAlgorithmus + ">"
		+ "publicKey<" + this.publicKey + "> publicKeyBase64<" + this.publicKeyBase64 + ">"
	+ "clientId<" + this.clientId + ">";
	}
	
	public String createSendString()
	{
		// Ten fields in a fixed order, from the command name InvoiceResult through the times,
		// transaction number, serial and signature, down to clientId.
		return this.command.name() + trennzeichen + this.startTime + trennzeichen + this.endTime + trennzeichen + this.transaktionNumber +
				trennzeichen + this.serialNumber + trennzeichen + this.signatureBase64 + trennzeichen + this.timeFormat
				+ trennzeichen + this.hashAlgorithmus + trennzeichen + this.publicKeyBase64 + trennzeichen +this.clientId;
	}
	
	
	
}
