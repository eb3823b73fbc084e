/*
 * Gives other modules a handle to this class through getObject, and has no other behaviour.
 */
package np.com.nareshmdr.nepalicalendar;

/**
 * Only its name stands for this module in this version: other modules name it, nothing starts it.
 */
public class unitconverter {
    public static Class<?> getObject() {
		return unitconverter.class;
	}
}
