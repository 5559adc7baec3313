/*
 * Asks the server for the latest app version and, when its version name is newer than the
 * installed one, sets up a dialog offering to open the download URL. isUpdate sends an empty
 * parameter map; failures and a result that is not newer stay silent unless the user asked for the
 * check.
 */
package com.pelratix.huairen.ui.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import com.android.volley.VolleyError;
import com.pelratix.huairen.R;
import com.pelratix.huairen.api.Api;
import com.pelratix.huairen.api.Result;
import com.pelratix.huairen.api.network.ResponseListener;
import com.pelratix.huairen.moden.UpdateBean;
import com.pelratix.huairen.ui.dialog.CustomUpdareDialog;
import com.pelratix.huairen.utils.Tools;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 版本更新: 向服务器取最新版本, 比当前版本新时提示下载
 */
public class UpdateManager {

    private Context mContext;

    public UpdateManager(Context context) {
        this.mContext = context;
    }

    /**
     * @param isShowNewest 用户手动检查时为 true, 已是最新版本或检查失败也提示
     */
    public void isUpdate(final boolean isShowNewest) {
        Api.postUpdateApp(new HashMap<String, String>(), new ResponseListener<JSONObject, UpdateBean>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (isShowNewest) {
                    Tools.showToast(mContext.getString(R.string.net_error_timeout), false);
                }
            }

            @Override
            public void onResponse(Result<UpdateBean> result) {
                // A null result, a non-success ret or missing data all become null, which counts
                // as no update.
                UpdateBean bean = result != null && result.getRet() == Api.RECODE_SUC ? result.getData(UpdateBean.class) : null;
                if (bean != null && isNewer(bean.getVersionName(), Tools.getVersionName())) {
                    showUpdateDialog(bean);
                } else if (isShowNewest) {
                    Tools.showToast("当前已是最新版本", false);
                }
            }
        });
    }

    private void showUpdateDialog(final UpdateBean bean) {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_textview_layout, null);
        final CustomUpdareDialog dialog = new CustomUpdareDialog(mContext, layout, R.style.Dialog);
        dialog.setTitle("发现新版本 " + bean.getVersionName());
        dialog.setMessage(bean.getDescription());
        dialog.setCancelButton("以后再说", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCertainButton("立即更新", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The URL is opened with ACTION_VIEW, so whichever app handles that URL opens it.
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getDownloadUrl())));
            }
        });
    }

    /** 按点分的数字逐段比较版本名称 */
    private static boolean isNewer(String server, String local) {
        if (Tools.isEmpty(server)) {
            return false;
        }
        String[] s = server.split("\\.");
        // A null local version becomes an empty string, whose single empty segment reads as 0.
        String[] l = (local == null ? "" : local).split("\\.");
        // Missing segments count as 0: "1.10" against "1.9" is newer because 10 > 9, while "2.0"
        // against "2.0.0" is not, since every segment ties.
        for (int i = 0; i < Math.max(s.length, l.length); i++) {
            // A segment that does not parse, such as "3-beta", or an empty one counts as 0.
            int a = i < s.length ? toInt(s[i]) : 0;
            int b = i < l.length ? toInt(l[i]) : 0;
            if (a != b) {
                return a > b;
            }
        }
        return false;
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
