/*
 * Builds a full-width column: a header panel 100*Scale high holding a title label and a website
 * label, with lvsidemenu filling the space below it. All views are first scaled at rate 0.3. The
 * lower views are placed from the heights already set on the ones above them.
 */
package np.com.nareshmdr.nepalicalendar.designerscripts;

public class LS_drawer 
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
views.get("pnlappinfo").vw.setLeft((int)(0d));
views.get("pnlappinfo").vw.setWidth((int)((1.0d*Width) - (0d)));
views.get("pnlappinfo").vw.setTop((int)(0d));
views.get("pnlappinfo").vw.setHeight((int)((100d*Scale) - (0d)));
views.get("lblapptitle").vw.setLeft((int)(0d));
views.get("lblapptitle").vw.setWidth((int)((1.0d*Width) - (0d)));
views.get("lblapptitle").vw.setTop((int)(0d));
// The title takes the top 60*Scale of the header.
views.get("lblapptitle").vw.setHeight((int)((60d*Scale) - (0d)));
views.get("lblwebsite").vw.setLeft((int)(0d));
views.get("lblwebsite").vw.setWidth((int)((1.0d*Width) - (0d)));
// lblwebsite fills what remains of the 100*Scale header under the title: Scale 1.5 gives header
// 150, title 90, and website top 90 with height 60.
views.get("lblwebsite").vw.setTop((int)(views.get("lblapptitle").vw.getHeight()));
views.get("lblwebsite").vw.setHeight((int)((100d*Scale) - (views.get("lblapptitle").vw.getHeight())));
views.get("lvsidemenu").vw.setLeft((int)(0d));
views.get("lvsidemenu").vw.setWidth((int)((1.0d*Width) - (0d)));
// The side menu starts at the header's height and stretches to the bottom edge at Height.
views.get("lvsidemenu").vw.setTop((int)(views.get("pnlappinfo").vw.getHeight()));
views.get("lvsidemenu").vw.setHeight((int)((1.0d*Height) - (views.get("pnlappinfo").vw.getHeight())));

}
}
