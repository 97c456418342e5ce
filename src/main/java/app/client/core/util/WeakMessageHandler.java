/*
 * Handler that holds its MessageReceiver only weakly, so queued messages do not keep the receiver
 * alive; messages arriving after it is collected, and null messages, are dropped.
 */
package app.client.core.util;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakMessageHandler extends Handler {
    private final WeakReference<MessageReceiver> receiverRef;

    public WeakMessageHandler(MessageReceiver receiver) {
        receiverRef = new WeakReference<>(receiver);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageReceiver receiver = receiverRef.get();
        if (receiver != null && msg!=null) {
            receiver.handleMsg(msg);
        }
    }
}
