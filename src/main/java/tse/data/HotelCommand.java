/*
 * Common base for parsed hotel messages; the command field tells callers which subtype they hold.
 */
package tse.data;

public abstract class HotelCommand {
	public EHotelCommands command;
}
