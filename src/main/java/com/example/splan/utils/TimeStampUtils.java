/*
 * Converts between epoch timestamps and display strings, and computes day, week, month and year
 * boundaries, using Calendar, SimpleDateFormat and the device's default time zone. Most methods
 * take or return epoch seconds and multiply or divide by 1000 at the edges. getDayStartTime,
 * getDayEndTime, getBeginDayOfWeek, getEndDayOfWeek and isSameWeek work in milliseconds instead.
 * The week helpers chain: getBeginDayOfWeek finds this week's Monday at midnight, and
 * getLastMonday, getEndDayOfWeek and getNextSunDay offset from it before snapping with
 * getDayStartTime or getDayEndTime. Methods that drop the year for the current year compare
 * against getSysYear.
 */
package com.example.splan.utils;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class TimeStampUtils {


    /**
     * 请将Sting时间戳转为时间
     */
    public String TimeStamp2Date(String timestampString,String formats){
        // The input is epoch seconds as text; a non-numeric string throws NumberFormatException.
        // This is the one non-static method, so it needs an instance.
        Long timestamp = Long.parseLong(timestampString)*1000;
        return new SimpleDateFormat(formats).format(new Date(timestamp));
    }


    /**
     * 时间前追加0
     */
    public static String addLeftZero(Long numTime){
        // Values below 10 get one leading zero, so 7 becomes "07"; larger values come back as
        // plain digits, so 125 becomes "125".
        return numTime < 10 ? "0"+ numTime : (numTime == 0 ? "00" : numTime +"");
    }

    /**
     *周期格式化为带0
     */

    public static String formatDate(Long ms){
        // Zero or negative input keeps this default.
        String formatStr = "00:00:00";
        if(ms > 0){
            // For example, ms = 3,723,000 gives hour = 1, minute = (3,723,000 − 3,600,000) /
            // 60,000 = 2 and second = (123,000 − 120,000) / 1000 = 3, so the result is "01:02:03".
            // Leftover milliseconds are truncated.
            Long hour = ms/60/60/1000;
            Long minute = (ms - hour *3600*1000)/60/1000;
            Long second = (ms - hour *3600*1000 - minute*60*1000)/1000;
            if(hour > 0){
                formatStr = addLeftZero(hour)+":"+addLeftZero(minute)+":"+addLeftZero(second);
            }else{
                // Under one hour the hour part is left out, so 65,000 ms gives "01:05".
                formatStr = addLeftZero(minute)+":"+addLeftZero(second);
            }
        }
        return formatStr;
    }
    /**
     * 获取当前日期
     *
     * @return
     */
    public static String getDate() {
        Date d = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(d);
    }

    /**
     * 按指定格式获取当前时间
     * @param style
     * @return
     */
    public static String getDateAndTime(String style) {
        Date d = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(style);
        return sdf.format(d);
    }

    /**
     * 得到指定时间戳的当前日期
     *
     * @param time
     * @return
     */
    public static String getDate(long time) {
        // time is epoch seconds, formatted in the default time zone.
        Date d = new Date(time * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(d);
    }

    /**
     * 时间戳转化日期并返回
     *
     * @param time
     * @return
     */
    public static String getDateInfo(long time) {
        Date d = new Date(time * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(d);
    }

    /**
     * 时间戳转化日期并返回
     *
     * @param time
     * @return
     */
    public static String getOneDate(long time) {
        Date d = new Date(time * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        return sdf.format(d);
    }


    /**
     * 传入时间戳 返回日月
     *
     * @param time
     * @return
     */
    public static String getDateMonthAndDay(long time) {
        Date d = new Date(time * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("M月d日");
        return sdf.format(d);
    }


    /**
     * 当天开始时间
     * @return
     */
    public static Long getDayStartStamp(){
        long currentTime = System.currentTimeMillis();
        //并转换成毫秒 格式，  （时间 + 偏移值毫秒）% 天毫秒 == 一天开始毫秒
        currentTime = currentTime - (currentTime + TimeZone.getDefault().getRawOffset()) % (1000 * 3600 * 24);
        // For example, at UTC+8 the offset is 28,800,000 ms. If now + offset is 36,000,000 ms past
        // a day boundary (10:00 local), subtracting that remainder lands on local midnight. The
        // result is returned in seconds.
        return currentTime/1000;
    }
    /**
     *传入时间戳，返回月日（今年）或年月日（非今年）
     * @param time
     * @return
     */
    public static String getDateMonthAndDay1(long time) {
        Date d = new Date(time * 1000);
        String mTime ="";
        //判断时间戳是否在今年
        Calendar c = Calendar.getInstance();
         c.setTime(d);
        // The timestamp's year is compared with the device's current year to decide whether the
        // year is shown.
        boolean sameYearFlag = (c.get(Calendar.YEAR) == getSysYear());

        if(sameYearFlag){
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd");
            mTime = sdf.format(d);
        }else{
            SimpleDateFormat sdf = new SimpleDateFormat("yy/MM/dd");
            mTime = sdf.format(d);
        }
        return mTime;
    }


    public static  Long  getYesterdayStartStamp(){
        Calendar c = Calendar.getInstance();
        //当前年
        int currentYear = c.get(Calendar.YEAR);
        //当前月 0-11
        int currentMonth = c.get(Calendar.MONTH);
        //当前天 1-31
        int currentDay = c.get(Calendar.DATE);
        //昨天开始时间
        c.set(currentYear,currentMonth,currentDay -1,0,0,0);
        // Setting the day to currentDay − 1 relies on lenient Calendar normalization, so on the
        // 1st, day 0 becomes the last day of the previous month. The current milliseconds are not
        // cleared, but the division to seconds drops them.
        return c.getTime().getTime()/1000;
    }


    /**
     * Returns the ceiling of a / b as text. For a = "125" and b = 60, 125 % 60 = 5 ≠ 0, so the
     * result is 2 + 1 = "3". a must be a numeric String or an Integer, or parsing or casting
     * throws; b = 0 throws ArithmeticException.
     */
    public static String getSecondsToOther(Object a,int b){
        if(a instanceof String){
            if(Integer.parseInt((String)a)%b == 0){
                return Integer.parseInt((String)a)/b+"";
            } else {
                return Integer.parseInt((String)a)/b+1+"";
            }
        }else{
            if((Integer)a%b == 0){
                return (Integer)a/b+"";
            } else {
                return (Integer)a/b+1+"";
            }
        }
    }

    /**
     * 当前公历的年
     * @return
     */
    public static int getSysYear(){
        Calendar cd = Calendar.getInstance();
        return cd.get(Calendar.YEAR);
    }

    /**
     * 这个年份是否是闰年
     * @param year
     * @return
     */
    public static boolean isLeapYear(int year){
        // Uses GregorianCalendar's rule for years after the Gregorian cutover: divisible by 4,
        // except centuries not divisible by 400. So 1900 gives false and 2000 gives true.
        return new GregorianCalendar().isLeapYear(year);
    }

    /**
     *返回月份字符串
     * @return
     */
    public static  String getSingleMonth(long time){
        Calendar calendar=Calendar.getInstance();
        calendar.setTimeInMillis(time*1000);
        // Calendar.MONTH is zero-based, hence the +1. The result is unpadded, such as "5月".
        int month = calendar.get(Calendar.MONTH)+1;
        return month+"月";
    }

    /**
     *日期格式化返回格式化
     * @return
     */
    public static  String dateFormat(String date){
        // Expects year, 年, month, 月, day and 日 in that order. If a marker is missing, indexOf
        // returns −1 and substring throws StringIndexOutOfBoundsException.
        String yearString = date.substring(0,date.indexOf("年"));
        String monthString = date.substring(date.indexOf("年")+1,date.indexOf("月"));
        String dateString = date.substring(date.indexOf("月")+1,date.indexOf("日"));
            // A single-digit month or day gets a leading zero, so month "5" and day "7" become
            // "05" and "07" in a yyyy-MM-dd shaped result.
            if(monthString.length() == 1){
                monthString = "0"+monthString;
            }
            if(dateString.length() == 1){
                dateString = "0"+dateString;
            }
        return  yearString+"-"+monthString+"-"+dateString;
    }
    /**
     *传入时间戳，返回其6天后的日期
     * @param time
     * @return
     */

    public static String getFeatureDate(long time){
         Date  dateFormat = new Date( time * 1000);
         Calendar c = Calendar.getInstance();
         c.setTime(dateFormat);
         // A DAY_OF_YEAR past the year's length is normalized by the lenient Calendar, so day 363
         // of a 365-day year plus 6 becomes day 4 of the next year.
         c.set(Calendar.DAY_OF_YEAR,c.get(Calendar.DAY_OF_YEAR) + 6);//六天后
         Date d = c.getTime();
         SimpleDateFormat sdf = new SimpleDateFormat("M月d日");
        String mTime = sdf.format(d);
        return  mTime;
    }

    /**
     * 获取本月的第一天
     * @return
     */
    public static Long getMonthBegin(){
        Date date= new Date();
        Calendar   calendar=Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH,1);
        calendar.set(Calendar.HOUR_OF_DAY,0);
        calendar.set(Calendar.MINUTE,0);
        calendar.set(Calendar.SECOND,0);
        calendar.set(Calendar.MILLISECOND,0);
       // Midnight of the 1st of the current month, returned in seconds.
       return  calendar.getTimeInMillis()/1000;
    }

    /**
     * 今年的第一天
     * @return
     */
    public static Long getYearBegin(){
        Date date= new Date();
        Calendar   calendar=Calendar.getInstance();
        // These Date setters move the date to January 1 of the current year before it is loaded
        // into the Calendar. The following sets clear the time of day.
        date.setDate(1);
        date.setMonth(0);
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH,1);
        calendar.set(Calendar.HOUR_OF_DAY,0);
        calendar.set(Calendar.MINUTE,0);
        calendar.set(Calendar.SECOND,0);
        calendar.set(Calendar.MILLISECOND,0);
        return  calendar.getTimeInMillis()/1000;
    }
    /**
     *传入时间戳，返回该日期到6天后的日期区间
     * @param time
     * @return
     */

    public static String getFeatureDate1(long time,int dateType){
        // Any dateType other than 0 or 1 returns this empty string.
        String mTime = "";
        Date  dateFormat = new Date( time * 1000);
        Calendar c = Calendar.getInstance();
        c.setTime(dateFormat);

        int year = c.get(Calendar.YEAR);
        // Uses the same lenient rollover as getFeatureDate. year1 is read after the shift, so a
        // range crossing New Year is detected.
        c.set(Calendar.DAY_OF_YEAR,c.get(Calendar.DAY_OF_YEAR) + 6);//六天后
        Date d = c.getTime();
        int year1 = c.get(Calendar.YEAR);
        if(dateType == 0){
            SimpleDateFormat sdf;
            SimpleDateFormat sdf1;
            // Short formats are used only when start and end fall in the same year and that year
            // is the current one; both ends always get the same format. A range starting on day
            // 362 of a 365-day current year ends in the next year, so both sides use "yy/MM/dd".
            if((year == year1) && (year1 == getSysYear())){
                sdf = new SimpleDateFormat("MM/dd");
            }else{
                sdf   =   new SimpleDateFormat("yy/MM/dd");
            }
            if((year == year1) && (year1 == getSysYear())){
                sdf1 = new SimpleDateFormat("MM/dd");
            }else{
                sdf1   =   new SimpleDateFormat("yy/MM/dd");
            }
             mTime = sdf.format(dateFormat) +"-"+ sdf1.format(d);
        }else if(dateType == 1){
            SimpleDateFormat sdf;
            SimpleDateFormat sdf1;
            if((year == year1) && (year1 == getSysYear())){
                sdf = new SimpleDateFormat("M月/d日");
            }else{
                sdf   =   new SimpleDateFormat("y年M月d日");
            }
            if(year == year1 && (year1 == getSysYear())){
                sdf1 = new SimpleDateFormat("M月/d日");
            }else{
                sdf1   =   new SimpleDateFormat("y年M月d日");
            }
            mTime = sdf.format(dateFormat) +"-"+ sdf1.format(d);
        }
        return mTime;
    }


    /**
     * 时间戳转化为某类日期并返回
     *
     * @param time
     * @return
     */
    public static String getSingleFeatureDate(long time,int dateType) {
        Date d = new Date(time * 1000);
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        SimpleDateFormat sdf;
        int year = c.get(Calendar.YEAR);
        int sysyear = getSysYear();
        // Type 0 gives slash formats and type 1 gives 年月日 formats. The year appears only when the
        // timestamp is outside the current year, and any other type returns "".
        if(dateType == 0){
            if(year == sysyear){
                sdf = new SimpleDateFormat("MM/dd");
            }else{
                sdf   =   new   SimpleDateFormat( "yy/MM/dd");
            }
            return sdf.format(d);
        }else if(dateType == 1){
            if(year == sysyear){
                sdf = new SimpleDateFormat("M月d日");
            }else{
                sdf   =   new   SimpleDateFormat( "y年M月d日");
            }
            return sdf.format(d);
        }
        return "";
    }

    /**
     * 时间戳转化为某类日期并返回
     *
     * @param time
     * @return
     */
    public static String getSingleDate(long time,int dateType) {
        Date d = new Date(time * 1000);
        SimpleDateFormat sdf;
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        int year = c.get(Calendar.YEAR);
        int sysyear = getSysYear();
        // Unlike getSingleFeatureDate, this always includes a two-digit year, whatever the current
        // year. Any other dateType returns "".
        if(dateType == 0){
                sdf   =   new SimpleDateFormat("yy/MM/dd");
            return sdf.format(d);
        }else if(dateType == 1){
                sdf   =   new   SimpleDateFormat( "yy年M月d日");
            return sdf.format(d);
        }
        return "";
    }


    /**
     * 获取本月最后一天结束时间
     * @return
     */
    public static Long getMonthEnd(Long date){
        Date d = new Date(date*1000);
        Calendar   calendar=Calendar.getInstance();
        calendar.setTime(d);

        //下面的是使用指定时间作为条件
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)); //设置为当月最后一天

        // getActualMaximum gives 28 to 31 for the timestamp's month, such as 29 for February of a
        // leap year. The time is then set to 23:59:59.999, and the division to seconds drops the
        // 999 ms.
        calendar.set(Calendar.HOUR_OF_DAY,23);
        calendar.set(Calendar.MINUTE,59);
        calendar.set(Calendar.SECOND,59);
        calendar.set(Calendar.MILLISECOND,999);
        return  calendar.getTimeInMillis()/1000;
    }



    /**
     * 将秒转换为分:秒（格式化日志 分钟：秒）
     * @param second
     * @return
     */
    public static String SecondsForFormat(int second) {
        // For 125 s, minute is 2 and the remainder is 5, padded to "2'05''". Minutes are not
        // padded and can exceed 59.
        int minute = second / 60;
        second = second - minute * 60;
        StringBuffer sign = new StringBuffer();
        sign.append(minute + "'");
        if (String.valueOf(second).length() > 1) {
            sign.append(second + "''");
        } else {
            sign.append("0" + second + "''");
        }
        return sign.toString();
    }

    /**
     * 将秒转换为分（向下取整）
     * @param second
     * @return
     */
    public static String SecondsForFormatOther(int second) {
        // Integer division truncates, so 119 gives "1".
        return String.valueOf(second/60);
    }

    /**
     * 将秒转换为分（向上取整）
     * @param second
     * @return
     */
    public static String SecondsForMinute(int second) {
        int minute = second / 60;
        // Any leftover second rounds up, so 61 gives "2" and 60 gives "1".
        if(second%60>0){
            minute = minute+1;
        }
        return String.valueOf(minute);
    }

    /**
     * 判断时间是否在同一个周
     * @return
     */
    public static boolean isSameWeek(long time1,long time2) {
        // Unlike most helpers here, both arguments are epoch milliseconds. Monday is set as the
        // first day of the week before any field is read.
        Date date1 = new Date(time1);
        Date date2 = new Date(time2);
        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        calendar1.setFirstDayOfWeek(Calendar.MONDAY);
        calendar2.setFirstDayOfWeek(Calendar.MONDAY);
        calendar1.setTime(date1);
        calendar2.setTime(date2);

        // Within one year, equal week numbers plus a day-of-year gap under 7 mean the same week.
        // Calendar can number the last December days as week 1 of the next year, so across
        // adjacent years equal week numbers count only when the December date is the earlier one
        // and the instants are under seven days apart.
        int subYear = calendar1.get(Calendar.YEAR) - calendar2.get(Calendar.YEAR);
        if (subYear == 0) {// subYear==0,说明是同一年
            if (calendar1.get(Calendar.WEEK_OF_YEAR) == calendar2.get(Calendar.WEEK_OF_YEAR)
                    && Math.abs(calendar1.get(Calendar.DAY_OF_YEAR) - calendar2.get(Calendar.DAY_OF_YEAR)) < 7) return true;
        } else if (subYear == 1 && calendar2.get(Calendar.MONTH) == Calendar.DECEMBER) {
            // 跨年时，calendar2在12月，其所在周可能延伸到下一年
            if (calendar1.get(Calendar.WEEK_OF_YEAR) == calendar2.get(Calendar.WEEK_OF_YEAR)
                    && Math.abs(time1 - time2) < 7L * 24 * 60 * 60 * 1000) return true;
        } else if (subYear == -1 && calendar1.get(Calendar.MONTH) == Calendar.DECEMBER &&
                calendar1.get(Calendar.WEEK_OF_YEAR) == calendar2.get(Calendar.WEEK_OF_YEAR)
                && Math.abs(time1 - time2) < 7L * 24 * 60 * 60 * 1000) {
            return true;
        }

        return false;
    }

    /**
     * 获取当前时间所在周的第一天
     * @return 周一的时间戳
     */
    public static long getBeginDayOfWeek(){
          Date date = new Date();
        Calendar c = Calendar.getInstance();
        //将当前时间传进Calendar
        c.setTime(date);
        //获取传入时间是一周中的第几天
        int  weekday = c.get(Calendar.DAY_OF_WEEK);
        // 一周的第一天是星期日，周日时按下一周处理
        if (weekday==Calendar.SUNDAY) {
            // Moving Sunday to 8 makes MONDAY − weekday = 2 − 8 = −6, so Sunday belongs to the
            // week that began six days earlier. Wednesday (4) gives −2.
            weekday +=7;
        }
        //加减，将DAY_OF_MONTH设为周一
        c.add(Calendar.DATE, Calendar.MONDAY -weekday);
        Date monday = c.getTime();
        // Returns milliseconds for that Monday at 00:00:00.000, not seconds.
        return getDayStartTime(monday);
    }

    /**
     * 获取上周一时间
     * @return
     */
    public static String getLastMonday() {
        Calendar calendar =Calendar.getInstance();
        // getBeginDayOfWeek already returns milliseconds, so the value goes to Date unchanged; it
        // is turned into seconds only at the end.
        calendar.setTime(new Date(TimeStampUtils.getBeginDayOfWeek()));
        calendar.add(Calendar.DATE, -7);
        return String.valueOf(TimeStampUtils.getDayStartTime(calendar.getTime()).longValue()/1000);
    }

    /**
     * 获取当前时间所在周的最后一天
     * @return  周日的时间戳
     */
    public static Long getEndDayOfWeek(){
        // Timestamp is a Date subclass, so setTime accepts it. Adding 6 days reaches Sunday, and
        // the result is milliseconds at 23:59:59.999.
        long time = TimeStampUtils.getBeginDayOfWeek();
        Timestamp timeStamp=new Timestamp(time);
        Calendar calendar =Calendar.getInstance();
        calendar.setTime(timeStamp);
        calendar.add(Calendar.DAY_OF_WEEK, 6);
        //获取6天后的那一天的日期
        Date endDate=calendar.getTime();
        return getDayEndTime(endDate);
    }

    /**
     * 获取下周日的时间戳
     * @return
     */
    public static String getNextSunDay(){
        long time = TimeStampUtils.getBeginDayOfWeek();
        Timestamp timeStamp=new Timestamp(time);
        Calendar calendar =Calendar.getInstance();
        calendar.setTime(timeStamp);
        // Thirteen days after this week's Monday is next week's Sunday. Unlike getEndDayOfWeek,
        // this returns seconds as a string.
        calendar.add(Calendar.DAY_OF_WEEK, 13);
        //获取13天后的那一天的日期
        Date endDate=calendar.getTime();
        return String.valueOf(getDayEndTime(endDate).longValue()/1000);
    }

    /**
     * 获取一天的开始时间，如2017-01-15 00:00:00 000
     *
     * @param d
     * @return
     */
    public static Long getDayStartTime(Date d) {
        Calendar calendar = Calendar.getInstance();
        // A null date leaves the Calendar at the current time, giving today's start in
        // milliseconds.
        if (null != d)
            calendar.setTime(d);
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        calendar.set(Calendar.MILLISECOND,0);
        return calendar.getTimeInMillis();
    }

    /**
     * 获取一天的结束时间，如2017-01-15 23:59:59 999
     *
     * @param d
     * @return
     */
    public static Long getDayEndTime(Date d) {
        Calendar calendar = Calendar.getInstance();
        // A null date means today; the result is epoch milliseconds at 23:59:59.999.
        if (null != d)
            calendar.setTime(d);
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
        calendar.set(Calendar.MILLISECOND,999);
        return calendar.getTimeInMillis();
    }

    /*
* 返回今天是星期几（1-7，周日为7）。
*/
    public static int getTodayWeek(){
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so w is 0 to 6 and index 0 maps to 7.
        // Monday gives 2 − 1 = 1, which maps to 1.
        int[] weeks = {7,1,2,3,4,5,6};
        Date dt=new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);
        // DAY_OF_WEEK为1~7，对应星期日~星期六
        int w = cal.get(Calendar.DAY_OF_WEEK)-1;
        if ( w < 0){
            w = 0;
        }
        return weeks[w];
    }

    /*
   * 获取时间戳所在的年份
   */
    public static String getYear(long time) {
        Calendar d = Calendar.getInstance();
        // Takes epoch seconds and returns the year as text, using the default time zone.
        d.setTime(new Date(time * 1000));
        return String.valueOf(d.get(Calendar.YEAR));
    }

    /*
     * 判断时间戳是否在今年
     * @return  false：否  true：是
     */
    public static boolean isThisYear(long time){
        //获取当前时间时间戳
        Calendar nowC=Calendar.getInstance();
        nowC.setTime(new Date());
        //指定日期时间戳
        Calendar customC=Calendar.getInstance();
        customC.setTime(new Date(time * 1000));

        int nowYear=nowC.get(Calendar.YEAR);
        int customYear=customC.get(Calendar.YEAR);

        // Takes epoch seconds; both years come from the default time zone.
        return  nowYear - customYear == 0 ?  true :false;


    }


    /*
* 截取月份
*
*/
    public static String monthForm(String date){
        // Takes the text before 月 and pads a single digit, so "5月" gives "05". Without 月,
        // substring throws StringIndexOutOfBoundsException.
        String month = date.substring(0,date.indexOf("月"));
        if(month.length() ==1){
            month = "0"+month;
        }
        return month;
    }


}
