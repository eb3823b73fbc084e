// Stand-in for the B4A runtime's ListView, written from its callers: items of two lines and a
// bitmap laid out like the TwoLinesAndBitmap prototype; taps raise <prefix>_itemclick and
// <prefix>_itemlongclick (position, value).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

import java.util.ArrayList;

public class ListViewWrapper extends ViewWrapper<ListView> {
	private final ArrayList<Object[]> items = new ArrayList<Object[]>();
	private TwoLinesAndBitmapLayout twoLines;
	private BaseAdapter adapter;

	/**
	 * Only this item layout exists, unlike B4A's ListView, which also offers SingleLineLayout and
	 * TwoLinesLayout.
	 */
	public static class TwoLinesAndBitmapLayout {
		int ItemHeight;
		public final LabelWrapper Label = new LabelWrapper();
		public final LabelWrapper SecondLabel = new LabelWrapper();
		public final ImageViewWrapper ImageView = new ImageViewWrapper();

		public int getItemHeight() {
			return ItemHeight;
		}

		public void setItemHeight(int height) {
			ItemHeight = height;
		}

		TwoLinesAndBitmapLayout(Context c) {
			float d = c.getResources().getDisplayMetrics().density;
			ItemHeight = (int) (60 * d);
			Label.setObject(new TextView(c));
			Label.SetLayout((int) (55 * d), (int) (5 * d), ViewGroup.LayoutParams.MATCH_PARENT, (int) (25 * d));
			Label.setTextSize(18);
			SecondLabel.setObject(new TextView(c));
			SecondLabel.SetLayout((int) (55 * d), (int) (30 * d), ViewGroup.LayoutParams.MATCH_PARENT, (int) (25 * d));
			SecondLabel.setTextSize(14);
			ImageView.setObject(new ImageView(c));
			ImageView.SetLayout((int) (5 * d), (int) (5 * d), (int) (45 * d), (int) (45 * d));
		}
	}

	@Override
	protected void innerInitialize(final BA ba, final String eventName) {
		super.innerInitialize(ba, eventName);
		final ListView lv = getObject();
		twoLines = new TwoLinesAndBitmapLayout(lv.getContext());
		adapter = new BaseAdapter() {
			public int getCount() {
				return items.size();
			}

			public Object getItem(int position) {
				return items.get(position)[3];
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				return itemView(parent.getContext(), items.get(position));
			}
		};
		lv.setAdapter(adapter);
		lv.setOnItemClickListener((p, v, position, id) -> ba.raiseEvent(lv, eventName + "_itemclick", position, items.get(position)[3]));
		lv.setOnItemLongClickListener((p, v, position, id) -> {
			ba.raiseEvent(lv, eventName + "_itemlongclick", position, items.get(position)[3]);
			return true;
		});
	}

	private static TextView copy(Context c, LabelWrapper proto, CharSequence text) {
		TextView p = proto.getObject(), t = new TextView(c);
		t.setLayoutParams(new BALayout.LayoutParams((ViewGroup.MarginLayoutParams) p.getLayoutParams()));
		t.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, p.getTextSize());
		t.setTextColor(p.getTextColors());
		t.setGravity(p.getGravity());
		t.setEllipsize(p.getEllipsize());
		if (p.getMaxLines() == 1)
			t.setSingleLine(true);
		t.setTypeface(p.getTypeface());
		t.setText(text);
		return t;
	}

	private View itemView(Context c, Object[] item) {
		BALayout row = new BALayout(c);
		row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, twoLines.ItemHeight));
		ImageView img = new ImageView(c);
		img.setScaleType(ImageView.ScaleType.FIT_XY);
		img.setImageBitmap((Bitmap) item[2]);
		row.addView(img, new BALayout.LayoutParams((ViewGroup.MarginLayoutParams) twoLines.ImageView.getObject().getLayoutParams()));
		row.addView(copy(c, twoLines.Label, (CharSequence) item[0]));
		row.addView(copy(c, twoLines.SecondLabel, (CharSequence) item[1]));
		return row;
	}

	public TwoLinesAndBitmapLayout getTwoLinesAndBitmap() {
		return twoLines;
	}

	public void AddTwoLinesAndBitmap(CharSequence text1, CharSequence text2, Bitmap bitmap) {
		AddTwoLinesAndBitmap2(text1, text2, bitmap, text1.toString());
	}

	public void AddTwoLinesAndBitmap2(CharSequence text1, CharSequence text2, Bitmap bitmap, Object value) {
		items.add(new Object[] {text1, text2, bitmap, value});
		adapter.notifyDataSetChanged();
	}

	public Object GetItem(int index) {
		return items.get(index)[3];
	}

	public int getSize() {
		return items.size();
	}

	public void Clear() {
		items.clear();
		adapter.notifyDataSetChanged();
	}
}
