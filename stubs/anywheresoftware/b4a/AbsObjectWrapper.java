// Stand-in for the B4A runtime's object wrapper base, written from its callers.
package anywheresoftware.b4a;

public abstract class AbsObjectWrapper<T> {
	private T object;

	public T getObject() {
		if (object == null)
			throw new RuntimeException("Object should first be initialized (" + getClass().getSimpleName() + ").");
		return object;
	}

	public T getObjectOrNull() {
		return object;
	}

	@SuppressWarnings("unchecked")
	public void setObject(Object o) {
		object = (T) o;
	}

	public boolean IsInitialized() {
		return object != null;
	}

	public static AbsObjectWrapper<?> ConvertToWrapper(AbsObjectWrapper<?> wrapper, Object o) {
		if (o instanceof AbsObjectWrapper)
			o = ((AbsObjectWrapper<?>) o).getObjectOrNull();
		wrapper.setObject(o);
		return wrapper;
	}

	@Override
	public String toString() {
		return String.valueOf(object);
	}
}
