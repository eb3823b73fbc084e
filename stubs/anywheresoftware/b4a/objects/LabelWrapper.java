// Stand-in for the B4A runtime's Label, written from its callers: an android.widget.TextView.
package anywheresoftware.b4a.objects;

public class LabelWrapper extends TextViewWrapper<android.widget.TextView> {
}
