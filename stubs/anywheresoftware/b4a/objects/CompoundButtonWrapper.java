// Stand-in for the B4A runtime's check box and radio button, written from their callers: a change
// raises <prefix>_checkedchange; a checked radio button unchecks the others in its parent.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import anywheresoftware.b4a.BA;

public class CompoundButtonWrapper<T extends CompoundButton> extends TextViewWrapper<T> {
	@Override
	protected void innerInitialize(final BA ba, final String eventName) {
		super.innerInitialize(ba, eventName);
		getObject().setOnCheckedChangeListener((b, checked) -> {
			if (checked && b instanceof RadioButton && b.getParent() instanceof ViewGroup) {
				ViewGroup g = (ViewGroup) b.getParent();
				for (int i = 0; i < g.getChildCount(); i++) {
					View o = g.getChildAt(i);
					if (o != b && o instanceof RadioButton)
						((RadioButton) o).setChecked(false);
				}
			}
			if (ba.subExists(eventName + "_checkedchange"))
				ba.raiseEvent(b, eventName + "_checkedchange", checked);
		});
	}

	public boolean getChecked() {
		return getObject().isChecked();
	}

	public void setChecked(boolean checked) {
		getObject().setChecked(checked);
	}

	public static class CheckBoxWrapper extends CompoundButtonWrapper<android.widget.CheckBox> {
	}

	public static class RadioButtonWrapper extends CompoundButtonWrapper<RadioButton> {
	}
}
