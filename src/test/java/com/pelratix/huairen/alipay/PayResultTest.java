package com.pelratix.huairen.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alipay.sdk.app.PayTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** PayResult reads the string that Alipay's PayTask.pay returns. */
@RunWith(RobolectricTestRunner.class)
public class PayResultTest {

    @Test
    public void readsStatusAndResultOfThePayAnswer() {
        PayResult unpaid = new PayResult(new PayTask(null).pay("out_trade_no=1", true));
        assertEquals("6001", unpaid.getResultStatus());
        assertEquals("", unpaid.getResult());

        // a paid answer's result holds quotes, '&', '=' and '}' of its own
        PayResult paid = new PayResult("resultStatus={9000};memo={};result={partner=\"2088\"&out_trade_no=\"A1\""
                + "&success=\"true\"&sign=\"ab}c=\"}");
        assertEquals("9000", paid.getResultStatus());
        assertEquals("partner=\"2088\"&out_trade_no=\"A1\"&success=\"true\"&sign=\"ab}c=\"", paid.getResult());

        assertNull(new PayResult(null).getResultStatus());
        assertNull(new PayResult("").getResult());
    }
}
