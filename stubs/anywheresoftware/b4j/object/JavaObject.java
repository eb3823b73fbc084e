// Stand-in for the B4A JavaObject library (reflection on any object), written from its callers in this app.
package anywheresoftware.b4j.object;

import android.os.Looper;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;

/**
 * Wraps an object, or a Class after InitializeStatic (then methods and fields are the class's static
 * ones). Methods return the raw result; RunMethodJO wraps it in a new JavaObject.
 */
public class JavaObject extends AbsObjectWrapper<Object> {

	public JavaObject InitializeStatic(String className) throws ClassNotFoundException {
		setObject(Class.forName(className));
		return this;
	}

	/** The current activity of ba, else its context. */
	public JavaObject InitializeContext(BA ba) {
		setObject(ba.anyContext());
		return this;
	}

	private boolean isStatic() {
		return getObject() instanceof Class;
	}

	private Class<?> targetClass() {
		return isStatic() ? (Class<?>) getObject() : getObject().getClass();
	}

	public Object GetField(String name) throws Exception {
		return targetClass().getField(name).get(isStatic() ? null : getObject());
	}

	/** Calls the public method of that name whose parameters accept args (null means none). */
	public Object RunMethod(String name, Object[] args) throws Exception {
		if (args == null)
			args = new Object[0];
		Method m = findMethod(targetClass(), name, args);
		if (m == null)
			throw new NoSuchMethodException(targetClass().getName() + "." + name + " with " + args.length + " matching arguments");
		try {
			return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : getObject(), args);
		} catch (InvocationTargetException e) {
			Throwable t = e.getCause();
			if (t instanceof Exception)
				throw (Exception) t;
			throw (Error) t;
		}
	}

	public JavaObject RunMethodJO(String name, Object[] args) throws Exception {
		JavaObject jo = new JavaObject();
		jo.setObject(RunMethod(name, args));
		return jo;
	}

	/**
	 * An instance of the interface whose every call raises <prefix>_event(method name, Object[] args)
	 * on the main thread, also while the activity is paused (a result comes before onResume), and
	 * returns defaultReturn (nothing for void methods).
	 */
	public Object CreateEvent(final BA ba, String interfaceName, String eventPrefix, final Object defaultReturn) throws ClassNotFoundException {
		final Class<?> type = Class.forName(interfaceName, true, BA.class.getClassLoader());
		final String event = eventPrefix.toLowerCase(BA.cul) + "_event";
		return Proxy.newProxyInstance(BA.class.getClassLoader(), new Class<?>[] {type}, new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) {
				if (method.getDeclaringClass() == Object.class) {
					if (method.getName().equals("equals"))
						return proxy == args[0];
					if (method.getName().equals("hashCode"))
						return System.identityHashCode(proxy);
					return type.getName() + " event " + event;
				}
				Object[] params = {method.getName(), args == null ? new Object[0] : args};
				if (Looper.myLooper() == Looper.getMainLooper())
					ba.raiseEvent2(proxy, true, event, false, params);
				else
					ba.raiseEventFromDifferentThread(proxy, null, 0, event, false, params);
				return method.getReturnType() == void.class ? null : defaultReturn;
			}
		});
	}

	/** Public methods of public classes and interfaces from cls up, so that the method can be called. */
	private static Method findMethod(Class<?> cls, String name, Object[] args) {
		ArrayList<Class<?>> types = new ArrayList<Class<?>>();
		for (Class<?> c = cls; c != null; c = c.getSuperclass())
			addWithInterfaces(types, c);
		for (Class<?> c : types) {
			if (!Modifier.isPublic(c.getModifiers()))
				continue;
			for (Method m : c.getDeclaredMethods()) {
				if (Modifier.isPublic(m.getModifiers()) && m.getName().equals(name) && accepts(m.getParameterTypes(), args))
					return m;
			}
		}
		return null;
	}

	private static void addWithInterfaces(ArrayList<Class<?>> types, Class<?> c) {
		if (types.contains(c))
			return;
		types.add(c);
		for (Class<?> i : c.getInterfaces())
			addWithInterfaces(types, i);
	}

	private static boolean accepts(Class<?>[] params, Object[] args) {
		if (params.length != args.length)
			return false;
		for (int i = 0; i < params.length; i++) {
			Class<?> p = params[i];
			if (args[i] == null) {
				if (p.isPrimitive())
					return false;
			} else if (!box(p).isInstance(args[i]))
				return false;
		}
		return true;
	}

	private static Class<?> box(Class<?> p) {
		if (!p.isPrimitive())
			return p;
		if (p == int.class)
			return Integer.class;
		if (p == long.class)
			return Long.class;
		if (p == boolean.class)
			return Boolean.class;
		if (p == double.class)
			return Double.class;
		if (p == float.class)
			return Float.class;
		if (p == short.class)
			return Short.class;
		if (p == byte.class)
			return Byte.class;
		return Character.class;
	}
}
