/*
 * Tests the profile screen and the settings screen against the server's users table. The profile
 * test changes the nickname and sex through popups and uploads a picked picture as the avatar. The
 * settings tests toggle message silence, clear the cache, log out, and follow the update flow.
 * That flow checks the version, downloads with progress broadcasts, and covers the case where
 * storage permission is asked for first. popupClick acts on the newest dialog, so each step must
 * run after the popup it targets has opened. Each test begins with loggedIn() so the screens have
 * a uid.
 */
package com.dorrivik.shengxianshangcheng.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrivik.shengxianshangcheng.R;
import com.dorrivik.shengxianshangcheng.ShopTestCase;
import com.dorrivik.shengxianshangcheng.activity.LoginActivity;
import com.dorrivik.shengxianshangcheng.activity.SettingActivity;
import com.dorrivik.shengxianshangcheng.activity.UserInforActivity;
import com.dorrivik.shengxianshangcheng.service.DownloadService;
import com.dorrivik.shengxianshangcheng.util.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import shopserver.State;

/** Jobs 9-10: profile (avatar, nickname, sex) and settings. */
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ProfileSettingTest extends ShopTestCase {

    /**
     * Clicks a view inside the newest dialog and runs the main looper so its handlers finish. It
     * throws if no dialog was ever shown or the id is absent.
     */
    static void popupClick(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    String user(String uid, String field) {
        return State.table("users").get(uid).get(field).getAsString();
    }

    @Test
    public void profileChangesNicknameSexAndAvatar() throws Exception {
        String uid = loggedIn();
        // The extras give the screen its current values; sex "1" is displayed as 男.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInforActivity.class)
                .putExtra("userNickname", "旧昵称").putExtra("userSex", "1").putExtra("userPhone", "13800000000");
        UserInforActivity activity = Robolectric.buildActivity(UserInforActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.tv_name);
        TextView gender = activity.findViewById(R.id.tv_gender);
        assertEquals("男", gender.getText().toString());

        click(activity, R.id.ll_name);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_content)).setText("新昵称");
        popupClick(R.id.tv_confirm);
        waitFor(() -> "新昵称".equals(name.getText().toString()));
        assertEquals("新昵称", user(uid, "nickName"));

        click(activity, R.id.ll_gender);
        popupClick(R.id.ll_woman);
        popupClick(R.id.tv_confirm);
        waitFor(() -> "女".equals(gender.getText().toString()));
        // Choosing woman stores sex "0" on the server and shows 女.
        assertEquals("0", user(uid, "sex"));

        Application app = RuntimeEnvironment.getApplication();
        // Permissions are granted before tapping the avatar, so the screen goes straight to the
        // picker.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // A 20×20 PNG on disk serves as the picked image; its file uri is returned as the picker's
        // result below.
        File picture = new File(app.getFilesDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(activity, R.id.ll_icon);
        // The picker intent is captured and answered with RESULT_OK, as if the user had chosen the
        // file.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertNull(dialog()); // compressed off the main thread, uploaded after
        // Success needs both the toast and a non-empty icon field, since the upload finishes on
        // another thread.
        waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()) && !user(uid, "icon").isEmpty());
        // The stored avatar URL lies under the server's base URL at /fresh/upload/.
        assertTrue(user(uid, "icon").startsWith(State.baseUrl() + "/fresh/upload/"));
    }

    @Test
    public void settingsToggleSilenceClearCacheAndLogOut() throws Exception {
        String uid = loggedIn();
        Application app = RuntimeEnvironment.getApplication();
        // 2048 bytes in the cache directory make the cache size read "2.00K", which is 2048 / 1024
        // = 2.00.
        Files.write(new File(app.getCacheDir(), "c.bin").toPath(), new byte[2048]);
        // isInfor "0" and kefuTel are the values the settings screen starts with; the support
        // phone is shown as given.
        Intent intent = new Intent(app, SettingActivity.class).putExtra("isInfor", "0").putExtra("kefuTel", "4000000000");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        View message = activity.findViewById(R.id.iv_message);
        TextView data = activity.findViewById(R.id.tv_data);
        assertEquals("4000000000", ((TextView) activity.findViewById(R.id.tv_phone)).getText().toString());

        click(activity, R.id.ll_message);
        // Toggling messages selects the icon once the server accepts it, and it stores silence "1"
        // for the user.
        waitFor(message::isSelected);
        assertEquals("1", user(uid, "silence"));

        assertEquals("2.00K", data.getText().toString());
        click(activity, R.id.ll_data);
        // Confirming the clear is checked without waiting: the size reads "0.00K" at once.
        popupClick(R.id.tv_confirm);
        assertEquals("0.00K", data.getText().toString());
        assertEquals("缓存已清理", ShadowToast.getTextOfLatestToast());

        click(activity, R.id.bt_submit);
        // Logging out empties the stored uid and opens LoginActivity.
        assertEquals("", SPUtils.get(app, "uid", ""));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void versionCheckDownloadsTheUpdateWithProgress() {
        loggedIn();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // No extras are passed; the version label still reads "1.0".
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView update = activity.findViewById(R.id.tv_update);
        assertEquals("1.0", update.getText().toString());
        List<Integer> progress = new ArrayList<>();
        // The receiver records each progress broadcast, storing -1 when the extra is absent, so
        // the last entry shows how far the download got.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                progress.add(intent.getIntExtra("progress", -1));
            }
        }, new IntentFilter(SettingActivity.ACTION_DOWNLOAD_PROGRESS));

        click(activity, R.id.ll_update);
        // Waits until the newest dialog contains tv_content, meaning the version answer has
        // arrived and the update popup is open.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null);
        String content = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString();
        assertTrue(content, content.startsWith("发现新版本：V1.1"));
        popupClick(R.id.tv_confirm);
        // Robolectric only records the service start; the service is run by hand below with the
        // same intent.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
        assertEquals("http://app.shop.example/fresh/download/update.apk", start.getStringExtra("url"));
        // The progress bar shows as soon as the download is requested.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pb_download).getVisibility());

        Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
        // The bar hides when the download ends, after which the last progress value is 100.
        waitFor(() -> activity.findViewById(R.id.pb_download).getVisibility() == View.GONE);
        assertEquals(100, (int) progress.get(progress.size() - 1));
        // The download lands in a download folder under the app's external files directory.
        File file = new File(new File(app.getExternalFilesDir(null), "download"), "update.apk");
        assertTrue(file.length() > 0);
        // the file is no signed package of this app, so the screen refuses to install it
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        // A refused install leaves the version label at "1.0".
        assertEquals("1.0", update.getText().toString());
    }

    @Test
    public void updateDownloadStartsOnceStorageIsGranted() {
        loggedIn();
        Application app = RuntimeEnvironment.getApplication();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Storage is not granted here, so confirming the update asks for permissions instead of
        // starting the download.
        click(activity, R.id.ll_update);
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null);
        popupClick(R.id.tv_confirm);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // The grant result array has two entries, so it assumes the screen asked for exactly two
        // permissions.
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The download service starts only after the permission result arrives.
        Intent start = shadowOf(app).getNextStartedService();
        assertNotNull(start);
        assertEquals("http://app.shop.example/fresh/download/update.apk", start.getStringExtra("url"));
    }
}
