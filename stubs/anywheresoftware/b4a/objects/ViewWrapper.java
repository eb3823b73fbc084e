// Stand-in for the B4A runtime's view wrapper, written from its callers: place and size through
// BALayout's parameters, and the click and long-click events of the module's subs.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	public static int lastId;
	protected BA ba;
	protected String eventName;

	/** Wraps a view from a layout and wires the events whose subs the module has. */
	public void bind(BA ba, View view, String eventName) {
		setObject(view);
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
		innerInitialize(ba, this.eventName);
	}

	protected void innerInitialize(final BA ba, final String eventName) {
		final View v = getObject();
		if (ba.subExists(eventName + "_click"))
			v.setOnClickListener(x -> ba.raiseEvent(v, eventName + "_click"));
		if (ba.subExists(eventName + "_longclick"))
			v.setOnLongClickListener(x -> {
				ba.raiseEvent(v, eventName + "_longclick");
				return true;
			});
	}

	private ViewGroup.MarginLayoutParams lp() {
		ViewGroup.LayoutParams p = getObject().getLayoutParams();
		if (p == null) {
			p = new BALayout.LayoutParams(0, 0, 0, 0);
			getObject().setLayoutParams(p);
		}
		return (ViewGroup.MarginLayoutParams) p;
	}

	private void update(ViewGroup.MarginLayoutParams p) {
		getObject().setLayoutParams(p);
	}

	public int getLeft() {
		return lp().leftMargin;
	}

	public void setLeft(int left) {
		ViewGroup.MarginLayoutParams p = lp();
		p.leftMargin = left;
		update(p);
	}

	public int getTop() {
		return lp().topMargin;
	}

	public void setTop(int top) {
		ViewGroup.MarginLayoutParams p = lp();
		p.topMargin = top;
		update(p);
	}

	public int getWidth() {
		int w = lp().width;
		return w >= 0 ? w : getObject().getWidth();
	}

	public void setWidth(int width) {
		ViewGroup.MarginLayoutParams p = lp();
		p.width = width;
		update(p);
	}

	public int getHeight() {
		int h = lp().height;
		return h >= 0 ? h : getObject().getHeight();
	}

	public void setHeight(int height) {
		ViewGroup.MarginLayoutParams p = lp();
		p.height = height;
		update(p);
	}

	public void SetLayout(int left, int top, int width, int height) {
		ViewGroup.MarginLayoutParams p = lp();
		p.leftMargin = left;
		p.topMargin = top;
		p.width = width;
		p.height = height;
		update(p);
	}

	public boolean getVisible() {
		return getObject().getVisibility() == View.VISIBLE;
	}

	public void setVisible(boolean visible) {
		getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
	}


	public void setEnabled(boolean enabled) {
		getObject().setEnabled(enabled);
	}

	public Object getTag() {
		Object t = getObject().getTag();
		return t == null ? "" : t;
	}

	public void setTag(Object tag) {
		getObject().setTag(tag);
	}

	public void setColor(int color) {
		getObject().setBackgroundColor(color);
	}

	public void SetBackgroundImageNew(Bitmap bitmap) {
		getObject().setBackground(new BitmapDrawable(getObject().getResources(), bitmap));
	}


}
