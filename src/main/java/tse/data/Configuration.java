/*
 * Holds the hotel id, database path and drive setting given at start-up, and checks that all three
 * are present before they are used.
 */
package tse.data;

import util.logger.Logger;

public class Configuration {

	public String hotelId, dbPath, tseDrive;
	
	public Configuration(String hid,String dbPath,String tseDrive)
	{
		if(dbPath != null)
		{
			// Each "@@" becomes a space, so "C:/hotel@@data" is stored as "C:/hotel data".
			dbPath = dbPath.replace("@@", " ");
		}
		this.hotelId = hid;
		this.dbPath = dbPath;
		this.tseDrive = tseDrive;
	}
	
	@Override
	public String toString()
	{
		return "hid<"+hotelId+"> dbPath<"+this.dbPath+"> tseDrive<"+ this.tseDrive+">";
	}
	
	public boolean checkConfig()
	{
		// Checks stop at the first null or blank field, log which one it was, and return false.
		if(this.hotelId == null || this.hotelId.isBlank())
		{
			Logger.log("Invalid configuration no hotelId");
			return false;
		}
		if(this.dbPath == null || this.dbPath.isBlank())
		{
			Logger.log("Invalid configuration no dbPath");
			return false;
		}
		if(this.tseDrive == null || this.tseDrive.isBlank())
		{
			Logger.log("Invalid configuration no tseDrive");
			return false;
		}
		return true;
		
	}
	
}
