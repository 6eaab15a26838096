/*
 * Wraps another Document so every call to it runs on one worker thread, one at a time and in
 * submission order, while the calling thread blocks until that call finishes. execute is the
 * shared path: it queues the task, waits on a latch and rethrows in the caller any
 * RuntimeException the task threw. Results travel back through one-element arrays that the worker
 * writes and the caller reads after the wait. release ends by shutting the worker down.
 */
package com.valteza.pdf.impl;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.Size;

import com.valteza.pdf.Document;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class SingleThreadDocument implements Document {
    ExecutorService cachedThreadPool = Executors.newFixedThreadPool(1);
    Document document;
    static final Size DEFAULT_SIZE = new Size(0, 0);

    public SingleThreadDocument(Document document) {
        this.document = document;
    }

    void execute(final Runnable runnable) {
        // countDown on the worker and await in the caller also make the worker's writes to the
        // result arrays visible once the wait ends.
        final CountDownLatch finalCountDownLatch = new CountDownLatch(1);
        final RuntimeException[] failure = new RuntimeException[1];
        cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } catch (RuntimeException e) {
                    failure[0] = e;
                }

                if(finalCountDownLatch != null){
                    finalCountDownLatch.countDown();
                }
            }
        });
        boolean interrupted = false;
        // An interrupt does not cut the wait short, so the caller never returns while the worker
        // still uses its arguments. The interrupt status is restored once the task is done.
        while (true) {
            try {
                finalCountDownLatch.await();
                break;
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
        if (failure[0] != null) {
            throw failure[0];
        }
    }

    @Override
    public void prepare() {
        execute(new Runnable() {
            @Override
            public void run() {
                try {
                    SingleThreadDocument.this.document.prepare();
                } catch (IOException e) {
                    // A Runnable cannot throw checked exceptions, so an IOException reaches the
                    // caller wrapped in a RuntimeException.
                    throw new RuntimeException(e);
                }
            }
        });
    }

    @Override
    public int getPageCount() {
        final int[] count = {0};
        execute(new Runnable() {
            @Override
            public void run() {
                count[0] = SingleThreadDocument.this.document.getPageCount();
            }
        });
        return count[0];
    }

    @Override
    public Size getPageSize(final int currentPage) {
        final Size[] result = {DEFAULT_SIZE};
        execute(new Runnable() {
            @Override
            public void run() {
                result[0] = SingleThreadDocument.this.document.getPageSize(currentPage);
            }
        });
        return result[0];
    }

    @Override
    public void render(final int page, @NonNull final Bitmap destination, @Nullable final Rect destClip, @Nullable final Matrix transform) {
        execute(new Runnable() {
            @Override
            public void run() {
                SingleThreadDocument.this.document.render(page, destination, destClip, transform);
            }
        });
    }

    @Override
    public void render(final int currentPage, final Bitmap bitmap, final int sizeX, final int sizeY, final int patchX, final int patchY, final int patchWidth, final int patchHeight) {
        execute(new Runnable() {
            @Override
            public void run() {
                SingleThreadDocument.this.document.render(currentPage, bitmap, sizeX, sizeY, patchX, patchY, patchWidth, patchHeight);
            }
        });

    }

    @Override
    public void release() {
        execute(new Runnable() {
            @Override
            public void run() {
                try {
                    SingleThreadDocument.this.document.release();
                } finally {
                    // Shutting down from inside the running task lets that task finish. Afterwards
                    // the executor accepts no more tasks, so a later call fails with
                    // RejectedExecutionException.
                    cachedThreadPool.shutdown();
                }
            }
        });
    }
}
