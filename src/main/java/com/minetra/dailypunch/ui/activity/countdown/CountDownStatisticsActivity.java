/*
 * Shows statistics for countdown records kept in a greenDAO table: total minutes, average minutes
 * per day, record count, today's count and minutes, and a pie chart of minutes per name. queryData
 * loads every record with a non-empty createTime once, fills the summary texts, then draws the
 * 7-day chart. The three tabs for yesterday, 7 days and 30 days switch their underline views and
 * redraw the chart from that same list field. setPieChart runs further per-name queries to total
 * durations inside the chosen window and passes one aggregated bean per name to setPieChartData.
 * setPieChartData turns these into MPAndroidChart pie data labelled with a minutes suffix.
 */
package com.minetra.dailypunch.ui.activity.countdown;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.minetra.dailypunch.R;
import com.minetra.dailypunch.bean.CountDownBean;
import com.minetra.dailypunch.db.DBRepository;
import com.minetra.dailypunch.greendao.gen.CountDownBeanDao;
import com.minetra.dailypunch.utils.DateUtil;
import com.minetra.dailypunch.utils.DateUtils;
import com.minetra.dailypunch.utils.UtilsHelp;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

public class CountDownStatisticsActivity extends AppCompatActivity {
    private RelativeLayout rl_top_left;
    /**
     * Sum of all record durations, built in queryData. The tab handlers reuse it as the chart's
     * center text, so the center always shows the all-time total whatever window is chosen.
     */
    int  totalDuration = 0;

    private PieChart chart;
    private TextView tv_total_duration;
    private TextView tv_avarege_duration_of_day;
    private TextView tv_total_time;
    private TextView tv_duration_today;
    private TextView tv_count_time_today;

    private LinearLayout ll_yestoday;
    private LinearLayout ll_yestoday_7;
    private LinearLayout ll_yestoday_30;

    private View v_yestoday;
    private View v_yestoday_7;
    private View v_yestoday_30;

    /**
     * Filled by queryData in ascending createTime order; the tab handlers pass it to setPieChart
     * only as the source of distinct names.
     */
    private List<CountDownBean> list;

    /**
     * 去除List中重复的元素
     * @param list：需要去重的List
     */
    public static List<CountDownBean> removeDuplicate(List<CountDownBean> list) {
        // Deduplication relies on CountDownBean's equals and hashCode. The caller's list is
        // changed in place and comes back in HashSet iteration order, not its original order.
        HashSet<CountDownBean> set = new HashSet<CountDownBean>(list);
        list.clear();
        list.addAll(set);
        return list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_count_down_statistics);

        rl_top_left = findViewById(R.id.rl_top_left);
        rl_top_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        chart = findViewById(R.id.chart);
        tv_total_duration = findViewById(R.id.tv_total_duration);
        tv_avarege_duration_of_day = findViewById(R.id.tv_avarege_duration_of_day);
        tv_total_time = findViewById(R.id.tv_total_time);
        tv_duration_today = findViewById(R.id.tv_duration_today);
        tv_count_time_today = findViewById(R.id.tv_count_time_today);
        ll_yestoday = findViewById(R.id.ll_yestoday);
        ll_yestoday_7 = findViewById(R.id.ll_yestoday_7);
        ll_yestoday_30 = findViewById(R.id.ll_yestoday_30);

        v_yestoday = findViewById(R.id.v_yestoday);
        v_yestoday_7 = findViewById(R.id.v_yestoday_7);
        v_yestoday_30 = findViewById(R.id.v_yestoday_30);

        ll_yestoday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v_yestoday.setVisibility(View.VISIBLE);
                v_yestoday_7.setVisibility(View.INVISIBLE);
                v_yestoday_30.setVisibility(View.INVISIBLE);
                // The start date is yesterday as yyyy-MM-dd. With intervalDay 1, setPieChart
                // matches only createTime values containing that date, so today's records are left
                // out.
                setPieChart(chart, list, totalDuration + "分钟", false, DateUtils.addDate(DateUtil.getCurrentDateStr("yyyy-MM-dd HH:mm"), -1, Calendar.DAY_OF_YEAR, "yyyy-MM-dd"), 1);
            }
        });

        ll_yestoday_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v_yestoday.setVisibility(View.INVISIBLE);
                v_yestoday_7.setVisibility(View.VISIBLE);
                v_yestoday_30.setVisibility(View.INVISIBLE);
                // intervalDay 7 keeps records whose createDate lies from seven days ago through
                // today inclusive, which is eight calendar dates. The 30-day tab below works the
                // same way.
                setPieChart(chart, list, totalDuration + "分钟", false, DateUtils.addDate(DateUtil.getCurrentDateStr("yyyy-MM-dd HH:mm"), -7, Calendar.DAY_OF_YEAR, "yyyy-MM-dd"), 7);
            }
        });

        ll_yestoday_30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v_yestoday.setVisibility(View.INVISIBLE);
                v_yestoday_7.setVisibility(View.INVISIBLE);
                v_yestoday_30.setVisibility(View.VISIBLE);
                setPieChart(chart, list, totalDuration + "分钟", false, DateUtils.addDate(DateUtil.getCurrentDateStr("yyyy-MM-dd HH:mm"), -30, Calendar.DAY_OF_YEAR, "yyyy-MM-dd"), 30);
            }
        });


        queryData();
    }

    private void queryData(){
        totalDuration = 0;

        // Ascending order makes list.get(0) the earliest record, which the daily average below
        // needs.
        list = DBRepository.getDaoSession().getCountDownBeanDao().queryBuilder().where(CountDownBeanDao.Properties.CreateTime.notEq("")).orderAsc(CountDownBeanDao.Properties.CreateTime).list();
        if(list != null && list.size() > 0) {
            for (int i = 0; i <list.size() ; i++) {
                totalDuration += list.get(i).getDuration();
            }

            tv_total_duration.setText(totalDuration + "");

            // Dropping the last six characters turns a createTime of the form "yyyy-MM-dd HH:mm"
            // (16 chars) into its 10-char date. The result is the number of days between the first
            // record and today.
            int days = DateUtils.differentDaysByMillisecond(list.get(0).getCreateTime().substring(0, list.get(0).getCreateTime().length() - 6), DateUtil.getCurrentDateStr("yyyy-MM-dd"));
            // Adding 1 counts both end days and avoids dividing by zero when the first record is
            // from today. Integer division: 90 minutes with days = 3 gives 90 / 4 = 22.
            tv_avarege_duration_of_day.setText((totalDuration / (days + 1)) + "");
            tv_total_time.setText(list.size() + "");

            int todayDuration = 0;
            // A LIKE match on today's yyyy-MM-dd picks every createTime that contains today's
            // date.
            List<CountDownBean> today = DBRepository.getDaoSession().getCountDownBeanDao().queryBuilder().where(CountDownBeanDao.Properties.CreateTime.like("%" + DateUtil.getCurrentDateStr("yyyy-MM-dd") + "%")).list();
            // With no records today, the two "today" views keep whatever text the layout gives
            // them.
            if(today!=null && today.size() > 0){
                for (int i = 0; i <today.size() ; i++) {
                    todayDuration += today.get(i).getDuration();
                }

                tv_count_time_today.setText(today.size() + "");
                tv_duration_today.setText(todayDuration + "");
            }

            chart.setVisibility(View.VISIBLE);
            setPieChart(chart, list, totalDuration + "分钟", false, DateUtils.addDate(DateUtil.getCurrentDateStr("yyyy-MM-dd HH:mm"), -7, Calendar.DAY_OF_YEAR, "yyyy-MM-dd"), 7);
        }
    }

    /**
     * 为饼型图设置数据
     */
    public void setPieChartData(PieChart mPieChart, List<CountDownBean> beanList) {

        // Slice i gets the bean's duration as its value and i as its x index, so the labels in
        // xValues line up with the entries by position.
        ArrayList<String> xValues = new ArrayList<String>();  //xVals用来表示每个饼块上的内容

        ArrayList<Entry> yValues = new ArrayList<Entry>();  //yVals用来表示封装每个饼块的实际数据

        ArrayList<Integer> colors = new ArrayList<Integer>();//饼图颜色

        for (int i = 0; i < beanList.size(); i++) {

            CountDownBean indexBean = beanList.get(i);

            xValues.add(indexBean.getName());//饼块上的内容
            float value = indexBean.getDuration();
            yValues.add(new Entry(value, i));

            // 添加颜色
            colors.add(Color.parseColor("#FF3B95DA"));
        }

        //y轴的集合
        PieDataSet pieDataSet = new PieDataSet(yValues, "");
        pieDataSet.setSliceSpace(5f);//设置个饼状图之间的距离
        pieDataSet.setSelectionShift(5f);//点击一下放大几个像素
        // MPAndroidChart cycles through this color array, so slices alternate red and black
        // regardless of how many there are.
        pieDataSet.setColors(new int[]{getResources().getColor(R.color.red), getResources().getColor(R.color.black)});
        // 设置位置
        pieDataSet.setValueLinePart1OffsetPercentage(80);        // 数据连接线距图形片内部边界的距离，为百分数
        pieDataSet.setValueLinePart1Length(0.3f);                // 数据连接线长度
        pieDataSet.setValueLinePart2Length(0.4f);            // 数据连接线长短
        pieDataSet.setValueLineColor(Color.YELLOW);            // 连接线颜色
        pieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        // This constructor pairs the label list with the data set by index, so xValues and yValues
        // must keep the same order.
        PieData pieData = new PieData(xValues, pieDataSet);

        pieData.setValueFormatter(new MyValueFormatter("分钟"));//比例显示问题
        pieData.setValueTextSize(11f);//设置饼块文字大小
        pieData.setValueTextColor(Color.DKGRAY);//设置饼块文字颜色
        mPieChart.setData(pieData);

        // undo all highlights
        mPieChart.highlightValues(null);

        mPieChart.setDescription(null);
        mPieChart.invalidate();

    }

    /**
     * 设置饼状图图标
     *
     * @param showLegend 是否显示图例
     */
    public void setPieChart(PieChart mPieChart, List<CountDownBean> beanList, String centerText, boolean showLegend, String startDate, int intervalDay){

        // Removing dashes turns yyyy-MM-dd into the eight-digit number yyyyMMdd, in which later
        // dates compare larger. This lets the 7- and 30-day filter compare dates as longs.
        Long startDateNum = Long.valueOf(startDate.replaceAll("-", ""));
        Long endDateNum = Long.valueOf(DateUtil.getCurrentDateStr("yyyy-MM-dd").replaceAll("-", ""));

        List<CountDownBean> pieChartDatas = new ArrayList<>();
        List<String> nameList = new ArrayList<>();// 所有的名字

        List<CountDownBean> target = new ArrayList<>();// 某个时间段内某个名字对应目标集合

        // 提取所有的名字
        for (int i = 0; i < beanList.size(); i++) {
            nameList.add(beanList.get(i).getName());
        }

        // 名字去除重复项
        nameList = UtilsHelp.removeDuplicate(nameList);
        for (int i = 0; i < nameList.size(); i++) {
            // For intervalDay 1, records are matched by date substring in createTime. For 7 or 30,
            // all records of the name are fetched and kept only when their createDate falls in the
            // inclusive range from startDateNum to endDateNum.
            target = null;
            if(intervalDay == 1) {
                target = DBRepository.getDaoSession().getCountDownBeanDao().queryBuilder().where(CountDownBeanDao.Properties.CreateTime.like("%" + startDate + "%"), CountDownBeanDao.Properties.Name.eq(nameList.get(i))).list();
            } else if(intervalDay == 7 || intervalDay == 30){
                List<CountDownBean> result = DBRepository.getDaoSession().getCountDownBeanDao().queryBuilder().where(CountDownBeanDao.Properties.CreateTime.notEq(""), CountDownBeanDao.Properties.Name.eq(nameList.get(i))).list();
                target = new ArrayList<>();

                for (int j = 0; j < result.size(); j++) {
                    if(Long.valueOf(result.get(j).getCreateDate().replaceAll("-", "")) >= startDateNum
                            && Long.valueOf(result.get(j).getCreateDate().replaceAll("-", "")) <= endDateNum) {
                        target.add(result.get(j));
                    }
                }
            }

            // A fresh bean carries each name's total for the window. Names with no records in the
            // window are not added, so the chart shows only names that were active.
            CountDownBean data = new CountDownBean();
            int total = 0;
            for (int j = 0; j < target.size(); j++) {
                total += target.get(j).getDuration();
                data.setColor("#FF3B95DA");
                data.setDuration(total);
            }

            data.setName(nameList.get(i));
            if (target != null && target.size() > 0){
                pieChartDatas.add(data);
            }
        }


        // This toggles the chart field, not mPieChart; the two are the same view in every call
        // made in this class.
        if (pieChartDatas.size() <= 0) {
            chart.setVisibility(View.GONE);
        } else {
            chart.setVisibility(View.VISIBLE);
        }

        // 不使用百分比
        mPieChart.setUsePercentValues(false);
        // Extra offsets leave room for value labels, which are drawn outside the slices along
        // connector lines.
        mPieChart.setExtraOffsets(15, 10, 15, 10);
        mPieChart.setDragDecelerationFrictionCoef(0.95f);// 设置拖拽的摩擦系数
        mPieChart.setCenterText(centerText);
        // 设置饼状图转动
        mPieChart.setRotationEnabled(true);
        // 设置点击之后高亮
        mPieChart.setHighlightPerTapEnabled(true);
        mPieChart.setCenterTextSize(22);
        mPieChart.setDrawCenterText(true);// 控制字显示中间
        mPieChart.setRotationAngle(120f);
        //设置半透明圆环的大小
        mPieChart.setTransparentCircleRadius(61f);
        mPieChart.setDrawHoleEnabled(true);
        mPieChart.setHoleColor(Color.WHITE);

        //设置半透明圆环的颜色
        mPieChart.setTransparentCircleColor(Color.WHITE);
        //设置半透明圆环透明度
        mPieChart.setTransparentCircleAlpha(110);

        Legend mLegend = mPieChart.getLegend();
        // Every call in this class passes false, so the legend stays hidden and names appear only
        // as slice labels.
        if (showLegend) {
            // 启用/禁用图例图标
            mLegend.setEnabled(true);
            mLegend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
            mLegend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
            mLegend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
            mLegend.setDrawInside(false);//图例画在坐标轴外边否
            mLegend.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
        } else {
            mLegend.setEnabled(false);
        }

        // 输入数据
        setPieChartData(mPieChart, pieChartDatas);//这里需要传入饼图加载数据 的集合
        // 默认动画效果
        mPieChart.animateX(1500, Easing.EasingOption.EaseInOutQuad);//设置饼图示表加载让一圈动画D
    }

    /**
     * Formats slice values as whole numbers with thousands grouping plus a unit suffix. With "分钟",
     * 1234.0 becomes "1,234分钟". Because DecimalFormat rounds half-even by default, 2.5 becomes
     * "2分钟".
     */
    class MyValueFormatter implements ValueFormatter {
        private DecimalFormat mFormat;

        public MyValueFormatter(String str) {
            setValueFormatter(str);//自定义单位的尾巴显示
        }

        // 自定义单位的尾巴显示
        public void setValueFormatter(String str) {
            //控制小数点的位数，小数点设置为0，则为整数
            mFormat = new DecimalFormat("###,###,###,###" + str);
        }
        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return mFormat.format(value);
        }
    }


}
