/*
 * A QR scanner. onResume opens the camera and registers this activity for preview frames. Each
 * frame is passed in full to the zxing QR reader. The first frame that decodes publishes its text
 * through static fields in Constant and finishes the screen, and onPause releases the camera.
 */
package cn.raltevo.user.utils;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import cn.raltevo.user.R;
import cn.raltevo.user.contants.Constant;

/**
 * QR scanner: shows the camera preview and decodes its frames (NV21, the preview default) until one holds a QR
 * code; the text goes to Constant.mQrCodeResult with Constant.mQrCodeFlag set, then the screen closes.
 */
public class CaptureActivity extends Activity implements Camera.PreviewCallback, SurfaceHolder.Callback {

    private Camera mCamera;
    private SurfaceHolder mHolder;
    /**
     * One reader is reused for every frame. It is reset after each attempt so no state carries
     * over.
     */
    private final QRCodeReader mReader = new QRCodeReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        mHolder = ((SurfaceView) findViewById(R.id.surface_preview)).getHolder();
        mHolder.addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            mCamera = Camera.open();
            mCamera.setPreviewDisplay(mHolder);
            // onPreviewFrame is then called for every preview frame until the callback is cleared.
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
        } catch (Exception e) {
            ToastUtils.show(this, "无法打开相机，请检查是否授予摄像头权限");
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mCamera != null) {
            // The callback is cleared before stopping, so no frame reaches this activity after the
            // camera is released.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The frame size comes from the camera's current preview parameters, which must match the
        // byte layout.
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The crop covers the whole frame (offset 0,0, full width and height), with no horizontal
        // flip.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            Result result = mReader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            // The result flag is set only after the text, so a reader that checks the flag finds
            // the text already stored.
            Constant.mQrCodeResult = result.getText();
            Constant.mQrCodeFlag = true;
            finish();
        } catch (ReaderException e) {
            // no code in this frame: wait for the next one
        } finally {
            mReader.reset();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mCamera != null) {
            try {
                // Reattaches the preview once the surface actually exists.
                mCamera.setPreviewDisplay(holder);
            } catch (Exception e) {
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
