package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    static {
        new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.US);
        new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    }

    /**
     * Turns an object of type {@link Date} into its textual representation.
     *
     * @param date   Date to format.
     * @param format Date format.
     * @return Textual representation of the date or an empty string if date is null.
     */
    public static String formatDate(final Date date, final String format) {
        // return an empty string for nulls
        if (date == null) {
            return "";
        }

        // A new formatter per call, since SimpleDateFormat is not thread-safe. The English locale
        // keeps month and day names in English whatever the device language.
        return new SimpleDateFormat(format, new Locale("en")).format(date);
    }

}
