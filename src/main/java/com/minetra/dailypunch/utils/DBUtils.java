/*
 * Reads punch targets from the database in pages and counts or formats punch dates. Each page
 * holds 10 targets, highest Id first, limited to ProcessType "0".
 */
package com.minetra.dailypunch.utils;

import com.minetra.dailypunch.bean.TargetBean;
import com.minetra.dailypunch.db.DBRepository;
import com.minetra.dailypunch.greendao.gen.TargetBeanDao;

import java.util.List;

public class DBUtils {
    //查询打卡目标列表
    public static List<TargetBean> queryTargetList(int page) {
        return queryTargetListByDate(page);
    }

    //按Id倒序分页查询,每页10条
    private static List<TargetBean> queryTargetListByDate(int page) {
        // Page is zero-based: page 2 skips 20 rows and returns rows 21 to 30.
        int offset = page * 10;
        return DBRepository.getDaoSession().getTargetBeanDao().queryBuilder()
                .orderDesc(TargetBeanDao.Properties.Id)
                .where(TargetBeanDao.Properties.ProcessType.eq("0"))
                .limit(10).offset(offset).list();
    }

    public static int queryThisWeekPunchCount(List dateList) {
        int resultCount = 0;
        String[] thisWeekTimeInterval = DateUtils.getThisWeekTimeInterval("yyyyMMdd");
        Long startWeek = Long.valueOf(thisWeekTimeInterval[0]);
        Long endWeek = Long.valueOf(thisWeekTimeInterval[1]);
        for (int i = 0; i < dateList.size(); i++) {
            String dateStr = dateList.get(i).toString();
            // Stripping dashes turns a yyyy-MM-dd entry into a yyyyMMdd number whose order matches
            // the calendar. The week bounds are inclusive, each duplicate counts again, and
            // non-numeric entries throw.
            Long currentDate = Long.valueOf(dateStr.replaceAll("-", ""));
            if (currentDate >= startWeek && currentDate <= endWeek) {
                resultCount++;
            }
        }
        return resultCount;
    }

    public static String queryDateByTitle(String title) {
        // An 8-character title is split 4-2-2 into yyyy-MM-dd form; any other length yields an
        // empty string.
        if (title.length()==8){
            return String.format("%s-%s-%s",title.substring(0,4),title.substring(4,6),title.substring(6,8));
        }
        return "";
    }
}
