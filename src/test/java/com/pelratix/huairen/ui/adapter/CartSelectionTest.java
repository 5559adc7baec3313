/*
 * Fills the cart on the server through Api, opens ShoppingBusCatagoryActivity, then ticks product,
 * shop and select-all boxes and checks the total, the count on the checkout button and every box
 * after each tap. The rows are found as laid-out list children, so the helpers depend on store 0
 * (151, 152) and store 1 (121) being shown in the order the server returns them.
 */
package com.pelratix.huairen.ui.adapter;

import static com.pelratix.huairen.ApiAnswer.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.pelratix.huairen.ApiAnswer;
import com.pelratix.huairen.AppTestBase;
import com.pelratix.huairen.R;
import com.pelratix.huairen.api.Api;
import com.pelratix.huairen.ui.activity.ShoppingBusCatagoryActivity;

import org.junit.Test;

/** The cart's selection and totals as StoreAdapter and ProductAdapter keep them in the cart screen. */
public class CartSelectionTest extends AppTestBase {

    private ShoppingBusCatagoryActivity cart;

    @Test
    public void selectionOfGoodsShopsAndAllSetsTheTotal() {
        logIn("13800000001", "123456");
        add("151", "2");
        add("152", "1");
        add("121", "1");
        cart = open(ShoppingBusCatagoryActivity.class);

        tap(product(0, 0));
        // 151 x 2 at 68 gives 136; adding 152 (45) gives 181; shop 1's 121 (38) gives 219;
        // clearing 151 leaves 219 - 136 = 83.
        assertState("总计：￥136", "去结算  (1)", false, false, false);
        // the last unselected item of a shop selects the shop
        tap(product(0, 1));
        assertState("总计：￥181", "去结算  (2)", true, false, false);
        // a shop selects all its items; every shop selected checks "select all"
        tap(shop(1));
        assertState("总计：￥219", "去结算  (3)", true, true, true);
        assertTrue(((CheckBox) product(1, 0)).isChecked());
        tap(product(0, 0));
        assertState("总计：￥83", "去结算  (2)", false, true, false);

        tap(cart, R.id.cb_select_all);
        assertState("总计：￥219", "去结算  (3)", true, true, true);
        tap(cart, R.id.cb_select_all);
        assertState("总计：￥0", "去结算  (0)", false, false, false);
        assertFalse(((CheckBox) product(0, 1)).isChecked());
    }

    private void assertState(String total, String button, boolean shop0, boolean shop1, boolean all) {
        assertEquals(total, ((TextView) cart.findViewById(R.id.tv_total)).getText().toString());
        assertEquals(button, ((TextView) cart.findViewById(R.id.bt_go_jiesuan)).getText().toString());
        assertEquals("shop 0", shop0, ((CheckBox) shop(0)).isChecked());
        assertEquals("shop 1", shop1, ((CheckBox) shop(1)).isChecked());
        assertEquals("select all", all, ((CheckBox) cart.findViewById(R.id.cb_select_all)).isChecked());
    }

    private View row(int store) {
        // getChildAt counts only the rows on screen, so store indexes match the shop positions
        // only while the list is shown from its top.
        return ((ListView) cart.findViewById(R.id.lv_store)).getChildAt(store);
    }

    private View shop(int store) {
        return row(store).findViewById(R.id.cb_select);
    }

    private View product(int store, int item) {
        ListView products = row(store).findViewById(R.id.lv_product);
        return products.getChildAt(item).findViewById(R.id.isselected);
    }

    private static void add(String productId, String quantity) {
        assertEquals(1, ApiAnswer.<String>post((m, l) -> Api.addProductToCar(productId, quantity, l)).getRet());
    }
}
