/*
 * Parses, shifts, compares and formats dates held as strings, and finds week bounds and punch
 * streaks. Week ranges come from getFromToDate, which moves the current date to the Monday or
 * Sunday of this week or last week; the wrapper methods only choose its arguments. Parse failures
 * are handled per method: some return "", 0 or false, and others throw.
 */
package com.minetra.dailypunch.utils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 日期计算
 */

public class DateUtils {
    /**
     * dateType is a Calendar field such as Calendar.DAY_OF_MONTH, and days may be negative; an
     * input not in yyyy-MM-dd HH:mm form gives "".
     */
    public static String addDate(String date, int days, int dateType, String reformDateTimeFormat) {

        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");// 24小时制
        SimpleDateFormat reformDateTimeFormat_ = new SimpleDateFormat(reformDateTimeFormat);
        Date d = null;
        try {
            d = dateTimeFormat.parse(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (d == null) return "";
        System.out.println("front:" + dateTimeFormat.format(d));

        Calendar now = Calendar.getInstance();
        now.setTime(d);
        now.add(dateType, days);

        Date d1 = now.getTime();
        System.out.println("after:" + dateTimeFormat.format(d1));
        return reformDateTimeFormat_.format(d1);
    }

    //判断开始时间是否比结束时间早
    public static boolean dateBefore(String startDate, String endDate){
        boolean isB = false;
        // Stripping dashes makes yyyy-MM-dd a yyyyMMdd number that orders like the dates. Equal
        // dates count as before, and non-numeric input throws NumberFormatException.
        Long startTime = Long.valueOf(startDate.replaceAll("-",""));
        Long endTime =  Long.valueOf(endDate.replaceAll("-",""));
        if (startTime<=endTime){
            isB = true;
        }
        return isB;
    }

    //判断开始时间是否比结束时间早 时分
    public static boolean timeBefore(String startTime, String endTime){
        boolean isB = false;
        String begin = startTime.replaceAll(" ","");
        String end = endTime.replaceAll(" ","");
        String[] beginStrs = begin.split(":");
        String[] endStrs = end.split(":");
        try {
            // Converts H:mm to minutes since midnight: "9:30" is 570 and "10:05" is 605, so that
            // pair gives true. Equal times also give true, and any malformed input is caught and
            // gives false.
            int startMinHour = Integer.parseInt(beginStrs[0])*60+Integer.parseInt(beginStrs[1]);
            int endMinHour = Integer.parseInt(endStrs[0])*60+Integer.parseInt(endStrs[1]);

            if (startMinHour <= endMinHour){
                isB = true;
            }
        }catch (Exception e){

        }

        return isB;
    }

    public static Long string2Long(String dateTime ,String format){
        Long time = 0L;
        // Returns epoch milliseconds in the default time zone, or 0 if the string does not match
        // the format.
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(format);
            Date date = dateFormat.parse(dateTime);
            time = date.getTime();
        }catch (Exception e){

        }
        return time;
    }

    // 计算两个日期之间相差的天数
    public static int differentDaysByMillisecond(String date1, String date2) {
        // Truncates to whole days toward zero and is negative when date2 is earlier. Both dates
        // must parse as yyyy-MM-dd, since strToDateLong returns null otherwise.
        return (int) ((strToDateLong(date2).getTime() - strToDateLong(date1).getTime()) / (1000 * 60 * 60 * 24));
    }

    //字符串转换到时间格式
    public static Date strToDateLong(String strDate) {

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        ParsePosition pos = new ParsePosition(0);

        // This ParsePosition overload returns null on failure instead of throwing, and ignores any
        // text after the date.
        return formatter.parse(strDate, pos);
    }

    public static String getFromToDate(SimpleDateFormat sdf,Date date,final int weekIndex, int flag,int stepWeek){
        Calendar calendar=Calendar.getInstance();

        calendar.setTime(date);
        // day_of_week runs from 1 = Monday to 7 = Sunday. On a Wednesday (3), Monday is -2 days
        // away and Sunday is +4.
        int day_of_week=calendar.get(Calendar.DAY_OF_WEEK)-1;
        // Calendar numbers Sunday 1 to Saturday 7, so after subtracting one, Sunday is 0 and is
        // moved to 7.
        if (day_of_week == 0) day_of_week = 7;
        int stepNumber =1;
        if(flag == 0){
            //到周一的天数
            stepNumber=1-day_of_week;
        }else{
            //到周日的天数
            stepNumber=7 - day_of_week;
        }
        //需要跳转的日期
        int step;
        if(flag == 0){
            // weekIndex only shifts the Monday end, and stepWeek moves both ends back by whole
            // weeks. On a Wednesday with weekIndex 1 and stepWeek 1, the Monday step is -2 - 7 =
            // -9 and the Sunday step is 4 - 7 = -3, giving last week.
            step=stepNumber-((weekIndex-1)+stepWeek)*7;
        }else {
            step=stepNumber-stepWeek*7;
        }
        calendar.add(Calendar.DAY_OF_MONTH, step);
        return sdf.format(calendar.getTime());
    }

    /**
     * 获取本周/n周的起始时间
     * @param weekIndex 指定周
     * @param sdf 时间格式化
     * @return 返回时间区间  从星期一到星期天
     */
    public static String[] getNWeekTimeInterval(int weekIndex,SimpleDateFormat sdf){
        String weeksToday[]=new String[2];
        weeksToday[0]=getFromToDate(sdf,new Date(),weekIndex,0,0);
        weeksToday[1]=getFromToDate(sdf,new Date(),weekIndex,1,0);
        return weeksToday;
    }

    /**
     * 获取前一周的起始时间
     * @param weekIndex 指定周
     * @param sdf 时间格式化
     * @return 返回时间区间  从星期一到星期天
     */
    public static String[] getNWeekTimeIntervalTwo(final int weekIndex,SimpleDateFormat sdf){
        String weeksToday[]=new String[2];
        weeksToday[0]=getFromToDate(sdf,new Date(),weekIndex,0,1);
        weeksToday[1]=getFromToDate(sdf,new Date(),weekIndex,1,1);
        return weeksToday;
    }

    // 获取本周的起始时间   从星期一到星期天
    public static String[] getThisWeekTimeInterval(String format){
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return getNWeekTimeInterval(1,sdf);
    }

    // 获取上周的起始时间   从星期一到星期天
    public static String[] getLastWeekTimeInterval(SimpleDateFormat sdf){
        return getNWeekTimeIntervalTwo(1,sdf);
    }

    public static String getWeekOfDate( String date) {
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
        Date beginDate = null;
        try {
            beginDate = dft.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String[] weekDays = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
        Calendar cal = Calendar.getInstance();
        cal.setTime(beginDate);
        // DAY_OF_WEEK minus one gives 0 for Sunday through 6 for Saturday, matching the array
        // order. The input must be yyyy-MM-dd, because a failed parse leaves beginDate null.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0)
            w = 0;
        return weekDays[w];
    }


    //计算当前时间已经连续打卡多少天
    public static int getNowSustainDay(List<String> list){
        if (list==null){
            return 0;
        }
       int count = 0;
       // Today counts if it is listed, but the walk back starts from yesterday either way, so a
       // streak that ended yesterday still counts.
       boolean isContinue =  list.contains(DateUtil.getCurrentDateStr("yyyy-MM-dd"));
        if (isContinue){
            count ++;
        }
        Date currentDate = new Date();
       while (true){
            // Steps back 24 hours at a time and stops at the first missing day; with today,
            // yesterday and three days ago listed, the result is 2.
            long yesterdayTime = currentDate.getTime()-24*60*60*1000;
            currentDate.setTime(yesterdayTime);

           isContinue = list.contains(DateUtil.date2String(currentDate,"yyyy-MM-dd"));

            if (isContinue){
                count ++;
            }else {
                break;
            }
       }


        return  count;
    }
}
