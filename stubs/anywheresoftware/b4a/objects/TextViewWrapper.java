// Stand-in for the B4A runtime's text view wrapper, written from its callers.
package anywheresoftware.b4a.objects;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewWrapper<T extends TextView> extends ViewWrapper<T> {
	public String getText() {
		return getObject().getText().toString();
	}

	public void setText(CharSequence text) {
		getObject().setText(text);
	}

	public void setTextColor(int color) {
		getObject().setTextColor(color);
	}


	public void setTextSize(float size) {
		getObject().setTextSize(size);
	}


	public void setGravity(int gravity) {
		getObject().setGravity(gravity);
	}

	public void setTypeface(android.graphics.Typeface typeface) {
		getObject().setTypeface(typeface);
	}

	public void setEllipsize(String where) {
		getObject().setEllipsize(TextUtils.TruncateAt.valueOf(where));
	}

	public void setSingleLine(boolean singleLine) {
		getObject().setSingleLine(singleLine);
	}
}
