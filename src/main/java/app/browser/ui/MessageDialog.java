/*
 * A confirm and cancel message dialog set up with chained setters. The title, HTML message, button
 * texts and listeners, and an optional tag are stored first. The layout is inflated only in
 * onCreate, so the setters must run before the first show. Width comes from a dimension resource
 * and height wraps content unless setHeight or setSize changes them. One constructor makes the
 * dialog non-cancelable, while the other ties both back-key and outside-touch cancelling to one
 * flag. show skips finishing or destroyed activities, dismiss swallows exceptions, and the static
 * helper shows a plain alert used for constructor failures.
 */
package app.browser.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.widget.TextView;

import app.browser.ui.base.BaseDialog;

public class MessageDialog extends BaseDialog {

	protected Resources resources;
	protected Context context;
	private int dialogWidth = 0;
	private int dialogHeight = 300;
	private CharSequence titleText = null;
	private String messageText = null;

	private CharSequence positiveText = null;
	private CharSequence negativeText = null;
	/**
	 * Package-private; set by setPositiveButton and setNegativeButton.
	 */
	DialogInterface.OnClickListener positiveListener = null;
	DialogInterface.OnClickListener negativeListener = null;
	/**
	 * Holds any object; when it is a JsResult, closeJsPrompt cancels it.
	 */
	private Object tag = null;

	public static void ShowCommonMessage(Context ct, String message) {
		if (null == ct) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(ct);
		AlertDialog dialog = builder.setTitle(ct.getString(R.string.faddgcdgejs))
				.setMessage(message)
				.setIcon(R.drawable.fcffcfeeeiopush)
				.setPositiveButton(ct.getString(R.string.dgjbbedbedg), new DismissDialogListener()).create();
		// The window type is set to TYPE_APPLICATION before showing, so the alert is attached as
		// an ordinary application window.
		dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

	}

	public MessageDialog(Context context) {
		super(context, R.style.cibbidaeeci);
		try {
			this.context = context;
			resources = context.getResources();
			Window window = getWindow();
			dialogWidth = context.getResources().getDimensionPixelSize(R.dimen.eibbefafeed);
			dialogHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

			WindowManager.LayoutParams params = window.getAttributes();
			params.width = dialogWidth;
			params.height = dialogHeight;
			window.setAttributes(params);
			setCanceledOnTouchOutside(false);
			setCancelable(false);
		} catch (Exception e) {
			MessageDialog.ShowCommonMessage(context, e.getLocalizedMessage());
		}
	}

	/**
	 * Same setup as the one-argument constructor, except that cancelWhenNotTouch decides both
	 * whether a touch outside closes the dialog and whether the back key cancels it.
	 */
	public MessageDialog(Context context, boolean cancelWhenNotTouch) {
		super(context, R.style.cibbidaeeci);
		try {
			this.context = context;
			resources = context.getResources();
			Window window = getWindow();
			dialogWidth = context.getResources().getDimensionPixelSize(R.dimen.eibbefafeed);
			dialogHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

			WindowManager.LayoutParams params = window.getAttributes();
			params.width = dialogWidth;
			params.height = dialogHeight;
			window.setAttributes(params);
			setCanceledOnTouchOutside(cancelWhenNotTouch);
			setCancelable(cancelWhenNotTouch);
		} catch (Exception e) {
			MessageDialog.ShowCommonMessage(context, e.getLocalizedMessage());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The content view is built here from the stored fields, so setter calls made after the
		// dialog has been created do not change what it shows.
		super.addContentView(initContentView(context),
				new ViewGroup.LayoutParams(dialogWidth, dialogHeight));
	}

	@Override
	public void show() {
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

	private void closeJsPrompt() {
		// Only a JsResult tag is cancelled; any other tag, or null, is ignored.
		if (tag != null && (tag instanceof JsResult)) {
			JsResult result = (JsResult) tag;
			result.cancel();
		}
	}

	@Override
	public void dismiss() {
		try {
			super.dismiss();
		} catch (Exception e) {
		}
	}

	/**
	 * 初始化布局
	 */
	private View initContentView(Context context) {
		mContext = context;
		View rootView = View.inflate(mContext, R.layout.eafbiabcedf, null);
		TextView tv_cancel = rootView
				.findViewById(R.id.cancel);
		TextView tv_tips= rootView
                .findViewById(R.id.tv_tips);
		TextView tv_sure = rootView.findViewById(R.id.sure);
		TextView tv_content = rootView
				.findViewById(R.id.content_text);
		// messageText is parsed as HTML, so markup in it is rendered; set it with setMessageEx
		// before the first show.
		tv_content.setText(Html.fromHtml(messageText));
		tv_tips.setText(titleText);
		tv_cancel.setOnClickListener(new CancelClickListener(this));
		tv_sure.setOnClickListener(new SureClickListener(this));
		// Button texts come from setNegativeButton and setPositiveButton; if those were not
		// called, the buttons show empty text.
		tv_cancel.setText(negativeText);
		tv_sure.setText(positiveText);
		return rootView;
	}

	public MessageDialog setMessageEx(String value) {
		this.messageText = value;
		return this;
	}

	/**
	 * Looks up the string at call time through the Resources fetched in the constructor.
	 */
	public MessageDialog setMessageEx(int resId) {
		messageText = resources.getString(resId);
		return this;
	}

	public MessageDialog setPositiveButton(String okText,
			OnClickListener okListener) {
		this.positiveText = okText;
		this.positiveListener = okListener;
		return this;
	}

	public MessageDialog setNegativeButton(String cancelText,
			OnClickListener backListener) {
		this.negativeText = cancelText;
		this.negativeListener = backListener;
		return this;
	}

	public MessageDialog setTitleEx(CharSequence value) {
		this.titleText = value;
		return this;
	}

	public MessageDialog setTitleEx(int value) {
		titleText = resources.getString(value);
		return this;
	}

	public MessageDialog setTitleIcon(int value) {
		return this;
	}

	public MessageDialog setTag(Object tag) {
		this.tag = tag;
		return this;
	}

	/**
	 * Writes the height only to the window attributes and re-applies the stored width;
	 * dialogHeight, which onCreate uses for the content view, is left unchanged.
	 */
	public MessageDialog setHeight(int value) {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = dialogWidth;
		params.height = value;
		getWindow().setAttributes(params);
		return this;
	}

	/**
	 * Unlike setHeight, this also updates the stored size, so when called before the first show it
	 * sizes both the window and the content view.
	 */
	public MessageDialog setSize(int width, int height) {
		this.dialogHeight = height;
		this.dialogWidth = width;
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = width;
		params.height = height;
		getWindow().setAttributes(params);
		return this;
	}
}
