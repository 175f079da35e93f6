/*
 * Returns the number of free bytes that apps can use on the data partition, or -1 when the query
 * throws.
 */
package app.storage;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

public class DiskSpaceChecker {
    private static final String TAG = "a";

    public DiskSpaceChecker() {

    }

    public long getAvailableSpace() {
        try {
            StatFs statFs = new StatFs(
                    Environment
                            .getDataDirectory()
                            .getAbsolutePath()
            );

            long availableBytes;

            // From API 18 the byte count is read directly; older versions multiply available
            // blocks by block size in long arithmetic, so 1000 blocks of 4096 bytes give
            // 4,096,000.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                availableBytes = statFs.getAvailableBytes();
            } else {
                long availBlocks = statFs.getAvailableBlocks();
                int blockSize = statFs.getBlockSize();
                availableBytes = availBlocks * blockSize;
            }
            return availableBytes;
        } catch (Exception e) {
            Log.e(TAG, "Could not get Available Disk Space");
            // -1 can never be a real byte count, so callers can tell a failure apart from a full
            // disk.
            return -1L;
        }
    }
}
