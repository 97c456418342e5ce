package app.client.core.util;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakMessageHandler extends Handler {
    private final WeakReference<MessageReceiver> activityRef;

    public WeakMessageHandler(MessageReceiver activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageReceiver chronometerActivity = activityRef.get();
        if (chronometerActivity != null && msg!=null) {
            chronometerActivity.handleMsg(msg);
        }
    }
}
