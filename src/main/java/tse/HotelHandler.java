/*
 * Parses command strings from the communication thread and dispatches them: invoices go to the TSE
 * signing path, and the exit command stops the thread. A TSEDataException becomes an error line
 * sent back to the client. An invoice is checksum-checked, stored in SQLite through SqlHelper and
 * signed in two nested TSE transactions, and the stored result is sent back over the
 * CommunicationThread. The invoice number makes signing repeatable: a stored invoice with a
 * signature is only resent, and one without a signature is signed again.
 */
package tse;

import com.dravozo.wormapi.WormException;

import java.io.IOException;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import tse.data.DBInvoice;
import tse.data.DBInvoiceItems;
import tse.data.DBInvoicePayments;
import tse.data.HotelCommand;
import tse.data.HotelInvoice;
import tse.data.HotelInvoiceResponse;
import tse.data.HotelParser;
import tse.data.TseConfiguration;
import tse.sqlqueries.SqlHelper;
import tse.usb.TSECommunicator;
import tse.usb.TSEDataException;
import tse.usb.data.BestellungV1;
import tse.usb.data.KassenbelegV1;
import tse.usb.data.TransactionResponseData;

import util.logger.Logger;
import util.threads.CommunicationThread;

public class HotelHandler
{
    private SqlHelper sqlHelper = null;
    private HotelParser parser = new HotelParser();
    /**
     * Replaced in handleInvoice when the TSE health check fails, so later invoices use the
     * reconnected communicator.
     */
    private TSECommunicator tseCom;
    private String clientId;
    private CommunicationThread commThread;
    /**
     * Kept for the drive letter, client id and startup settings needed to rebuild tseCom.
     */
    private TseConfiguration tseConfig;

    public HotelHandler(SqlHelper helper, TSECommunicator tseCom, TseConfiguration tseConfig, CommunicationThread thread)
    {
        this.sqlHelper = helper;
        this.tseCom = tseCom;
        this.clientId = tseConfig.clientId;
        this.commThread = thread;
        this.tseConfig = tseConfig;
    }

    public void recieveCommand(String command) throws InterruptedException
    {
        HotelCommand hc;
        Logger.log("Recieved command " + command);
        try
        {
            hc = parser.parseString(command);
            // A null parse result ends handling with only a log line; unlike a TSEDataException,
            // it sends no error reply to the client.
            if (hc == null)
            {
                Logger.log("ERROR Invalid Command ");
                return;
            }
            switch (hc.command)
            {
                case invoice:
                    handleInvoice((HotelInvoice) hc);
                    break;
                case exitProgram:
                    handleExitProgram();
                    break;
                default:
                    break;
            }
        }
        catch (TSEDataException e)
        {
            // Only TSEDataException becomes an error reply; an InterruptedException from exit
            // handling propagates to the caller.
            Logger.printStackTrace(e);
            sendErrorMessage(e.getMessage());
        }
    }

    private void handleInvoice(HotelInvoice hi) throws TSEDataException
    {
        try
        {
            // A WormException from the health check triggers a full reconnect: a new communicator
            // is connected, initialised from tseConfig and checked once more before the invoice is
            // processed.
            tseCom.checkTSEState();
        }
        catch (WormException e)
        {
            Logger.printStackTrace(e);
            Logger.log("Restarting connection to TSE");
            tseCom = new TSECommunicator(tseConfig.driveLetter, tseConfig.clientId);
            tseCom.connectToTse();
            tseCom.printTSEState();
            tseCom.startupInitialisation(tseConfig);
            tseCom.checkTSEState();
        }
        Logger.log("Recieved new HotelInvoice " + hi);
        // Both checksum failures throw TSEDataException before anything is written to the database
        // or the TSE, and recieveCommand turns it into an error reply.
        if (!hi.checkSum())
            throw new TSEDataException("HotelInvoice Checksum failed");
        KassenbelegV1 beleg = new KassenbelegV1(hi);
        Logger.log("KassenbelegV1 " + beleg.toString());
        if (!beleg.checkSums())
            throw new TSEDataException("KassenbelegV1 Checksum failed");
        BestellungV1 bestellung = new BestellungV1(hi);
        Logger.log(bestellung.toString());
        Logger.log("Checking DB entry");
        // The lookup by invoice number picks the path. No row means insert and sign. A row with a
        // null tseSignature means sign again without inserting. A row with a signature skips
        // straight to sending the stored data.
        DBInvoice dbInvoice = sqlHelper.getDBInvoice(hi.invoiceNumber);
        if (dbInvoice == null || dbInvoice.tseSignature == null)
        {
            // On a retry, the item and payment objects are rebuilt from the incoming invoice with
            // the existing dbInvoice.id, and only the update calls below touch the database.
            boolean insertNewEntries = dbInvoice == null;
            List<DBInvoiceItems> dbInvoiceItems;
            List<DBInvoicePayments> dbInvoicePayments;
            List<HotelInvoice.HotelBonPos> hotelInvoiceItems;
            List<HotelInvoice.HotelPayment> hotelInvoicePayments;
            TransactionResponseData bestellungFinish, bestellungStart, invoiceFinish, invoiceStart;
            Logger.log("Creating DB entries");
            // create database object in sqlite
            if (insertNewEntries)
            {
                dbInvoice = new DBInvoice(hi);
                // The id returned here must be set before the item and payment objects below are
                // built, because each of them copies dbInvoice.id.
                dbInvoice.id = sqlHelper.insertDBInvoice(dbInvoice);
            }
            // create database objects in sqlite
            dbInvoiceItems = new LinkedList<>();
            hotelInvoiceItems = hi.getPositions();
            for (HotelInvoice.HotelBonPos hbcp : hotelInvoiceItems)
            {
                dbInvoiceItems.add(new DBInvoiceItems(hbcp, dbInvoice.id));
            }
            dbInvoicePayments = new LinkedList<>();
            hotelInvoicePayments = hi.getPayments();
            for (HotelInvoice.HotelPayment hcp : hotelInvoicePayments)
            {
                dbInvoicePayments.add(new DBInvoicePayments(hcp, dbInvoice.id));
            }
            // store invoice items and payments into db
            if (insertNewEntries)
                for (DBInvoiceItems item : dbInvoiceItems)
                    item.id = sqlHelper.insertInvoiceItems(item);
            if (insertNewEntries)
                for (DBInvoicePayments item : dbInvoicePayments)
                    item.id = sqlHelper.insertInvoicePayments(item);
            // init objects
            invoiceStart = null;
            bestellungStart = null;
            bestellungFinish = null;
            invoiceFinish = null;
            // The two transactions nest. The Kassenbeleg transaction starts first, the Bestellung
            // transaction starts and finishes inside it, and the Kassenbeleg finishes last.
            // Payments receive the Kassenbeleg data and items the Bestellung data.
            try
            {
                // start Kassenbeleg transaction
                invoiceStart = tseCom.startTransaction();
                dbInvoice.tseTransactionNumber = invoiceStart.transactionNumber;
                dbInvoice.tseTimeStart = invoiceStart.timeStamp;
                dbInvoice.tseSerial = invoiceStart.serialNumber;
                // Each receipt object takes its transaction number before finishTransaction is
                // called on it.
                beleg.transactionNumber = dbInvoice.tseTransactionNumber;
                // set DBPayment start data
                updateInvoicePaymentsStart(dbInvoicePayments, invoiceStart);
                // start Bestellung transaction
                bestellungStart = tseCom.startTransaction();
                // set DBInvoiceItem start data
                updateInvoiceItemStart(dbInvoiceItems, bestellungStart);
                bestellung.transactionNumber = bestellungStart.transactionNumber;
                // finish Bestellung transaction
                bestellungFinish = tseCom.finishTransaction(bestellung);
                // update DBInvoiceItem with receipt data
                updateInvoiceItemFinish(dbInvoiceItems, bestellungFinish);
                // finish Kassenbeleg transaction
                invoiceFinish = tseCom.finishTransaction(beleg);
                // update DBInvoicePayments with receipt data
                updateInvoicePaymentsFinish(dbInvoicePayments, invoiceFinish);
                // update DBInvoice
                dbInvoice.tseTimeFinish = invoiceFinish.timeStamp;
                // tseSignature is set last, so any exception earlier in this block leaves it null,
                // and the next command with the same invoice number takes the signing path again.
                dbInvoice.tseSignature = invoiceFinish.signature;
            }
            catch (Exception e)
            {
                // A failure is only logged and processing goes on, so any start data already set
                // is still written to the database below.
                Logger.log("TSE Exception occured");
                Logger.printStackTrace(e);
            }
            Logger.log("Updating Database");
            // update dbInvoice.
            sqlHelper.updateDBInvoiceAfterTransaction(dbInvoice);
            // update all DBInvoicePayments and DBInvoiceItems
            for(DBInvoiceItems item : dbInvoiceItems)
                sqlHelper.updateDBInvoiceItemsAfterTransaction(item);
            for(DBInvoicePayments item : dbInvoicePayments)
                sqlHelper.updateDBInvoicePaymentsAfterTransaction(item);
        }
        else
        {
            Logger.log("Found invoice sending Data");
        }
        // get all database data and send it by communication thread
        HotelInvoiceResponse hir = new HotelInvoiceResponse(dbInvoice, tseCom.getPublicKey(), clientId, tseCom.getHashAlgorithm());
        // hir is built from dbInvoice on every path, including after a failed transaction, so the
        // client then receives the unsigned stored state.
        Logger.log(hir.toString());
        try
        {
            // A send failure is only logged; the database rows remain, so a later command with the
            // same invoice number resends them without signing again once a signature was stored.
            commThread.sendData(hir.createSendString().getBytes());
        }
        catch (IOException e)
        {
            Logger.printStackTrace(e);
        }
    }

    private void sendErrorMessage(String message)
    {
        try
        {
            // An error reply is the word error, a tab and the message, for example
            // error\tHotelInvoice Checksum failed, encoded by getBytes with the platform default
            // charset.
            commThread.sendData(("error\t" + message).getBytes());
        }
        catch (IOException e)
        {
            Logger.printStackTrace(e);
        }
    }

    // Update invoice payment on start of receipt
    private void updateInvoicePaymentsStart(Collection<DBInvoicePayments> items, TransactionResponseData res)
    {
        // Every payment gets the same start timestamp and transaction number; an empty collection
        // changes nothing.
        for (DBInvoicePayments dip : items)
        {
            dip.tseTimeStart = res.timeStamp;
            dip.tseTransactionNumber = res.transactionNumber;
        }
    }

    // Update invoice payment on finish of receipt
    private void updateInvoicePaymentsFinish(Collection<DBInvoicePayments> items, TransactionResponseData res)
    {
        // The transaction number is left as set at start; serial and signature come from the
        // finish response.
        for (DBInvoicePayments dip : items)
        {
            dip.tseTimeFinish = res.timeStamp;
            dip.tseSerial = res.serialNumber;
            dip.tseSignature = res.signature;
        }
    }

    // Update invoice item on start of receipt
    private void updateInvoiceItemStart(Collection<DBInvoiceItems> items, TransactionResponseData res)
    {
        // Items share the Bestellung start data, not the Kassenbeleg data given to payments.
        for (DBInvoiceItems dit : items)
        {
            dit.tseTimeStart = res.timeStamp;
            dit.tseTransactionNumber = res.transactionNumber;
        }
    }

    // Update invoice item on finish of receipt
    private void updateInvoiceItemFinish(Collection<DBInvoiceItems> items, TransactionResponseData res)
    {
        for (DBInvoiceItems dit : items)
        {
            dit.tseTimeFinish = res.timeStamp;
            dit.tseSerial = res.serialNumber;
            dit.tseSignature = res.signature;
        }
    }

    private void handleExitProgram() throws InterruptedException
    {
        Logger.log("Recieved stop signal quiting");
        commThread.stopThread();
    }
}
