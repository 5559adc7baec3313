package com.pelratix.huairen.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;


import cn.jpush.android.api.JPushInterface;

import com.pelratix.huairen.AppTestBase;
import com.pelratix.huairen.R;
import com.pelratix.huairen.api.Api;
import com.pelratix.huairen.moden.Product;
import com.pelratix.huairen.ui.activity.ForgetPassWordActivity;
import com.pelratix.huairen.ui.activity.GotoJieSuanActivity;
import com.pelratix.huairen.ui.activity.HistoryInfoActivity;
import com.pelratix.huairen.ui.activity.HomeAboutActivity;
import com.pelratix.huairen.ui.activity.HotelDetailsActivity;
import com.pelratix.huairen.ui.activity.LandLordActivity;
import com.pelratix.huairen.ui.activity.MainFrameActivity;
import com.pelratix.huairen.ui.activity.MyReviewsActivity;
import com.pelratix.huairen.ui.activity.NoLoginActivity;
import com.pelratix.huairen.ui.activity.OwnerAboutActivity;
import com.pelratix.huairen.ui.activity.OwnerAdressActivity;
import com.pelratix.huairen.ui.activity.OwnerAdressNewActivity;
import com.pelratix.huairen.ui.activity.OwnerSubmitActivity;
import com.pelratix.huairen.ui.activity.PersonalInformationActivity;
import com.pelratix.huairen.ui.activity.RegisterActivity;
import com.pelratix.huairen.ui.activity.ResetPasswordActivity;
import com.pelratix.huairen.ui.activity.SettingActivity;
import com.pelratix.huairen.ui.activity.ShopingBusActivity;
import com.pelratix.huairen.ui.activity.TokenFaildActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

/** Account, addresses, settings, messages, reviews, feedback, about, update. */
public class AccountJobsTest extends AppTestBase {

    private static final String PHONE = "13800000001";
    private static final String PASSWORD = "123456";

    /** The gates of the main screen lead to log-in; a log-in stores the token and opens Mine. */
    @Test
    public void logIn() {
        MainFrameActivity main = open(MainFrameActivity.class);
        tap(main, R.id.main_tab_navie);
        tap(main, R.id.home_shop);
        next(main, NoLoginActivity.class);
        tap(main, R.id.main_tab_owner);
        NoLoginActivity login = next(main, NoLoginActivity.class);
        shows(login, "手机快速注册");
        logInAt(login, PHONE, PASSWORD);
        assertTrue(login.isFinishing());
        assertFalse(Api.getToken().isEmpty());
        tap(main, R.id.main_tab_owner);
        shows(main, "收货地址");
    }

    /** An empty phone, an empty password and a wrong password keep the log-in screen. */
    @Test
    public void logInMistakes() {
        NoLoginActivity login = open(NoLoginActivity.class);
        logInAt(login, "", PASSWORD);
        assertEquals("请输入手机号", toast());
        logInAt(login, PHONE, "");
        assertEquals("请输入密码", toast());
        logInAt(login, PHONE, "654321");
        assertEquals("密码错误", toast());
        assertFalse(login.isFinishing());
        assertTrue(Api.getToken().isEmpty());
    }

    /** Register with the SMS code, then log in with the new account. */
    @Test
    public void register() {
        NoLoginActivity login = open(NoLoginActivity.class);
        tap(login, R.id.bt_phone_register);
        RegisterActivity reg = next(login, RegisterActivity.class);
        type(reg, R.id.register_edi_phone, "13900000002");
        tap(reg, R.id.register_tv_captcha);
        type(reg, R.id.register_edi_captcha, server.lastSmsCode("13900000002"));
        type(reg, R.id.register_edi_nickname, "新游客");
        type(reg, R.id.register_edi_passwrod, "654321");
        tap(reg, R.id.register_btn_save);
        logInAt(next(reg, NoLoginActivity.class), "13900000002", "654321");
        assertFalse(Api.getToken().isEmpty());
        assertTrue(server.table("users").contains("新游客"));
    }

    /** A malformed phone, a registered phone, a wrong SMS code and a short password. */
    @Test
    public void registerMistakes() {
        RegisterActivity reg = open(RegisterActivity.class);
        type(reg, R.id.register_edi_phone, "1380000");
        tap(reg, R.id.register_tv_captcha);
        assertEquals("请输入正确的手机号", toast());
        type(reg, R.id.register_edi_phone, PHONE);
        tap(reg, R.id.register_tv_captcha);
        assertEquals("该手机号已注册", toast());
        type(reg, R.id.register_edi_phone, "13900000003");
        tap(reg, R.id.register_tv_captcha);
        type(reg, R.id.register_edi_captcha, "000000".equals(server.lastSmsCode("13900000003")) ? "111111" : "000000");
        type(reg, R.id.register_edi_passwrod, "654321");
        tap(reg, R.id.register_btn_save);
        assertEquals("验证码错误", toast());
        type(reg, R.id.register_edi_passwrod, "6543");
        tap(reg, R.id.register_btn_save);
        assertEquals("密码长度不能小于6位", toast());
        assertFalse(reg.isFinishing());
    }

    /** A forgotten password is reset with an SMS code; only the new one logs in. */
    @Test
    public void forgottenPassword() {
        NoLoginActivity login = open(NoLoginActivity.class);
        tap(login, R.id.tv_forget_password);
        ForgetPassWordActivity forget = next(login, ForgetPassWordActivity.class);
        shows(forget, "找回密码");
        ResetPasswordActivity reset = resetCode(forget, PHONE);
        type(reset, R.id.zhaohui_edi_pass, "111111");
        type(reset, R.id.zhaohui_edi_passok, "111112");
        tap(reset, R.id.bt_reset_password);
        assertEquals("两次密码不一致", toast());
        type(reset, R.id.zhaohui_edi_passok, "111111");
        tap(reset, R.id.bt_reset_password);
        login = next(reset, NoLoginActivity.class);
        logInAt(login, PHONE, PASSWORD);
        assertEquals("密码错误", toast());
        logInAt(login, PHONE, "111111");
        assertTrue(login.isFinishing());
    }

    /** Changing the password from personal info; a wrong SMS code is refused first. */
    @Test
    public void changePassword() {
        MainFrameActivity main = loggedIn();
        tap(main, R.id.frame_owner_re_login);
        PersonalInformationActivity info = next(main, PersonalInformationActivity.class);
        tap(info, R.id.ll_reset_password);
        ForgetPassWordActivity forget = next(info, ForgetPassWordActivity.class);
        shows(forget, "修改密码");
        type(forget, R.id.et_phone_number, PHONE);
        tap(forget, R.id.tv_yanzhengma_forgetpass);
        type(forget, R.id.forget_edt_captcha, "000000".equals(server.lastSmsCode(PHONE)) ? "111111" : "000000");
        tap(forget, R.id.bt_reset_password);
        assertEquals("验证码错误", toast());
        ResetPasswordActivity reset = resetCode(forget, PHONE);
        type(reset, R.id.zhaohui_edi_pass, "222222");
        type(reset, R.id.zhaohui_edi_passok, "222222");
        tap(reset, R.id.bt_reset_password);
        assertTrue(Api.getToken().isEmpty());
        logInAt(next(reset, NoLoginActivity.class), PHONE, "222222");
        assertFalse(Api.getToken().isEmpty());
    }

    /** Personal info shows the account; a gallery picture becomes the avatar, and what was typed before stays. */
    @Test
    public void personalInfoAndAvatar() throws IOException {
        MainFrameActivity main = loggedIn();
        tap(main, R.id.frame_owner_re_login);
        PersonalInformationActivity info = next(main, PersonalInformationActivity.class);
        shows(info, "昵称\n仁城游客\n手机号码\n13800000001");
        type(info, R.id.person_edi_nickname, "怀仁老乡");
        tap(info, R.id.my_head_photo);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.local_upload));
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri uri = Uri.parse("content://media/external/images/media/7");
        byte[] png = png();
        shadowOf(info.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png));
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        back(info);
        ImageView icon = info.findViewById(R.id.person_img_icon);
        assertFalse("the shown avatar was recycled", ((BitmapDrawable) icon.getDrawable()).getBitmap().isRecycled());
        tap(info, R.id.person_btn_save);
        assertEquals("保存成功", toast());
        String users = server.table("users");
        assertTrue(users, users.contains("\"avatar\":\"http://127.0.0.1:" + server.port() + "/files/1\""));
        assertTrue(users.contains("怀仁老乡"));
    }

    /** List, add with the area pickers, edit, set default, delete, and pick one at checkout. */
    @Test
    public void addresses() {
        MainFrameActivity main = loggedIn();
        tap(main, R.id.frame_owner_re_adress);
        OwnerAdressActivity list = next(main, OwnerAdressActivity.class);
        shows(list, "王晓\n13800000001\n山西省朔州市怀仁县仁义大街12号\n默认地址");

        tap(list, R.id.owner_btn_new);
        OwnerAdressNewActivity add = next(list, OwnerAdressNewActivity.class);
        type(add, R.id.owner_adres_edi_receive, "李华");
        type(add, R.id.owner_adres_edi_phone, "13900000009");
        pickArea(add, R.id.owner_adres_edi_provice, "山西省");
        pickArea(add, R.id.owner_adres_edi_city, "朔州市");
        pickArea(add, R.id.owner_adres_edi_county, "山阴县");
        tap(add, R.id.owner_btn_save);
        assertEquals("请完善详细地址信息", toast());
        type(add, R.id.owner_adres_edi_detailes, "桑干河路1号");
        tap(add, R.id.owner_btn_save);
        assertEquals("添加地址成功", toast());
        assertTrue(add.isFinishing());
        back(list);
        shows(list, "李华\n13900000009\n山西省朔州市山阴县桑干河路1号\n默认地址");

        tap(row(list, "李华").findViewById(R.id.list_item_adress_eidt));
        OwnerAdressNewActivity edit = next(list, OwnerAdressNewActivity.class);
        shows(edit, "编辑收货地址", "山西省\n城市\n朔州市\n区县\n山阴县");
        type(edit, R.id.owner_adres_edi_detailes, "桑干河路2号");
        tap(edit, R.id.owner_btn_save);
        assertEquals("更新地址成功", toast());
        back(list);
        shows(list, "山阴县桑干河路2号");

        tap(row(list, "王晓").findViewById(R.id.list_item_adress_icon_lin));
        assertEquals("设置成功", toast());
        back(list);
        shows(list, "王晓\n13800000001\n山西省朔州市怀仁县仁义大街12号\n默认地址", "山阴县桑干河路2号\n设为默认");

        tap(row(list, "李华").findViewById(R.id.list_item_adress_delete));
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                v -> v instanceof TextView && "确定".contentEquals(((TextView) v).getText())));
        assertEquals("删除成功", toast());
        assertFalse(texts(list), texts(list).contains("李华"));
        assertFalse(server.table("addresses").contains("李华"));

        // checkout as the cart opens it, with no default address
        Intent intent = new Intent(main, GotoJieSuanActivity.class);
        intent.putExtra("productlist", new ArrayList<Product>());
        intent.putExtra("totalPayment", "68.0");
        intent.putExtra("deliveryFee", "5.0");
        GotoJieSuanActivity checkout = open(GotoJieSuanActivity.class, intent);
        tap(checkout, R.id.goto_jiesuan_user);
        ShadowActivity.IntentForResult request = shadowOf(checkout).getNextStartedActivityForResult();
        OwnerAdressActivity picker = open(OwnerAdressActivity.class, request.intent);
        ListView rows = picker.findViewById(R.id.adress_xlist);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        shadowOf(checkout).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        settle();
        shows(checkout, "王晓");
    }

    /** Push off and on, version check, clearing the cache, logging out back to the home tab. */
    @Test
    public void settings() throws IOException {
        MainFrameActivity main = loggedIn();
        File junk = new File(main.getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[2048]);
        }
        tap(main, R.id.frame_owner_re_setting);
        SettingActivity setting = next(main, SettingActivity.class);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MainFrameActivity.REQUEST_LOGIN_OUT_CODE, request.requestCode);
        assertFalse(texts(setting).contains("0KB"));

        tap(setting, R.id.setting_push_switch);
        assertTrue(JPushInterface.isPushStopped(setting));
        tap(setting, R.id.setting_push_switch);
        assertFalse(JPushInterface.isPushStopped(setting));

        tap(setting, R.id.frame_owner_re_up);
        assertEquals("当前已是最新版本", toast());

        tap(setting, R.id.frame_owner_re_clear);
        assertEquals("清除缓存成功", toast());
        shows(setting, "0KB");
        assertFalse(junk.exists());

        tap(setting, R.id.btn_login_out);
        assertTrue(Api.getToken().isEmpty());
        shadowOf(main).receiveResult(request.intent, shadowOf(setting).getResultCode(), shadowOf(setting).getResultIntent());
        settle();
        assertTrue(main.findViewById(R.id.home_message).isShown());
        tap(main, R.id.main_tab_owner);
        next(main, NoLoginActivity.class);
    }

    /** My messages, from the Mine tab and from the home screen's message icon. */
    @Test
    public void messages() {
        MainFrameActivity main = loggedIn();
        tap(main, R.id.frame_owner_re_info);
        HistoryInfoActivity mine = next(main, HistoryInfoActivity.class);
        shows(mine, "欢迎使用", "本周末仁义古街举办庙会。");
        tap(main, R.id.main_tab_home);
        tap(main, R.id.home_message);
        shows(next(main, HistoryInfoActivity.class), "庙会通知");
    }

    /** All reviews of a goods item, of a shop and of a post. */
    @Test
    public void reviews() {
        // the detail screens as their lists open them
        ShopingBusActivity goods = open(ShopingBusActivity.class, new Intent().putExtra("product_id", "101"));
        tap(goods, R.id.fdb_tv_remar_more);
        shows(next(goods, MyReviewsActivity.class), "点评", "台阶多，记得穿运动鞋。", "山不高，风景很好，早上去有云海。");

        HotelDetailsActivity hotel = open(HotelDetailsActivity.class, new Intent().putExtra("partyId", "11"));
        tap(hotel, R.id.fdb_tv_remar_more);
        shows(next(hotel, MyReviewsActivity.class), "位置方便，早餐不错。");

        MainFrameActivity main = open(MainFrameActivity.class);
        tap(main, R.id.main_tab_news);
        tap(main, R.id.bt_find_dizhu);
        ListView posts = (ListView) find(main.getWindow().getDecorView(), v -> v.getId() == R.id.home_huodong_xlist && v.isShown());
        posts.performItemClick(null, 3, 0);
        LandLordActivity post = next(main, LandLordActivity.class);
        tap(post, R.id.fdb_tv_remar_more);
        shows(next(post, MyReviewsActivity.class), "回复", "拍得真好！", "几点到观景台合适？");
    }

    /** A token the server no longer knows leads to the expired-login prompt and back to log-in. */
    @Test
    public void expiredToken() {
        MainFrameActivity main = loggedIn();
        main.getSharedPreferences("file_user_info", 0).edit().putString("user_info_token", "expired0000").commit();
        tap(main, R.id.frame_owner_re_login);
        next(main, PersonalInformationActivity.class);
        TokenFaildActivity expired = next(main, TokenFaildActivity.class);
        shows(expired, "您的登录已失效，请重新登录");
        assertTrue(Api.getToken().isEmpty());
        tap(expired, R.id.dialog_textview_layout_btn_2);
        logInAt(next(expired, NoLoginActivity.class), PHONE, PASSWORD);
        assertFalse(Api.getToken().isEmpty());
    }

    /** Feedback reaches the server; a malformed phone and an empty text are refused. */
    @Test
    public void feedback() {
        MainFrameActivity main = loggedIn();
        tap(main, R.id.frame_owner_re_sub);
        OwnerSubmitActivity sub = next(main, OwnerSubmitActivity.class);
        type(sub, R.id.owner_submit_contact_tv, "1380000");
        type(sub, R.id.owner_submit_suggest, "希望增加停车场信息");
        tap(sub, R.id.owner_submit_sent_btn);
        assertEquals("请输入正确的手机号", toast());
        type(sub, R.id.owner_submit_contact_tv, PHONE);
        type(sub, R.id.owner_submit_suggest, "");
        tap(sub, R.id.owner_submit_sent_btn);
        assertEquals("请输入建议和联系方式，才能正确提交，谢谢！", toast());
        type(sub, R.id.owner_submit_suggest, "希望增加停车场信息");
        tap(sub, R.id.owner_submit_sent_btn);
        assertEquals("成功,谢谢反馈", toast());
        assertTrue(sub.isFinishing());
        assertTrue(server.table("suggestions").contains("希望增加停车场信息"));
    }

    /** Both about screens show the download QR code. */
    @Test
    public void about() {
        MainFrameActivity main = loggedIn();
        tap(main, R.id.frame_owner_re_about);
        OwnerAboutActivity owner = next(main, OwnerAboutActivity.class);
        shows(owner, "关于\n", "扫描二维码下载怀仁旅游");
        tap(main, R.id.main_tab_home);
        tap(main, R.id.home_center_about);
        HomeAboutActivity home = next(main, HomeAboutActivity.class);
        shows(home, "关于我们", "扫一扫二维码，下载客户端");
    }

    /** An older app is offered the update on start, and the download opens (Settings' own check is in settings()). */
    @Test
    public void updateCheck() {
        PackageInfo app = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        app.versionName = "0.9";
        MainFrameActivity main = open(MainFrameActivity.class);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertTrue(texts(prompt.getWindow().getDecorView()).contains("发现新版本 1.0\n首个版本"));
        tap(prompt.findViewById(R.id.dialog_textview_layout_btn_2));
        assertFalse(prompt.isShowing());
        assertEquals(Uri.parse("http://" + server.host2() + "files/huairen.apk"), shadowOf(main).getNextStartedActivity().getData());
    }

    // ---- helpers ----

    private MainFrameActivity loggedIn() {
        MainFrameActivity main = open(MainFrameActivity.class);
        tap(main, R.id.main_tab_owner);
        logInAt(next(main, NoLoginActivity.class), PHONE, PASSWORD);
        tap(main, R.id.main_tab_owner);
        return main;
    }

    /** Asks for the find-password SMS code, enters it and goes on to the new password. */
    private ResetPasswordActivity resetCode(ForgetPassWordActivity forget, String phone) {
        type(forget, R.id.et_phone_number, phone);
        tap(forget, R.id.tv_yanzhengma_forgetpass);
        type(forget, R.id.forget_edt_captcha, server.lastSmsCode(phone));
        tap(forget, R.id.bt_reset_password);
        return next(forget, ResetPasswordActivity.class);
    }

    private void pickArea(OwnerAdressNewActivity a, int field, String name) {
        tap(a, field);
        ListView areas = ShadowDialog.getLatestDialog().findViewById(R.id.my_dialog_list);
        for (int i = 0; i < areas.getAdapter().getCount(); i++) {
            if (texts(areas.getAdapter().getView(i, null, areas)).contains(name)) {
                areas.performItemClick(null, i, 0);
                return;
            }
        }
        throw new AssertionError(name + " not offered");
    }

    /** The user comes back to a list screen, which reloads in onResume. */
    private void back(Activity a) {
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(a);
        settle();
    }

    private static View row(Activity a, String text) {
        ListView list = a.findViewById(R.id.adress_xlist);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not listed");
    }

    /** The first view of the tree that matches, e.g. the shown one of several lists with one id. */
    private static View find(View v, Predicate<View> match) {
        if (match.test(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void shows(Activity a, String... parts) {
        String shown = texts(a);
        for (String part : parts) {
            assertTrue(shown, shown.contains(part));
        }
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static byte[] png() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }
}
