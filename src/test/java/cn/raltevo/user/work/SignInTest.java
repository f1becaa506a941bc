/*
 * Drives the three ways of signing in at work from the work tab: scanning a QR code, typing a
 * six-digit code, and a field sign-in with a photo and remark. Each test signs in a known user by
 * writing preferences and fixes a GPS position where one is needed. It checks the screens started
 * and the rows the server recorded. The DeviceCamera shadow captures the camera the scanner opens,
 * so the QR test can feed it NV21 preview frames built from a zxing bit matrix. The @Before and
 * @After methods reset shared statics and drain the main looper between tests.
 */
package cn.raltevo.user.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import cn.raltevo.user.R;
import cn.raltevo.user.TestSupport;
import cn.raltevo.user.activity.CodeSignActivity;
import cn.raltevo.user.activity.FieldSignActivity;
import cn.raltevo.user.activity.QrCodeSignActivity;
import cn.raltevo.user.activity.SignCompleteActivity;
import cn.raltevo.user.activity.SignDetailsActivity;
import cn.raltevo.user.activity.WorkActivity;
import cn.raltevo.user.contants.Constant;
import cn.raltevo.user.contants.SPConstants;
import cn.raltevo.user.contants.Url;
import cn.raltevo.user.utils.CameraActivity;
import cn.raltevo.user.utils.CaptureActivity;
import cn.raltevo.user.utils.PreferenceHelper;

/** Signing in at work from the work tab: by QR code, by 6-digit code, in the field with a photo. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SignInTest.DeviceCamera.class)
public class SignInTest extends TestSupport {

    /** The device camera: remembers the camera the app opened, so a test can hand it preview frames. */
    @Implements(Camera.class)
    public static class DeviceCamera extends ShadowCamera {
        /**
         * Static so the test can reach the camera the scanner opened; tabHost clears it before
         * each test, so a camera from an earlier test is never reused.
         */
        static Camera opened;

        @Implementation
        protected static Camera open() {
            opened = ShadowCamera.open();
            return opened;
        }
    }

    @Before
    public void tabHost() {
        Constant.mImgBackUp = new ImageView(context());
        DeviceCamera.opened = null;
    }

    /** Lets the clicks' debounce (ButterKnife re-enables clicks in a posted task) settle before the next test. */
    @org.junit.After
    public void settle() {
        // Running queued main-looper tasks re-enables debounced clicks so the next test starts
        // with clickable views.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Signs in without the UI by writing the token from server.store.login and the user's phone
     * and name into the app's preference file. hasResume sets the flag that gates every sign-in
     * entry.
     */
    private void logIn(String userId, boolean hasResume) {
        JSONObject user = server.store.find("users", "id", userId);
        String token = server.store.login(user);
        String f = SPConstants.SHARED_PREFERENCE_NAME;
        PreferenceHelper.write(context(), f, "token", token);
        PreferenceHelper.write(context(), f, "phone", user.optString("phone"));
        PreferenceHelper.write(context(), f, "name", user.optString("name"));
        PreferenceHelper.write(context(), f, SPConstants.HAS_LOGGED, true);
        PreferenceHelper.write(context(), f, SPConstants.HAS_RESUME, hasResume);
    }

    /** The device's position: a GPS fix in Wuhu. */
    private void located() {
        // The GPS provider is enabled before the fix is simulated. The sign-in URL later carries
        // these values as lng=118.38 and lat=31.33.
        LocationManager lm = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.33);
        fix.setLongitude(118.38);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
    }

    /** Today's application row of the user for a job, from the server. */
    private JSONObject today(String userId, String jobId) throws Exception {
        // The date uses the JVM's default time zone, so it matches the server's rows only if both
        // sides take "today" the same way.
        String date = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        // The store is read under its own lock because the server mutates it from another thread.
        synchronized (server.store) {
            JSONArray rows = server.store.list("user_job_dates");
            for (int i = 0; i < rows.length(); i++) {
                JSONObject r = rows.getJSONObject(i);
                if (r.optString("user_id").equals(userId) && r.optString("job_id").equals(jobId)
                        && r.optString("job_date").equals(date)) {
                    // The row is copied through its JSON text so later assertions see a snapshot,
                    // not a live row the server may still change.
                    return new JSONObject(r.toString());
                }
            }
        }
        // Null when the user has no row for that job today, so chained optString calls would
        // throw.
        return null;
    }

    private static Dialog dialogShowing(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns the latest dialog only while it is showing and its window contains the text;
        // otherwise null, which suits polling in waitFor.
        return d != null && d.isShowing() && shows(d.getWindow().getDecorView(), text) ? d : null;
    }

    // ---- by QR code ----

    /** A preview frame (NV21) of the camera showing the QR code of the text. */
    private static byte[] qrFrame(String text, int width, int height) throws Exception {
        // Encodes the text as a QR bit matrix at exactly the preview size, so each module maps to
        // one luma byte.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
        // NV21 is a full luma plane followed by interleaved chroma at a quarter resolution per
        // channel. For 640x480 that is 307200 luma bytes plus 153600 chroma bytes, 460800 in all.
        byte[] frame = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Dark modules become luma 0 and light ones 255, giving the decoder full contrast.
                frame[y * width + x] = (byte) (m.get(x, y) ? 0 : 255);
            }
        }
        for (int i = width * height; i < frame.length; i++) {
            // Chroma 128 is neutral, so the frame decodes as pure greyscale.
            frame[i] = (byte) 128;
        }
        return frame;
    }

    @Test
    public void signInByQrCode() throws Exception {
        logIn("801", true);
        located();
        ActivityController<WorkActivity> tab = Robolectric.buildActivity(WorkActivity.class).setup();
        WorkActivity work = tab.get();
        work.findViewById(R.id.llayout_sign_scan).performClick();
        Intent scan = nextStarted(work);
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());

        // The tab is paused while the scanner is in front, as it would be on a device.
        tab.pause();
        ActivityController<CaptureActivity> scanner = Robolectric.buildActivity(CaptureActivity.class, scan).setup();
        Camera camera = DeviceCamera.opened;
        // Frames must match the preview size the scanner configured, read from the captured
        // camera.
        Camera.Size size = camera.getParameters().getPreviewSize();
        String qr = Url.URL_ROOT + "/user/qr-sign?code=246810";
        // An all-zero frame holds no code, so the scanner keeps running; only the QR frame
        // finishes it.
        shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
        assertFalse(scanner.get().isFinishing());
        shadowOf(camera).invokePreviewCallback(qrFrame(qr, size.width, size.height));
        assertTrue(scanner.get().isFinishing());
        scanner.pause().stop().destroy();

        // Resuming the tab lets it act on the scan result; the started activity appears
        // asynchronously, so it is captured through a one-element array from inside the lambda.
        tab.resume();
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextStarted(work)) != null);
        Intent open = started[0];
        assertEquals(QrCodeSignActivity.class.getName(), open.getComponent().getClassName());
        // The app appends the user's phone and the fix's longitude and latitude to the scanned
        // URL; startsWith allows further parameters after them.
        assertTrue(open.getStringExtra("url").startsWith(qr + "&phone=13800000801&lng=118.38&lat=31.33"));

        QrCodeSignActivity sign = Robolectric.buildActivity(QrCodeSignActivity.class, open).setup().get();
        waitFor(() -> (started[0] = nextStarted(sign)) != null);
        Intent done = started[0];
        assertEquals(SignCompleteActivity.class.getName(), done.getComponent().getClassName());
        // The sign-complete screen receives type "3" for this QR path, and the server stamped
        // start_sign_at on today's row for user 801 and job 801.
        assertEquals("3", done.getStringExtra("type"));
        assertFalse(today("801", "801").optString("start_sign_at").isEmpty());

        SignCompleteActivity complete = Robolectric.buildActivity(SignCompleteActivity.class, done).setup().get();
        assertEquals("签到成功！", ((TextView) complete.findViewById(R.id.tv_content)).getText().toString());
        complete.findViewById(R.id.btn_sure).performClick();
        assertTrue(complete.isFinishing());

        // a code that points at another host gets neither the phone nor the token
        tab.pause();
        work.findViewById(R.id.llayout_sign_scan).performClick();
        scanner = Robolectric.buildActivity(CaptureActivity.class, nextStarted(work)).setup();
        shadowOf(DeviceCamera.opened).invokePreviewCallback(qrFrame("http://example.com/sign?code=246810", size.width, size.height));
        scanner.pause().stop().destroy();
        tab.resume();
        waitForToast("二维码错误，请重新扫码");
        assertNull(nextStarted(work));
    }

    // ---- by the 6-digit code ----

    private static void type(Activity a, String code) {
        // keys is indexed by digit value, so c - '0' maps '2' to R.id.tv_2. The looper is idled
        // after each key so the click debounce lets the next key through.
        int[] keys = {R.id.tv_0, R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6, R.id.tv_7,
                R.id.tv_8, R.id.tv_9};
        for (char c : code.toCharArray()) {
            a.findViewById(keys[c - '0']).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void signInByCode() throws Exception {
        logIn("803", true);
        located();
        WorkActivity work = Robolectric.buildActivity(WorkActivity.class).setup().get();
        work.findViewById(R.id.llayout_sign_code).performClick();
        Intent intent = nextStarted(work);
        assertEquals(CodeSignActivity.class.getName(), intent.getComponent().getClassName());

        CodeSignActivity sign = Robolectric.buildActivity(CodeSignActivity.class, intent).setup().get();
        // The keypad is disabled until a position fix arrives, so typing waits for tv_1 to become
        // enabled.
        waitFor(() -> sign.findViewById(R.id.tv_1).isEnabled());
        type(sign, "246810");
        waitFor(() -> dialogShowing("签到成功") != null);
        // User 803 signs in to job 801; today's row records the start.
        JSONObject day = today("803", "801");
        assertFalse(day.optString("start_sign_at").isEmpty());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertTrue(sign.isFinishing());
    }

    // ---- the refusals: no resume, no location, a wrong code ----

    @Test
    public void signInRefusals() throws Exception {
        // Without a resume, each of the three entries shows the same complete-your-resume toast
        // and starts nothing. ShadowToast.reset before each click makes every iteration check its
        // own toast.
        logIn("801", false);
        WorkActivity work = Robolectric.buildActivity(WorkActivity.class).setup().get();
        for (int id : new int[]{R.id.llayout_sign_scan, R.id.llayout_sign_code, R.id.llayout_sign_out}) {
            ShadowToast.reset();
            work.findViewById(id).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals("您还没有简历，请先去完善简历", ShadowToast.getTextOfLatestToast());
            assertNull(nextStarted(work));
        }

        logIn("801", true);
        ShadowToast.reset();
        LocationManager lm = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        // With GPS and network providers both off, the code screen reports a location failure and
        // leaves the keypad disabled.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        CodeSignActivity noFix = Robolectric.buildActivity(CodeSignActivity.class).setup().get();
        waitForToast("定位失败");
        assertFalse(noFix.findViewById(R.id.tv_1).isEnabled());

        located();
        CodeSignActivity sign = Robolectric.buildActivity(CodeSignActivity.class).setup().get();
        waitFor(() -> sign.findViewById(R.id.tv_1).isEnabled());
        // A wrong code is refused in a dialog, and today's row gains no end_sign_at.
        type(sign, "111111");
        waitFor(() -> dialogShowing("签到码错误，请向现场负责人确认") != null);
        assertTrue(today("801", "801").optString("end_sign_at").isEmpty());
    }

    // ---- field sign-in with a photo and a remark ----

    @Test
    public void fieldSignWithPhoto() throws Exception {
        logIn("804", true);
        located();
        WorkActivity work = Robolectric.buildActivity(WorkActivity.class).setup().get();
        work.findViewById(R.id.llayout_sign_out).performClick();
        Intent intent = nextStarted(work);
        assertEquals(FieldSignActivity.class.getName(), intent.getComponent().getClassName());

        FieldSignActivity field = Robolectric.buildActivity(FieldSignActivity.class, intent).setup().get();
        // The field screen is ready only when the job title, the current address and the sign
        // panel have all appeared, so all three are polled together.
        waitFor(() -> ((TextView) field.findViewById(R.id.tv_position)).getText().toString().equals("万达广场促销员")
                && ((TextView) field.findViewById(R.id.tv_address)).getText().toString().equals("当前位置：芜湖市")
                && field.findViewById(R.id.llayout_sign_root).isShown());
        // The sign count is read first so the test can expect exactly one more after signing.
        int signsBefore = Integer.parseInt(((TextView) field.findViewById(R.id.tv_count)).getText().toString());

        field.findViewById(R.id.llayout_sign).performClick();
        Dialog sign = ShadowDialog.getLatestDialog();
        assertEquals("芜湖市", ((TextView) sign.findViewById(R.id.tv_punch_point)).getText().toString());
        sign.findViewById(R.id.img_detail).performClick();
        // The camera is started for a result, so the photo is handed back through receiveResult
        // below.
        Intent camera = shadowOf(field).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());

        File photo = new File(context().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 40x30 JPEG in the cache directory is enough for the app to read and upload.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        int uploads = server.store.uploads.size();
        // PIC_WIDTH is passed as the string "40", matching the bitmap's width.
        shadowOf(field).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("IMG_PATH", photo.getAbsolutePath()).putExtra("PIC_WIDTH", "40"));
        // The photo uploads as soon as it is returned, before the sign is confirmed, so the upload
        // count must rise by exactly one.
        waitFor(() -> server.store.uploads.size() == uploads + 1);
        waitForAnswers();

        ((EditText) sign.findViewById(R.id.et_content)).setText("已到达活动现场");
        sign.findViewById(R.id.tv_Determine).performClick();
        waitFor(() -> dialogShowing("签到成功!") != null);
        waitFor(() -> ((TextView) field.findViewById(R.id.tv_count)).getText().toString().equals(String.valueOf(signsBefore + 1)));
        // The newest sign row is taken under the store's lock. Its remark, its image key among the
        // uploads, and its link to today's row for user 804 tie the sign to this submission.
        JSONObject last;
        synchronized (server.store) {
            JSONArray signs = server.store.list("signs");
            last = signs.getJSONObject(signs.length() - 1);
        }
        assertEquals("已到达活动现场", last.optString("remark"));
        assertTrue(server.store.uploads.containsKey(last.optString("job_sign_image")));
        assertEquals(today("804", "801").optString("id"), last.optString("user_job_date_id"));
        assertTrue(field.findViewById(R.id.tv_see_detail).isShown());

        // picking the job from the position list keeps the job's panel in view
        field.findViewById(R.id.rllayout_position).performClick();
        ListView positions = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_position);
        positions.performItemClick(null, 0, 0);
        assertEquals(View.GONE, field.findViewById(R.id.llayout_no_job).getVisibility());
    }

    // ---- the sign records of a day ----

    @Test
    public void signRecordsOfADay() {
        // The details screen is opened directly with a day's row id, an avatar and a name; the
        // single record is matched by its address and status text through WorkTest.row.
        logIn("801", true);
        Intent intent = new Intent(context(), SignDetailsActivity.class)
                .putExtra("user_job_date_id", "809").putExtra("hesd_img", "avatar801.jpg").putExtra("name", "李四");
        SignDetailsActivity details = Robolectric.buildActivity(SignDetailsActivity.class, intent).setup().get();
        ListView list = (ListView) details.findViewById(R.id.list_sign);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("李四", ((TextView) details.findViewById(R.id.tv_sign_detail_name)).getText().toString());
        assertEquals("1", ((TextView) details.findViewById(R.id.tv_sign_detail_num)).getText().toString());
        assertNotNull(WorkTest.row(list, "芜湖市镜湖区中山路"));
        assertNotNull(WorkTest.row(list, "到岗"));
    }
}
