/*
 * Shows the personal page of the app: the user's name and avatar from stored preferences, plus a
 * row of entries for the privacy page, feedback, app rating, the about screen, clearing reminders
 * and bulk-generating test targets. onViewCreated wires the click handlers once the view exists,
 * and lazyLoad fills the name and avatar through iniData. The clear and generate entries pass
 * their database work to a LoadingDialog and show a toast when it is dismissed. insertDefDb builds
 * each generated TargetBean from one Calendar that it shifts at random and then saves it through
 * the shared DAO session.
 */
package com.minetra.dailypunch.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.kyle.calendarprovider.calendar.CalendarProviderManager
import com.jalbedor.baselibrary.activity.CommonWebViewActivity
import com.jalbedor.baselibrary.fragment.BaseFragment
import com.jalbedor.baselibrary.view.CommonPrivacyPolicyDialog
import com.minetra.dailypunch.R
import com.minetra.dailypunch.bean.RepeatListBean
import com.minetra.dailypunch.bean.TargetBean
import com.minetra.dailypunch.bean.WeekDayBean
import com.minetra.dailypunch.callback.SuggestionCallBack
import com.minetra.dailypunch.db.DBRepository
import com.minetra.dailypunch.greendao.gen.TargetBeanDao
import com.minetra.dailypunch.ui.activity.person.AboutActivity
import com.minetra.dailypunch.ui.view.LoadingDialog
import com.minetra.dailypunch.utils.AppMarketUtil
import com.minetra.dailypunch.utils.DateUtil
import com.minetra.dailypunch.utils.DateUtils
import com.minetra.dailypunch.utils.ImageUtils
import com.minetra.dailypunch.utils.SPUtils
import com.umeng.analytics.MobclickAgent
import com.xuexiang.xui.widget.toast.XToast

import java.util.ArrayList
import java.util.Calendar

import kotlin.random.Random

import org.jetbrains.anko.find
import org.jetbrains.anko.support.v4.startActivity

class PersonFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_person, container, false)
    }

    override fun lazyLoad() {
        iniData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListener()
        view.find<ImageView>(R.id.iv_left).visibility = View.GONE
        view.find<TextView>(R.id.tv_top_center).text = "我的"
    }

    /**
     * Needs the fragment's view to exist, since every lookup uses view!!. When logged out, only
     * the name label changes.
     */
    private fun iniData() {
        val isLogin = SPUtils.getBoolean("KEY_IS_LOGIN")
        if (!isLogin) {
            view!!.find<TextView>(R.id.tv_user_name).text = "未登录"
        } else {
            view!!.find<TextView>(R.id.tv_user_name).text = SPUtils.getString("KEY_USER_NAME")
            // The header value is read three times here: twice for the null-or-empty check and
            // once more for the load.
            if (SPUtils.getString("KEY_USER_HEADER") != null && !SPUtils.getString("KEY_USER_HEADER").equals("")) {
                activity?.let { ImageUtils.setCircleImage(it, SPUtils.getString("KEY_USER_HEADER"), R.mipmap.icon_person, view!!.find<ImageView>(R.id.iv_header)) }
            }
            // This runs after the stored header image is loaded, so a position from 0 to 5
            // replaces that image with the matching bundled avatar. Any other value keeps the
            // image loaded above.
            val headerPos = SPUtils.getInt("header_pos")
            if (headerPos == 0) {
                activity?.let { ImageUtils.setCircleImage(it, R.mipmap.header1, R.mipmap.header1, view!!.find<ImageView>(R.id.iv_header)) }
            } else if (headerPos == 1) {
                activity?.let { ImageUtils.setCircleImage(it, R.mipmap.header2, R.mipmap.header1, view!!.find<ImageView>(R.id.iv_header)) }
            } else if (headerPos == 2) {
                activity?.let { ImageUtils.setCircleImage(it, R.mipmap.header3, R.mipmap.header1, view!!.find<ImageView>(R.id.iv_header)) }
            } else if (headerPos == 3) {
                activity?.let { ImageUtils.setCircleImage(it, R.mipmap.header4, R.mipmap.header1, view!!.find<ImageView>(R.id.iv_header)) }
            } else if (headerPos == 4) {
                activity?.let { ImageUtils.setCircleImage(it, R.mipmap.header5, R.mipmap.header1, view!!.find<ImageView>(R.id.iv_header)) }
            } else if (headerPos == 5) {
                activity?.let { ImageUtils.setCircleImage(it, R.mipmap.header6, R.mipmap.header1, view!!.find<ImageView>(R.id.iv_header)) }
            }
        }
    }

    /**
     * Called from onViewCreated, so view!! is already set here; each entry gets exactly one
     * listener.
     */
    private fun initListener() {
        view!!.find<LinearLayout>(R.id.ll_person_service).setOnClickListener {
            // The web page only opens when ReqLink runs this Runnable, and it passes the link that
            // CommonPrivacyPolicyDialog holds at that moment.
            CommonPrivacyPolicyDialog.ReqLink(Runnable {
                var intent = Intent(activity, CommonWebViewActivity::class.java)
                intent.putExtra("url", CommonPrivacyPolicyDialog.privacyLinks)
                intent.putExtra("title", "隐私协议")
                startActivity(intent)
            })
        }
        view!!.find<LinearLayout>(R.id.ll_person_feedback).setOnClickListener {
            var intent = Intent(activity, com.jalbedor.snmi_sugg.SuggestionActivity::class.java)
            intent.putExtra("kfNumber", "YOUR_KF_NUMBER") //客服信息
            // The feedback screen gets the callback's class name as a string, not an instance.
            intent.putExtra("clzName", SuggestionCallBack::class.java.name) //提交给谁处理
            startActivity(intent)
        }
        view!!.find<LinearLayout>(R.id.ll_person_open).setOnClickListener {
            AppMarketUtil.goThirdApp(activity)
            MobclickAgent.onEvent(activity, "person_rating")
        }
        view!!.find<LinearLayout>(R.id.ll_person_about).setOnClickListener {
            startActivity<AboutActivity>()
            MobclickAgent.onEvent(activity, "person_about")
        }
        view!!.find<LinearLayout>(R.id.ll_person_clean_alert).setOnClickListener {
            // LoadingDialog runs this work. The toast is tied to dismissal, not to the Runnable
            // finishing.
            val dialog = LoadingDialog(activity!!, Runnable {
                // 删除日历账户
                CalendarProviderManager.deleteCalendarAccountByName(context)
                // The query only picks targets whose iconId is not -1, so rows already at -1 are
                // not written again. Each match is updated on its own.
                DBRepository.getDaoSession().targetBeanDao.queryBuilder().where(TargetBeanDao.Properties.IconId.notEq(-1)).list().forEach {
                    it.iconId = -1
                    DBRepository.getDaoSession().targetBeanDao.update(it)
                }
            })
            dialog.setOnDismissListener {
                context?.let { it1 -> XToast.info(it1, "清除完成").show() }
            }
            dialog.show()
        }
        view!!.find<LinearLayout>(R.id.ll_person_rating).setOnClickListener {
            val dialog = LoadingDialog(activity!!, Runnable {
                autoInsert()
            })
            dialog.setOnDismissListener {
                context?.let { it1 -> XToast.info(it1, "随机增加完成1000条").show() }
            }
            dialog.show()
        }
    }

    internal fun autoInsert(){
        // 0..1000 is an inclusive range, so this makes 1001 calls, named with suffixes 0 through
        // 1000.
        for (i in 0..1000){
            insertDefDb("自动生成"+ i, "")
        }
    }

    /**
     * Each field is filled from one Calendar, so the order matters. The start date must be
     * formatted before the month shift below moves ca to the end date.
     */
    private fun insertDefDb(name: String, path: String) {
        val ca = Calendar.getInstance()
        // nextInt(3) gives 0 to 2, so the year moves by -2 to +2. In the same way the month moves
        // by -11 to +11 and the day by -23 to +23. Calendar.add carries any overflow into the
        // larger fields.
        if (Random.nextBoolean()){
            ca.add(Calendar.YEAR, Random.nextInt(3))
        }else{
            ca.add(Calendar.YEAR, -Random.nextInt(3))
        }
        if (Random.nextBoolean()){
            ca.add(Calendar.MONTH, Random.nextInt(12))
        }else{
            ca.add(Calendar.MONTH, -Random.nextInt(12))
        }
        if (Random.nextBoolean()){
            ca.add(Calendar.DATE, Random.nextInt(24))
        }else{
            ca.add(Calendar.DATE, -Random.nextInt(24))
        }
        val target = TargetBean()
        // createTime and targetStartDate come from the same instant, but they use two different
        // formats.
        target.createTime = DateUtil.date2String(ca.time, DateUtil.FORMAT_TYPE_DATE2)
        target.iconName = path
        target.name = name
        target.processType = "0"
        target.punchEndTime = "23:59"
        target.punchStartTime = "00:00"
        target.remindTime = "10:00"
        target.punchWeekAmount = 7
        target.repeatMode = "0"
        target.targetStartDate = DateUtil.date2String(ca.time, DateUtil.FORMAT_TYPE_DATE)
        // The end date falls 0 to 23 months after the start. With 0, both dates are equal.
        ca.add(Calendar.MONTH, Random.nextInt(24))
        target.targetEndDate = DateUtil.date2String(ca.time, DateUtil.FORMAT_TYPE_DATE)
        // The +1 makes the count include both end dates. A target running from the 1st to the 10th
        // gets 9 + 1 = 10 days, if the helper returns the plain day difference.
        target.punchTotalAmount =
            DateUtils.differentDaysByMillisecond(target.targetStartDate, target.targetEndDate) + 1
        // The remaining count starts equal to the total.
        target.distanceTargetAmount = target.punchTotalAmount
        // Each weekday is added on a separate coin flip, so the list can hold anywhere from none
        // to all seven days. Only the chosen days go in, each marked true, while punchWeekAmount
        // stays 7 whatever is picked.
        val weekDays = ArrayList<WeekDayBean>()
        if (Random.nextBoolean()){
            weekDays.add(WeekDayBean("周一", true))
        }
        if (Random.nextBoolean()){
            weekDays.add(WeekDayBean("周二", true))
        }
        if (Random.nextBoolean()){
            weekDays.add(WeekDayBean("周三", true))
        }
        if (Random.nextBoolean()){
            weekDays.add(WeekDayBean("周四", true))
        }
        if (Random.nextBoolean()){
            weekDays.add(WeekDayBean("周五", true))
        }
        if (Random.nextBoolean()){
            weekDays.add(WeekDayBean("周六", true))
        }
        if (Random.nextBoolean()){
            weekDays.add(WeekDayBean("周日", true))
        }
        target.repeatListBean = RepeatListBean(weekDays)
        // save on the DAO is the only write. Nothing here checks for duplicate names.
        DBRepository.getDaoSession().targetBeanDao.save(target)
    }

}
