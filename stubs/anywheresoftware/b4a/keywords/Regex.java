// Stand-in for the B4A runtime's Regex keyword, written from its callers.
package anywheresoftware.b4a.keywords;

public class Regex {
	/** Splits around the pattern; trailing empty strings are left out. */
	public static String[] Split(String pattern, String text) {
		return text.split(pattern);
	}
}
