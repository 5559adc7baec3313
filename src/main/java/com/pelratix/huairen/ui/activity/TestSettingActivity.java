/*
 * Lets the user pick which server pair the app talks to by writing the static Api.HOST_1 and
 * Api.HOST_2, then continue to LoadingActivity. Each radio button is tied to one pair of host
 * strings. On start, the button whose first host equals the current Api.HOST_1 is checked. After
 * that, checking any button writes its pair into Api.
 */
package com.pelratix.huairen.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.pelratix.huairen.R;
import com.pelratix.huairen.api.Api;

public class TestSettingActivity extends Activity {

    private RadioButton rbn_developer;
    private RadioButton rbn_line;
    private RadioButton rbn_test;
    private RadioButton rbn_zhimin;
    private RadioButton rbn_xin;

    /**
     * Each *_1 string is compared with Api.HOST_1 to find the current choice, and each *_2 string
     * is only written to Api.HOST_2; several *_2 values are equal, so they could not identify a
     * choice.
     */
    private String line_1 = "api.shopapp.example/kongtongapp/";
    private String line_2 = "mall.shopapp.example/";
    private String test_2 = "172.25.0.244:8888/";
    private String test_1 = "172.25.0.244:8484/kongtongapp/";
    private String developer_2 = "172.25.0.245:8888/";
    private String developer_1 = "172.25.0.245:8484/kongtongapp/";
    private String zhimin_2 = "mall.shopapp.example/";
    private String zhimin_1 = "192.168.1.100:8484/kongtongapp/";
    private String xin_2 = "mall.shopapp.example/";
    private String xin_1 = "192.168.1.115:8280/kongtongapp/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_activity);
        rbn_developer = (RadioButton) findViewById(R.id.rbn_developer);
        rbn_test = (RadioButton) findViewById(R.id.rbn_test);
        rbn_line = (RadioButton) findViewById(R.id.rbn_line);
        rbn_zhimin = (RadioButton) findViewById(R.id.rbn_zhimin);
        rbn_xin = (RadioButton) findViewById(R.id.rbn_qin);

        // The initial check is made before any listener is attached, so setChecked here does not
        // rewrite the hosts; the first match wins, and no button is checked when none matches.
        if (line_1.equals(Api.HOST_1)) {
            rbn_line.setChecked(true);
        } else if (test_1.equals(Api.HOST_1)) {
            rbn_test.setChecked(true);
        } else if (developer_1.equals(Api.HOST_1)) {
            rbn_developer.setChecked(true);
        } else if (zhimin_1.equals(Api.HOST_1)) {
            rbn_zhimin.setChecked(true);
        } else if (xin_1.equals(Api.HOST_1)) {
            rbn_xin.setChecked(true);
        }
        // The false callback is ignored, so only the button that becomes checked writes its pair
        // of hosts.
        rbn_xin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Api.HOST_1 = xin_1;
                    Api.HOST_2 = xin_2;
                }
            }
        });
        rbn_zhimin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Api.HOST_1 = zhimin_1;
                    Api.HOST_2 = zhimin_2;
                }
            }
        });
        rbn_developer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Api.HOST_1 = developer_1;
                    Api.HOST_2 = developer_2;
                }
            }
        });
        rbn_test.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Api.HOST_1 = test_1;
                    Api.HOST_2 = test_2;
                }
            }
        });
        rbn_line.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Api.HOST_1 = line_1;
                    Api.HOST_2 = line_2;
                }
            }
        });

        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LoadingActivity is started without finishing this screen, so this screen stays
                // on the back stack.
                startActivity(new Intent(TestSettingActivity.this, LoadingActivity.class));
            }
        });
    }
}
