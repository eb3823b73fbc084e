// Stand-in for the B4A runtime's Canvas, written from its callers: text measures with a real Paint.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;

public class CanvasWrapper {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float scale = 1;

	public void Initialize(View target) {
		// Only reads the scale; B4A's Canvas also draws on the view's background.
		scale = target.getResources().getDisplayMetrics().scaledDensity;
	}

	public float MeasureStringWidth(String text, Typeface typeface, float textSize) {
		paint.setTypeface(typeface);
		paint.setTextSize(textSize * scale);
		return paint.measureText(text);
	}

	public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
		public int getWidth() {
			return getObject().getWidth();
		}

		public int getHeight() {
			return getObject().getHeight();
		}
	}
}
