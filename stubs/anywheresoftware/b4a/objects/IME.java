// Stand-in for the B4A runtime's IME (soft keyboard) object, written from its callers.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import anywheresoftware.b4a.BA;

public class IME {
	/**
	 * The event name is dropped here; B4A's IME keeps it to raise its HeightChanged event.
	 */
	public void Initialize(String eventName) {
	}

	public void HideKeyboard(BA ba) {
		Activity a = ba.currentActivity();
		View v = a == null ? null : a.getCurrentFocus();
		if (v != null)
			((InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	public void ShowKeyboard(View view) {
		view.requestFocus();
		((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, 0);
	}
}
