// Stand-in for the B4A runtime's screen values, written from its callers.
package anywheresoftware.b4a.keywords;

public class LayoutValues {
	public int Width;
	public int Height;
	public float Scale;
}
