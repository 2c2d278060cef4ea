/*
 * Posts local files as one multipart/form-data body over HttpURLConnection and returns the
 * response text. Each map entry becomes one part named by its key, the file's bytes are streamed
 * in 8 KB chunks, and a closing boundary ends the body before the response is read.
 */
package com.ixraro.common.basesdk.mbi.util;

import com.ixraro.common.basesdk.httptools.converter.MultipartBoundary;
import com.ixraro.common.basesdk.httptools.util.StreamUtils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * 文件上传
 * 以multipart/form-data方式POST，每个文件一段
 */
public class HttpUploader {

    /**
     * 上传文件
     *
     * @param url     上传地址
     * @param fileMap 段名 -> 文件
     * @return 服务端响应内容
     * @throws IOException 连接失败或响应码非2xx
     */
    public static String uploadFiles(String url, Map<String, File> fileMap) throws IOException {
        // A fresh boundary for each call; the same value goes in the Content-Type header and
        // between the parts.
        String boundary = new MultipartBoundary().boundary;
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Connecting and reading each give up after 15 seconds with an IOException.
            conn.setConnectTimeout(15 * 1000);
            conn.setReadTimeout(15 * 1000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);

            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            byte[] buffer = new byte[8192];
            for (Map.Entry<String, File> entry : fileMap.entrySet()) {
                // Every part is labelled application/zip whatever the file holds; for key "log"
                // and file a.zip the header reads name="log"; filename="a.zip".
                String head = "--" + boundary + "\r\n"
                        + "Content-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"; filename=\"" + entry.getValue().getName() + "\"\r\n"
                        + "Content-Type: application/zip\r\n\r\n";
                dos.write(head.getBytes(StandardCharsets.UTF_8));
                InputStream in = new FileInputStream(entry.getValue());
                try {
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        dos.write(buffer, 0, count);
                    }
                } finally {
                    // Closed in finally, so a failed read or write does not leave the file open.
                    in.close();
                }
                // A CRLF ends the part's data before the next boundary line.
                dos.write("\r\n".getBytes(StandardCharsets.UTF_8));
            }
            dos.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
            dos.flush();
            dos.close();

            // Reading the input stream after close is what sends the finished body and waits for
            // the answer.
            return StreamUtils.readStream(conn.getInputStream());
        } finally {
            // Runs on success and on failure, releasing the connection.
            conn.disconnect();
        }
    }
}
