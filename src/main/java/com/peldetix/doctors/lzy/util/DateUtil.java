/*
 * Converts between epoch milliseconds, several fixed text patterns and relative labels such as
 * today and yesterday, mostly through SimpleDateFormat parse and format pairs. Several methods
 * rely on getCurrentDayTime for the start of the current day. getSaleState chains the no-argument
 * and bracketed getHtoMinute overloads before it compares hours and minutes. The five formatter
 * constants are static, so every method that uses them works on the same instances. Every caught
 * parse failure is printed and turned into a fallback value rather than thrown.
 */
package com.peldetix.doctors.lzy.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {

    /**
     * Display styles read by getDateString; SHOW_TYPE_ALL and any value not matched there take the
     * fallback branches, which add seconds.
     */
    public static final int SHOW_TYPE_SIMPLE=0;
    public static final int SHOW_TYPE_COMPLEX=1;
    public static final int SHOW_TYPE_ALL=2;
    public static final int SHOW_TYPE_CALL_LOG=3;
    public static final int SHOW_TYPE_CALL_DETAIL=4;
    /**
     * Zone in which getDateString reads the year, month, day and clock fields of the given time
     * and of now.
     */
    public final static TimeZone tz = TimeZone.getTimeZone("GMT+8:00");
    /**
     * Milliseconds in a day: 24 × 3,600,000 = 86,400,000.
     */
    private static final long ONEDAY = 24 * 60 * 60 * 1000;
    public static final SimpleDateFormat yearFormat=new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat newYearFormat=new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

    /**
     * 自定义格式 格式 [yyyy,MM,dd,HH,mm]
     */
    public static final SimpleDateFormat ownYearFormat=new SimpleDateFormat("[yyyy,MM,dd,HH,mm]");

    /**
     * 获取当前时间在所在日的起始毫秒数
     */
    public static long getCurrentDayTime(){
        // Formatting as yyyy-MM-dd drops the clock part, and parsing that text back gives today's
        // midnight in the default zone; if parsing fails the method returns 0.
        Date date=new Date(System.currentTimeMillis());
        String dateStr=yearFormat.format(date);
        long result=0;
        try {
            result=yearFormat.parse(dateStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取当前显示时间距离现在有几天
     * @param dateTime yyyy/MM/dd HH:mm:ss格式时间
     */
    public static String getDay(String dateTime){
        long result=-1;
        Date date;
        try {
            date = newYearFormat.parse(dateTime);
            // Subtracts today's midnight and floors the day count, so tomorrow at 10:00 gives 34 h
            // / 24 h = 1.41, which floors to 1, and yesterday at 23:00 gives -1 h / 24 h, which
            // floors to -1. Floor rather than truncation keeps earlier times negative.
            result=(long) Math.floor((date.getTime()-getCurrentDayTime())/(double) ONEDAY);
        } catch (ParseException e) {
            e.printStackTrace();
            // A parse failure returns the text "-1".
            return String.valueOf(result);
        }
        return String.valueOf((int)result);
    }

    /**
     * 返回yyyy-MM-dd HH:mm:ss格式时间
     */
    public static String getAllString(Long createTime) {
        // A new formatter per call, in the default zone; createTime is unboxed for the Date
        // constructor, so it must not be null.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(createTime);
        return sdf.format(date);
    }


    /**
     * 转换为yyyy-MM-dd格式时间
     */
    public static String formatDate(int y,int m,int d){
        // The Date constructor takes years since 1900 and a zero-based month (m = 0 is January),
        // and out-of-range values roll over into the next month or year.
        Date date=new Date(y-1900,m,d);
        return yearFormat.format(date);
    }

    /**
     * 获取指定日期的毫秒数
     */
    public static long getDateMills(int y,int m,int d){
        Calendar calendar= Calendar.getInstance(Locale.CHINA);
        // Only year, zero-based month and day are set, so hour, minute, second and millisecond
        // stay those of the moment getInstance ran.
        calendar.set(y,m,d);
        TimeZone tz=TimeZone.getDefault();
        calendar.setTimeZone(tz);
        return calendar.getTimeInMillis();
    }



    /**
     * 自适应时间
     * 当上传日期为今天或昨天则显示时间，否则显示日期。
     * 当上传日期和现在日期为同一年则不显示年，超出则都显示
     *
     * @param time
     *            上传时间,单位:ms
     */
    public static String getDateString(long time, int showType) {

        Calendar c_now = Calendar.getInstance();
        // 当前系统时间
        long currentTime = System.currentTimeMillis();
        c_now = Calendar.getInstance(tz);
        c_now.setTimeInMillis(currentTime);
        Calendar c = Calendar.getInstance(tz);
        c.setTimeInMillis(time);
        int curYear = c_now.get(Calendar.YEAR);
        int year = c.get(Calendar.YEAR);
        int month = c.get(c.MONTH) + 1;
        int day = c.get(Calendar.DATE);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        int second = c.get(Calendar.SECOND);
        String result = null;
        // min is how long ago time lies; temp is how much of today has passed since local
        // midnight.
        long min = currentTime - time;
        long temp = currentTime - getCurrentDayTime();
        // With now at 10:00, temp is 10 h. A time 3 h ago gives min = 3 h, below 10 h, so it
        // counts as today. One 20 h ago is below 10 h + 24 h, so it counts as yesterday. Anything
        // older, or any time not before now (min ≤ 0), goes to the year comparison.
        if (min < temp && min > 0) {
            if (showType == SHOW_TYPE_SIMPLE) {
                // Single-digit hours and minutes get a leading "0" by hand, so 9:05 becomes
                // "09:05".
                result = (hour < 10 ? "0" + hour : hour) + ":"
                        + (minute < 10 ? "0" + minute : minute);
            } else if (showType == SHOW_TYPE_COMPLEX) {
                result = "今天  " + (hour < 10 ? "0" + hour : hour) + ":"
                        + (minute < 10 ? "0" + minute : minute);
            } else if (showType == SHOW_TYPE_CALL_LOG) {
                result = "今天  " + (hour < 10 ? "0" + hour : hour) + ":"
                        + (minute < 10 ? "0" + minute : minute);
            } else if (showType == SHOW_TYPE_CALL_DETAIL) {
                // CALL_DETAIL shows only the day label, without a clock time.
                result = "今天  ";
            } else {
                result = (hour < 10 ? "0" + hour : hour) + ":"
                        + (minute < 10 ? "0" + minute : minute) + ":"
                        + (second < 10 ? "0" + second : second);
            }
        } else if (min < ONEDAY + temp && min > 0) {
            // SIMPLE and CALL_DETAIL show only the yesterday label.
            if (showType == SHOW_TYPE_SIMPLE || showType == SHOW_TYPE_CALL_DETAIL) {
                result = "昨天  ";
            } else if (showType == SHOW_TYPE_COMPLEX) {
                result = "昨天  " + (hour < 10 ? "0" + hour : hour) + ":"
                        + (minute < 10 ? "0" + minute : minute);
            } else if (showType == SHOW_TYPE_CALL_LOG) {
                result = "昨天  " + (hour < 10 ? "0" + hour : hour) + ":"
                        + (minute < 10 ? "0" + minute : minute);
            } else {
                result = "昨天  " + (hour < 10 ? "0" + hour : hour) + ":"
                        + (minute < 10 ? "0" + minute : minute) + ":"
                        + (second < 10 ? "0" + second : second);
            }
        } else if (year == curYear) {
            if (showType == SHOW_TYPE_SIMPLE) {
                // 11/23
                result = (month < 10 ? "0" + month : month) + "/"
                        + (day < 10 ? "0" + day : day);
            } else if (showType == SHOW_TYPE_COMPLEX) {
                // 11月12日
                result = (month < 10 ? "0" + month : month) + "月"
                        + (day < 10 ? "0" + day : day) + "日";
            } else if (showType == SHOW_TYPE_CALL_LOG || showType==SHOW_TYPE_COMPLEX) {
                // 11/12 16:22
                result = (month < 10 ? "0" + month : month) + "/"
                        + (day < 10 ? "0" + day : day) + " "
                        + (hour < 10 ? "0" + hour : hour) + ":"
                        + (minute < 10 ? "0" + minute : minute);
            } else if (showType==SHOW_TYPE_CALL_DETAIL) {
                //2012/10/20
                result = year + "/" + (month < 10 ? "0" + month : month) + "/"
                        + (day < 10 ? "0" + day : day);
            } else {
                // 11月12日 16:22:22
                result = (month < 10 ? "0" + month : month) + "月"
                        + (day < 10 ? "0" + day : day) + "日 "
                        + (hour < 10 ? "0" + hour : hour) + ":"
                        + (minute < 10 ? "0" + minute : minute) + ":"
                        + (second < 10 ? "0" + second : second);
            }
        } else {
            // A different year: every style includes the year, and CALL_LOG adds two trailing
            // spaces.
            if (showType == SHOW_TYPE_SIMPLE) {
                // 2012/05/06
                result = year + "/" + (month < 10 ? "0" + month : month) + "/"
                        + (day < 10 ? "0" + day : day);
            } else if (showType == SHOW_TYPE_COMPLEX) {
                // 2012年05月06日
                result = year + "年" + (month < 10 ? "0" + month : month) + "月"
                        + (day < 10 ? "0" + day : day) + "日";
            } else if (showType == SHOW_TYPE_CALL_LOG || showType==SHOW_TYPE_COMPLEX) {
                // 2012/05/06
                result = year + "/" + (month < 10 ? "0" + month : month) + "/"
                        + (day < 10 ? "0" + day : day) + "  ";
            } else if (showType==SHOW_TYPE_CALL_DETAIL) {
                //2012/10/20
                result = year + "/" + (month < 10 ? "0" + month : month) + "/"
                        + (day < 10 ? "0" + day : day);
            } else {
                // 2012年05月06日 12:22:22
                result = year + "年" + (month < 10 ? "0" + month : month)
                        + "月" + (day < 10 ? "0" + day : day) + "日 "
                        + (hour < 10 ? "0" + hour : hour) + ":"
                        + (minute < 10 ? "0" + minute : minute) + ":"
                        + (second < 10 ? "0" + second : second);
            }

        }

        return result;
    }

    /**
     * 获取当前毫秒数对应Linux时间，时间单位是s
     */
    public static long getCurrentTime(){
        // Seconds since the Unix epoch, truncated by integer division.
        return System.currentTimeMillis()/1000;
    }



    /**
     * Parses yyyy-MM-dd into that day's midnight in milliseconds, in the default zone; on a parse
     * failure it returns the current time taken before the attempt.
     */
    public static long getActiveTimelong(String result) {
        Date date;
        long milltime=System.currentTimeMillis();
        try {
            date = yearFormat.parse(result);
            milltime=date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return milltime;
    }



    /**
     * 获取当前时间的HH:mm格式
     */
    public static String getHtoMinute(){
        String result=null;
        long time=System.currentTimeMillis();
        Date date= new Date(time);
        // Current clock in the default zone, e.g. "14:07".
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        result=sdf.format(date);
        return result;
    }
    /**
     * 根据 [yyyy,MM,dd,HH,mm] 转HH:mm格式
     */
    public static String getHtoMinute(String time){
        String result=null;
        Date date;
        try {
            // Expects the bracketed five-field form with literal brackets and commas; returns null
            // when parsing fails.
            date = ownYearFormat.parse(time);
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            result=sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 根据时间 转yyyy-MM-dd HH:mm格式
     */
    public static String getHtoMinute1(String time){
        String result=null;
        Date date;
        try {
            // Input carries six bracketed fields including seconds, and the output drops the
            // seconds; null on a parse failure.
            SimpleDateFormat sdf1=new SimpleDateFormat("[yyyy,MM,dd,HH,mm,ss]");
            date = sdf1.parse(time);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            result=sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * 根据时间 转yyyy/MM/dd HH:mm:ss格式
     */
    public static String getHtoMinute2(String time){
        String result=null;
        Date date;
        try {
            SimpleDateFormat sdf1=new SimpleDateFormat("[yyyy,MM,dd,HH,mm,ss]");
            date = sdf1.parse(time);

            // Output uses the shared newYearFormat, the same pattern getDay parses.
            result=newYearFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 根据时间 转yyyy年MM月dd日发布格式
     */
    public static String getHtoMinute3(String time){
        String result=null;
        Date date;
        try {
            SimpleDateFormat sdf1=new SimpleDateFormat("[yyyy,MM,dd,HH,mm,ss]");
            date = sdf1.parse(time);

            // Output keeps only the date followed by the literal suffix in the pattern; null on a
            // parse failure.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日发布");
            result=sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 根据[yyyy,MM,dd,HH,mm] 时间 转yyyy年MM月dd日发布格式
     */
    public static String getHtoMinute4(String time){
        String result=null;
        Date date;
        try {
            // Same output as getHtoMinute3, but from the five-field bracketed input without
            // seconds.
            date = ownYearFormat.parse(time);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日发布");
            result=sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 根据营业时间获取当前营业状态
     */
    public static String getSaleState(String startTime,String endTime){
        String result="未营业";
        int nowH;
        int nowM;
        int sH;
        int sM;
        int eH;
        int eM;

        // Both bounds go through the bracketed getHtoMinute overload, so they must be in the
        // [yyyy,MM,dd,HH,mm] form, and only their clock part is used.
        String nowTime=getHtoMinute();
        startTime=getHtoMinute(startTime);
        endTime=getHtoMinute(endTime);

        nowH=Integer.valueOf(nowTime.split(":",2)[0]);
        nowM=Integer.valueOf(nowTime.split(":",2)[1]);
        sH=Integer.valueOf(startTime.split(":",2)[0]);
        sM=Integer.valueOf(startTime.split(":",2)[1]);
        eH=Integer.valueOf(endTime.split(":",2)[0]);
        eM=Integer.valueOf(endTime.split(":",2)[1]);
        // Open means start ≤ now ≤ end at minute precision: hours are compared first, and minutes
        // only at the boundary hours. With start 09:30 and end 18:00, now 09:15 is closed because
        // 15 < 30, and now 18:00 is open because 0 is not above 0. The window is taken as lying
        // within one day.
        if (nowH>=sH&&nowH<=eH){
            if (nowH==sH){
                if (nowM<sM){
                    return result;
                }
            }
            if (nowH==eH){
                if (nowM>eM){
                    return result;
                }
            }
            return"营业中";
        }else{
            return result;
        }

    }


    /**
     * 将秒换算成分和秒（满一小时时为时:分:秒）
     */
    public static String toTimeBySecond(long timeLength){
        // For 3725 s, minute is 62, so the hour form gives "1:02:05"; for 125 s the result is
        // "02:05". Hours are not zero-padded.
        long minute=timeLength/60;
        long second;
        if (minute>=60){
            long hour=minute/60;
            minute=minute%60;
            return String.format("%d:%02d:%02d", hour, minute, timeLength%60);
        }
        second=timeLength%60;
        return String.format("%02d:%02d", minute,second);
    }


    public static boolean isCloseEnough(long time1,long time2){
        long deltaTime=time1-time2;
        if(deltaTime<0){
            deltaTime=-deltaTime;
        }
        // True only when the two millisecond times differ by less than one minute; exactly 60,000
        // ms apart gives false.
        return deltaTime<1*60*1000;
    }

    /**
     * 将[yyyy,MM,dd,HH(,mm(,ss))]格式时间转换为yyyy-MM-dd HH:mm:ss时间
     */
    public static String getStringFTime(String time){
        SimpleDateFormat myFormat=null;
        try {
            // The number of comma pieces picks the pattern: 4, 5 or 6 for hour, minute or second
            // precision. Fields left out come out as zero in the output.
            String[] lenStr=time.split(",");
            int len=lenStr.length;
            if (len==4){
                myFormat=new SimpleDateFormat("[yyyy,MM,dd,HH]");
            }else if(len==5){
                myFormat=new SimpleDateFormat("[yyyy,MM,dd,HH,mm]");
            }else if(len==6){
                myFormat=new SimpleDateFormat("[yyyy,MM,dd,HH,mm,ss]");
            }
            // The input must split into 4, 5 or 6 pieces; only ParseException is caught and turned
            // into null.
            Date date=myFormat.parse(time);
            SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return format.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }

    }


}
