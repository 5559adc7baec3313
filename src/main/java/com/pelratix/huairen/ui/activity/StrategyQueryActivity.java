/*
 * Shows a form with a title field and a content field under a fixed screen title, where send shows
 * a success toast and closes the screen and back just closes it.
 */
package com.pelratix.huairen.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelratix.huairen.R;
import com.pelratix.huairen.utils.Tools;

public class StrategyQueryActivity extends BaseActivity {

    private TextView mTv_Title_Name;
    private ImageView mImg_Ttiel_Back;
    private TextView mTv_Send;
    private EditText mEd_title;
    private EditText mEd_Content;

    /**
     * Views are looked up in initView before registerListener attaches the click handlers to them;
     * initData has nothing to load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.strategy_query_activity);
        initView();
        initData();
        registerListener();
    }

    @Override
    protected void initView() {
        mTv_Title_Name = (TextView) findViewById(R.id.title_tv_name);
        mTv_Title_Name.setVisibility(View.VISIBLE);
        mTv_Title_Name.setText("我要问达人");
        mImg_Ttiel_Back = (ImageView) findViewById(R.id.title_back_iv);

        mEd_title = (EditText) findViewById(R.id.strategy_query_edt_title);
        mEd_Content = (EditText) findViewById(R.id.strategy_query_edt_content);
        mTv_Send = (TextView) findViewById(R.id.strategy_query_tv_send);
    }

    @Override
    protected void registerListener() {
        mImg_Ttiel_Back.setOnClickListener(this);
        mTv_Send.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // Clicks are dispatched by view id, and only the back icon and the send text are handled.
        int tag = v.getId();
        switch (tag) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.strategy_query_tv_send:
                // Send does not read either text field; it shows the toast and closes the screen
                // in the same step.
                Tools.showToast("发布成功 ...", true);
                finish();
                break;
            default:
                break;
        }
    }

}
