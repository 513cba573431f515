package wings.data;

import java.util.Calendar;
import java.util.Locale;

public class Date {

	/**
	 * Today plus dayOffset days as year, month and day joined by the separator, e.g.
	 * getDate("", 0) gives "20261216" and getDate("-", 30) gives "2027-01-15".
	 */
	public static String getDate(String separator, int dayOffset) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, dayOffset);

		return String.format(Locale.US, "%04d%s%02d%s%02d",
				calendar.get(Calendar.YEAR), separator,
				calendar.get(Calendar.MONTH) + 1, separator,
				calendar.get(Calendar.DAY_OF_MONTH));
	}
}
