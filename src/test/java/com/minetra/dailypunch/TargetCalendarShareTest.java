/*
 * Drives the target's calendar screen, its clock-in log and its share card under Robolectric, with
 * native graphics so that the card's bitmap is real. Each test first seeds a target and its
 * clock-ins in the database through the static helpers. It then opens the screen with the bean as
 * an intent extra and reads the rendered text back as "|"-joined strings. Clicks are followed
 * through the next started activity, a shadowed package manager and content resolver, and dialogs.
 * Both the card image and the camera photo go through the FileProvider cache, which setUp clears
 * between tests.
 */
package com.minetra.dailypunch;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.*;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.*;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.SPStaticUtils;
import com.haibin.calendarview.CalendarView;
import com.lcw.library.imagepicker.dialog.PictureSelectDialog;
import com.minetra.dailypunch.bean.*;
import com.minetra.dailypunch.db.DBRepository;
import com.minetra.dailypunch.ui.activity.ShareActivity;
import com.minetra.dailypunch.ui.activity.target.*;
import com.minetra.dailypunch.utils.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

import java.io.*;
import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.*;

import static android.content.pm.PackageManager.*;
import static android.view.View.MeasureSpec.*;
import static com.minetra.dailypunch.ui.fragment.TargetListTest.texts;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** A target's calendar (CalendarActivity), its clock-in log (TargetClockInActivity) and its share card (ShareActivity). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the share card's snapshot needs real bitmaps
public class TargetCalendarShareTest {
    Activity activity;

    @Before
    public void setUp() throws Exception {
        // Shared state, the database and SPStaticUtils among it, starts empty for each test, so
        // the single-row and preference assertions below hold.
        TestSupport.reset();
        // FileProvider keeps each authority's roots statically: the previous test's cache dir
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /**
     * An ISO yyyy-MM-dd date a given number of days from today, the same form the target stores
     * and the screens print.
     */
    static String day(int offset) {
        return LocalDate.now().plusDays(offset).toString();
    }

    /**
     * Builds the month header's text in the same "|"-joined form that section(2) returns: the
     * arrows, then the year and the month's Chinese name.
     */
    static String month(LocalDate d) {
        return "<|" + d.getYear() + "   " + UtilsHelp.getMonthChinese(String.valueOf(d.getMonthValue())) + "|>|";
    }

    /**
     * Inserts a target, then sets its dates relative to today, its distance amount and its punched
     * days, and writes these back. A call with no punched dates stores an empty list.
     */
    static TargetBean target(int from, int to, int amount, String... punched) {
        TargetBean t = TestSupport.insertTarget("晨跑", 1);
        t.setTargetStartDate(day(from));
        t.setTargetEndDate(day(to));
        t.setDistanceTargetAmount(amount);
        t.setPunchDates(Arrays.asList(punched));
        DBRepository.getDaoSession().getTargetBeanDao().update(t);
        return t;
    }

    /**
     * Stores one log entry for the target at that day and time. The null id lets the DAO assign
     * one.
     */
    static void clockIn(TargetBean t, int offset, String time, String note) {
        Date at = DateUtil.string2Date(day(offset) + " " + time, "yyyy-MM-dd HH:mm");
        DBRepository.getDaoSession().getTargetClockInBeanDao().insert(new TargetClockInBean(null, t.getId(), at, note));
    }

    void open(Class<? extends Activity> screen, String extra, TargetBean t) {
        activity = Robolectric.buildActivity(screen, new Intent().putExtra(extra, t)).setup().get();
    }

    /** The calendar's sections: 0 details, 1 counts, 2 month header, 3 last logs. */
    String section(int i) {
        // The container's first child scrolls, and the sections are the children of its first
        // child. Section 2 is narrowed to its first child so that only the month header is read.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.fl_calendar_container)).getChildAt(0);
        View part = ((ViewGroup) scroll.getChildAt(0)).getChildAt(i);
        return texts(i == 2 ? ((ViewGroup) part).getChildAt(0) : part);
    }

    Intent click(int id) {
        activity.findViewById(id).performClick();
        // This is null if the click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void calendarShowsTheTargetItsPunchesAndLogs() throws Exception {
        // The target starts 3 days ago and runs 40 days ahead with an amount of 30, and it is
        // punched 3 days ago, yesterday and today.
        TargetBean t = target(-3, 40, 30, day(-3), day(-1), day(0));
        // List index 1 is the Tuesday entry, so 周二 drops out of the repeat line in section 0.
        t.getRepeatListBean().getList().get(1).setChecked(false);
        DBRepository.getDaoSession().getTargetBeanDao().update(t);
        // Entries go in out of date order. The screens must sort them newest first, and section 3
        // keeps only the latest two.
        clockIn(t, -3, "09:05", "a");
        clockIn(t, 0, "07:05", "c");
        clockIn(t, -1, "08:05", "b");
        open(CalendarActivity.class, "targetBean", t);

        assertEquals("晨跑|", texts(activity.findViewById(R.id.tv_top_center)));
        assertEquals("开始日期|" + day(-3) + "|结束日期|" + day(40) + "|打卡时段|00:00-23:59|提醒时间|10:00|重复|周一 周三 周四 周五 周六 周日 |", section(0));
        // 3 days since the start, 3 punched, 2 in a row, 40 days left clamped to the target's 30
        assertEquals("3|天|已开始|3|已打卡(天)|2|连续打卡(天)|30|剩余天数|", section(1));
        assertEquals("打卡日志|全部 >|" + day(0) + " 07:05|备注：c|" + day(-1) + " 08:05|备注：b|", section(3));
        CalendarView calendar = activity.findViewById(R.id.calendarView);
        Field schemes = CalendarView.class.getDeclaredField("schemes");
        schemes.setAccessible(true);
        String marked = new TreeSet<>(((Map<String, ?>) schemes.get(calendar)).keySet()).toString();
        // The calendar marks days keyed as yyyyMMdd. The TreeSet sorts those keys, and the punch
        // dates were given in ascending order, so both lists print alike.
        assertEquals(t.getPunchDates().toString().replace("-", ""), marked);

        // arrows move the month; a tap on a day sets the header to that day's month
        LocalDate today = LocalDate.now();
        assertEquals(month(today), section(2));
        // Waits past the short guard after a selection, so that the next arrow click moves the
        // month.
        Thread.sleep(310);
        click(R.id.tv_calendar_right);
        assertEquals(month(today.plusMonths(1)), section(2));
        click(R.id.tv_calendar_left); // too soon after the last selection: the header stays
        Thread.sleep(310);
        // At 700 by 600 each of the seven columns is 100 px wide, and a row is taken as 100 px
        // tall.
        calendar.measure(makeMeasureSpec(700, EXACTLY), makeMeasureSpec(600, EXACTLY));
        calendar.layout(0, 0, 700, 600);
        // The week starts on Sunday, so the first day's column is its ISO weekday mod 7. For
        // example, a month starting on Wednesday (3) with today the 10th gives cell 12: row 1,
        // column 5, touched at (550, 150).
        int cell = today.withDayOfMonth(1).getDayOfWeek().getValue() % 7 + today.getDayOfMonth() - 1;
        calendar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, cell % 7 * 100 + 50, cell / 7 * 100 + 50, 0));
        assertEquals(month(today), section(2));

        Intent share = click(R.id.share);
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(t.getId(), ((TargetBean) share.getSerializableExtra("bean")).getId());
        // The "全部 >" click carries the bean to the log screen, which is opened with exactly that
        // extra.
        open(TargetClockInActivity.class, "targetBean", (TargetBean) click(R.id.calendar_all).getSerializableExtra("targetBean"));
        ViewGroup log = activity.findViewById(R.id.target_clock_list);
        assertEquals(day(0) + " 07:05|c|" + day(-1) + " 08:05|b|" + day(-3) + " 09:05|a|", texts(log));
        // Each log row must be laid out at the list's full width.
        for (int i = 0; i < 3; i++) assertEquals("a row across the screen", log.getWidth(), log.getChildAt(i).getWidth());
    }

    @Test
    public void notStartedAndEndedTargets() {
        // The target starts in two days with no punches. Days-per-week mode with 3 days shows up
        // as "每周3天".
        TargetBean later = target(2, 10, 9);
        later.setRepeatMode("1");
        later.setPunchRepeatDayCount("3");
        open(CalendarActivity.class, "targetBean", later);
        assertEquals("每周3天|", texts(activity.findViewById(R.id.tv_punch_repeat_count)));
        assertEquals("未开始|已开始|0|已打卡(天)|0|连续打卡(天)|9|剩余天数|", section(1));
        // A target that has not started opens on the month of its start date.
        assertEquals(month(LocalDate.now().plusDays(2)), section(2));
        assertEquals("打卡日志|全部 >|无打卡日志|", section(3));

        // The target ended 5 days ago and has two punched days. Those days are not today or
        // yesterday, so the streak is 0 and the remaining count reads 已完成.
        open(CalendarActivity.class, "targetBean", target(-40, -5, 35, day(-5), day(-6)));
        assertEquals("已结束|已开始|2|已打卡(天)|0|连续打卡(天)|已完成|剩余天数|", section(1));
    }

    /** The card image the last share or save click wrote, as the content uri the share intents carry. */
    Uri card() {
        // A non-empty share_tmp.jpg in the external cache shows that the click rendered and wrote
        // the card. The uri matches the FileProvider path for that file.
        assertTrue(new File(activity.getExternalCacheDir(), "share_tmp.jpg").length() > 0);
        return Uri.parse("content://com.minetra.dailypunch.utilcode.fileprovider/external_cache_path/share_tmp.jpg");
    }

    @Test
    public void shareCardShowsTheTargetAndSharesItsImage() {
        // A stored background survives opening the card and is replaced only by the refresh click,
        // with a fetched image url.
        SPStaticUtils.put("share_bg_img", "/sdcard/old.jpg");
        open(ShareActivity.class, "bean", target(0, 9, 10, "2026-01-01", "2026-01-02"));
        // Two punched days show as "已打卡 2 天", and the card is dated today.
        assertEquals("晨跑|已打卡 |2| 天|每天都要加油，坚持就是胜利！|" + day(0) + "|", texts(activity.findViewById(R.id.share_content)));
        assertEquals("/sdcard/old.jpg", SPStaticUtils.getString("share_bg_img"));
        click(R.id.share_refresh);
        assertTrue(SPStaticUtils.getString("share_bg_img").startsWith("http://images.example/"));

        // With no QQ installed, the click starts a chooser whose EXTRA_INTENT is the plain send
        // intent.
        Intent send = click(R.id.share_btn_qq).getParcelableExtra(Intent.EXTRA_INTENT); // no QQ: the chooser
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(card(), send.getParcelableExtra(Intent.EXTRA_STREAM));
        ResolveInfo weibo = new ResolveInfo();
        weibo.activityInfo = new ActivityInfo();
        weibo.activityInfo.packageName = "com.sina.weibo";
        // Once a resolver is registered for the Weibo package, the Weibo click sends straight to
        // that package instead of a chooser.
        send.setPackage("com.sina.weibo");
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(send, weibo);
        send = click(R.id.share_btn_sina);
        assertEquals("com.sina.weibo", send.getPackage());
        assertEquals(card(), send.getParcelableExtra(Intent.EXTRA_STREAM));

        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        // The shadow resolver returns row 1 for its first insert, so this stream catches the bytes
        // the save writes to that row.
        resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), gallery);
        click(R.id.share_btn_save);
        ShadowContentResolver.InsertStatement saved = resolver.getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.getUri());
        assertEquals("share_tmp.jpg", saved.getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME));
        // published, holding the card's picture
        assertEquals(0, (int) resolver.getUpdateStatements().get(0).getContentValues().getAsInteger(MediaStore.MediaColumns.IS_PENDING));
        Bitmap stored = BitmapFactory.decodeByteArray(gallery.toByteArray(), 0, gallery.size());
        View content = activity.findViewById(R.id.share_content);
        // The saved image has exactly the pixel size of the card view.
        assertEquals(content.getWidth() + "x" + content.getHeight(), stored.getWidth() + "x" + stored.getHeight());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // Without a bean the layout's own card is still rendered and saved.
        activity = Robolectric.buildActivity(ShareActivity.class).setup().get(); // no target: the layout's card
        // Cleared so that only this save's toast can satisfy the next assertion.
        ShadowToast.reset();
        click(R.id.share_btn_save);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backgroundPictureBehindTheCameraPermission() throws IOException {
        TargetBean t = target(0, 9, 10);
        t.setInfo("早起背十个");
        open(ShareActivity.class, "bean", t);
        // The target's info line takes the place of the default slogan on the card.
        assertTrue(texts(activity.findViewById(R.id.share_content)).contains("|早起背十个|"));
        // With no stored background, opening the card sets a fetched one.
        assertTrue(SPStaticUtils.getString("share_bg_img").startsWith("http://images.example/"));
        String[] camera = {Manifest.permission.CAMERA};
        click(R.id.share_image);
        // Tapping the image asks for the camera permission with request code 101.
        assertEquals(101, shadowOf(activity).getLastRequestedPermission().requestCode);
        // permanently denied: the settings dialog, whose button opens the app's settings; back with the permission: the picker
        activity.onRequestPermissionsResult(101, camera, new int[]{PERMISSION_DENIED});
        Intent settings = shadowOf(activity).getNextStartedActivity();
        // The settings intent must resolve, so the holder activity has to be declared in the
        // manifest.
        assertNotNull("declared", activity.getPackageManager().resolveActivity(settings, 0));
        // Starting the holder with that intent is what shows the settings dialog.
        Activity holder = Robolectric.buildActivity(AppSettingsDialogHolderActivity.class, settings).setup().get();
        View asked = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TargetPickTest.text(asked, "需要访问相册");
        TestSupport.tap(asked.findViewById(android.R.id.button1));
        Intent app = shadowOf(holder).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS + " package:com.minetra.dailypunch", app.getAction() + " " + app.getData());
        shadowOf(activity.getApplication()).grantPermissions(camera);
        // Returning from settings with the permission now granted opens the background chooser.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("背景选择", shadowOf(dialog).getTitle().toString());
        shadowOf(dialog).clickOnItem(0);
        // The album picker hands back its choice as the "selectItems" list. The first path becomes
        // the stored background.
        Intent album = new Intent().putStringArrayListExtra("selectItems", new ArrayList<>(Arrays.asList("/sdcard/a.jpg")));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, album);
        assertEquals("/sdcard/a.jpg", SPStaticUtils.getString("share_bg_img"));

        // granted when asked: the dialog; the camera's picture becomes the background
        shadowOf(activity.getApplication()).denyPermissions(camera);
        click(R.id.share_image);
        shadowOf(activity.getApplication()).grantPermissions(camera);
        activity.onRequestPermissionsResult(101, camera, new int[]{PERMISSION_GRANTED});
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        Intent photo = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, photo.getAction());
        Uri out = photo.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera writes to the dialog's static output file through a FileProvider uri in the
        // external cache.
        assertEquals("content://com.minetra.dailypunch.utilcode.fileprovider/external_cache_path/" + PictureSelectDialog.outFile.getName(), out.toString());
        assertTrue((photo.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
        // A solid red JPEG written through that uri stands in for the camera's photo.
        Bitmap red = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (OutputStream taken = activity.getContentResolver().openOutputStream(out)) {
            red.compress(Bitmap.CompressFormat.JPEG, 100, taken);
        }
        shadowOf(activity).receiveResult(photo, Activity.RESULT_OK, null);
        assertEquals(PictureSelectDialog.outFile.getAbsolutePath(), SPStaticUtils.getString("share_bg_img"));
        ImageView bg = activity.findViewById(R.id.share_bg);
        // The image loads asynchronously, so this polls. The threshold allows for JPEG compression
        // changing the exact red value.
        assertTrue("the photo shown", TestSupport.waitFor(() -> bg.getDrawable() instanceof BitmapDrawable
                && Color.red(((BitmapDrawable) bg.getDrawable()).getBitmap().getPixel(0, 0)) > 200));
    }
}
