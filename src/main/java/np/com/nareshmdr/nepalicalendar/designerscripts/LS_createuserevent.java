/*
 * Lays out a row of two buttons 45*Scale high across the top, with an icon inset on each, and a
 * full-width date button one pixel below them, after first scaling all views at rate 0.3. Later
 * lines read positions that earlier lines set, so the order of the steps matters.
 */
package np.com.nareshmdr.nepalicalendar.designerscripts;

public class LS_createuserevent 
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
views.get("btncancel").vw.setTop((int)(0d));
views.get("btncancel").vw.setHeight((int)((45d*Scale) - (0d)));
views.get("btncancel").vw.setLeft((int)(0d));
// btncancel takes half the width, truncated to int. Width 721 gives 360.
views.get("btncancel").vw.setWidth((int)(((1.0d*Width)/2d) - (0d)));
views.get("btnok").vw.setTop((int)(0d));
views.get("btnok").vw.setHeight((int)((45d*Scale) - (0d)));
// btnok starts one pixel right of btncancel and takes the remaining width: with Width 721 that is
// left 361 and width 360. btncancel must already be sized.
views.get("btnok").vw.setLeft((int)((views.get("btncancel").vw.getWidth()) + (1d)));
views.get("btnok").vw.setWidth((int)(((1.0d*Width) - ((views.get("btncancel").vw.getWidth()) + (1d)))));
views.get("imgcross").vw.setLeft((int)((15d*Scale)));
views.get("imgcross").vw.setTop((int)((13d*Scale)));
views.get("imgcross").vw.setWidth((int)((20d*Scale)));
views.get("imgcross").vw.setHeight((int)((20d*Scale)));
views.get("imgtick").vw.setLeft((int)((views.get("btnok").vw.getLeft()) + ((15d*Scale))));
views.get("imgtick").vw.setTop((int)((10d*Scale)));
views.get("imgtick").vw.setWidth((int)((25d*Scale)));
views.get("imgtick").vw.setHeight((int)((25d*Scale)));
views.get("btneventdate").vw.setLeft((int)(0d));
views.get("btneventdate").vw.setWidth((int)((1.0d*Width) - (0d)));
// btneventdate sits one pixel below the button row, using btncancel's height of 45*Scale.
views.get("btneventdate").vw.setTop((int)((views.get("btncancel").vw.getHeight()) + (1d)));
views.get("btneventdate").vw.setHeight((int)((45d*Scale)));

}
}
