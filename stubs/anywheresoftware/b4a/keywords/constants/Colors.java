// Stand-in for the B4A runtime's colour constants, written from its callers.
package anywheresoftware.b4a.keywords.constants;

public class Colors {
	public static final int White = 0xFFFFFFFF, Gray = 0xFF888888, LightGray = 0xFFCCCCCC, DarkGray = 0xFF444444;

	public static int RGB(int r, int g, int b) {
		return android.graphics.Color.rgb(r, g, b);
	}

}
