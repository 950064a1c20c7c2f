/*
 * Tests OrderGoodsActivity, the order confirmation screen, fed by order(), which builds from State
 * rows the same extras the cart's settle step sends. The delivery test loads the default address,
 * picks a bag from a dialog and a coupon in a separately built SelectQuanActivity, then confirms
 * in the pay popup. It checks the saved order and the PayActivity intent. The pickup test shows
 * that delivery without an address blocks payment until self-pickup is chosen. onlyOrder() asserts
 * that exactly one order was stored.
 */
package com.dorrivik.shengxianshangcheng.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.activity.OrderGoodsActivity;
import com.dorrivik.shengxianshangcheng.activity.PayActivity;
import com.dorrivik.shengxianshangcheng.activity.SelectQuanActivity;
import com.dorrivik.shengxianshangcheng.bean.CartBean;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import shopserver.State;

/** Job 18: confirm the order (delivery or pickup, address, bag, coupon, time), then pay. */
public class OrderGoodsTest extends OrderCase {

    /** The chosen cart rows as CartFragment hands them over. */
    Intent order(String money, int count, String... cartIds) {
        // Every cart id must exist, and so must its product in "products"; title and price come
        // from the catalogue, quantity from the cart row.
        ArrayList<CartBean.DataListBean> rows = new ArrayList<>();
        for (String cartId : cartIds) {
            JsonObject cart = State.table("carts").get(cartId);
            JsonObject product = State.table("products").get(cart.get("productId").getAsString());
            CartBean.DataListBean row = new CartBean().new DataListBean();
            row.setCartId(cartId);
            row.setProductId(cart.get("productId").getAsString());
            row.setTitle(product.get("title").getAsString());
            row.setPrice(product.get("price").getAsString());
            row.setQty(cart.get("qty").getAsString());
            // Every row is marked selected, since settle passes on only chosen rows.
            row.setSelected(true);
            rows.add(row);
        }
        // money and count are taken as given, not computed, so callers must keep them consistent
        // with the rows.
        return new Intent(RuntimeEnvironment.getApplication(), OrderGoodsActivity.class)
                .putExtra("orderList", rows).putExtra("count", count).putExtra("money", money);
    }

    JsonObject onlyOrder() {
        assertEquals(1, State.table("orders").size());
        return State.table("orders").values().iterator().next();
    }

    @Test
    public void deliveryWithBagAndCouponIsSavedAndGoesToPay() {
        String uid = loggedIn();
        pickup();
        String apples = cart(uid, "1001", 2);
        String cherries = cart(uid, "1005", 1);
        address(uid, "张三", "1");
        // 73.50 = 2 apples × 6.80 + 1 × 59.90 for product 1005; count 3 = 2 + 1.
        Intent intent = order("73.50", 3, apples, cherries);
        OrderGoodsActivity activity = Robolectric.buildActivity(OrderGoodsActivity.class, intent).setup().get();
        // The user's default address loads into the header, and with an address present pay is
        // enabled.
        waitFor(() -> "张三".equals(text(activity.getWindow().getDecorView(), R.id.tv_addressName)));
        assertTrue(activity.findViewById(R.id.bt_pay).isEnabled());

        // The bag row is clicked again on each poll until a dialog holding lv_bag is showing.
        waitFor(() -> {
            click(activity.findViewById(R.id.ll_bag));
            return dialog() != null && dialog().findViewById(R.id.lv_bag) != null;
        });
        ListView bags = dialog().findViewById(R.id.lv_bag);
        // Row 1 is the large bag at 1.00: 73.50 + 1.00 = 74.50.
        bags.performItemClick(row(bags, 1), 1, 1);
        assertEquals("环保购物袋（大）", text(activity.findViewById(android.R.id.content), R.id.tv_bag));
        assertEquals("74.50", text(activity.findViewById(android.R.id.content), R.id.tv_pay));

        // Built directly with the same orderList, yet its choice reaches the open order screen, as
        // tv_quan and tv_pay show below.
        SelectQuanActivity quan = Robolectric.buildActivity(SelectQuanActivity.class,
                new Intent().putExtra("orderList", intent.getSerializableExtra("orderList"))).setup().get();
        ListView coupons = quan.findViewById(R.id.lv_quan);
        // The three coupons are located by name, so the test does not depend on their list order.
        waitFor(() -> coupons.getAdapter() != null && coupons.getAdapter().getCount() == 3);
        int big = -1;
        int fifty = -1;
        for (int i = 0; i < 3; i++) {
            String name = text(row(coupons, i), R.id.tv_name);
            if (name.equals("满100减20")) big = i;
            if (name.equals("满50减8")) fifty = i;
        }
        // The coupon with 100 in its name is refused for a 73.50 order and the list stays open.
        // The 50/8 coupon is taken: 74.50 − 8 = 66.50.
        coupons.performItemClick(row(coupons, big), big, big);
        assertEquals("此优惠券暂不可用", ShadowToast.getTextOfLatestToast());
        assertFalse(quan.isFinishing());
        coupons.performItemClick(row(coupons, fifty), fifty, fifty);
        assertTrue(quan.isFinishing());
        assertEquals("8", text(activity.findViewById(android.R.id.content), R.id.tv_quan));
        assertEquals("66.50", text(activity.findViewById(android.R.id.content), R.id.tv_pay));

        click(activity.findViewById(R.id.bt_pay));
        View pop = dialog();
        // The popup spells out 73.50 + 1.00 − 8.00 = 66.50.
        assertEquals("73.50", text(pop, R.id.tv_orderPrice));
        assertEquals("1.00", text(pop, R.id.tv_bagPrice));
        assertEquals("8.00", text(pop, R.id.tv_quanPrice));
        assertEquals("66.50", text(pop, R.id.tv_money));
        click(pop.findViewById(R.id.bt_pay));
        waitFor(activity::isFinishing);

        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("66.50", pay.getStringExtra("money"));
        // isSet and payForType 3 are handed on to PayActivity along with the new order's id and
        // the amount to pay.
        assertEquals("1", pay.getStringExtra("isSet"));
        assertEquals(3, pay.getIntExtra("payForType", -1));
        JsonObject order = onlyOrder();
        assertEquals(order.get("orderId").getAsString(), pay.getStringExtra("orderID"));
        assertEquals("1", order.get("state").getAsString());
        assertEquals("1", order.get("sendtype").getAsString());
        assertEquals("66.50", order.get("amount").getAsString());
        assertEquals("张三", order.get("addressname").getAsString());
        assertEquals("3", order.get("qty").getAsString());
        // Placing the order empties the user's carts and sets the used coupon's state to "1".
        assertTrue(State.table("carts").isEmpty());
        assertEquals("1", get("coupons", order.get("couponId").getAsString(), "state"));
    }

    @Test
    public void pickupNeedsNoAddressButDeliveryDoes() {
        String uid = loggedIn();
        pickup();
        String pears = cart(uid, "1002", 2);
        OrderGoodsActivity activity = Robolectric.buildActivity(OrderGoodsActivity.class, order("9.00", 2, pears)).setup().get();
        // The pickup point's name comes from the preferences that pickup() wrote.
        assertEquals("政务区店", text(activity.getWindow().getDecorView(), R.id.tv_name));
        // Repeats the click until a dialog with 确定 shows and that button is clicked; the default
        // slot is 08:00-10:00.
        waitFor(() -> {
            click(activity.findViewById(R.id.ll_getTime));
            return dialog() != null && clickText(dialog(), "确定");
        });
        assertEquals("08:00-10:00", text(activity.getWindow().getDecorView(), R.id.tv_getTime));
        // Delivery is still selected and no address exists, so pay stays disabled.
        assertFalse(activity.findViewById(R.id.bt_pay).isEnabled());

        // ll_get switches to self-pickup, which hides the address block and enables pay.
        click(activity.findViewById(R.id.ll_get));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_address).getVisibility());
        assertTrue(activity.findViewById(R.id.bt_pay).isEnabled());
        click(activity.findViewById(R.id.bt_pay));
        click(dialog().findViewById(R.id.bt_pay));
        waitFor(activity::isFinishing);
        JsonObject order = onlyOrder();
        assertEquals("2", order.get("sendtype").getAsString());
        assertEquals("08:00-10:00", order.get("bookTime").getAsString());
        // Without bag or coupon the amount stays the 9.00 handed in, and a pickup order (sendtype
        // "2") stores an empty address.
        assertEquals("9.00", order.get("amount").getAsString());
        assertEquals("", order.get("useraddress").getAsString());
    }
}
