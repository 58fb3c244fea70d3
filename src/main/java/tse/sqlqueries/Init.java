/*
 * Creates the four tables the TSE code uses: the device user with its credentials, invoices,
 * invoice items and invoice payments. Each table has an integer id primary key that SqlHelper's
 * inserts leave out and read back as the generated key. Each also has nullable tse* columns, empty
 * on insert and filled after a transaction. The statements run in sequence, so the first failure
 * ends the call and any later tables are not attempted.
 */
package tse.sqlqueries;

import java.sql.SQLException;
import java.sql.Statement;

import tse.TSEException;

import util.sqlite.Sql;

public class Init {
    /**
     * Runs the CREATE TABLE statements in fixed order on the connection from sql. Any
     * SQLException, including one for a table that already exists, surfaces as a TSEException,
     * which initDB treats as the tables being present.
     */
    public static void createTSETables(Sql sql) throws TSEException {
        try{
            Statement statement = sql.getConnection().createStatement();
            // setQueryTimeout takes seconds, so each statement waits at most five seconds before
            // the driver gives up.
            statement.setQueryTimeout(5);
            // pin and puk are stored as TEXT, while serial is a BLOB left empty here and written
            // later by updateTSESerial for the row with id 1.
            statement.executeUpdate(
                    "CREATE TABLE tseuser(" +
                    "id INTEGER," +
                    "name TEXT NOT NULL," +
                    "clientId TEXT NOT NULL," +
                    "pin TEXT NOT NULL," +
                    "puk TEXT NOT NULL," +
                    "serial BLOB," +
                    "PRIMARY KEY (id)" +
                    ")");

            statement = sql.getConnection().createStatement();
            statement.setQueryTimeout(5);
            // The UNIQUE constraint makes a second insert with the same invoiceNumber fail, which
            // insertDBInvoice reports as a TSEDataException.
            statement.executeUpdate(
                    "CREATE TABLE invoices(" +
                    "id INTEGER," +                                // Datenbankid (invoiceId)
                    "bookingId INT NOT NULL," +                    // Buchung
                    "invoiceNumber TEXT NOT NULL UNIQUE," +        // Rechnungsnummer (Steuerberater)
                    "timestamp INT NOT NULL," +                    // Rechnungsdatum (Unixtimestamp)
                    "invoiceSum INT NOT NULL," +                   // Rechnungssumme (Summe der Rechnungsposten)
                    "invoiceState INT NOT NULL," +                 // Rechnungsstatus
                    "tseTimeStart INT," +
                    "tseTimeFinish INT," +
                    "tseTransactionNumber INT," +
                    "tseSerial BLOB," +
                    "tseSignature BLOB," +
                    "description TEXT," +
                    "PRIMARY KEY (id)" +
                    ")");

            statement = sql.getConnection().createStatement();
            statement.setQueryTimeout(5);
            // invoiceId holds an invoices id by value only; no foreign key is declared, so the
            // database does not check the link.
            statement.executeUpdate(
                    "CREATE TABLE invoiceItems(" +
                            "id INTEGER," +
                            "invoiceId INT NOT NULL," +            // Rechnungsnummer
                            "taxRate TEXT NOT NULL," +             // Steuersatz (%)
                            "amount TEXT NOT NULL," +              // Anzahl der Artikel
                            "itemSum INT NOT NULL," +              // Artikelsumme
                            "description TEXT NOT NULL," +         // Artikelbeschreibung
                            "timestamp INT NOT NULL," +            // erstellt am (Unixtimestamp)
                            "tseTimeStart INT," +
                            "tseTimeFinish INT," +
                            "tseTransactionNumber INT," +
                            "tseSerial BLOB," +
                            "tseSignature BLOB," +
                            "PRIMARY KEY (id)" +
                            ")");

            statement = sql.getConnection().createStatement();
            statement.setQueryTimeout(5);
            // Unlike invoiceItems, invoiceId here may be NULL.
            statement.executeUpdate(
                    "CREATE TABLE invoicePayments(" +
                            "id INTEGER," +
                            "invoiceId INT," +              // Rechnungsnummer
                            "paymentType TEXT NOT NULL," +  // Zahlungsmethode
                            "amount INT NOT NULL," +        // Zahlungssumme
                            "description TEXT," +           // Beschreibung
                            "timestamp INT NOT NULL," +     // erstellt am (Unixtimestamp)
                            "tseTimeStart INT," +
                            "tseTimeFinish INT," +
                            "tseTransactionNumber INT," +
                            "tseSerial BLOB," +
                            "tseSignature BLOB," +
                            "PRIMARY KEY (id)" +
                            ")");
        }
        catch(SQLException e ){
            // Only the message is kept; the SQLException is not attached as the cause.
            throw new TSEException("Could not Create Table");
        }
    }
}
