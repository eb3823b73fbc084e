// Stand-in for the B4A runtime's gravity constants, written from its callers.
package anywheresoftware.b4a.keywords.constants;

public class Gravity {
	public static final int TOP = android.view.Gravity.TOP, CENTER_VERTICAL = android.view.Gravity.CENTER_VERTICAL;
}
