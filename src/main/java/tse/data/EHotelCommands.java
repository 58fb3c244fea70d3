/*
 * Commands recognized in the first field of a hotel message; fromString matches names exactly and
 * returns null otherwise.
 */
package tse.data;

public enum EHotelCommands {

	invoice, exitProgram;

	public static EHotelCommands fromString(String s) {
		for (EHotelCommands hc : EHotelCommands.values()) {
			if (hc.name().equals(s)) {
				return hc;
			}
		}
		return null;
	}
}
