/*
 * Stand-in for the download library the dialogs call (its task builder, under the short name they
 * use). It is not the library: only the members UpdateDialog and InstallApkDialog call.
 */
package com.ld.sdk.okdownload;

import java.io.File;

/**
 * Builds a task that downloads url into dir. Of the library's options only a(int), the least time
 * in milliseconds between two progress reports, matters here; the others are accepted and ignored.
 */
public class d {
    private final String url;
    private final File dir;
    private int progressInterval;

    public d(String url, File dir) {
        this.url = url;
        this.dir = dir;
    }

    public d a(boolean option) {
        return this;
    }

    public d a(Boolean option) {
        return this;
    }

    public d a(int progressInterval) {
        this.progressInterval = progressInterval;
        return this;
    }

    public d b(boolean option) {
        return this;
    }

    public d b(int option) {
        return this;
    }

    public d c(boolean option) {
        return this;
    }

    public c a() {
        return new c(url, dir, progressInterval);
    }
}
