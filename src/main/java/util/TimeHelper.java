/*
 * Formats timestamps as strings with the JVM default time zone: ISO 8601 through Joda-Time for the
 * current instant or for a count of seconds, and a day-first pattern for log lines through
 * SimpleDateFormat.
 */
package util;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

public class TimeHelper {

  public static String getCurrentTimeISO() {
    DateTime dt = DateTime.now();
    DateTimeFormatter formatter = ISODateTimeFormat.dateTime();
    String jtdate = formatter.print(dt);
    return (jtdate);

  }
  public static String getCurrentTimeLogger(){
    Date date = new Date();
    // Day, month and four-digit year, then a 24-hour clock time, all zero-padded.
    SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy-HH:mm:ss");
    String dateString = sdf.format(date);
    return(dateString);
  }

  public static String getTimeLoggerFormat(long time){
    // The argument is in seconds and becomes milliseconds, so 1 gives 1000 ms, one second after
    // the epoch.
    DateTime dt = new DateTime(time*1000);
    DateTimeFormatter formatter = ISODateTimeFormat.dateTime();
    String jtdate = formatter.print(dt);
    return (jtdate);
  }

  public static String getTSETimeString(long time) {
    DateTime dt = new DateTime(time *1000);
    DateTimeFormatter formatter = ISODateTimeFormat.dateTime();
    String jtdate = formatter.print(dt);
    return (jtdate);
  }
}
