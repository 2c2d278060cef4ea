/*
 * Handles log files on disk. writeLogFile creates a missing file and its parent directories, then
 * appendLine adds one CRLF-terminated line; failures on that path are logged through MbiLog, not
 * thrown. zipFiles packs files or whole directory trees into one archive through the recursive
 * addToZip and passes IOException to the caller. clearDirectory deletes a directory's direct
 * children, and buildZipName names an archive from a root name and the current minute.
 */
package com.ixraro.common.basesdk.mbi.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 日志文件操作类
 */
public class FileUtils {

    /**
     * 构建zip的命名
     */
    public static String buildZipName(String rootName){
        // The timestamp has minute precision in the default time zone, so two calls with the same
        // rootName in the same minute give the same name.
        return "MBI001_"+rootName+"_"+DateUtils.formatDate(new Date(),"yyyyMMddHHmm")+"_v1.89"+".zip";
    }

    /**
     * 清空文件夹
     */
    public static void clearDirectory(File directory) {
        File[] files = directory.listFiles();
        // listFiles returns null when the path is not a readable directory; both that case and an
        // empty directory return without logging anything.
        if (files == null || files.length <= 0) {
            return;
        }

        for (File f : files) {
            f.delete();
            MbiLog.i("delete " + f.getName());
        }
    }

    /**
     * 将日志写入文件
     *
     * @param file    要写入的文件
     * @param message 写入的日志
     */
    public static void appendLine(File file, String message) {
        FileWriter writer = null;
        try {
            // Append mode writes at the end of the file and creates the file if it is absent; each
            // call opens and closes its own writer.
            writer = new FileWriter(file, true);
            writer.write(message + "\r\n");
        } catch (IOException e) {
            MbiLog.e(e);
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException e) {
                MbiLog.e(e);
            }
        }
    }

    /**
     * 添加到压缩包
     *
     * @param fileToZip           待压缩文件
     * @param zipOutputStream     压缩后文件输出流
     * @param relativePathOfEntry 需要压缩到zip的相对路径
     * @throws FileNotFoundException
     * @throws IOException
     */
    private static void addToZip(File fileToZip, ZipOutputStream
            zipOutputStream, String relativePathOfEntry) throws FileNotFoundException, IOException {
        // An empty prefix gives the bare name at the top level; otherwise the parent path and a
        // separator come first, so prefix "logs" and file "a.txt" give "logs/a.txt" on Android.
        String entryName = relativePathOfEntry + (relativePathOfEntry.trim().length() == 0 ? ""
                : File.separator) + fileToZip.getName();
        entryName = new String(entryName.getBytes("8859_1"), "GB2312");
        // Directories get no entry of their own: each child recurses with this entry name as its
        // prefix, so empty directories do not appear in the archive.
        if (fileToZip.isDirectory()) {
            File[] files = fileToZip.listFiles();
            if (files != null) {
                for (File file : files) {
                    addToZip(file, zipOutputStream, entryName);
                }
            }
        } else {
            byte[] buffer = new byte[1024 * 1024];
            BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream
                    (fileToZip), buffer.length);
            try {
                // The input stream is opened before the entry, so an unreadable file throws before
                // any entry is written for it.
                zipOutputStream.putNextEntry(new ZipEntry(entryName));
                int byteCount;
                while ((byteCount = bufferedInputStream.read(buffer)) != -1) {
                    zipOutputStream.write(buffer, 0, byteCount);
                }
            } finally {
                bufferedInputStream.close();
            }
            zipOutputStream.flush();
            zipOutputStream.closeEntry();
        }
    }

    /**
     * zip压缩文件
     *
     * @param srcFiles     源文件（夹）或者源文件合集
     * @param destZipFile 压缩文件
     * @throws IOException
     */
    public static void zipFiles(File[] srcFiles, File destZipFile) throws IOException {
        // Closing in finally also finishes the archive; an exception from any source file stops
        // the loop and propagates after that close.
        ZipOutputStream zipOutputStream = new ZipOutputStream(new BufferedOutputStream(new
                FileOutputStream(destZipFile), 1024 * 1024));
        try {
            for (File file : srcFiles) {
                addToZip(file, zipOutputStream, "");
            }
        } finally {
            zipOutputStream.close();
        }
    }

    /**
     * 写入Log文件
     * Synchronized, since pool threads write at once: two that both found a new file missing would
     * both create it, and the one that failed would drop its line.
     */
    public static synchronized void writeLogFile(File logFile, String logLine) {
        try {
            String info = "";
            if (!logFile.getParentFile().exists()) {
                logFile.getParentFile().mkdirs();
            }
            if (!logFile.exists()) {
                boolean createFile = logFile.createNewFile();
                if (!createFile) {
                    info = "create log file fail";
                } else {
                    // A new file gets the line only after createNewFile succeeds; otherwise the
                    // line is dropped and only the failure message is logged.
                    appendLine(logFile, logLine);
                    info = "write " + logFile.getName() + " success; content =  " + logLine;
                }
            } else {
                appendLine(logFile, logLine);
                info = "write " + logFile.getName() + " success; content =  " + logLine;
            }
            // The whole message, including logLine, is logged only when logFlag is set.
            MbiLog.i(info);
        } catch (Exception e) {
            MbiLog.e(e);
        }
    }

}
