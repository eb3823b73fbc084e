/*
 * Stacks the views vertically: a full-width lvfiles, then a row of lblselfile, btnsave and btnopen
 * directly under it, then edtfilecontent filling the rest down to Height. All views are first
 * scaled at rate 0.3. Each top is computed from the view above it, so the lines must run in this
 * order.
 */
package np.com.nareshmdr.nepalicalendar.designerscripts;

public class LS_developer 
{
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View Activity,
        anywheresoftware.b4a.keywords.LayoutValues LV,
        java.util.Map language,
        java.util.Map<java.lang.String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views,
		int Width,
		int Height,
		float Scale) throws java.lang.Exception
{
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("lvfiles").vw.setLeft((int)(0d));
views.get("lvfiles").vw.setWidth((int)((1.0d*Width) - (0d)));
// lblselfile starts at the bottom edge of lvfiles. lvfiles' top and height come from scaling,
// because only its left and width are set here.
views.get("lblselfile").vw.setTop((int)((views.get("lvfiles").vw.getTop()) + (views.get("lvfiles").vw.getHeight())));
// The two buttons share lblselfile's top, so they form one row with it.
views.get("btnsave").vw.setTop((int)(views.get("lblselfile").vw.getTop()));
views.get("btnopen").vw.setTop((int)(views.get("lblselfile").vw.getTop()));
views.get("edtfilecontent").vw.setLeft((int)(0d));
views.get("edtfilecontent").vw.setWidth((int)((1.0d*Width) - (0d)));
views.get("edtfilecontent").vw.setTop((int)(views.get("lblselfile").vw.getTop() + views.get("lblselfile").vw.getHeight()));
// The editor runs from the bottom of lblselfile to Height. If the label ends at 400 and Height is
// 1000, the editor gets top 400 and height 600.
views.get("edtfilecontent").vw.setHeight((int)((1.0d*Height) - (views.get("lblselfile").vw.getTop() + views.get("lblselfile").vw.getHeight())));

}
}
