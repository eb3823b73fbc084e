// Stand-in for the B4A runtime's CSBuilder, written from its callers: a styled CharSequence.
package anywheresoftware.b4a.objects;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.util.ArrayDeque;

public class CSBuilder extends AbsObjectWrapper<SpannableStringBuilder> {
	private final ArrayDeque<Object[]> open = new ArrayDeque<Object[]>();

	public CSBuilder Initialize() {
		setObject(new SpannableStringBuilder());
		open.clear();
		return this;
	}

	public CSBuilder Append(CharSequence text) {
		getObject().append(text);
		return this;
	}

	public CSBuilder Color(int color) {
		return open(new ForegroundColorSpan(color));
	}

	public CSBuilder Size(int size) {
		return open(new android.text.style.AbsoluteSizeSpan(size, true));
	}

	/** The span is added when it is opened, so that a span opened later, nested deeper, is drawn over it. */
	private CSBuilder open(Object span) {
		getObject().setSpan(span, getObject().length(), getObject().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		open.push(new Object[] {span, getObject().length()});
		return this;
	}

	/** Sets the range of the innermost open span; the span keeps its place in the drawing order. */
	public CSBuilder Pop() {
		Object[] o = open.pop();
		getObject().setSpan(o[0], (Integer) o[1], getObject().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return this;
	}

	public CSBuilder PopAll() {
		while (!open.isEmpty())
			Pop();
		return this;
	}
}
