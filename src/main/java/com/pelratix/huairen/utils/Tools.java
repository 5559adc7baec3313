/*
 * Static helpers shared across screens. They cover text checks and formatting, toasts and
 * resources, activity launches through one Intent builder, and view setup for prices, collapsible
 * text, password toggles, countdowns, banners and tag rows. They also build the current-location
 * city from LocationTools. showToast, getString, getVersionName, getPackageName and location
 * depend on ApplicationData.globalContext being set.
 */
package com.pelratix.huairen.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelratix.huairen.moden.HotCityModen;
import com.pelratix.huairen.ui.activity.ApplicationData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 公共工具方法
 */
public class Tools {

    /** null, "" 和只有空白的字符串都算空 */
    public static boolean isEmpty(CharSequence str) {
        // trim drops leading and trailing whitespace, so "  " counts as empty.
        return str == null || str.toString().trim().length() == 0;
    }

    /** 手机号: 11位, 1[3-9]开头 */
    public static boolean isMobileNO(String mobiles) {
        // The whole string must be exactly 11 digits: 1, then a digit from 3 to 9, then nine more
        // digits.
        return !isEmpty(mobiles) && mobiles.matches("1[3-9]\\d{9}");
    }

    /** 是否有可用网络 */
    public static boolean isConnnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // When there is no active network the value is null, which is read as not connected.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showToast(String msg, boolean isLong) {
        // Uses the application context, so it can be called without an activity.
        Toast.makeText(ApplicationData.globalContext, msg, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static String getString(int resId) {
        return ApplicationData.globalContext.getString(resId);
    }

    public static void log(String msg) {
        Log.i("Tools", msg);
    }

    /** 截取separator之前的部分, 如 ("12.0", ".") 得 "12"; 没有separator时原样返回 */
    public static String getSubString(String str, String separator) {
        if (str == null || !str.contains(separator)) {
            return str;
        }
        // Keeps the text before the first occurrence of separator, e.g. ("1.2.3", ".") gives "1".
        return str.substring(0, str.indexOf(separator));
    }

    /** 价格: prefix + "￥" + price, 有折扣时后面加 "priceDisc折" */
    public static void setTextViewComm(TextView textView, String prefix, String price, String priceDisc) {
        // A null prefix becomes empty.
        String text = (prefix == null ? "" : prefix) + "￥" + price;
        if (!isEmpty(priceDisc)) {
            // Example: (null, "99", "8.5") gives "￥99  8.5折".
            text += "  " + priceDisc + "折";
        }
        textView.setText(text);
    }

    /** 简介: 收起时最多3行, 点击more展开/收起 */
    public static void setTextView(final TextView content, final TextView more, String text) {
        content.setText(text);
        content.setMaxLines(3);
        content.setVisibility(View.VISIBLE);
        more.setText("展开");
        // The toggle is hidden when there is no text.
        more.setVisibility(isEmpty(text) ? View.GONE : View.VISIBLE);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A max of 3 lines means the text is collapsed, so the click expands it; any other
                // value collapses it back to 3.
                boolean expand = content.getMaxLines() == 3;
                content.setMaxLines(expand ? Integer.MAX_VALUE : 3);
                more.setText(expand ? "收起" : "展开");
            }
        });
    }

    /** UTF-8 的URL编码, 出错时为空串 */
    public static String getURLEncoder(String str) {
        try {
            // Spaces become "+" and non-ASCII characters become %XX escapes of their UTF-8 bytes.
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /** 当前定位的城市: 名称为市加县, 省市县ID查自 area.db */
    public static HotCityModen location() {
        LocationTools tools = LocationTools.getInstance();
        HotCityModen city = new HotCityModen();
        // The name joins the city and county names with no separator.
        city.setName(tools.getCity() + tools.getCounty());
        city.setProvince(tools.getCodeId(tools.getProvince()));
        city.setCity(tools.getCodeId(tools.getCity()));
        city.setCounty(tools.getCodeId(tools.getCounty()));
        // The county code doubles as the city id.
        city.setId(city.getCounty());
        city.setLat(tools.getLatitude());
        city.setLon(tools.getLongitude());
        return city;
    }

    /** 一位小数 */
    public static String formatFloat(double value) {
        // DecimalFormat rounds half-even by default, e.g. 2.25 gives "2.2".
        return new DecimalFormat("0.0").format(value);
    }

    /** 两位小数, 如 37.5 得 "37.50" */
    public static String formatFloat1(double value) {
        return new DecimalFormat("0.00").format(value);
    }

    /** 秒数转为 "x小时y分钟" 或 "y分钟" */
    public static CharSequence secToHour(float second) {
        int sec = (int) second;
        // Example: 3725 s gives 1 hour with 125 s left, which is 2 minutes, so the result is
        // "1小时2分钟". Leftover seconds are dropped, so 59 s gives "0分钟".
        int hour = sec / 3600;
        int minute = sec % 3600 / 60;
        return hour > 0 ? hour + "小时" + minute + "分钟" : minute + "分钟";
    }

    public static void intentClass(Context context, Class<?> cls, Bundle bundle) {
        // The three launch helpers all build their Intent through newIntent.
        context.startActivity(newIntent(context, cls, bundle));
    }

    public static void intentResultClass(Activity activity, int requestCode, Class<?> cls, Bundle bundle) {
        activity.startActivityForResult(newIntent(activity, cls, bundle), requestCode);
    }

    public static void intentFlagClass(Activity activity, int flags, Class<?> cls, Bundle bundle) {
        Intent intent = newIntent(activity, cls, bundle);
        // addFlags ORs these flags onto the intent before it starts.
        intent.addFlags(flags);
        activity.startActivity(intent);
    }

    private static Intent newIntent(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        // A null bundle adds no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    /** 打开拨号界面 */
    public static void callPhone(Activity activity, String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in; it places no call.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /** isLook为true时显示密码, 图标设为选中状态 */
    public static void upEditPassWord(boolean isLook, EditText editText, ImageView imageView) {
        // Visible mode uses HideReturnsTransformationMethod, which shows the typed characters.
        editText.setTransformationMethod(isLook ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        // The cursor is put back at the end after the transformation swap.
        editText.setSelection(editText.getText().length());
        imageView.setSelected(isLook);
    }

    /** 验证码倒计时60秒, 结束后显示text并可再次点击 */
    public static CountDownTimer getDownTimer(final TextView textView, final String text) {
        // Counts down 60 s in 1 s ticks. The timer is returned unstarted, so the caller must call
        // start().
        return new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows the whole seconds left, e.g. 59400 ms shows "59秒".
                textView.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                textView.setText(text);
                // Only onFinish touches the enabled state, setting it back to true.
                textView.setEnabled(true);
            }
        };
    }

    /** banner 宽为屏幕宽, 高为宽的一半; banner的父布局须是LinearLayout */
    public static ViewGroup.LayoutParams getBannerLayou(Activity activity) {
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // Example: a screen 1080 px wide gives a banner 540 px tall. These LinearLayout params
        // apply only under a LinearLayout parent.
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, width / 2);
    }

    public static int dip2px(Context context, int dp) {
        // Adding 0.5 rounds to the nearest pixel, e.g. 5 dp at density 1.5 is 7.5 px, which
        // becomes 8 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 把标签逐个加到layout中(先清空): margin为标签间距(dp), height为标签高(dp), textSize为字号(sp)
     */
    public static void addRunView(Activity activity, LinearLayout layout, int margin, int height, int textSize,
            List<String> items) {
        // Clearing first makes repeat calls replace the tags instead of adding more.
        layout.removeAllViews();
        layout.setVisibility(View.VISIBLE);
        int marginPx = dip2px(activity, margin);
        for (String item : items) {
            TextView textView = new TextView(activity);
            textView.setText(item);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine(true);
            // Each tag gets half the gap as inner padding on each side, plus the full gap as its
            // right margin. Example: margin 10 dp at density 2 gives 20 px, so 10 px of padding
            // and a 20 px margin.
            textView.setPadding(marginPx / 2, 0, marginPx / 2, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, dip2px(activity, height));
            params.rightMargin = marginPx;
            layout.addView(textView, params);
        }
    }

    public static String getVersionName() {
        return ApplicationData.globalContext.getVersionName();
    }

    public static String getPackageName() {
        return ApplicationData.globalContext.getPackageName();
    }

    /** 取出字符串中所有的数字id, 如地区的position "140000 140600" 得 {"140000", "140600"} */
    public static String[] getStringAllId(String str) {
        List<String> ids = new ArrayList<String>();
        if (str != null) {
            // Each run of digits becomes one id, and a null input gives an empty array.
            Matcher matcher = Pattern.compile("\\d+").matcher(str);
            while (matcher.find()) {
                ids.add(matcher.group());
            }
        }
        return ids.toArray(new String[ids.size()]);
    }

    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 is ignored.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // The bitmap is recycled only after compress, and it must not be used afterwards.
            bmp.recycle();
        }
        return output.toByteArray();
    }

    /** 存储卡根目录 */
    public static String getRootPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /** path所在分区的可用字节数 */
    public static long getSdcardFreeSize(String path) {
        // Returns the bytes available to this app on the partition that holds path.
        return new File(path).getUsableSpace();
    }
}
