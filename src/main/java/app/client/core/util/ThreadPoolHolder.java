/*
 * Holds one shared cached thread pool; threads are created as needed and reused once idle.
 */
package app.client.core.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolHolder {
    private static final ExecutorService threadProxyPool = Executors.newCachedThreadPool();

    public static ExecutorService getThreadProxyPool() {
        return threadProxyPool;
    }
}
