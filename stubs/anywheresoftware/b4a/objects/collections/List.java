// Stand-in for the B4A runtime's List, written from its callers: a wrapper of java.util.List.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.util.ArrayList;

public class List extends AbsObjectWrapper<java.util.List<Object>> {
	public void Initialize() {
		setObject(new ArrayList<Object>());
	}

	public void Initialize2(java.util.List<?> items) {
		setObject(items);
	}

	public void Add(Object item) {
		getObject().add(item);
	}

	public void AddAll(java.util.List<?> items) {
		getObject().addAll(items);
	}

	public Object Get(int index) {
		return getObject().get(index);
	}

	public int getSize() {
		return getObject().size();
	}

	public void Clear() {
		getObject().clear();
	}


}
