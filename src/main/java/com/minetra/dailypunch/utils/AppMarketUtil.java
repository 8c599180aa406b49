package com.minetra.dailypunch.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.jalbedor.baselibrary.utils.AppUtils;
import com.minetra.dailypunch.R;
import com.minetra.dailypunch.app.MyApplication;

public class AppMarketUtil {
    private static String HUAWEI = "com.huawei.appmarket";
    private static String XIAOMI = "com.xiaomi.market";
    private static String SAMSUNG = "com.sec.android.app.samsungapps";

    /**
     * Tries the Huawei store first, then the Xiaomi store; if neither is installed nothing
     * happens. The app's package name comes from the passed context, but the launch uses the
     * application context.
     */
    public static void goThirdApp(Context context) {
        if (isAvailable(MyApplication.mContext, HUAWEI)) {
            startAppStore(MyApplication.mContext, AppUtils.getPackageName(context), HUAWEI);
        } else if (isAvailable(MyApplication.mContext, XIAOMI)) {
            startAppStore(MyApplication.mContext, AppUtils.getPackageName(context), XIAOMI);
        }
    }


    //根据手机型号打开设置权限弹窗
    public static void openPerDialog(Context context) {
        String type = Build.BRAND;
        Log.e("手机型号",type);
        // The brand is matched against three exact spellings; any other brand or casing shows no
        // dialog.
        if (type.equals("Xiaomi")||type.equals("xiaomi")||type.equals("XIAOMI")) {//小米
            new AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setMessage(context.getResources().getString(R.string.xiaomi_permission))
                    .setPositiveButton(context.getResources().getString(R.string.confirm),new DialogInterface.OnClickListener(){
                                public void onClick(DialogInterface dialog,int which){
                                    gotoMiuiPermission(context);
                                }
                            }
                    ).show();
        }
    }

    /**
     * Asks for confirmation before opening the given store; the negative button has an empty
     * handler, so it only closes the dialog.
     */
    private static void openDialog(Context context,String market) {
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setMessage(context.getResources().getString(R.string.comment))
                .setPositiveButton(context.getResources().getString(R.string.confirm),new DialogInterface.OnClickListener(){
                            public void onClick(DialogInterface dialog,int which){
                                startAppStore(MyApplication.mContext, AppUtils.getPackageName(context), market);
                            }
                        }
                )
                .setNegativeButton(context.getResources().getString(R.string.str_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int which){
                    }
                }).show();
    }

    /**
     * 跳转应用商店的应用详情页
     */
    public static void startAppStore(Context context, String packageName, String appPkg) {
        try {
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(appPkg))
                intent.setPackage(appPkg);
            // Needed because the caller may pass a non-activity context such as the application
            // context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e("市场","startAppStore="+e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 判断安卓手机是否有相应的应用市场
     */
    public static boolean isAvailable(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is not installed, which
            // is the false case.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("市场","PackageManager="+e.getMessage());
            return false;
        }
    }

    /**
     * Tries two security-center editor activities in turn. A successful start returns at once, so
     * the second is not also opened; if both throw, the method does nothing.
     */
    public static void gotoMiuiPermission(Context context) {
        try {
            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
            intent.putExtra("extra_pkgname", context.getPackageName());
            context.startActivity(intent);
            return;
        } catch (Exception e) {
        }
        try {
            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
            intent.putExtra("extra_pkgname", context.getPackageName());
            context.startActivity(intent);
            return;
        } catch (Exception e) {
        }
    }
}
