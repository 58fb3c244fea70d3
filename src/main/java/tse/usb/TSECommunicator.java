/*
 * Drives a signing TSE device through one WormStore handle (ws): connect, first-time setup or
 * normal startup, then start, finish or cancel signed transactions. connectToTse must run before
 * any method that reads ws, except checkTSEState, which connects on demand. Every public method
 * that reaches the device is synchronized on the instance, so calls through one communicator run
 * one at a time. The transaction methods first call checkSelfTest, which reruns the self test and
 * time update when the device reports a failed self test. Each WormInformation or response object
 * is closed in a finally block once its values are read.
 */
package tse.usb;

import com.dravozo.wormapi.WormError;
import com.dravozo.wormapi.WormException;
import com.dravozo.wormapi.WormInformation;
import com.dravozo.wormapi.WormInitializationState;
import com.dravozo.wormapi.WormStore;
import com.dravozo.wormapi.WormTransactionResponse;
import com.dravozo.wormapi.WormUserId;

import tse.data.TseConfiguration;
import tse.usb.data.BestellungV1;
import tse.usb.data.KassenbelegV1;
import tse.usb.data.TransactionResponseData;

import util.logger.Logger;

public class TSECommunicator {

	/**
	 * Passed as the first argument of tse_setup in runFirstTimeSetup, converted with the platform
	 * default charset.
	 */
	private static final String CREDENTIAL_SEED  = "SwissbitSwissbit";
	private String clientId;
	private String driveLetter;
	private WormStore ws;
	/**
	 * Set true by connectToTse once a WormStore opens and false when opening throws; isConnected
	 * returns it.
	 */
	private boolean isConnected = false;
	/**
	 * Set true only at the end of startupInitialisation and runFirstTimeSetup, so an exception in
	 * either leaves it unchanged.
	 */
	private boolean startupComplete = false;

	/**
	 * Process-type strings sent to transaction_finish; BELEGABBRUCH marks a cancelled transaction.
	 */
	private final static String KASSENBELEG = "Kassenbeleg-V1";
	private final static String BESTELLUNG = "Bestellung-V1";
	private final static String BELEGABBRUCH = "AVBelegabbruch";


	/**
	 * Only stores the values; the device is not touched until connectToTse.
	 */
	public TSECommunicator(String driveLetter, String clientId)
	{
		this.driveLetter = driveLetter;
		this.clientId = clientId;

	}

	/**
	 * Writes to TSEExport.tar relative to the working directory; the callback aborts the export if
	 * that file already exists.
	 */
	public synchronized void tarExport()
	{
		ws.export_tar(new TarExportCallback("TSEExport.tar"));
	}

	public synchronized void doFactoryReset(){
		ws.tse_factoryReset();
	}

	/**
	 * Starts with empty process data and an empty type. The result is built from res inside the
	 * try block, because the finally block closes res as the method returns.
	 */
	public synchronized TransactionResponseData startTransaction()
	{

		checkSelfTest();
		WormTransactionResponse res = null;

		try
		{
			res = ws.transaction_start(clientId, new byte[0], "");
			Logger.log("SignatureCounter:" +res.signatureCounter());
			Logger.log("TransactionNumber:" +res.transactionNumber());
			Logger.log("Logtime:" +  res.logTime());

			return new TransactionResponseData(res);

		}
		finally
		{
			if(res != null)
			{
				res.close();
			}
		}
	}

	/**
	 * Closes an open transaction by finishing it with the timestamp string's bytes as process data
	 * and the abort type; the signing response is only logged.
	 */
	public synchronized void cancelTransaction(long transactionNumber, String UTCTimeStamp)
	{
		checkSelfTest();
		WormTransactionResponse res = null;

		try
		{
			res = ws.transaction_finish(clientId, transactionNumber , UTCTimeStamp.getBytes(),BELEGABBRUCH);
			Logger.log("SignatureCounter:" +res.signatureCounter());
			Logger.log("TransactionNumber:" +res.transactionNumber());
			Logger.log("Logtime:" +  res.logTime());

		}
		finally
		{
			if(res != null)
			{
				res.close();
			}
		}
	}

	public synchronized TransactionResponseData finishTransaction(KassenbelegV1 kassenbeleg)
	{
		checkSelfTest();
		WormTransactionResponse res = null;

		try
		{
			// The transaction number comes from the receipt, and its toString() bytes are what
			// gets signed.
			res = ws.transaction_finish(clientId, kassenbeleg.transactionNumber,kassenbeleg.toString().getBytes() , KASSENBELEG);
			Logger.log("SignatureCounter:" +res.signatureCounter());
			Logger.log("TransactionNumber:" +res.transactionNumber());
			Logger.log("Logtime:" +  res.logTime());

			return new TransactionResponseData(res);

		}
		finally
		{
			if(res != null)
			{
				res.close();
			}
		}
	}

	public synchronized TransactionResponseData finishTransaction(BestellungV1 bestellung)
	{
		checkSelfTest();

		WormTransactionResponse res = null;

		try
		{
			// Same flow as the receipt overload, but signed under the order type.
			res = ws.transaction_finish(clientId, bestellung.transactionNumber,bestellung.toString().getBytes() , BESTELLUNG);
			Logger.log("SignatureCounter:" +res.signatureCounter());
			Logger.log("TransactionNumber:" +res.transactionNumber());
			Logger.log("Logtime:" +  res.logTime());

			return new TransactionResponseData(res);
		}
		finally
		{
			if(res != null)
			{
				res.close();
			}
		}
	}
	
	/**
	 * Started transactions {5, 7} are logged as "Started transaktions<5,7,>"; an empty list gives
	 * "<>".
	 */
	public synchronized void logStartedTransactions(){
		long[] startedTrans =  ws.transaction_listStartedTransactions();
		StringBuilder sb = new StringBuilder();
		sb.append("Started transaktions<");
		for(long trans : startedTrans){
			sb.append(trans + ",");
		}
		sb.append(">");
		Logger.log(sb.toString());
	}
	
	/**
	 * Each cancelTransaction call re-enters the monitor this method already holds. If one cancel
	 * throws, the remaining transactions are not cancelled.
	 */
	public synchronized void cancelAllStartedTransactions(String time){
		long[] startedTrans =  ws.transaction_listStartedTransactions();
		for(long trans : startedTrans){
			cancelTransaction(trans, time);
		}
		
	}


	/**
	 * Startup order for a device that is already set up: self test, admin login with the
	 * configured pin, enable the CTSS interface, set the time, then test and set the time again.
	 */
	public synchronized void startupInitialisation(TseConfiguration tseConfig)
	{

		runSelfTest();
		loginAdmin(tseConfig.pin);
		ws.tse_ctss_enable();
		updateTime();
		runSelfTest();
		updateTime();
		startupComplete = true;
	}

	/**
	 * Exceptions are logged and swallowed, so the caller gets no signal of failure. The parameter
	 * hides the field, so the field's clientId is not used here.
	 */
	public synchronized void registerClient(String clientId)
	{

		try {
			ws.tse_initialize();
			ws.tse_registerClient(clientId);
			ws.tse_ctss_enable();
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
	}

	public synchronized void initializeTSE()
	{

		try {
			ws.tse_initialize();
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
	}

	public synchronized void loginAdmin(byte[] password)
	{
		long timeBeforeLogin = System.currentTimeMillis();
		Logger.log("Logging in TSEAdmin");
		ws.user_login(WormUserId.WORM_USER_ADMIN, password);
		long timeAfterLogin = System.currentTimeMillis();
		Logger.log("Log in finished in " + (timeAfterLogin- timeBeforeLogin) + "ms");
	}

	public synchronized void runSelfTest()
	{
		long timeBeforeSelftest = System.currentTimeMillis();
		Logger.log("Starting Selftest");
		ws.tse_runSelfTest(clientId);
		long timeAfterSelftest = System.currentTimeMillis();

		Logger.log("Selftest finished in " + (timeAfterSelftest- timeBeforeSelftest) + "ms");
	}

	public synchronized void updateTime()
	{
		// The device takes whole seconds since the epoch, so for example 12,345 ms becomes 12.
		long utcTime = System.currentTimeMillis() / 1000L;
		Logger.log("Starting Timeupdate " + utcTime);
		long timeBeforeTimeUpdate = System.currentTimeMillis();
		ws.tse_updateTime(utcTime);
		long timeAfterTimeUpdate = System.currentTimeMillis();

		Logger.log("Timeupdate finished in " + (timeAfterTimeUpdate- timeBeforeTimeUpdate) + "ms");
	}

	public synchronized void checkTSEState()
	{
		// Connects lazily, only while no handle exists yet.
		if(ws == null) {
			connectToTse();
			// connectToTse only logs a failure, so a TSE that is still missing is reported here as
			// the device error the callers catch.
			if(ws == null)
				throw new WormException(WormError.WORM_ERROR_NO_WORM_CARD.swigValue());
		}
		WormInformation info = ws.info();
		try
		{
			Logger.log("TSEState SelfTestPassed<" + info.hasPassedSelfTest() + "> ValidTime<" + info.hasValidTime() + ">");
			// When both are missing, the time is set before the self test runs.
			if(!info.hasValidTime()){
				updateTime();
			}
			if(!info.hasPassedSelfTest()){
				runSelfTest();

			}
		}
		finally
		{
			if(info != null)
			{
				info.close();
			}
		}
	}

	public synchronized void printTSEState()
	{
		WormInformation info = ws.info();
		try
		{
			WormInitializationState state = info.initializationState();
			Logger.log("PukChanged<" + info.hasChangedPuk() + "> AdminPinChanged<" + info.hasChangedAdminPin() + ">");
			Logger.log("Init State: " + state.name());
			Logger.log("capacity<" + info.capacity() + "> SinguatureCount<" + info.createdSignatures() + "> MaxClients<"  + info.maxRegisteredClients() + "> RegisteredClients<" + info.registeredClients() + ">" );
			Logger.log("MaxStartedTrans<" + info.maxStartedTransactions() + "> StartedTans<" + info.startedTransactions() + "> RemainingSignatures<" + info.remainingSignatures() +">");
			Logger.log("TimeUntilNextSelfTest<" +info.timeUntilNextSelfTest() + "> HasPassedSelfTest<" + info.hasPassedSelfTest() + "> HasChangedAdminPin<" + info.hasChangedTimeAdminPin() + ">");
			Logger.log("TimeUntilNextSelfTest<" +info.timeUntilNextSelfTest() + "> MaxUpdateDelay<" + info.maxUpdateDelay() + "> MaxTimeUpdateDelay<" + info.maxTimeSynchronizationDelay() + ">");
			Logger.log("TarExportSize<" +info.tarExportSize() + "> CtssAktive<" + info.isCtssInterfaceActive() + "> HasValidTime<" + info.hasValidTime() + ">");
		}
		finally
		{
			if(info != null)
			{
				info.close();
			}
		}
	}

	public synchronized byte[] getPublicKey()
	{
		WormInformation info = ws.info();
		try
		{
			return info.tsePublicKey();
		}
		finally
		{
			if(info != null)
			{
				info.close();
			}
		}
	}

	/**
	 * Runs the self test, then tse_setup, then alternates time updates and self tests, ending with
	 * the device ready and startupComplete set.
	 */
	public synchronized void runFirstTimeSetup(byte[] pin, byte[]puk)
	{
		long timeBeforeSelfTest = System.currentTimeMillis();
		try {
			Logger.log("Starting Selftest");
			ws.tse_runSelfTest(clientId);
		} catch (WormException e) {
			// before setup the client is not registered yet, so this error is expected
			if(e.error() != WormError.WORM_ERROR_CLIENT_NOT_REGISTERED)
			{
				throw e;
			}
		}
		long timeAfterSelfTest = System.currentTimeMillis();
		Logger.log("Selftest finished in " + (timeAfterSelfTest- timeBeforeSelfTest) + "ms");

		long timeBeforeTSESetup = System.currentTimeMillis();
		Logger.log("Starting TSESetup");
		// The pin is passed twice, filling both pin arguments, together with the seed, the puk and
		// this communicator's clientId.
		ws.tse_setup(CREDENTIAL_SEED.getBytes(), puk, pin, pin, clientId);
		long timeAfterTSESetup = System.currentTimeMillis();
		Logger.log("TSESetup finished in " + (timeAfterTSESetup- timeBeforeTSESetup) + "ms");

		updateTime();
		runSelfTest();
		updateTime();
		printTSEState();
		runSelfTest();
		startupComplete = true;
	}

	/**
	 * True only when no PIN or PUK has been changed and the device reports uninitialized. The
	 * non-short-circuit | and & always evaluate every getter.
	 */
	public synchronized boolean isWithoutSetup()
	{
		WormInformation info = ws.info();
		try
		{
			boolean changedPins = info.hasChangedAdminPin() | info.hasChangedPuk() | info.hasChangedTimeAdminPin();
			Logger.log(changedPins ? "Pins Changed" : "Pins Unchanged");
			boolean uninitialized = info.initializationState() == WormInitializationState.WORM_INIT_UNINITIALIZED;
			Logger.log("TSE State " + info.initializationState().name() );
			return !changedPins & uninitialized;
		}
		finally
		{
			if(info != null)
			{
				info.close();
			}
		}
	}

	/**
	 * Each call builds a new WormStore and replaces ws. On failure ws keeps its previous value,
	 * which is null on the first attempt, and isConnected becomes false.
	 */
	public synchronized void connectToTse()
	{
		try
		{
			long start = System.currentTimeMillis();
			Logger.log("Connecting to TSE");
			ws = new WormStore(driveLetter);
			long stop = System.currentTimeMillis();
			Logger.log("Connected " + (stop -start) + "ms");
			isConnected = true;
		}
		catch(Exception e)
		{

			Logger.printStackTrace(e);
			isConnected = false;
		}
	}

	/**
	 * Not synchronized itself, but in the code shown it is only called from synchronized
	 * transaction methods. The time is refreshed after the self test.
	 */
	private void checkSelfTest() {
		WormInformation info = ws.info();
		try
		{
			Logger.log("Checking Self Test");
			if(!info.hasPassedSelfTest())
			{
				Logger.log("Self Test needed");
				runSelfTest();
				updateTime();
			}

		}
		finally
		{
			if(info != null)
			{
				info.close();
			}
		}
	}


	/**
	 * The serial bytes are read while info is still open and returned before the finally block
	 * closes it.
	 */
	public synchronized byte[] getSerialNumber()
	{
		WormInformation info = ws.info();
		try
		{
			return info.tseSerialNumber();
		}
		finally
		{
			if(info != null)
			{
				info.close();
			}
		}
	}

	public synchronized boolean isConnected()
	{
		return isConnected;
	}

	public String getClientId() {
		return clientId;
	}

	/**
	 * A static call on WormStore, so it does not need ws to be connected.
	 */
	public synchronized String getHashAlgorithm() {
		return WormStore.signatureAlgorithm();
	}



}
