// Stand-in for OkGo 3's FileCallback: writes the response body to destFileDir/destFileName,
// posting download progress to the main looper.
package com.lzy.okgo.callback;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.ResponseBody;

public abstract class FileCallback extends AbsCallback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        String name = destFileName;
        // A missing name comes only from the last URL path segment here, while OkGo first checks
        // the Content-Disposition header.
        if (name == null || name.isEmpty()) name = response.request().url().pathSegments().get(response.request().url().pathSize() - 1);
        // A null directory throws NullPointerException here, while OkGo falls back to a default
        // download folder.
        File dir = new File(destFileDir);
        if (!dir.exists()) dir.mkdirs();
        File file = new File(dir, name);
        ResponseBody body = response.body();
        if (body == null) return null;
        Handler handler = new Handler(Looper.getMainLooper());
        final Progress progress = new Progress();
        progress.url = response.request().url().toString();
        progress.filePath = file.getAbsolutePath();
        progress.totalSize = body.contentLength();
        long lastPost = 0;
        byte[] buf = new byte[8192];
        try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                progress.currentSize += n;
                long now = System.currentTimeMillis();
                if (now - lastPost >= 100 || progress.currentSize == progress.totalSize) {
                    lastPost = now;
                    postProgress(handler, progress);
                }
            }
            out.flush();
        }
        if (progress.currentSize != progress.totalSize) {
            progress.totalSize = progress.currentSize;
            postProgress(handler, progress);
        }
        return file;
    }

    private void postProgress(Handler handler, Progress progress) {
        progress.fraction = progress.totalSize > 0 ? (float) progress.currentSize / progress.totalSize : 0;
        final Progress p = progress.copy();
        handler.post(() -> downloadProgress(p));
    }
}
