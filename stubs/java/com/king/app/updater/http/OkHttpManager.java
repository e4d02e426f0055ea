// Stand-in for AppUpdater's OkHttpManager: downloads a URL to a file over OkHttp.
package com.king.app.updater.http;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.function.BiConsumer;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Unlike AppUpdater's OkHttpManager, whose download runs in the background and reports start,
 * progress, finish, error and cancel to a callback, this stub's download blocks the caller and
 * signals failure only by throwing.
 */
public class OkHttpManager {
    private static final OkHttpManager INSTANCE = new OkHttpManager();

    private final OkHttpClient client = new OkHttpClient();

    public static OkHttpManager getInstance() {
        return INSTANCE;
    }

    /** Blocks until the file is written; progress (bytes, total or -1) is reported once per whole percent. */
    public void download(String url, File file, BiConsumer<Integer, Integer> progress) throws IOException {
        file.getParentFile().mkdirs();
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            int max = (int) body.contentLength();
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read = 0;
                int lastPercent = -2;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    read += n;
                    int percent = max > 0 ? (int) (read * 100L / max) : -1;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        progress.accept(read, max);
                    }
                }
            }
        } catch (IOException e) {
            file.delete();
            throw e;
        }
    }
}
