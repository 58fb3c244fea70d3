/*
 * Receives TAR export chunks from the store and writes them to one file. The first chunk creates
 * the file and refuses to continue if it already exists. Each write closes the stream through
 * try-with-resources, so every later chunk reopens the file in append mode. Returning -1 reports
 * failure to the export and 0 reports success.
 */
package tse.usb;

import com.dravozo.wormapi.WormExportTarCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import util.logger.Logger;

public class TarExportCallback extends WormExportTarCallback{

	private boolean isFirstPacket = true;
	private String fileName; 
	FileOutputStream fos;

	public TarExportCallback(String fileName)
	{
		this.fileName = fileName;
	}

	@Override
	public int onNewData(byte[] data) {
		Logger.log("Recieved TAR data");

		if(isFirstPacket)
		{
			Logger.log("First Packet ");

			isFirstPacket = false;
			// Returns -1 when the file already exists, so an earlier export is not overwritten.
			if(!checkFile())
			{
				return -1;
			}
		}
		else
		{
			try {
				fos = new FileOutputStream(new File(fileName),true);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		try (FileOutputStream out = fos) {
			out.write(data);
		} catch (IOException e) {
			Logger.printStackTrace(e);
			return -1;
		}
		Logger.log("Written Chunk");
		return 0;
	}

	private boolean checkFile()
	{
		Logger.log("Checking " + fileName);

		File theFile = new File(fileName);
		if(theFile.exists()){
			Logger.log("Aborting transfer file allready exisists");
			return false;
		}
		try {
			fos = new FileOutputStream(theFile);
		} catch (IOException e) {

			Logger.printStackTrace(e);
			return false;
		} 	
		Logger.log("Checkfile done");
		return true;
	}
}
