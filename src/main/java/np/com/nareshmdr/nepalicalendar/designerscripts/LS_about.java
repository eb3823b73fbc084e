/*
 * Places the views of this layout after first scaling them all through LayoutBuilder at rate 0.3.
 * The explicit setLeft and setWidth calls run after scaleAll, so for those properties they replace
 * the scaled values. imageview1 is centred horizontally, and the three text views span the full
 * width. Each key read here must be in views, or get returns null and the .vw access throws
 * NullPointerException.
 */
package np.com.nareshmdr.nepalicalendar.designerscripts;

public class LS_about 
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
// Reads imageview1's width after scaleAll, so the centring uses the scaled width: Width 720 and
// image width 200 give left 360 - 100 = 260.
views.get("imageview1").vw.setLeft((int)((0.5d*Width - (views.get("imageview1").vw.getWidth()/2d))));
// The label and the button below keep their scaled top and height and only get left 0 and the full
// Width.
views.get("lbltitle").vw.setLeft((int)(0d));
views.get("lbltitle").vw.setWidth((int)((1.0d*Width) - (0d)));
views.get("lblversion").vw.setLeft((int)(0d));
views.get("lblversion").vw.setWidth((int)((1.0d*Width) - (0d)));
views.get("btncheckupdate").vw.setLeft((int)(0d));
views.get("btncheckupdate").vw.setWidth((int)((1.0d*Width) - (0d)));

}
}
