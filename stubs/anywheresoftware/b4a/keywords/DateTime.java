// Stand-in for the B4A runtime's DateTime keyword, written from its callers: ticks are
// milliseconds since 1970 in the device's time zone; DateFormat defaults to MM/dd/yyyy.
package anywheresoftware.b4a.keywords;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateTime {
	public static final long TicksPerDay = 86400000L;
	private static String dateFormat = "MM/dd/yyyy";
	private static String timeFormat = "HH:mm:ss";

	public static long getNow() {
		return System.currentTimeMillis();
	}

	public static String getDateFormat() {
		return dateFormat;
	}

	public static void setDateFormat(String format) {
		dateFormat = format;
	}



	private static SimpleDateFormat format(String pattern) {
		SimpleDateFormat f = new SimpleDateFormat(pattern, java.util.Locale.US);
		f.setLenient(false);
		return f;
	}

	public static String Date(long ticks) {
		return format(dateFormat).format(new java.util.Date(ticks));
	}

	public static String Time(long ticks) {
		return format(timeFormat).format(new java.util.Date(ticks));
	}

	public static long DateParse(String date) throws ParseException {
		return format(dateFormat).parse(date).getTime();
	}

	public static long TimeParse(String time) throws ParseException {
		Calendar t = Calendar.getInstance();
		t.setTime(format(timeFormat).parse(time));
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, t.get(Calendar.HOUR_OF_DAY));
		c.set(Calendar.MINUTE, t.get(Calendar.MINUTE));
		c.set(Calendar.SECOND, t.get(Calendar.SECOND));
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	public static long DateTimeParse(String date, String time) throws ParseException {
		return format(dateFormat + " " + timeFormat).parse(date + " " + time).getTime();
	}

	public static long Add(long ticks, int years, int months, int days) {
		Calendar c = calendar(ticks);
		c.add(Calendar.YEAR, years);
		c.add(Calendar.MONTH, months);
		c.add(Calendar.DAY_OF_MONTH, days);
		return c.getTimeInMillis();
	}

	private static Calendar calendar(long ticks) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(ticks);
		return c;
	}

	public static int GetYear(long ticks) {
		return calendar(ticks).get(Calendar.YEAR);
	}

	public static int GetMonth(long ticks) {
		return calendar(ticks).get(Calendar.MONTH) + 1;
	}

	public static int GetDayOfMonth(long ticks) {
		return calendar(ticks).get(Calendar.DAY_OF_MONTH);
	}

	/** 1 is Sunday. */
	public static int GetDayOfWeek(long ticks) {
		return calendar(ticks).get(Calendar.DAY_OF_WEEK);
	}


}
