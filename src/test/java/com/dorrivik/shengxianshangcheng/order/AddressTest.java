/*
 * Drives the address list and the add/edit/delete form under Robolectric against the shopserver
 * State tables. The first test saves a first address through an empty form and checks the stored
 * row. It then reopens the list and taps that row, catching the Bundle the list posts on the
 * default EventBus in onEvent. The second test seeds two addresses and opens the form in edit mode
 * through edit(), which copies a stored row into the bean the form expects. It then checks that
 * editing moves the default flag, that a cleared field blocks submit, and that delete removes the
 * row.
 */
package com.dorrivik.shengxianshangcheng.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.activity.AddAddressActivity;
import com.dorrivik.shengxianshangcheng.activity.AddressActivity;
import com.dorrivik.shengxianshangcheng.bean.AddressBean;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.State;

/** Job 19: the address list and the add / edit / delete form. */
public class AddressTest extends OrderCase {

    /**
     * Filled by onEvent only while this test object is registered on the default EventBus, and
     * null otherwise. Reading it afterwards assumes the row click posted a Bundle.
     */
    Bundle picked;

    /**
     * Receives every Bundle posted on the default bus while registered; a later post overwrites an
     * earlier one.
     */
    @Subscribe
    public void onEvent(Bundle bundle) {
        picked = bundle;
    }

    /**
     * setText goes through the form's text listeners, so the enabled state of submit follows each
     * call, as the tests check after typing or clearing.
     */
    static void type(AddAddressActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Each of the six fields is read with get(...).getAsString(), so a stored row lacking any of
     * them throws NullPointerException. Passing the bean as "addressBean" is what puts the form
     * into edit mode, which the tests see through the title and the delete action.
     */
    AddAddressActivity edit(JsonObject address) {
        // DataListBean is an inner class, so it has to be created through an outer AddressBean
        // instance.
        AddressBean.DataListBean bean = new AddressBean().new DataListBean();
        bean.setId(address.get("id").getAsString());
        bean.setName(address.get("name").getAsString());
        bean.setPhone(address.get("phone").getAsString());
        bean.setProvince_city_town(address.get("province_city_town").getAsString());
        bean.setAddress(address.get("address").getAsString());
        bean.setIsdefault(address.get("isdefault").getAsString());
        return Robolectric.buildActivity(AddAddressActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                AddAddressActivity.class).putExtra("addressBean", bean)).setup().get();
    }

    @Test
    public void addTheFirstAddressThenPickItFromTheList() {
        String uid = loggedIn();
        AddressActivity list = Robolectric.buildActivity(AddressActivity.class).setup().get();
        // A fresh user has no addresses, so the list ends its load with this toast; waiting for
        // the toast also waits for the load.
        waitFor(() -> "暂无地址记录".equals(ShadowToast.getTextOfLatestToast()));
        click(list.findViewById(R.id.bt_addAddress));
        // Robolectric records the started intent but does not launch it, so the form is built by
        // hand below.
        assertEquals(AddAddressActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        type(form, R.id.et_name, "李四");
        type(form, R.id.et_phone, "13900000002");
        type(form, R.id.et_address, "花园路8号");
        // Name, phone and street alone are not enough: submit stays disabled until an area is
        // chosen.
        assertFalse(form.findViewById(R.id.bt_submit).isEnabled());
        click(form.findViewById(R.id.tv_area));
        // Confirming the picker without scrolling keeps its initial selection, which the next
        // assertion expects to be 河南省 郑州市 金水区.
        assertTrue(clickText(dialog(), "确认"));
        assertEquals("河南省 郑州市 金水区", text(form.getWindow().getDecorView(), R.id.tv_area));
        assertTrue(form.findViewById(R.id.bt_submit).isEnabled());
        click(form.findViewById(R.id.bt_submit));
        waitFor(form::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Reads the first stored address, the one just saved. It is the user's first address, so
        // it is stored as default ("1") although the default toggle was never touched.
        JsonObject saved = State.table("addresses").values().iterator().next();
        assertEquals(uid, saved.get("uid").getAsString());
        assertEquals("花园路8号", saved.get("address").getAsString());
        assertEquals("1", saved.get("isdefault").getAsString());

        // A new list activity loads again from the server and should now hold exactly the one
        // saved row, marked default.
        list = Robolectric.buildActivity(AddressActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.lv_content);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        assertEquals("李四", text(row(rows, 0), R.id.tv_name));
        assertEquals(View.VISIBLE, row(rows, 0).findViewById(R.id.tv_default).getVisibility());
        // Registration covers only the click, so onEvent catches just the row's Bundle. The
        // finally block unregisters even if the click throws, so this object does not keep
        // receiving events.
        EventBus.getDefault().register(this);
        try {
            click(row(rows, 0).findViewById(R.id.ll_address));
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // The Bundle carries request code 1021 and the chosen bean, and picking a row also
        // finishes the list.
        assertEquals(1021, picked.getInt("requestCode"));
        assertEquals(saved.get("id").getAsString(), ((AddressBean.DataListBean) picked.getSerializable("addressBean")).getId());
        assertTrue(list.isFinishing());
    }

    @Test
    public void editMovesTheDefaultEmptyFieldBlocksAndDeleteRemoves() {
        String uid = loggedIn();
        // home starts as the default ("1") and office does not ("0"), so the edit below has a
        // default to move.
        JsonObject home = address(uid, "张三", "1");
        JsonObject office = address(uid, "王五", "0");

        AddAddressActivity form = edit(office);
        assertEquals("修改地址", text(form.getWindow().getDecorView(), R.id.tv_title));
        // Clearing one required field disables submit again, even in edit mode.
        type(form, R.id.et_address, "");
        assertFalse(form.findViewById(R.id.bt_submit).isEnabled());
        type(form, R.id.et_address, "科学大道2号");
        // The assertions below read the very objects put into the table, so they see the server's
        // changes only when rows are updated in place. Making office default must clear home's
        // flag.
        click(form.findViewById(R.id.ll_default));
        click(form.findViewById(R.id.bt_submit));
        waitFor(form::isFinishing);
        assertEquals("科学大道2号", office.get("address").getAsString());
        assertEquals("1", office.get("isdefault").getAsString());
        assertEquals("0", home.get("isdefault").getAsString());

        form = edit(office);
        // In edit mode tv_right deletes the address; no confirmation is clicked before the form
        // finishes.
        click(form.findViewById(R.id.tv_right));
        waitFor(form::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(State.table("addresses").containsKey(office.get("id").getAsString()));
        // Office was the default after the edit, so deleting it must hand the default back to
        // home, the user's only remaining address.
        assertEquals("1", home.get("isdefault").getAsString());
    }
}
