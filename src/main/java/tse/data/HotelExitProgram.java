/*
 * Parsed exitProgram message; it carries no data beyond its command value.
 */
package tse.data;

public class HotelExitProgram  extends HotelCommand{
	public HotelExitProgram()
	{
		this.command = EHotelCommands.exitProgram;
	}
}
