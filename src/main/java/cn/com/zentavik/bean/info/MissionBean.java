/*
 * Models a paged list of records with text counts and a result string, plus static helpers that
 * turn millisecond stamps into "yyyy-MM-dd HH:mm:ss" text and back. The nested record's time
 * getters do not return stored text: they parse it as GMT+08 through dateToStamp and reformat it
 * in the device's default zone. What they return therefore shifts with the zone, while the setters
 * keep the raw string.
 */
package cn.com.zentavik.bean.info;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class MissionBean implements Serializable {

    private String iTotalRecords;
    private String iTotalDisplayRecords;
    private String result;
    private List<AoDataBean> aoData;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getITotalRecords() {
        return iTotalRecords;
    }

    public void setITotalRecords(String iTotalRecords) {
        this.iTotalRecords = iTotalRecords;
    }

    public String getITotalDisplayRecords() {
        return iTotalDisplayRecords;
    }

    public void setITotalDisplayRecords(String iTotalDisplayRecords) {
        this.iTotalDisplayRecords = iTotalDisplayRecords;
    }

    public List<AoDataBean> getAoData() {
        return aoData;
    }

    public void setAoData(List<AoDataBean> aoData) {
        this.aoData = aoData;
    }


    //时间戳转为时间
    public static String stampToDate(String time) {
        String res;
        // A new formatter per call means the non-thread-safe SimpleDateFormat is never shared;
        // with no zone set it formats in the default zone, so stamp 0 gives 08:00:00 on a GMT+08
        // device.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // new Long(String) parses decimal milliseconds and throws NumberFormatException on null or
        // non-numeric text.
        long lt = new Long(time);
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }

    // * 以下代码片段是时间戳转化为日期(本地时间)
    public static String stampToDateBLocal(String time) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //获取当前系统默认的时区
        TimeZone timeZoneSH = TimeZone.getDefault();
        // A fresh SimpleDateFormat already uses the default zone, so this method returns the same
        // text as stampToDate.
        simpleDateFormat.setTimeZone(timeZoneSH);
        long lt = new Long(time);
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }

    // 日期转化为时间戳（按东八区时间解析）
    public static String dateToStamp(String s) throws ParseException {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Fixed GMT+08 parse: the text at 08:00:00 on the epoch day becomes "0"; input whose start
        // does not match the pattern throws ParseException.
        TimeZone timeZoneSH = TimeZone.getTimeZone("GMT+08");
        simpleDateFormat.setTimeZone(timeZoneSH);
        Date date = simpleDateFormat.parse(s);
        long ts = date.getTime();
        res = String.valueOf(ts);
        return res;
    }

    // 日期转化为时间戳（按系统默认时区解析）
    public static String dateToStampLocal(String s) throws ParseException {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Parses in the default zone, so the same text yields stamps that differ by the zone
        // offset from one device to another.
        Date date = simpleDateFormat.parse(s);
        long ts = date.getTime();
        res = String.valueOf(ts);
        return res;
    }

    //时间戳转为时间（将UTC时间转化为北京时间，即东八区时间）
    public static String stampToDateLocal(String time) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Formats in GMT+08 whatever the device zone, so stamp 0 always gives 08:00:00 on the
        // epoch day.
        TimeZone timeZoneSH = TimeZone.getTimeZone("GMT+08");
        simpleDateFormat.setTimeZone(timeZoneSH);
        long lt = new Long(time);
        Date date = new Date(lt);
        res = simpleDateFormat.format(date);
        return res;
    }

    public static class AoDataBean implements Serializable {

        private String className;
        private String cronJobCount;
        private String cronJobID;
        private String effectEndTime;
        private String endTime;
        private String effectStartTime;
        private String startTime;
        private String playing;
        private String status;

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getCronJobCount() {
            return cronJobCount;
        }

        public void setCronJobCount(String cronJobCount) {
            this.cronJobCount = cronJobCount;
        }

        public String getCronJobID() {
            return cronJobID;
        }

        public void setCronJobID(String cronJobID) {
            this.cronJobID = cronJobID;
        }

        /**
         * Round-trips effectEndTime: parsed as GMT+08, then formatted in the default zone, so
         * 12:00:00 comes back as 04:00:00 on a UTC device. On ParseException it logs the stack
         * trace and returns empty text; other exceptions propagate.
         */
        public String getEffectEndTime() {
            String e = "";
            try {
                e = stampToDate(dateToStamp(effectEndTime));
            } catch (ParseException parseException) {
                parseException.printStackTrace();
            }

            return e;
        }

        public void setEffectEndTime(String effectEndTime) {
            this.effectEndTime = effectEndTime;
        }

        /**
         * Same GMT+08 to local conversion as getEffectEndTime, applied to effectStartTime, with
         * empty text when parsing fails.
         */
        public String getEffectStartTime() {
            String s = "";
            try {
                s = stampToDate(dateToStamp(effectStartTime));
            } catch (ParseException parseException) {
                parseException.printStackTrace();
            }
            return s;
        }

        public void setEffectStartTime(String effectStartTime) {
            this.effectStartTime = effectStartTime;
        }

        /**
         * The joined text is read as GMT+08 and written in local time: endTime on day D with
         * effectEndTime at 18:30:00 gives D 10:30:00 on a UTC device. If effectEndTime has no
         * space, split(" ")[1] throws ArrayIndexOutOfBoundsException, which is not caught.
         */
        public String getEndTime() {
            String e = "";
            try {
                // 日期取自 endTime，时刻取自 effectEndTime
                e = stampToDateBLocal(dateToStamp(endTime.split(" ")[0] + " " + effectEndTime.split(" ")[1]));
            } catch (ParseException parseException) {
                parseException.printStackTrace();
            }

            return e;
        }

        /**
         * Stores raw text; because getEndTime returns converted text, passing its result back here
         * would shift the time again.
         */
        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getPlaying() {
            return playing;
        }

        public void setPlaying(String playing) {
            this.playing = playing;
        }

        /**
         * Mirrors getEndTime, taking the day from startTime and the time from effectStartTime;
         * both strings must contain a space for the split to succeed.
         */
        public String getStartTime() {
            String s = "";
            try {
                // 日期取自 startTime，时刻取自 effectStartTime
                s = stampToDateBLocal(dateToStamp(startTime.split(" ")[0] + " " + effectStartTime.split(" ")[1]));
            } catch (ParseException parseException) {
                parseException.printStackTrace();
            }
            return s;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
