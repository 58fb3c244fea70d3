/*
 * Reads and writes the TSE tables through the connection held by one Sql object. initDB opens the
 * database and creates the tables. writeTseConfiguration stores the user row, which
 * getTSEConfiguration and updateTSESerial address as id 1. The insert methods store invoices,
 * items and payments and return their generated ids, and the matching update methods later fill
 * each row's tse* columns by that id. Statements are closed by try-with-resources while the
 * connection stays open; SQL errors are logged and turned either into null or into TSE exceptions.
 */
package tse.sqlqueries;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import tse.TSEException;
import tse.data.DBInvoice;
import tse.data.DBInvoiceItems;
import tse.data.DBInvoicePayments;
import tse.data.TseConfiguration;
import tse.usb.TSEDataException;

import util.logger.Logger;
import util.sqlite.Sql;

public class SqlHelper {
    /**
     * Source of the connection for every query method; each asks it for the connection anew and
     * none of them closes it.
     */
    private Sql sql;

    public SqlHelper(Sql database){
        this.sql = database;
    }

    /**
     * Returns the row with id 1 as a TseConfiguration, or null both when no such row exists and
     * when the query fails, so callers cannot tell the two apart.
     */
    public TseConfiguration getTSEConfiguration(){
        try (Statement statement = sql.getConnection().createStatement()) {
            ResultSet resultSet = statement.executeQuery("SELECT * from tseuser WHERE id = 1");
            if (!resultSet.next()) {
                return null;
            } else {
                TseConfiguration config = new TseConfiguration();
                // fromConnection reads the current row, so next() must have returned true first.
                config.fromConnection(resultSet);
                return config;
            }
        }catch (SQLException e){
            Logger.printStackTrace(e);
            return null;
        }
    }

    /**
     * Inserts a new tseuser row without an id. getTSEConfiguration finds it only if the database
     * assigns it id 1, and a second call adds another row rather than replacing the first.
     */
    public void writeTseConfiguration(TseConfiguration config) throws TSEException {
        String query = "INSERT INTO tseuser(name, pin, puk, clientId) values(?, ?, ?, ?)";
        try (PreparedStatement statement = sql.getConnection().prepareStatement(query)) {
            // values are bound as text, like the quoted literals they replace
            statement.setString(1, String.valueOf(config.name));
            // pin and puk are converted by config.convertFromByteArray, and the result is bound as
            // text into their TEXT columns.
            statement.setString(2, String.valueOf(config.convertFromByteArray(config.pin)));
            statement.setString(3, String.valueOf(config.convertFromByteArray(config.puk)));
            statement.setString(4, String.valueOf(config.clientId));
            // Logs the statement with its ? placeholders, so the bound values do not appear in the
            // log.
            Logger.log(query);

            int res = statement.executeUpdate();

            // executeUpdate returns the affected row count; anything other than exactly one
            // inserted row counts as failure.
            if (res != 1)
                throw new TSEException("Could not insert TSE Configuration");
        }catch (SQLException e){
            Logger.printStackTrace(e);
            throw new TSEException("Could not insert TSE Configuration");
        }
    }

    /**
     * Looks up by invoiceNumber, which is UNIQUE in the schema, so at most one row matches; null
     * means no match or a logged SQL error.
     */
    public DBInvoice getDBInvoice(String invoiceNumber) throws TSEDataException {
        try (PreparedStatement statement = sql.getConnection().prepareStatement("SELECT * from invoices WHERE invoiceNumber = ?")) {
            statement.setString(1, invoiceNumber);
            ResultSet resultSet = statement.executeQuery();

            if (!resultSet.next()) {
                return null;
            } else {
                DBInvoice invoice = new DBInvoice();
                invoice.fromConnection(resultSet);
                return invoice;
            }
        }catch (SQLException e){
            Logger.printStackTrace(e);
            return null;
        }
    }

    /**
     * Inserts the invoice without id or tse* fields and returns the id the database assigned to
     * the new row.
     */
    public long insertDBInvoice(DBInvoice invoice) throws TSEDataException {
        String query = "INSERT INTO invoices(bookingId, invoiceNumber, timestamp, invoiceSum, invoiceState, description) values(?, ?, ?, ?, ?, ?)";
        try (PreparedStatement statement = sql.getConnection().prepareStatement(query, Statement.RETURN_GENERATED_KEYS)) {
            // Every value is bound with setString. For the INT columns, SQLite's integer affinity
            // stores numeric text such as "1500" as the integer 1500, while non-numeric text is
            // kept as text.
            statement.setString(1, String.valueOf(invoice.bookingId));
            statement.setString(2, String.valueOf(invoice.invoiceNumber));
            statement.setString(3, String.valueOf(invoice.timestamp));
            statement.setString(4, String.valueOf(invoice.invoiceSum));
            statement.setString(5, String.valueOf(invoice.invoiceState));
            statement.setString(6, String.valueOf(invoice.description));
            Logger.log(query);
            int res = statement.executeUpdate();

            if (res != 1) {
                throw new TSEDataException("Could not insert Invoice");
            }else{
                // getGeneratedKeys yields the new id only because the statement was prepared with
                // RETURN_GENERATED_KEYS; the id is in its first column.
                ResultSet rs = statement.getGeneratedKeys();
                if(rs.next()){
                    return rs.getLong(1);
                }else{
                    throw new TSEDataException("Could not retrive inserted Id");
                }
            }
        }catch (SQLException e){
            Logger.printStackTrace(e);
            throw new TSEDataException("Could not insert Invoice");
        }
    }

    /**
     * Inserts one item row and returns its generated id. taxRate and amount go into TEXT columns;
     * invoiceId, itemSum and timestamp go into INT columns.
     */
    public long insertInvoiceItems(DBInvoiceItems item) throws TSEDataException {
        StringBuilder querySB = new StringBuilder();

        // The StringBuilder only joins two constant pieces into one fixed statement with six
        // placeholders.
        querySB.append("INSERT INTO invoiceItems(invoiceId, taxRate, amount, itemSum, description, timestamp) values");
        querySB.append("(?, ?, ?, ?, ?, ?)");

        String query = querySB.toString();
        try (PreparedStatement statement = sql.getConnection().prepareStatement(query, Statement.RETURN_GENERATED_KEYS)) {
            statement.setString(1, String.valueOf(item.invoiceId));
            statement.setString(2, String.valueOf(item.taxRate));
            statement.setString(3, String.valueOf(item.amount));
            statement.setString(4, String.valueOf(item.itemSum));
            statement.setString(5, String.valueOf(item.description));
            statement.setString(6, String.valueOf(item.timestamp));
            Logger.log(query);
            int res = statement.executeUpdate();

            // A row count other than one is reported with the count, e.g. Invalid Rowcount<0>
            // Expected<1>.
            if (res != 1)
                throw new TSEDataException("Invalid Rowcount<" + res + "> Expected<1>");
            else{
                ResultSet rs = statement.getGeneratedKeys();
                if(rs.next()){
                    return rs.getLong(1);
                }else{
                    throw new TSEDataException("Could not retrive inserted Id for InvoiceItem");
                }
            }
        }catch (SQLException e){
            Logger.printStackTrace(e);
            throw new TSEDataException("Could not insert invoiceItems");
        }
    }

    /**
     * Works the same way as insertInvoiceItems, for a payment row. The column list puts invoiceId
     * last, and the setString indexes below follow that list, not the table's column order.
     */
    public long insertInvoicePayments(DBInvoicePayments payment) throws TSEDataException{
        StringBuilder querySB = new StringBuilder();

        querySB.append("INSERT INTO invoicePayments(paymentType, amount, description, timestamp, invoiceId) values");
        querySB.append("(?, ?, ?, ?, ?)");

        String query = querySB.toString();
        try (PreparedStatement statement = sql.getConnection().prepareStatement(query, Statement.RETURN_GENERATED_KEYS)) {
            statement.setString(1, String.valueOf(payment.paymentType));
            statement.setString(2, String.valueOf(payment.amount));
            statement.setString(3, String.valueOf(payment.description));
            statement.setString(4, String.valueOf(payment.timestamp));
            statement.setString(5, String.valueOf(payment.invoiceId));
            Logger.log(query);
            int res = statement.executeUpdate();

            if (res != 1)
                throw new TSEDataException("Invalid Rowcount<" + res + "> Expected<1>");
            else{
                ResultSet rs = statement.getGeneratedKeys();
                if(rs.next()){
                    return rs.getLong(1);
                }else{
                    throw new TSEDataException("Could not retrive inserted Id");
                }
            }
        }catch (SQLException e){
            Logger.printStackTrace(e);
            throw new TSEDataException("Could not insert invoiceItems");
        }
    }

    /**
     * Writes the TSE results onto an invoice that was already inserted. The id is concatenated
     * into the SQL while the five values are bound; e.g. invoice.id 42 gives "... tseSignature = ?
     * WHERE id = 42".
     */
    public void updateDBInvoiceAfterTransaction(DBInvoice invoice) throws TSEDataException{
        String query = "UPDATE invoices SET " +
                "tseTimeStart = ?," +
                "tseTimeFinish = ?," +
                "tseTransactionNumber = ?," +
                "tseSerial = ?," +
                "tseSignature = ? " +
                " WHERE id = " + invoice.id;
        try (PreparedStatement preparedStatement = sql.getConnection().prepareStatement(query)) {
            // setObject binds each value by its runtime Java type rather than as text, unlike the
            // insert methods.
            preparedStatement.setObject(1, invoice.tseTimeStart);
            preparedStatement.setObject(2, invoice.tseTimeFinish);
            preparedStatement.setObject(3, invoice.tseTransactionNumber);
            preparedStatement.setObject(4, invoice.tseSerial);
            preparedStatement.setObject(5, invoice.tseSignature);
            Logger.log(query);

            int res = preparedStatement.executeUpdate();
            // A count of zero means no row had that id, e.g. an invoice whose id was never set
            // from insertDBInvoice, and it becomes a TSEDataException.
            if (res != 1)
                throw new TSEDataException("Could not Update TSE invoice<" + invoice.id + ">");
        }catch (SQLException e){
            Logger.printStackTrace(e);
            throw new TSEDataException("Could not Update TSE Configuration");
        }
    }

    /**
     * Performs the same update as for invoices, on the one invoiceItems row chosen by item.id.
     */
    public void updateDBInvoiceItemsAfterTransaction(DBInvoiceItems item) throws TSEDataException{
        String query = "UPDATE invoiceItems SET " +
                "tseTimeStart = ?," +
                "tseTimeFinish = ?," +
                "tseTransactionNumber = ?," +
                "tseSerial = ?," +
                "tseSignature = ? " +
                " WHERE id = " + item.id;
        try (PreparedStatement preparedStatement = sql.getConnection().prepareStatement(query)) {
            preparedStatement.setObject(1, item.tseTimeStart);
            preparedStatement.setObject(2, item.tseTimeFinish);
            preparedStatement.setObject(3, item.tseTransactionNumber);
            preparedStatement.setObject(4, item.tseSerial);
            preparedStatement.setObject(5, item.tseSignature);
            Logger.log(query);

            int res = preparedStatement.executeUpdate();
            if (res != 1)
                throw new TSEDataException("Could not Update TSE invoice<" + item.id + ">");
        }catch (SQLException e){
            Logger.printStackTrace(e);
            throw new TSEDataException("Could not Update TSE Configuration");
        }
    }

    /**
     * Performs the same update, on the one invoicePayments row chosen by item.id.
     */
    public void updateDBInvoicePaymentsAfterTransaction(DBInvoicePayments item) throws TSEDataException{
        String query = "UPDATE invoicePayments SET " +
                "tseTimeStart = ?," +
                "tseTimeFinish = ?," +
                "tseTransactionNumber = ?," +
                "tseSerial = ?," +
                "tseSignature = ? " +
                "WHERE id = " + item.id;
        try (PreparedStatement preparedStatement = sql.getConnection().prepareStatement(query)) {
            preparedStatement.setObject(1, item.tseTimeStart);
            preparedStatement.setObject(2, item.tseTimeFinish);
            preparedStatement.setObject(3, item.tseTransactionNumber);
            preparedStatement.setObject(4, item.tseSerial);
            preparedStatement.setObject(5, item.tseSignature);
            Logger.log(query);

            int res = preparedStatement.executeUpdate();
            if (res != 1)
                throw new TSEDataException("Could not Update TSE invoice<" + item.id + ">");
        }catch (SQLException e){
            Logger.printStackTrace(e);
            throw new TSEDataException("Could not Update TSE Configuration");
        }
    }

    /**
     * Stores the serial bytes as a BLOB on the tseuser row with id 1. If that row does not exist,
     * the update touches zero rows and a TSEException is thrown.
     */
    public void updateTSESerial(byte[] serial) throws TSEException {
        String query =
                "UPDATE tseuser SET " +
                "serial = ? " +
                "WHERE id = 1";

        try (PreparedStatement preparedStatement = sql.getConnection().prepareStatement(query)) {
            preparedStatement.setBytes(1, serial);
            Logger.log(query);

            int res = preparedStatement.executeUpdate();
            if (res != 1)
                throw new TSEException("Could not Update TSE Configuration");
        }catch (SQLException e){
            Logger.printStackTrace(e);
            throw new TSEException("Could not Update TSE Configuration");
        }
    }

    /**
     * Opens the database and tries to create the tables either way. When openDB returns true, a
     * failed create is only logged as existing tables, without a stack trace.
     */
    public void initDB(){
        if(sql.openDB()){
            Logger.log("DB Existed");
            try {
                Init.createTSETables(sql);
            }catch (TSEException e){
                Logger.log("Tables existed");
            }
        }else{
            try {
                Logger.log("DB Created");
                // In this branch a create failure has its stack trace printed, yet it is not
                // passed on to the caller.
                Init.createTSETables(sql);
                Logger.log("Tables created");
            }catch (TSEException e){
                Logger.printStackTrace(e);
            }
        }
    }
}
