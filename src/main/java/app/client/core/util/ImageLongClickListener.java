/*
 * Handles long presses on a WebView. After a permission check it inspects what was pressed, and
 * for images it opens a single-choice dialog whose clicks go to SaveImageClickListener together
 * with the hit result. Returning true consumes the press; returning false leaves it to the view.
 */
package app.client.core.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.tencent.smtt.sdk.WebView;

import app.browser.ui.BrowserActivity;
import app.browser.ui.R;
import app.browser.ui.AppConfig;

class ImageLongClickListener implements View.OnLongClickListener {
    final Activity context;
    final  WebView webView;
    ImageLongClickListener(Activity context, WebView webView){
        this.context=context;
        this.webView=webView;
    }
    @Override
    public boolean onLongClick(View view) {
        // The context is cast to BrowserActivity, so this listener only works with that activity.
        // Without permission the press is not consumed.
        if(!((BrowserActivity)context).checkPermission()){
            return false;
        }
        final WebView.HitTestResult hitTestResult= webView.getHitTestResult();
        int type= hitTestResult.getType();
        if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            // When picture saving is turned off, image presses are still consumed, but nothing is
            // shown.
            if (!AppConfig.replaceflag_IS_SAVEPIC) {
                return true;
            }

            ImageSaver.givePermission(context);
            String[] items = {context.getString(R.string.image_dialog_first_item), context.getString(R.string.image_dialog_second_item), context.getString(R.string.image_dialog_third_item), context.getString(R.string.image_dialog_fourth_item)};
            // Item 0 is preselected. The click listener receives this object and the captured hit
            // result, so a choice acts on the image that was pressed.
            AlertDialog saveImageDialog = new AlertDialog.Builder(context).setSingleChoiceItems(items, 0, new SaveImageClickListener(this,hitTestResult)).create();
            saveImageDialog.setCancelable(true);
            saveImageDialog.setTitle(context.getString(R.string.image_dialog_title));
            saveImageDialog.show();
            return true;
        }
        // Presses on anything other than an image fall through unconsumed.
        return false;
    }
}
