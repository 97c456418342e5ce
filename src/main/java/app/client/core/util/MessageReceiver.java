/*
 * Single-method interface for objects that take an android.os.Message through handleMsg.
 */
package app.client.core.util;

import android.os.Message;

public interface MessageReceiver {
    void handleMsg(Message msg);
}
