/*
 * Deletes files or directory trees, measures how much space they take and formats that size.
 * getFormattedSize chains getDirSize and formatSize to turn a directory into a readable string
 * such as "1.50M".
 */
package com.gartenix.goldlead.utils;

import java.io.File;
import java.math.BigDecimal;

public class FileUtils {

    public static void deleteFile(String path) {
        File file = new File(path);
        deleteRecursively(file);
    }

    //删除指定文件或目录（递归）
    public static void deleteRecursively(File file) {
        // Files are removed directly. A directory has its contents deleted depth-first before the
        // directory itself, because File.delete fails on a non-empty directory. A path that is
        // neither a file nor a directory, such as one that doesn't exist, is left alone.
        if (file.isFile()) {
            file.delete();
            return;
        }
        if (file.isDirectory()) {
            File[] childFiles = file.listFiles();
            // listFiles returns null on an I/O error, and the directory is then deleted directly.
            if (childFiles == null || childFiles.length == 0) {
                file.delete();
                return;
            }
            for (File childFile : childFiles) {
                deleteRecursively(childFile);
            }
            file.delete();
        }
    }

    //获取目录大小
    public static long getDirSize(File dir) throws Exception {
        long size = 0;
        try {
            // A plain file has no listing, so passing one returns 0. Exceptions are printed, and
            // the sum reached so far is returned.
            File flist[] = dir.listFiles();
            if (flist != null) {
                for (int i = 0; i < flist.length; i++) {
                    if (flist[i].isDirectory()) {
                        size = size + getDirSize(flist[i]);
                    } else {
                        size = size + flist[i].length();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    //格式化文件大小
    public static String formatSize(double fileSize) {
        // Each step divides by 1024, and the result keeps two decimals rounded half up: 1536 gives
        // 1.5 and returns "1.50K". Below 1024 the raw double is printed, so 512 gives "512.0B".
        double kiloByte = fileSize / 1024;
        if (kiloByte < 1) {
            return fileSize + "B";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "K";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "G";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "T";
    }

    /**
     * 获取标准大小
     *
     * @param file
     * @return
     * @throws Exception
     */
    public static String getFormattedSize(File file) throws Exception {
        long size = getDirSize(file);
        return formatSize(size);
    }

}
