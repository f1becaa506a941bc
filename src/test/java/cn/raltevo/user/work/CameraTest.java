package cn.raltevo.user.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import cn.raltevo.user.R;
import cn.raltevo.user.TestSupport;
import cn.raltevo.user.utils.CameraActivity;

/**
 * The field sign-in's camera screen in native graphics (the start example's mode) decodes the photo it saved. No
 * TestSupport: that binds the stub server's port once per sandbox, and this sandbox needs no server.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cameraReturnsItsPhoto() {
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        TestSupport.click(camera.findViewById(R.id.btn_take_picture));
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        assertTrue(new File(shadowOf(camera).getResultIntent().getStringExtra("IMG_PATH")).exists());
    }
}
