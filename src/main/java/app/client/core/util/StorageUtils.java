/*
 * Reports internal and external storage sizes in bytes, each found by multiplying a StatFs block
 * count by the block size. It also formats byte counts into scaled decimal strings. The external
 * queries return ERROR (-1) on any exception, while the internal ones let exceptions propagate.
 * formatSize picks the largest binary unit the value exceeds, and format applies a decoded pattern
 * chosen by mode.
 */
package app.client.core.util;

import android.os.Environment;
import android.os.StatFs;

import app.browser.ui.StringDecoder;

import java.io.File;
import java.text.DecimalFormat;

public class StorageUtils {

    static final int ERROR = -1;

    public static boolean externalMemoryAvailable() {
        // True only when the storage state string exactly equals a decoded state string.
        return Environment.getExternalStorageState().equals(StringDecoder.decodeField(""));
    }

    public static long getAvailableInternalMemorySize() {
        // 获得手机内部空间的状态
        File path = Environment.getDataDirectory();
        // The int block values are stored in long locals before multiplying, so the byte product
        // is computed in long arithmetic.
        StatFs stat = new StatFs(path.getPath());
        // 获得每个block的size
        long blockSize = stat.getBlockSize();
        // 获取可供程序使用的Block的数量
        long availableBlocks = stat.getAvailableBlocks();
        // 计算当前可用内部存储(剩余内部存储)
        return availableBlocks * blockSize;
    }

    public static long getTotalInternalMemorySize() {
        // 获得手机内部空间的状态
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        // 获得每个block的size
        long blockSize = stat.getBlockSize();
        // 获取手机所有可供程序使用的Block的数量
        long totalBlocks = stat.getBlockCount();
        //计算手机的总的内部存储容量
        return totalBlocks * blockSize;
    }

    /**
     * An exception from the query, such as StatFs rejecting the path, returns ERROR instead of a
     * size.
     */
    public static long getAvailableExternalMemorySize() {
        try {
            // 得到sdcard的路径
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            // 获得Sdcard上每个block的size
            long blockSize = stat.getBlockSize();
            // 获取可供程序使用的Block的数量
            long availableBlocks = stat.getAvailableBlocks();
            // 计算当前可用sdcard容量
            return availableBlocks * blockSize;
        } catch (Exception e) {
            return ERROR;
        }
    }

    /**
     * Total capacity of the external directory in bytes, or ERROR when the query throws.
     */
    public static long getTotalExternalMemorySize() {
        try {
            // 得到sdcard的路径
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            // 获得Sdcard上每个block的size
            long blockSize = stat.getBlockSize();
            // 获取Sdcard上Block的总数
            long totalBlocks = stat.getBlockCount();
            // 计算Sdcard总容量
            return totalBlocks * blockSize;
        } catch (Exception e) {
            return ERROR;
        }
    }

    /**
     * Uses mode 1, which selects the first decoded pattern in format.
     */
    public static String formatSize(long size) {
        return formatSize(size, 1);
    }

    /**
     * Divides by 1024 per step and appends no unit to the number. For example, 1536 bytes is over
     * 1024 and becomes 1.5 before formatting. Values up to 1024 return the raw integer. The
     * comparisons are strict, so exactly 1048576 is shown as 1024 in the KB branch.
     */
    public static String formatSize(long size, int mode) {
        try {

            double dataSize = 0;
            // 1024*1024*1024 is 1073741824, which still fits in an int, so the constant does not
            // overflow.
            if (size > (1024 * 1024 * 1024)) {
                dataSize = size / (1024.0 * 1024.0 * 1024.0);
                return format(dataSize, mode) + "";
            } else if (size > 1048576) {
                dataSize = size / (1024.0 * 1024.0);
                return format(dataSize, mode) + "";
            } else if (size > 1024) {
                dataSize = size / (1024.0);
                return format(dataSize, mode) + "";
            } else {
                return size + "";
            }
        } catch (Exception e) {
            // Any exception during scaling or formatting returns an empty string.
            return "";
        }
    }

    public static String format(double dataSize, int mode) {
        DecimalFormat decimalFormat;
        // Mode 1 selects one decoded DecimalFormat pattern, and any other mode selects the second.
        if (mode == 1) {
            decimalFormat = new DecimalFormat(StringDecoder.decodeField(""));
        } else {
            decimalFormat = new DecimalFormat(StringDecoder.decodeField(""));
        }
        return decimalFormat.format(dataSize);
    }
}
