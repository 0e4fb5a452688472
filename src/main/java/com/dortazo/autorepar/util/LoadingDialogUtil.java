/*
 * Shows one indeterminate progress dialog that cannot be cancelled and keeps it in a static field
 * so dismissLoading can close it. For that reason showLoading must run before dismissLoading.
 */
package com.dortazo.autorepar.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

public class LoadingDialogUtil {
    private static Dialog loading;

    public static void showLoading(Activity activity, int layoutId) {
        loading = ProgressDialog.show(activity, null, "加载中…", true, false);
    }

    public static void dismissLoading(Activity activity) {
        loading.dismiss();
    }
}
