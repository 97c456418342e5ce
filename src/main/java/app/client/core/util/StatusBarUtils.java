/*
 * Sets the status bar color for an Activity and chooses dark or light status bar icons, with
 * separate paths for Flyme, MIUI, one manufacturer matched by name, and all other devices.
 * setAndroidNativeLightStatusBar is the entry point: it first makes the window draw its own bar
 * background in the given color, then tests the vendors in a fixed order and stops at the first
 * match. The vendor paths use reflection with class, field and method names from StringDecoder,
 * and catch any failure. Only the MIUI path falls back to the standard system UI flags.
 */
package app.client.core.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.browser.ui.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Properties;

public class StatusBarUtils {
    /**
     * 设置Android状态栏的字体颜色，状态栏为亮色的时候字体和图标是黑色，状态栏为暗色的时候字体和图标为白色
     */


    public static void setAndroidNativeLightStatusBar(Activity activity, boolean dark,int color) {
        // Both branches perform the same steps: clear translucency, let the window draw the bar
        // background, then apply the color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(color);
        }else{
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
        View decor = activity.getWindow().getDecorView();
        // The order matters: a device detected as Flyme is never tested for MIUI, and the
        // manufacturer test runs only if neither matched.
        if (isFlyme()) {//flyme
            processFlyMe(dark,activity);
        } else if (isMIUI()) {//小米
            setMIUIStatusTextColor(activity,dark);
        } else if (Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decodeField(""))) {
            setOPPOStatusTextColor(dark,activity);
        } else {
            // dark=true adds SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which draws dark icons on a light
            // bar, while false leaves it out. Both calls replace all earlier visibility flags and
            // keep the layout fullscreen.
            if(dark){
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }else{
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }

    }

    /**
     * Detection rests only on whether Build has a public method with a decoded name. getMethod
     * throws rather than returning null, so the catch is what yields false.
     */
    public static boolean isFlyme() {
        try {
            final Method method = Build.class.getMethod(StringDecoder.decodeField(""));
            return method != null;
        } catch (final Exception e) {
            return false;
        }
    }

    /**
     * Reads a flag value and a private flags field from a reflected LayoutParams class, then sets
     * or clears that bit. For example, with flags 0b0100 and darkFlag 0b0010, dark gives 0b0110
     * and light gives 0b0100.
     */
    private static void processFlyMe(boolean darkmode, Activity mActivity) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();

        try {
            Class<?> instance = Class.forName(StringDecoder.decodeField(""));
            int darkFlag = instance.getDeclaredField(StringDecoder.decodeField("")).getInt(lp);
            Field meizuFlags = instance.getDeclaredField(StringDecoder.decodeField(""));
            meizuFlags.setAccessible(true);
            int flags = meizuFlags.getInt(lp);
            if (darkmode) {
                flags |= darkFlag;
            } else {
                flags &= ~darkFlag;
            }
            meizuFlags.set(lp, flags);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static boolean isMIUI() {
        Properties prop = new Properties();
        return prop.getProperty(StringDecoder.decodeField(""), null) != null || prop.getProperty(StringDecoder.decodeField(""), null) != null
                || prop.getProperty(StringDecoder.decodeField(""), null) != null;
    }

    /**
     * Tries the reflective MIUI path first. Only when that fails on API 23 or later does it fall
     * back to the standard flags, using the same choices as the generic branch.
     */
    private static void setMIUIStatusTextColor(Activity a, boolean darkmode) {
        boolean flag = processMIUI(darkmode,a);

        if (!flag && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (darkmode) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    a.getWindow().getDecorView()
                            .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }

            } else {
                a.getWindow().getDecorView()
                        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
    }

    /**
     * Reads a static int from a decoded class and calls a two-int method on the window's runtime
     * class, where the first argument is the value and the second is the mask. Dark passes the
     * flag as both, which sets the bit; light passes 0 with the mask, which clears it. The method
     * returns true only if every reflective step succeeded.
     */
    private static boolean processMIUI(boolean darkmode,Activity a) {
        Window window = a.getWindow();
        boolean result = false;
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                Class layoutParams = Class.forName(StringDecoder.decodeField(""));
                Field field = layoutParams.getField(StringDecoder.decodeField(""));
                // The Class object is passed as the instance, which getInt ignores for a static
                // field.
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod(StringDecoder.decodeField(""), int.class, int.class);
                if (darkmode) {//状态条文本颜色和图标，为暗色
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {//状态条文本颜色和图标，为亮色
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }
                result = true;
            } catch (Exception e) {

            }
        }
        return result;

    }

    /**
     * Unlike the generic branch, this keeps the current visibility flags and changes only one bit.
     */
    private static void setOPPOStatusTextColor(boolean darkmode, Activity activity) {
        Window w = activity.getWindow();
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        int flag = w.getDecorView().getSystemUiVisibility();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (darkmode) {//状态条文本颜色和图标，为暗色
                flag = flag | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {//状态条文本颜色和图标，为亮色
                flag = flag & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        } else {
            // Below API 23, the same set-or-clear is applied to bit value 16. For example, 0 with
            // dark gives 16, and 20 with light gives 4.
            if (darkmode) {//状态条文本颜色和图标，为暗色
                flag = flag | 16;
            } else {//状态条文本颜色和图标，为亮色
                flag = flag & ~16;
            }
        }

        w.getDecorView().setSystemUiVisibility(flag);
    }
}
