package np.com.nareshmdr.nepalicalendar.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_datecalculator {
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
// Set the rate before scaleAll, which scales every view with it.
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(views);

}
}
