/*
 * Opens the camera on resume, starts the preview once the surface exists, and tries to decode each
 * preview frame. The first decoded text is posted on the event bus under loadUrlId, and the screen
 * then closes. The camera field is shared by these callbacks: onResume sets it, onPause releases
 * and clears it, and surfaceCreated starts the preview only when it is set.
 */
package app.browser.ui.camera.activity;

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

import java.io.IOException;

import app.browser.ui.MainApplication;
import app.browser.ui.util.EventBusUtil;
import app.browser.ui.util.MessageEvent;

/** Shows the camera preview and decodes a QR code from its frames; the text is loaded by BrowserActivity. */
public class CameraActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    /**
     * One reader is reused for every frame and is reset after each failed attempt.
     */
    private final QRCodeReader reader = new QRCodeReader();
    private Camera camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SurfaceView preview = new SurfaceView(this);
        setContentView(preview);
        preview.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Opening throws a RuntimeException when the camera is held elsewhere or cannot be
            // reached; the screen then closes.
            camera = Camera.open();
            camera.setPreviewCallback(this);
        } catch (RuntimeException e) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        // The camera is released in onPause so other apps can use it; the callback is cleared
        // first so no frame arrives after release.
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The surface can appear while no camera is open, for example after opening failed; there
        // is nothing to show then.
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Preview frames default to NV21, whose first width times height bytes are the luminance
        // plane that PlanarYUVLuminanceSource reads; the crop here covers the whole frame.
        Camera.Size size = camera.getParameters().getPreviewSize();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            // decode throws a ReaderException subtype when the frame holds no readable code; the
            // catch resets the reader and the next frame is tried.
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            EventBusUtil.sendEvent(new MessageEvent<>(MainApplication.loadUrlId, result.getText()));
            finish();
        } catch (ReaderException e) {
            reader.reset();
        }
    }
}
