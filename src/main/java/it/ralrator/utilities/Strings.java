package it.ralrator.utilities;

public class Strings {
	
	/**
	 * Turns "&" followed by a colour or format code into the "§" form the client reads.
	 */
	public static String spigotColorFormatter(String text) {
		return text.replaceAll("&([0-9a-fk-orA-FK-OR])", "§$1");
	}
	
	public static String spigotRemoveColors(String text) {
		// Strips a code written with & or already turned into §, so "&aHi §lyou" gives "Hi you".
		return text.replaceAll("[&§][0-9a-fk-orA-FK-OR]", "");
	}
	
	public static boolean isInteger(String text) {
		try {
			Integer.parseInt(text);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
	
}
