/*
 * Checks whether the camera can be opened by opening it and releasing it right away; a failure to
 * open counts as not usable.
 */
package app.browser.ui.camera.activity;

import android.hardware.Camera;

public class CameraUtil {

    public static boolean isCameraCanUse() {
        Camera camera = null;
        try {
            camera = Camera.open();
            return camera != null;
        } catch (RuntimeException e) {
            return false;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }
}
