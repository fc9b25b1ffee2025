package net.nortavio.simapp.tools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date formatter for the format used in HTTP
 * ("EEE, dd MMM yyyy HH:mm:ss zzz", GMT).
 */
public final class HttpDateFormat extends SimpleDateFormat {
    public HttpDateFormat() {
        super("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        super.setCalendar(Calendar.getInstance(TimeZone.getTimeZone("GMT")));
    }
}
