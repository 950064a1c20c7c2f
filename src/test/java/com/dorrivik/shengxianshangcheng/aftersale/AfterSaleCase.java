/*
 * Shared helpers for the after-sale tests. They drive the app's service endpoint with JSON
 * commands over HTTP, and build orders through the same command chain the app uses. They also read
 * or change the server's State tables directly when a test needs an order in a given state.
 * order() chains addCart, cartList and saveOrder, and calls pay() when asked. handedOver() and
 * copies() edit stored rows without sending any command. confirm() and pickPicture() act through
 * Robolectric shadows on the latest dialog and on the activity a click started.
 */
package com.dorrivik.shengxianshangcheng.aftersale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;

import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.ShopTestCase;
import com.dorrivik.shengxianshangcheng.util.MD5Utils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import shopserver.State;

/** Helpers of the order / refund / comment / collection tests (jobs 21-26). */
abstract class AfterSaleCase extends ShopTestCase {

    /** Sends a command to the stand-in as the app does; answers the envelope. */
    static JsonObject cmd(JsonObject req) {
        // The whole exchange is one POST of the request's JSON text in UTF-8. An IOException is
        // rethrown as an AssertionError, so a broken connection fails the test and callers need no
        // throws clause.
        try {
            HttpURLConnection http = (HttpURLConnection) new URL("http://app.shop.example/fresh/api/service").openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            try (OutputStream out = http.getOutputStream()) {
                out.write(req.toString().getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = http.getInputStream()) {
                byte[] buffer = new byte[4096];
                // read() answers -1 at the end of the stream, and the loop stops there; it would
                // also stop on a 0-byte read.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            JsonObject answer = JsonParser.parseString(body.toString("UTF-8")).getAsJsonObject();
            // Every command must answer result 0, so callers never receive an error envelope. The
            // whole answer is the assertion message, so a failing command shows what the server
            // sent back.
            assertEquals(answer.toString(), 0, answer.get("result").getAsInt());
            return answer;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Every command body starts with cmd and uid; callers add their own fields to the returned
     * object before sending it.
     */
    static JsonObject req(String cmd, String uid) {
        JsonObject req = new JsonObject();
        req.addProperty("cmd", cmd);
        req.addProperty("uid", uid);
        return req;
    }

    /** An order of 2 x product 1001 at pickup 501 (sendtype "2" pickup, "1" delivery), paid or not. */
    static String order(String uid, String sendtype, boolean paid) {
        JsonObject req = req("addCart", uid);
        req.addProperty("count", "2");
        req.addProperty("productId", "1001");
        req.addProperty("storeId", "501");
        cmd(req);
        req = req("cartList", uid);
        req.addProperty("storeId", "501");
        // The first row of store 501's cart is taken as the line just added, so the user's cart is
        // expected to hold nothing else for that store.
        String cartId = cmd(req).getAsJsonArray("dataList").get(0).getAsJsonObject().get("cartId").getAsString();
        req = req("saveOrder", uid);
        req.addProperty("sendtype", sendtype);
        // Delivery orders need an address. One is added as the default and its id is read back
        // through getDefaultAddress; pickup orders send no addressId.
        if ("1".equals(sendtype)) {
            JsonObject address = req("addAddress", uid);
            address.addProperty("name", "张三");
            address.addProperty("phone", "13900000001");
            address.addProperty("province_city_town", "安徽省 合肥市 蜀山区");
            address.addProperty("address", "潜山路1号");
            address.addProperty("isdefault", "1");
            cmd(address);
            req.addProperty("addressId", cmd(req("getDefaultAddress", uid)).get("id").getAsString());
        }
        req.addProperty("storeId", "501");
        req.addProperty("arrivalDate", "2025-06-01");
        req.addProperty("time", "09:00-10:00");
        JsonArray cartIds = new JsonArray();
        cartIds.add(cartId);
        req.add("cartIds", cartIds);
        // The order id comes from the saveOrder answer. Paying is a separate command afterwards,
        // so an unpaid order is simply this call with paid false.
        String orderId = cmd(req).get("orderId").getAsString();
        if (paid) {
            pay(uid, orderId);
        }
        return orderId;
    }

    /** Pays the order from the balance, as PayActivity does. */
    static void pay(String uid, String orderId) {
        // The balance is set to 100.0 first, so the 13.60 order the tests build is covered. The
        // password goes out as its MD5 hash, not as plain text.
        State.table("users").get(uid).addProperty("balance", 100.0);
        JsonObject req = req("payByBalance", uid);
        req.addProperty("type", "3");
        req.addProperty("orderId", orderId);
        req.addProperty("payPassword", MD5Utils.getMD5Code("123456"));
        cmd(req);
    }

    /** The shop hands the goods over: the order waits for its comment. */
    static void handedOver(String orderId) {
        // Writes state "4" straight into the stored order without any command. The comment tests
        // and tab 4 of the order screen expect an order in this state.
        State.table("orders").get(orderId).addProperty("state", "4");
    }

    static String state(String orderId) {
        return State.table("orders").get(orderId).get("state").getAsString();
    }

    /** Clicks the confirm word of the popup showing last. */
    static void confirm() {
        // Takes whichever dialog was shown last, so this must run right after the click that
        // opened the popup.
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.getWindow().getDecorView().findViewById(R.id.tv_confirm));
    }




    /** Copies of the order under new ids, as more orders of the same kind. */
    static void copies(String orderId, int n) {
        // Each copy is a deep copy, so rows stay independent. Ids run from orderId-0 to
        // orderId-(n-1); copies(id, 10) plus the original gives 11 orders.
        for (int i = 0; i < n; i++) {
            JsonObject copy = State.table("orders").get(orderId).deepCopy();
            copy.addProperty("orderId", orderId + "-" + i);
            State.table("orders").put(orderId + "-" + i, copy);
        }
    }

    /** Answers the picker the add slot of the image grid opens with a picture file. */
    void pickPicture(Activity activity, GridView grid) throws IOException {
        // Storage and camera permissions are granted first, so the click can open the picker. The
        // action assertion below checks that it did.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // The add slot is the adapter's last position. Its view is built fresh from the adapter
        // rather than taken from the laid-out grid.
        View add = grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid);
        click(add.findViewById(R.id.iv_icon));
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A 20x20 PNG gets a nanoTime name, so each call writes a new file. Its file Uri is
        // delivered as the picker's RESULT_OK answer.
        File picture = new File(app.getFilesDir(), "p" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }
}
