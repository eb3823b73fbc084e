/*
 * Scales every view at rate 0.3, then pins pnlcalendar under a strip 50*Scale high at the top and
 * stretches it across the rest of the area.
 */
package np.com.nareshmdr.nepalicalendar.designerscripts;

public class LS_calendar 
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
// Top and height both use 50*Scale, so the bottom edge lands exactly at Height: Scale 2 and Height
// 1000 give top 100 and height 900.
views.get("pnlcalendar").vw.setTop((int)((50d*Scale)));
views.get("pnlcalendar").vw.setLeft((int)(0d));
views.get("pnlcalendar").vw.setWidth((int)((1.0d*Width) - (0d)));
views.get("pnlcalendar").vw.setHeight((int)((1.0d*Height) - ((50d*Scale))));

}
}
