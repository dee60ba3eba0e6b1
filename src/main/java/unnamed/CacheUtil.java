/*
 * Measures and clears the app's cache directories. clearCache deletes the internal cache, and also
 * the external one when external storage is mounted. getTotalCacheSize sums both trees with the
 * recursive getFolderSize and converts the total with bytesToMb.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class CacheUtil {
    /**
     * 删除缓存文件夹
     *
     * @param context 上下文
     */
    public static void clearCache(Context context) {
        File cacheDir = context.getCacheDir();
        deleteDir(cacheDir);

        // clear external cache directory
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    public static int bytesToMb(long bytes) {
        // Integer division happens twice and truncates each time, so 3,145,727 bytes gives 3071 KB
        // and then 2 MB, and anything under 1 MB reports 0.
        return (int) ((bytes / 1024) / 1024);
    }

    /**
     * 获取文件夹大小
     */
    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (File fileFolder : fileList) {
                if (fileFolder.isDirectory()) {
                    size = size + getFolderSize(fileFolder);
                } else {
                    size = size + fileFolder.length();
                }
            }
        } catch (Exception e) {
            // listFiles returns null for a path that is not a directory, and the loop then throws.
            // The error is printed and the bytes summed so far are returned, which is 0 at that
            // point.
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 遍历删除文件
     */
    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (String child : children) {
                boolean success = deleteDir(new File(dir, child));
                if (!success) {
                    return false;
                }
            }
        }
        // Children go first because File.delete removes only empty directories, and the first
        // child that fails returns false before its parent is tried. The directory passed in is
        // deleted as well, so clearCache removes the cache folders themselves, not just their
        // contents.
        return dir != null && dir.delete();
    }

    /**
     * 获取cache大小
     */
    public static int getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return bytesToMb(cacheSize);
    }
}
