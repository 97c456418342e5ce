/*
 * A Runnable that turns an image source into a Bitmap and saves it to the system gallery, passing
 * which through unchanged.
 */
package app.client.core.util;

import android.app.Activity;
import android.graphics.Bitmap;

import app.browser.ui.StringDecoder;

class SaveImageTask implements Runnable{
    final String imgUrl;
    final Activity context;
    final int which;

    SaveImageTask(String imgUrl, Activity context, int which) {
        this.imgUrl = imgUrl;
        this.context = context;
        this.which = which;
    }

    @Override
    public void run() {
        Bitmap bm = null;
        // With the decoded marker present, the second comma-separated part is decoded as Base64;
        // otherwise ImageSaver loads the bitmap from the URL.
        if (imgUrl.contains(StringDecoder.decodeField(""))){
            bm = ImageSaver.Base64ToBitmap(imgUrl.split(",")[1]);
        }else
            bm = ImageSaver.getBitmap(context, imgUrl);
        ImageSaver.saveToSystemGallery(context, bm, which);
    }
}
