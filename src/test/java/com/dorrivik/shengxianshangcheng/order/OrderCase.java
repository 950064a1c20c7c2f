/*
 * Shared seeding and lookup helpers for the cart, order, address and pay tests. pickup() writes
 * the chosen pickup point into the app's SharedPreferences through SPUtils. cart() and address()
 * put rows straight into the shopserver State tables under fresh ids, bypassing the app's screens.
 * get() reads a stored field back, and clickText finds and clicks a view by its text. Tests call
 * loggedIn() first and pass its uid into the seeders.
 */
package com.dorrivik.shengxianshangcheng.order;


import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrivik.shengxianshangcheng.ShopTestCase;
import com.dorrivik.shengxianshangcheng.util.SPUtils;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import shopserver.State;

/** Helpers of the cart / order / address / pay tests (jobs 17-20). */
abstract class OrderCase extends ShopTestCase {

    /** The pickup point 501 of the catalogue, chosen as SelectAddressActivity leaves it. */
    void pickup() {
        // The same keys are written when a point is chosen on screen, so later screens read them
        // as a real choice.
        SPUtils.put(RuntimeEnvironment.getApplication(), "pickupID", "501");
        SPUtils.put(RuntimeEnvironment.getApplication(), "pickupName", "政务区店");
    }

    /** A cart row of the user at pickup 501; returns the cartId. */
    String cart(String uid, String productId, int qty) {
        // The new id is both the map key and the row's cartId, so lookups by the returned id find
        // the row.
        String cartId = State.newId();
        JsonObject cart = new JsonObject();
        cart.addProperty("cartId", cartId);
        cart.addProperty("uid", uid);
        // storeId is fixed to 501 to match pickup(); a test that needs another point overwrites
        // the field afterwards.
        cart.addProperty("storeId", "501");
        cart.addProperty("productId", productId);
        // qty is stored as a number, yet get(...) still reads it as text: a qty of 3 comes back as
        // "3".
        cart.addProperty("qty", qty);
        State.table("carts").put(cartId, cart);
        return cartId;
    }

    /**
     * Returns the stored object rather than its id, so tests can watch that same object for
     * changes the server makes.
     */
    JsonObject address(String uid, String name, String isdefault) {
        String id = State.newId();
        JsonObject address = new JsonObject();
        address.addProperty("id", id);
        address.addProperty("uid", uid);
        address.addProperty("name", name);
        address.addProperty("phone", "13900000001");
        // The same area the form's picker confirms by default, so seeded and typed addresses look
        // alike.
        address.addProperty("province_city_town", "河南省 郑州市 金水区");
        address.addProperty("address", "花园路1号");
        address.addProperty("isdefault", isdefault);
        State.table("addresses").put(id, address);
        return address;
    }

    static String get(String table, String id, String field) {
        // Throws NullPointerException when the row or the field is missing, because JsonObject.get
        // returns null then.
        return State.table(table).get(id).get(field).getAsString();
    }

    /** Clicks the view under root that shows the text (a picker's confirm word, ...). */
    static boolean clickText(View root, String text) {
        // A depth-first search that tests the view itself before its children; the first exact
        // match in child order is clicked and ends the search. A null root matches neither
        // instanceof, so the result is false.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            click(root);
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
