/*
 * Stand-in for the download library the dialogs call (its download task, under the short name
 * they use): a plain HttpURLConnection download on a background thread.
 */
package com.ld.sdk.okdownload;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One download. a(listener) starts it; the listener hears start, progress and the end (file or
 * error) on the main thread. After x() nothing more is reported.
 */
public class c {
    private final String url;
    private final File dir;
    private final int progressInterval;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean canceled;
    private volatile File file;
    private Object tag;

    c(String url, File dir, int progressInterval) {
        this.url = url;
        this.dir = dir;
        this.progressInterval = progressInterval;
    }

    public void a(Object tag) {
        this.tag = tag;
    }

    public void a(final com.ld.sdk.okdownload.a.i.b listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(listener);
            }
        }).start();
    }

    public void x() {
        canceled = true;
    }

    /**
     * The downloaded file, or null until the download has completed.
     */
    public File m() {
        return file;
    }

    private void download(final com.ld.sdk.okdownload.a.i.b listener) {
        post(new Runnable() {
            public void run() {
                listener.started(c.this);
            }
        });
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
            }
            final long total = conn.getContentLengthLong();
            String name = new URL(url).getPath();
            name = name.substring(name.lastIndexOf('/') + 1);
            dir.mkdirs();
            File out = new File(dir, name.isEmpty() ? "download.apk" : name);
            long done = 0;
            long lastReport = 0;
            try (InputStream in = conn.getInputStream(); OutputStream os = new FileOutputStream(out)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) {
                    if (canceled) {
                        return;
                    }
                    os.write(buf, 0, n);
                    done += n;
                    long now = SystemClock.uptimeMillis();
                    if (now - lastReport >= progressInterval || done == total) {
                        lastReport = now;
                        final long current = done;
                        post(new Runnable() {
                            public void run() {
                                listener.a(c.this, current, total);
                            }
                        });
                    }
                }
            }
            file = out;
            post(new Runnable() {
                public void run() {
                    listener.ended(c.this, null);
                }
            });
        } catch (final Exception e) {
            post(new Runnable() {
                public void run() {
                    listener.ended(c.this, e);
                }
            });
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void post(final Runnable report) {
        mainHandler.post(new Runnable() {
            public void run() {
                if (!canceled) {
                    report.run();
                }
            }
        });
    }
}
