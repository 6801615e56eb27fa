package com.example.dc.zupubao.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the runtime permissions a screen needs and tells it whether all were granted. When one
 * is refused and showSystemSetting is set, a dialog offers the app's settings page first.
 */
public class PermissionsUtils {

    /** Whether a refusal offers the system's settings page before giving up. */
    public static boolean showSystemSetting = true;

    private static final int REQUEST_CODE = 100;
    private static PermissionsUtils permissionsUtils;
    private IPermissionsResult mPermissionsResult;

    /** What the screen hears once the permissions are settled. */
    public interface IPermissionsResult {
        void passPermissons();

        void forbitPermissons();
    }

    public static PermissionsUtils getInstance() {
        if (permissionsUtils == null) {
            permissionsUtils = new PermissionsUtils();
        }
        return permissionsUtils;
    }

    /** Passes at once when all are granted; otherwise asks for the missing ones. */
    public void chekPermissions(Activity context, String[] permissions, IPermissionsResult permissionsResult) {
        mPermissionsResult = permissionsResult;
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            permissionsResult.passPermissons();
        } else {
            ActivityCompat.requestPermissions(context, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    /** To be called from the screen's onRequestPermissionsResult. */
    public void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || mPermissionsResult == null) {
            return;
        }
        boolean refused = grantResults.length == 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                refused = true;
            }
        }
        if (!refused) {
            mPermissionsResult.passPermissons();
        } else if (showSystemSetting) {
            showSystemPermissionsSettingDialog(context);
        } else {
            mPermissionsResult.forbitPermissons();
        }
    }

    private void showSystemPermissionsSettingDialog(Activity context) {
        IPermissionsResult result = mPermissionsResult;
        new AlertDialog.Builder(context)
                .setMessage("已禁用权限，请手动授予")
                .setCancelable(false)
                .setPositiveButton("设置", (dialog, which) -> {
                    context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.parse("package:" + context.getPackageName())));
                    result.forbitPermissons();
                })
                .setNegativeButton("取消", (dialog, which) -> result.forbitPermissons())
                .show();
    }
}
