// Stand-in for the B4A runtime's ImageView, written from its callers.
package anywheresoftware.b4a.objects;

public class ImageViewWrapper extends ViewWrapper<android.widget.ImageView> {
}
