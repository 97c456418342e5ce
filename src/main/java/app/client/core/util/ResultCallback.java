/*
 * A single-method callback that hands back a result of any type as an Object, which the receiver
 * must cast.
 */
package app.client.core.util;

public interface ResultCallback {
    void CallBack(Object obj);
}
