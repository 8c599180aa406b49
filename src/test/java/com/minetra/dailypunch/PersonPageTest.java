/*
 * Robolectric tests for the "me" page of the main screen. They cover the intents its rows fire,
 * the login name and avatar taken from stored preferences, the feedback page, the store-rating
 * row, and two bulk actions run behind a loading dialog. setUp builds the main activity, moves its
 * pager to page 2 and finds the PersonFragment among the attached fragments, so every test starts
 * on that page with a reset store.
 */
package com.minetra.dailypunch;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.jalbedor.baselibrary.activity.CommonWebViewActivity;
import com.jalbedor.snmi_sugg.SuggestionActivity;
import com.minetra.dailypunch.bean.TargetBean;
import com.minetra.dailypunch.db.DBRepository;
import com.minetra.dailypunch.ui.activity.MainActivity;
import com.minetra.dailypunch.ui.activity.person.AboutActivity;
import com.minetra.dailypunch.ui.fragment.PersonFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The "me" page of the main screen and the screens its rows open. */
@RunWith(RobolectricTestRunner.class)
public class PersonPageTest {
    private MainActivity main;
    private PersonFragment me;

    @Before
    public void setUp() {
        TestSupport.reset();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.main_pager)).setCurrentItem(2, false); // no draw here to run a smooth scroll
        // Idling runs the pending fragment work so that the page's fragment is attached before the
        // lookup.
        shadowOf(Looper.getMainLooper()).idle();
        me = (PersonFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PersonFragment).findFirst().get();
    }

    /**
     * Taps a row and returns the intent it started, or null when nothing was started.
     */
    private Intent click(int row) {
        TestSupport.tap(me.getView().findViewById(row));
        return shadowOf(main).getNextStartedActivity();
    }

    private String text(int id) {
        return ((TextView) me.getView().findViewById(id)).getText().toString();
    }

    /** The Glide request's source on the avatar view. */
    private Object avatar() throws Exception {
        // Glide keeps its request as the view's tag, and the request's private model field holds
        // what was passed to load, either a URL string or a resource id.
        Object request = me.getView().findViewById(R.id.iv_header).getTag();
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }

    /** The loading dialog closes when its work is done (1001 inserts take a few seconds). */
    private static boolean dismissed() {
        // Allows up to six rounds of waitFor, so slow bulk work gets several timeouts before the
        // test gives up.
        for (int i = 0; i < 6; i++) {
            if (TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing())) return true;
        }
        return false;
    }

    @Test
    public void rowsOpenTheirScreens() {
        // Without a stored login, the name row reads 未登录.
        assertEquals("未登录", text(R.id.tv_user_name));
        Intent policy = click(R.id.ll_person_service);
        assertEquals(CommonWebViewActivity.class.getName(), policy.getComponent().getClassName());
        // The policy row falls back to the bundled asset page; once privacy_url is stored, the row
        // opens that URL instead.
        assertEquals("file:///android_asset/privacy.html 隐私协议", policy.getStringExtra("url") + " " + policy.getStringExtra("title"));
        SPStaticUtils.put("privacy_url", "https://example.org/p.html");
        assertEquals("https://example.org/p.html", click(R.id.ll_person_service).getStringExtra("url"));

        Intent feedback = click(R.id.ll_person_feedback);
        assertEquals(SuggestionActivity.class.getName(), feedback.getComponent().getClassName());

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, click(R.id.ll_person_about)).setup().get();
        assertEquals("每日打卡", ((TextView) about.findViewById(R.id.tv_about_name)).getText().toString());
        assertEquals("V1.0", ((TextView) about.findViewById(R.id.tv_about_version)).getText().toString());

        assertNull(click(R.id.ll_person_open)); // 评分 with no store installed
    }

    @Test
    public void loginNameAndAvatar() throws Exception {
        SPStaticUtils.put("KEY_IS_LOGIN", true);
        SPStaticUtils.put("KEY_USER_NAME", "小明");
        SPStaticUtils.put("KEY_USER_HEADER", "http://127.0.0.1:1/h.png");
        // lazyLoad is called by hand so that the page rereads the preferences just changed.
        me.lazyLoad();
        assertEquals("小明", text(R.id.tv_user_name));
        assertEquals("http://127.0.0.1:1/h.png", avatar());
        // Once header_pos is stored, the avatar switches from the URL to a bundled image; position
        // 3 maps to header4.
        SPStaticUtils.put("header_pos", 3);
        me.lazyLoad();
        assertEquals(R.mipmap.header4, avatar());
    }

    @Test
    public void feedbackRefusesEmptyTextAndHandsTextOver() {
        SuggestionActivity page = Robolectric.buildActivity(SuggestionActivity.class, click(R.id.ll_person_feedback)).setup().get();
        page.findViewById(R.id.sugg_submit).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        // Submitting an empty field only shows a toast and keeps the page open.
        assertFalse(page.isFinishing());

        ((EditText) page.findViewById(R.id.sugg_content)).setText(" 太好用了 ");
        page.findViewById(R.id.sugg_submit).performClick();
        // Surrounding spaces are trimmed before the text is sent as the content of a "suggestion"
        // event, which the test reads from the log.
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").stream()
                .anyMatch(l -> l.msg.equals("event suggestion {content=太好用了}")));
        assertTrue(page.isFinishing());
    }

    private Intent rateWith(String store) {
        PackageInfo info = new PackageInfo();
        info.packageName = store;
        // Registering a package makes it look installed. The second call leaves both stores
        // installed, and the row is then expected to pick the one added last.
        shadowOf(main.getPackageManager()).installPackage(info);
        return click(R.id.ll_person_open);
    }

    @Test
    public void rateOpensTheInstalledStore() {
        Intent market = rateWith("com.xiaomi.market");
        assertEquals("com.xiaomi.market market://details?id=com.minetra.dailypunch", market.getPackage() + " " + market.getDataString());
        assertEquals("com.huawei.appmarket", rateWith("com.huawei.appmarket").getPackage());
    }

    @Test
    public void randomTargetsThenClearReminders() {
        TargetBean mine = TestSupport.insertTarget("读书", 10);
        // Gives the own target a positive iconId, so that the clear action has a reminder to
        // reset.
        mine.setIconId(3);
        DBRepository.getDaoSession().getTargetBeanDao().update(mine);
        // The bulk insert runs behind the loading dialog; afterwards the table must hold the
        // target inserted above plus 1,001 rows named with the generated prefix.
        click(R.id.ll_person_rating);
        assertTrue(dismissed());
        assertEquals("随机增加完成1000条", ShadowToast.getTextOfLatestToast());
        List<TargetBean> all = DBRepository.getDaoSession().getTargetBeanDao().loadAll();
        assertEquals(1002, all.size());
        assertEquals(1001, all.stream().filter(t -> t.getName().startsWith("自动生成")).count());

        // The calendar provider stub is registered without the calendar permission being granted,
        // yet clearing must still finish and set every iconId to -1.
        Robolectric.setupContentProvider(TargetPickTest.Cal.class, "com.android.calendar"); // no calendar permission
        click(R.id.ll_person_clean_alert);
        assertTrue(dismissed());
        assertEquals("清除完成", ShadowToast.getTextOfLatestToast());
        // Clearing the session cache makes loadAll read the iconId values from the database rather
        // than from cached objects.
        DBRepository.getDaoSession().clear();
        assertTrue(DBRepository.getDaoSession().getTargetBeanDao().loadAll().stream().allMatch(t -> t.getIconId() == -1));
    }
}
