/*
 * Collects a suggestion and a phone number and sends them to the server as feedback. A submit
 * click runs onSubmit, which checks the phone with Tools.isMobileNO, then that neither field is
 * empty, and only then calls getWeb. getWeb shows a progress dialog, posts phone and content
 * through Api.getSuggest and hides the dialog again in every response and error path. On success
 * it shows the server message with thanks and closes the screen.
 */
package com.pelratix.huairen.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelratix.huairen.R;
import com.pelratix.huairen.api.Api;
import com.pelratix.huairen.api.Result;
import com.pelratix.huairen.utils.Tools;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>Title:OwnerSubmitActivity</p>
 * <p>Description:意见反馈</p>
 */
public class OwnerSubmitActivity extends BaseActivity {
    private EditText ed_Suggest;//意见反馈
    private EditText ed_Contact;//手机号码
    private TextView btn_Submit;//确认提交
    private ImageView iv_Back;//返回键

    private TextView mTv_title;//标题文字
    private TextView title_tv_name;

    // 反馈的参数
    private Map<String, String> keyValues = new HashMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.owner_submit);

        initView();
        initData();
        registerListener();
    }
    // InitView初始化组件
    protected void initView() {
        title_tv_name = (TextView)findViewById(R.id.title_tv_name);
        title_tv_name.setText("反馈");
        ed_Suggest = (EditText) findViewById(R.id.owner_submit_suggest);//意见反馈

        ed_Contact = (EditText) findViewById(R.id.owner_submit_contact_tv);//手机号
        btn_Submit = (TextView) findViewById(R.id.owner_submit_sent_btn);//确认提交
        iv_Back = (ImageView) findViewById(R.id.title_back_iv);//返回键

        // Uses the same id as title_tv_name, so both fields hold the one title view.
        mTv_title = (TextView) findViewById(R.id.title_tv_name);

        mTv_title.setVisibility(View.VISIBLE);
    }

    // RegisterListener注册监听事件
    protected void registerListener() {
        btn_Submit.setOnClickListener(this);
        iv_Back.setOnClickListener(this);
    }
    // 初始化
    protected void initData() {
        mTv_title.setText("反馈");
    }


    @Override
    public void onClick(View v) {

        int tag = v.getId();

        switch (tag) {

            case R.id.owner_submit_sent_btn:
                //提交
                onSubmit();
                break;
            case R.id.title_back_iv:
                //退出
                finish();
                break;
            default:
                break;
        }

    }

    private void onSubmit() {
        String strSuggit = ed_Suggest.getText().toString().trim();
        String strContact = ed_Contact.getText().toString().trim();

        if (!Tools.isMobileNO(strContact)) {
            Tools.showToast("请输入正确的手机号", false);

        }
        else {
            // Reached only after the phone has passed isMobileNO.
            if (Tools.isEmpty(strSuggit) || Tools.isEmpty(strContact)) {
                Tools.showToast("请输入建议和联系方式，才能正确提交，谢谢！", false);
            }
            else {
                getWeb();
            }
        }

    }

    /**
     * Reads the fields itself instead of taking arguments and does no checking, so it relies on
     * onSubmit having validated them first.
     */
    public void getWeb() {
        showDialog();

        String strSuggit = ed_Suggest.getText().toString().trim();
        String strContact = ed_Contact.getText().toString().trim();

        // Cleared on each call so a repeat submission sends only the current phone and content.
        keyValues.clear();
        keyValues.put("phone", strContact);
        keyValues.put("content", strSuggit);
        Api.getSuggest(keyValues, new Response.Listener<Result<String>>() {

            @Override
            public void onResponse(Result<String> response) {
                // A null response is treated like a failed result.
                if (response != null) {
                    // Only ret 1 thanks the user and closes the screen. Any other ret hides
                    // the dialog and shows a failure message.
                    if (response.getRet() == Api.RECODE_SUC) {
                        Tools.showToast(response.getMsg()+",谢谢反馈",false);
                        finish();
                    }
                    else {
                        Tools.showToast("提交失败", false);
                    }
                }
                else {
                    Tools.showToast("提交失败", false);
                }

                hideDialog();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Network errors hide the dialog and show a failure message.
                Tools.showToast("提交失败", false);
                hideDialog();
            }
        });
    }

}
