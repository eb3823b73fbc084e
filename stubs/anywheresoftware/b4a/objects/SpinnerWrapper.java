// Stand-in for the B4A runtime's Spinner, written from its callers: a user's choice raises
// <prefix>_itemclick (position, value); a choice made by code raises nothing.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

public class SpinnerWrapper extends ViewWrapper<Spinner> {
	private ArrayAdapter<String> adapter;
	private int selectedByCode = -1;
	private int textColor = 0xFF000000;

	@Override
	protected void innerInitialize(final BA ba, final String eventName) {
		super.innerInitialize(ba, eventName);
		final Spinner s = getObject();
		adapter = new ArrayAdapter<String>(s.getContext(), android.R.layout.simple_spinner_item) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView v = (TextView) super.getView(position, convertView, parent);
				v.setTextColor(textColor);
				return v;
			}
		};
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		s.setAdapter(adapter);
		s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (position == selectedByCode) {
					selectedByCode = -1;
					return;
				}
				selectedByCode = -1;
				ba.raiseEvent(s, eventName + "_itemclick", position, adapter.getItem(position));
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	public void Add(String item) {
		if (adapter.getCount() == 0)
			selectedByCode = 0;
		adapter.add(item);
	}

	public void AddAll(java.util.List<?> items) {
		for (Object o : items)
			Add(String.valueOf(o));
	}

	public void Clear() {
		adapter.clear();
		selectedByCode = -1;
	}



	public int getSelectedIndex() {
		return getObject().getSelectedItemPosition();
	}

	public void setSelectedIndex(int index) {
		if (index != getObject().getSelectedItemPosition())
			selectedByCode = index;
		getObject().setSelection(index, false);
	}


	public void setTextColor(int color) {
		textColor = color;
		adapter.notifyDataSetChanged();
	}
}
