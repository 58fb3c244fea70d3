/*
 * Checked exception that carries only a message.
 */
package tse.usb;

public class TSEDataException extends Exception {

	public  TSEDataException(String msg)
	{
		super(msg);
	}
}
