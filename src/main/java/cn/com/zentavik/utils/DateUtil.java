/*
 * Static helpers that convert between epoch-second strings, Date objects and formatted text,
 * compare date strings, and shift times by minutes. Each call builds its own SimpleDateFormat, so
 * no formatter state is shared between calls or threads. Parsing and formatting use the device's
 * default time zone unless a zone is set or passed in. Comparison and shifting methods wrap parse
 * failures in IllegalArgumentException, while the two Date formatters catch errors and return an
 * empty string.
 */
package cn.com.zentavik.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {

    public static String timeStamp2Date(String seconds,String format) {
        // Blank input and the literal text null give an empty string; any other non-numeric text
        // fails in Long.valueOf.
        if(seconds == null || seconds.isEmpty() || seconds.equals("null")){
            return "";
        }
        if(format == null || format.isEmpty()){
            format = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // Appending 000 turns seconds into milliseconds as text, e.g. 1700000000 becomes
        // 1700000000000.
        return sdf.format(new Date(Long.valueOf(seconds+"000")));
    }

    /**
     * Formats the Date into text in the default zone; an invalid pattern is caught and gives an
     * empty string.
     */
    public static String date2TimeStamp(Date data, String format) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            return sdf.format(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String date2TimeStampL(Date date, String format) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            // Renders in UTC+8 whatever the device zone.
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
            return sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取当前时间戳,精确到秒
     */
    public static String timeStamp() {
        long time = System.currentTimeMillis();
        String t = String.valueOf(time / 1000);
        return t;
    }



    /**
     * 判断日期str1是否在str2之后
     */
    public static boolean isDateOneBigger(String str1, String str2) {
        // isBigger starts false, so equal days return false; only a strictly later str1 returns
        // true.
        boolean isBigger = false;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date dt1 = null;
        Date dt2 = null;
        try {
            dt1 = sdf.parse(str1);
            dt2 = sdf.parse(str2);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
        if (dt1.getTime() > dt2.getTime()) {
            isBigger = true;
        } else if (dt1.getTime() < dt2.getTime()) {
            isBigger = false;
        }
        return isBigger;
    }

    public static boolean isDate2Bigger(String str1, String str2) {
        boolean isBigger = false;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date dt1 = null;
        Date dt2 = null;
        try {
            dt1 = sdf.parse(str1);
            dt2 = sdf.parse(str2);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
        // False only when str1 is strictly later, so equal days return true.
        if (dt1.getTime() > dt2.getTime() && dt1.getTime() > dt2.getTime()) {
            isBigger = false;
        } else {
            isBigger = true;
        }
        return isBigger;
    }

    public static String getDate() {
        String modifiedDate;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        // getDate and getHour look 30 minutes ahead, so from 23:30 on the date is the next day's
        // and the hour reads 00.
        cal.add(Calendar.MINUTE, 30);
        modifiedDate = format.format(cal.getTimeInMillis());
        return modifiedDate;
    }

    public static String getHour() {
        String hour;
        SimpleDateFormat format = new SimpleDateFormat("HH");
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MINUTE, 30);
        hour = format.format(cal.getTimeInMillis());
        return hour;
    }

    public static String getMinutes() {
        String minutes;
        SimpleDateFormat format = new SimpleDateFormat("mm");
        Calendar cal = Calendar.getInstance();
        // Looks two minutes ahead: at 10:59 this returns 01.
        cal.add(Calendar.MINUTE, 2);
        minutes = format.format(cal.getTimeInMillis());
        return minutes;
    }


    public static int compare_date(String str1, String str2) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date dt1 = sdf.parse(str1);
            Date dt2 = sdf.parse(str2);
            // 0 when str1 is strictly later, 1 when equal or earlier, at minute precision; any
            // exception is wrapped, not just ParseException.
            if (dt1.getTime() > dt2.getTime() && dt1.getTime() > dt2.getTime()) {
                return 0;
            } else {
                return 1;
            }
        } catch (Exception exception) {
            throw new IllegalArgumentException(exception);
        }
    }


    public static String getDateBeforeMinutes(String date, int minutes) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(date));
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
        // Calendar.add carries across hour and day boundaries: 00:10 minus 20 minutes gives 23:50
        // of the previous day; a negative minutes moves forward.
        calendar.add(Calendar.MINUTE, -minutes);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(calendar.getTime());
    }

    public static String getTimeBeforeMinutes(String date, int minutes) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date));
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
        calendar.add(Calendar.MINUTE, -minutes);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(calendar.getTime());
    }


    public static String getTimeAfterMinutes(String date, int minutes) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date));
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
        // Like getTimeBeforeMinutes but adding; both need seconds in the input or parsing fails.
        calendar.add(Calendar.MINUTE, minutes);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(calendar.getTime());
    }


    public static String transformDate(String inputDate,TimeZone targetTimeZone,TimeZone sourceTimeZone) {
        // The input is parsed as local midnight, moved by the difference between the two zones'
        // offsets at that instant, and formatted back to a day. Starting from midnight, a positive
        // difference under 24 hours keeps the day while any negative one gives the previous day,
        // e.g. source UTC+8 to target UTC-5 is -13 hours.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

        long timestamp=0;
        try {
            Date date = format.parse(inputDate);
            if (date !=null ) {
                int offset = targetTimeZone.getOffset(date.getTime()) - sourceTimeZone.getOffset(date.getTime());
                date = new Date(date.getTime() + (offset));
          }
            timestamp = date.getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }

        return format.format(timestamp);
    }

}
