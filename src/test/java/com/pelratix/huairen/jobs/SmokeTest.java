package com.pelratix.huairen.jobs;

import com.pelratix.huairen.AppTestBase;
import com.pelratix.huairen.ui.activity.LoadingActivity;
import com.pelratix.huairen.ui.activity.MainFrameActivity;

import org.junit.Test;

public class SmokeTest extends AppTestBase {
    @Test
    public void starts() {
        LoadingActivity loading = open(LoadingActivity.class);
        MainFrameActivity main = next(loading, MainFrameActivity.class);
        System.out.println(texts(main));
    }
}
