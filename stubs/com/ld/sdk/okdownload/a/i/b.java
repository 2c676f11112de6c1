/*
 * Stand-in for the download library the dialogs call (its task listener, under the short name
 * they use). Its callbacks are the ones ApkDownloadListener and ApkDownloadCallback override.
 */
package com.ld.sdk.okdownload.a.i;

import com.ld.sdk.okdownload.c;

/**
 * The stand-in task reports a(task) when it starts, a(task, current, total) as bytes arrive, then
 * b(task) when the file is complete or a(task, e) when it failed. It never sends c(task), d(task),
 * the breakpoint-info or the per-block callback.
 */
public abstract class b {
    protected abstract void a(c task);

    protected abstract void b(c task);

    protected abstract void c(c task);

    protected abstract void d(c task);

    protected abstract void a(c task, Exception e);

    public abstract void a(c task, com.ld.sdk.okdownload.a.b.b info);

    public abstract void a(c task, int blockIndex, long contentLength, long currentOffset);

    public abstract void a(c task, long currentOffset, long totalLength);

    /**
     * How the task, from its own package, reaches the protected start callback.
     */
    public final void started(c task) {
        a(task);
    }

    /**
     * How the task reaches the protected end callbacks: b(task) without an error, else a(task, e).
     */
    public final void ended(c task, Exception e) {
        if (e == null) {
            b(task);
        } else {
            a(task, e);
        }
    }
}
