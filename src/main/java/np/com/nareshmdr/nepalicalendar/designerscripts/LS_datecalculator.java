/*
 * Sets a global scale rate of 0.3, then resizes each view in the passed map with it.
 */
package np.com.nareshmdr.nepalicalendar.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_datecalculator {
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View Activity, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map language, java.util.Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int Width, int Height, float Scale) throws Exception {
// The rate must be set first, because scaleAll reads it when it resizes the views.
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);

}
}
