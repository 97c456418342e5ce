/*
 * A non-cancelable dialog that spans the screen width and holds a native express ad view, with a
 * confirm text and a cancel text below it. The constructor sizes the window and inflates the
 * layout right away. It keeps the root view until onCreate attaches it, so setAd can fill the
 * content area before or after the dialog is shown. show does nothing when the activity is
 * finishing or destroyed, and dismiss swallows any exception. A static helper shows a plain alert
 * with one dismiss button, which reports failures during construction.
 */
package app.browser.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import app.browser.ui.base.BaseDialog;
import app.client.core.util.ScreenInfo;

public class AdDialog extends BaseDialog {
    private TextView cancelText;

    private TextView confirmText;
    private RelativeLayout contentLayout;

    protected Context context;
    protected Resources resources;
    private int dialogWidth = 0;
    private int dialogHeight = 300;

    /**
     * Package-private; set by setPositiveButton.
     */
    DialogInterface.OnClickListener positiveListener = null;
    private View rootView;

    /**
     * Returns quietly on a null context; otherwise builds an alert whose positive button uses
     * DismissDialogListener and which closes on a touch outside it.
     */
    public static void ShowCommonMessage(Context ct, String message) {
        if (null == ct) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(ct);
        AlertDialog dialog = builder.setTitle(ct.getString(R.string.faddgcdgejs))
                .setMessage(message)
                .setPositiveButton(ct.getString(R.string.dgjbbedbedg), new DismissDialogListener()).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }

    public AdDialog(Context context) {
        super(context, R.style.cibbidaeeci);
        try {
            this.context = context;
            resources = context.getResources();
            Window window = getWindow();
            // Width is the screen width and height wraps content; both go to the window attributes
            // and are reused as the content layout params in onCreate.
            dialogWidth = ScreenInfo.screenWidth;
            dialogHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

            WindowManager.LayoutParams params = window.getAttributes();
            params.width = dialogWidth;
            params.height = dialogHeight;
            window.setAttributes(params);
            setCanceledOnTouchOutside(false);
            // Inflating here rather than in onCreate means contentLayout exists as soon as the
            // constructor returns, so setAd can be called before show.
            rootView = initContentView(context);
            setCancelable(false);
        } catch (Exception e) {
            AdDialog.ShowCommonMessage(context, e.getLocalizedMessage());
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Attaches the view inflated in the constructor, using the stored width and height.
        super.addContentView(rootView,
                new ViewGroup.LayoutParams(dialogWidth, dialogHeight));
    }

    @Override
    public void show() {
        // The context is treated as an Activity, and showing is skipped once it is finishing or
        // destroyed, since a window cannot be attached to it then.
        if (context != null) {
            Activity activity = (Activity) context;
            if (activity != null) {
                if (activity.isFinishing()) {
                    return;
                }
                if (activity.isDestroyed()) {
                    return;
                }
            }
        }
        super.show();
    }

    @Override
    public void dismiss() {
        // Exceptions from the base dismiss are discarded, so callers need not check the dialog's
        // state first.
        try {
            super.dismiss();
        } catch (Exception e) {
        }
    }

    /**
     * 初始化布局
     */
    private View initContentView(Context context) {
        // mContext is inherited from BaseDialog and is set before the layout is inflated with it.
        mContext = context;
        View rootView = View.inflate(mContext, R.layout.ecechajdeeg, null);

        contentLayout = rootView.findViewById(R.id.rl_content);
        confirmText = rootView.findViewById(R.id.tv_confirm);
        cancelText = rootView.findViewById(R.id.tv_cancel);
        // The confirm text gets a ConfirmClickListener bound to this dialog; the cancel text just
        // dismisses it.
        confirmText.setOnClickListener(new ConfirmClickListener(this));
        cancelText.setOnClickListener(new DialogDismissClickListener(this));
        return rootView;
    }

    /**
     * Keeps the listener and returns this so calls can be chained.
     */
    public AdDialog setPositiveButton(String okText,
                                    OnClickListener okListener) {
        this.positiveListener = okListener;
        return this;
    }

    /**
     * A non-null ad replaces whatever the content layout held with its express view and makes the
     * layout visible; a null ad hides the layout. Nothing happens if the layout was never
     * inflated.
     */
    public void setAd(TTNativeExpressAd ttNativeExpressAd) {
        if (contentLayout != null) {
            if (ttNativeExpressAd != null) {
                contentLayout.setVisibility(View.VISIBLE);
                contentLayout.removeAllViews();
                contentLayout.addView(ttNativeExpressAd.getExpressAdView());
            } else {
                contentLayout.setVisibility(View.GONE);
            }
        }
    }
}
