/*
 * Copies the log time, transaction number, serial number and signature out of a WORM transaction
 * response into plain public fields, so those values can be kept and passed on apart from the
 * response object.
 */
package tse.usb.data;

import com.dravozo.wormapi.WormTransactionResponse;

/**
 * Zwischenspeicher für die Daten einer Transaktions-Response
 *
 */
public class TransactionResponseData {

  public long timeStamp;
  public long transactionNumber;
  public byte[] serialNumber;
  public byte[] signature;

  public TransactionResponseData(WormTransactionResponse res) {
    this.timeStamp = res.logTime();
    this.transactionNumber = res.transactionNumber();
    this.serialNumber = res.serialNumber();
    this.signature = res.signature();
  }

}
