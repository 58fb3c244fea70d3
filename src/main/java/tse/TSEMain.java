/*
 * Starts the TSE service. It refuses a second instance, builds the configuration from the
 * arguments, opens SQLite, loads or fetches the TSE configuration and connects to the TSE. It then
 * starts the communication thread, runs first-time or stored-configuration TSE setup, and starts
 * the time and selftest threads. The helpers read the static fields, so main must set config
 * before initSQL and sqlHelper before getTSEConfiguration.
 */
package tse;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.ServerSocket;

import tse.data.Configuration;
import tse.data.TseConfiguration;
import tse.sqlqueries.SqlHelper;
import tse.usb.TSECommunicator;
import tse.zimmersofware.ZSHandler;
import tse.zimmersofware.data.TSEConfigurationResponse;

import util.Utilities;
import util.logger.Logger;
import util.sqlite.Sql;
import util.threads.CommunicationThread;
import util.threads.SelfTestThread;
import util.threads.TimeUpdaterThread;

public class TSEMain
{
    private static Configuration config = null;
    private static SqlHelper sqlHelper = null;
    private static TseConfiguration tseConfig = null;
    private static TSECommunicator tseCom = null;

    // block socket for duplication check
    private static ServerSocket blockSocket;
    private static final int blockSocketPort = 44567;

    public static void main(String[] args) throws InterruptedException, ClassNotFoundException, UnsupportedEncodingException, TSEException
    {
        CommunicationThread commThread;
        TimeUpdaterThread timeUpdater;
        SelfTestThread selftestThread;
        Logger.log("Starting TSE");
        // Used unless a fourth argument is given. Since fewer than three arguments select the
        // built-in configuration, a port can only be set together with all three configuration
        // arguments.
        int portNumber = 25888; // default port
        if (!startupChecks())
            return;
        config = getConfiguration(args);
        if (config == null || !config.checkConfig())
        {
            Logger.log("Invalid Configuration");
            return;
        }

        // Integer.parseInt throws NumberFormatException for a non-numeric fourth argument, which
        // ends main.
        if (args.length >= 4)
            portNumber = Integer.parseInt(args[3]);
        Logger.log("PortNumber<" + portNumber + ">");
        Logger.log(config.toString());
        Logger.setLogPath(config.dbPath);

        sqlHelper = initSQL();
        tseConfig = getTSEConfiguration();
        // Copies the drive from the command-line configuration into tseConfig, which HotelHandler
        // reads when it rebuilds the communicator.
        tseConfig.driveLetter = config.tseDrive;
        Logger.log(tseConfig.toString());
        tseCom = createTSECommunicator(tseConfig.clientId);

        // start communication thread
        commThread = new CommunicationThread(portNumber, sqlHelper, tseCom, tseConfig);
        // The communication thread starts before the TSE setup below, so commands can arrive while
        // setup is still running.
        commThread.start();
        Logger.log("Waiting for Data...");
        // If the TSE is not connected, setup is skipped, but the time and selftest threads still
        // start.
        if (tseCom.isConnected())
        {
            // A null serial means none is stored yet. The serial is read and saved, the
            // configuration is read back to confirm the write, and first-time setup runs only when
            // isWithoutSetup reports it is needed.
            if (tseConfig.serial == null)
            {
                byte[] serial = tseCom.getSerialNumber();
                Logger.log("SERIAL:" + Utilities.bytesToHex(serial));
                sqlHelper.updateTSESerial(serial);
                TseConfiguration conNew = sqlHelper.getTSEConfiguration();
                if (conNew.serial == null)
                {
                    Logger.log("Error Serial not in configuration aborting");
                    // Returning here leaves the communication thread running but never starts the
                    // time and selftest threads.
                    return;
                }
                Logger.log("Serial updated");
                if (tseCom.isWithoutSetup())
                    tseCom.runFirstTimeSetup(conNew.pin, conNew.puk);
            }
            else
            {
                tseCom.printTSEState();
                tseCom.startupInitialisation(tseConfig);
                tseCom.printTSEState();
            }
        }
        // start thread to check if we need to set the time
        // Both TSE threads are daemons, so the program ends when exitProgram stops the
        // communication thread.
        timeUpdater = new TimeUpdaterThread(30 * 60 * 1000, tseCom, tseConfig);
        // The interval is 30 * 60 * 1000 = 1,800,000. The selftest below pairs two hours with 2 *
        // 60 * 60 * 1000 = 7,200,000, which puts both in milliseconds, so this one is thirty
        // minutes.
        timeUpdater.setDaemon(true);
        timeUpdater.start();
        // start thread to check if we need to run a selftest
        // runs once every two hours
        selftestThread = new SelfTestThread(2 * 60 * 60 * 1000, tseCom, tseConfig);
        selftestThread.setDaemon(true);
        selftestThread.start();
    }

    /**
     * Connects right away, before the communication thread starts; main checks isConnected
     * afterwards to decide on TSE setup.
     */
    private static TSECommunicator createTSECommunicator(String clientId)
    {
        TSECommunicator tseCommunicator = new TSECommunicator(config.tseDrive, clientId);
        tseCommunicator.connectToTse();
        return tseCommunicator;
    }

    private static TseConfiguration getTSEConfiguration() throws UnsupportedEncodingException, TSEException
    {
        ZSHandler zsHandler;
        TSEConfigurationResponse tr;
        TseConfiguration tseConfig;
        // The stored configuration takes precedence. The ZSHandler lookup by hotelId runs only
        // when nothing is stored, and its result is written back so later starts skip it.
        tseConfig = sqlHelper.getTSEConfiguration();
        if (tseConfig == null)
        {
            zsHandler = new ZSHandler();
            tr = zsHandler.getTSEConfiguration(config.hotelId);
            tseConfig = new TseConfiguration();
            tseConfig.fromZS(tr, config.hotelId);
            Logger.log("Recieved config");
            Logger.log(tseConfig.toString());
            sqlHelper.writeTseConfiguration(tseConfig);
        }
        return tseConfig;
    }

    private static Configuration getConfiguration(String[] args)
    {
        Configuration config = null;
        for (int i = 0; i < args.length; i++)
        {
            Logger.log("arg" + i + " " + args[i]);
        }
        // Fewer than three arguments fall back to the built-in values; otherwise the first three
        // arguments are used in order.
        if (args.length < 3)
        {
            // if we get less than 3 args use the built-in default config
            config = new Configuration("ub-0051", "C:\\Users\\Public\\Documents\\Hotel@@5.0@@-@@Daten\\", "e:");
        }
        else
        {
            // use the args
            config = new Configuration(args[0], args[1], args[2]);
        }
        return config;
    }

    private static SqlHelper initSQL()
    {
        SqlHelper sqlHelper;
        sqlHelper = new SqlHelper(new Sql(config.dbPath));
        sqlHelper.initDB();
        return sqlHelper;
    }

    private static boolean startupChecks()
    {
        try
        {
            // The ServerSocket stays bound in the static field, so a second instance fails here;
            // any IOException from binding ends startup with the already-running message.
            blockSocket = new ServerSocket(blockSocketPort);
        }
        catch (IOException ex)
        {
            Logger.log("App already running, exiting...");
            return false;
        }
        return true;
    }
}
