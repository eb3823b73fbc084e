// Stand-in for the B4A runtime's EditText, written from its callers: focus changes raise
// <prefix>_focuschanged.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class EditTextWrapper extends TextViewWrapper<android.widget.EditText> {
	@Override
	protected void innerInitialize(final BA ba, final String eventName) {
		super.innerInitialize(ba, eventName);
		// Raises no TextChanged or EnterPressed events, unlike B4A's EditText.
		if (ba.subExists(eventName + "_focuschanged"))
			getObject().setOnFocusChangeListener((v, hasFocus) -> ba.raiseEvent(v, eventName + "_focuschanged", hasFocus));
	}

	public void setInputType(int type) {
		getObject().setInputType(type);
	}
}
