// Stand-in for the B4A runtime's Button, written from its callers: an android.widget.Button.
package anywheresoftware.b4a.objects;

public class ButtonWrapper extends TextViewWrapper<android.widget.Button> {
}
