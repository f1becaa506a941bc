/*
 * A minimal camera screen. The camera is opened in onResume and released in onPause. The preview
 * is attached either at once or, if the surface isn't ready yet, in surfaceCreated. The shutter
 * button calls takePicture, whose JPEG callback hands the bytes to save, which writes the file,
 * sets the result and closes the screen.
 */
package cn.raltevo.user.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.raltevo.user.R;
import cn.raltevo.user.contants.AppConstant;

/**
 * Camera screen behind {@link CameraUtil}: a preview and a shutter button. The JPEG taken is saved to a file
 * whose path is returned as "IMG_PATH" (with its width as "PIC_WIDTH") and left in AppConstant.IMG_PATH.
 */
public class CameraActivity extends Activity implements SurfaceHolder.Callback {

    /**
     * Non-null only between onResume and onPause.
     */
    private Camera mCamera;
    private SurfaceHolder mHolder;
    /**
     * Blocks a second shutter press while a capture is in progress. It is cleared on every resume.
     */
    private boolean mTakingPicture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        mHolder = ((SurfaceView) findViewById(R.id.surface_preview)).getHolder();
        mHolder.addCallback(this);
        findViewById(R.id.btn_take_picture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A press while the camera is closed or busy does nothing.
                if (mCamera != null && !mTakingPicture) {
                    mTakingPicture = true;
                    mCamera.takePicture(null, null, new Camera.PictureCallback() {
                        @Override
                        public void onPictureTaken(byte[] data, Camera camera) {
                            save(data);
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mTakingPicture = false;
        try {
            // Any failure here, including a denied camera permission, shows a message and closes
            // the screen.
            mCamera = Camera.open();
            // On first launch the surface usually doesn't exist yet. surfaceCreated attaches the
            // preview later in that case.
            if (mHolder.getSurface().isValid()) {
                mCamera.setPreviewDisplay(mHolder);
                mCamera.startPreview();
            }
        } catch (Exception e) {
            ToastUtils.show(this, "无法打开相机，请检查是否授予摄像头权限");
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing here frees the camera for other apps while this screen is in the background.
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    private void save(byte[] jpeg) {
        // The timestamp gives each shot its own file in the app's external files folder.
        File file = new File(getExternalFilesDir(null), "photo_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(jpeg);
        } catch (IOException e) {
            ToastUtils.show(this, "图片保存失败");
            return;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Reads only the JPEG header to learn its width, without decoding the pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        AppConstant.IMG_PATH = file.getAbsolutePath();
        Intent data = new Intent();
        data.putExtra("IMG_PATH", file.getAbsolutePath());
        // The width is passed as a String, not an int.
        data.putExtra("PIC_WIDTH", String.valueOf(bounds.outWidth));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The camera is null when onResume failed, so there is nothing to attach.
        if (mCamera != null) {
            try {
                mCamera.setPreviewDisplay(holder);
                mCamera.startPreview();
            } catch (IOException e) {
                finish();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
