/*
 * Supplies one SimplePageView per document page to the reader, caching views by position and
 * giving each view its own SimpleDrawView over the shared DrawDataSource. Rendering is handed to
 * each view as task definitions that call Document.render for a bitmap patch on a background
 * thread. Page sizes are looked up once per position with an AsyncTask: until a size is known the
 * view is blanked, then it is set to the page when the size arrives. release tears down the cached
 * views and the document, and no other method may run after it.
 */
package com.valteza.pdf.simple;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.util.Size;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valteza.pdf.Document;
import com.valteza.pdf.DrawDataSource;
import com.valteza.pdf.utils.CancellableTaskDefinition;
import com.valteza.pdf.view.DrawView;
import com.valteza.pdf.view.ReaderAdapter;

public class SimplePageAdapter extends BaseAdapter implements ReaderAdapter<SimplePageView> {
    private Context mContext;
    private Document mCore;
    /**
     * Page sizes in document units keyed by position, filled by the background lookup in getView
     * and kept for the adapter's lifetime.
     */
    private SparseArray<PointF> mPageSizes = new SparseArray<>();
    private DrawDataSource mDrawDataSource;

    public SimplePageAdapter(Context context, Document core, DrawDataSource drawDataSource) {
        mContext = context;
        mCore = core;
        mDrawDataSource = drawDataSource;
    }

    @Override
    public int getCount() {
        // Reports zero pages when no document is set or after release.
        if (mCore == null) {
            return 0;
        }
        return mCore.getPageCount();
    }

    @Override
    public Object getItem(int position) {
        // Returns the cached view, or null for a position not in the cache.
        return pages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    /**
     * Views by position; getView trims this so only nearby views stay cached.
     */
    private SparseArray<SimplePageView> pages = new SparseArray<>();

    @Override
    public SimplePageView getView(final int position, View convertView, ViewGroup parent) {
        SimplePageView pageView = null;
        if (pages.get(position) == null) {
            // Each new view is sized to the parent's current width and height and owns a draw view
            // bound to mDrawDataSource.
            pageView = new SimplePageView(mContext, new Point(parent.getWidth(), parent.getHeight())) {
                SimpleDrawView simpleDrawView = new SimpleDrawView(mDrawDataSource);

                @Override
                protected DrawView createDrawView() {
                    return simpleDrawView;
                }

                @Override
                public void setPage(int page, PointF size) {
                    super.setPage(page, size);
                    // Keeps the draw view's page in step so strokes are read and stored under the
                    // page shown.
                    simpleDrawView.getHolder().setPage(page);
                }

                @Override
                public void blank(int page) {
                    super.blank(page);
                    // Also set for a blank page, so a stroke made before the size arrives is
                    // stored under the right page.
                    simpleDrawView.getHolder().setPage(page);
                }

                @Override
                protected CancellableTaskDefinition<Void, Void> getDrawPageTask(final Bitmap bitmap, final int sizeX, final int sizeY, final int patchX, final int patchY, final int patchWidth, final int patchHeight) {
                    Log.d("PageView", String.format("getDrawPageTask(%s,%s,%s,%s,%s,%s)", sizeX, sizeY, patchX, patchY, patchWidth, patchHeight));
                    return new CancellableTaskDefinition<Void, Void>() {
                        @Override
                        public Void doInBackground(Void... params) {
                            if (bitmap != null) {
                                // Locking the bitmap keeps the recycled check and the render in
                                // one block relative to other code that locks the same bitmap.
                                synchronized (bitmap) {
                                    if (bitmap.isRecycled()) {
                                        return null;
                                    }
                                    // On API levels 11 to 13 the bitmap is erased to transparent
                                    // before rendering.
                                    if (Build.VERSION.SDK_INT >= 11 && Build.VERSION.SDK_INT < 14)
                                        bitmap.eraseColor(0);
                                    if (mCore == null) {
                                        return null;
                                    }
                                    // getPage() is read when the task runs, so it is the view's
                                    // page at that time rather than the position the view was
                                    // created for.
                                    mCore.render(getPage(), bitmap, sizeX, sizeY, patchX, patchY, patchWidth, patchHeight);
                                }
                            }
                            return null;
                        }

                        public void doCleanup() {
                        }

                        public void doCancel() {

                        }
                    };
                }

                // Runs the same steps as the draw task; only the log text differs.
                protected CancellableTaskDefinition<Void, Void> getUpdatePageTask(final Bitmap bitmap, final int sizeX, final int sizeY, final int patchX, final int patchY, final int patchWidth, final int patchHeight) {
                    Log.d("PageView", String.format("getUpdatePageTask(%s,%s,%s,%s,%s,%s)", sizeX, sizeY, patchX, patchY, patchWidth, patchHeight));
                    return new CancellableTaskDefinition<Void, Void>() {
                        @Override
                        public Void doInBackground(Void... params) {
                            if (bitmap != null) {
                                synchronized (bitmap) {
                                    if (bitmap.isRecycled()) {
                                        return null;
                                    }
                                    if (Build.VERSION.SDK_INT >= 11 && Build.VERSION.SDK_INT < 14)
                                        bitmap.eraseColor(0);
                                    if (mCore == null) {
                                        return null;
                                    }
                                    mCore.render(getPage(), bitmap, sizeX, sizeY, patchX, patchY, patchWidth, patchHeight);
                                }
                            }
                            return null;
                        }

                        public void doCleanup() {
                        }

                        public void doCancel() {

                        }
                    };
                }
            };
            pages.put(position, pageView);
        } else {
            pageView = pages.get(position);
        }
        // When more than three views are cached and position is at least 2, the views two places
        // before and after are dropped from the cache; with cache {0,1,2,3} and position 2, view 0
        // is dropped and 4 is not cached, leaving {1,2,3}.
        if (pages.size() > 3) {
            if (position > 1) {
                SimplePageView beDeleteView = pages.get(position - 2);
                if (beDeleteView != null) {
                    pages.removeAt(pages.indexOfValue(beDeleteView));
                }
                beDeleteView = pages.get(position + 2);
                if (beDeleteView != null) {
                    pages.removeAt(pages.indexOfValue(beDeleteView));
                }
            }
        }
        // With a known size the page is shown right away; otherwise it is blanked and the size is
        // looked up off the UI thread.
        PointF size = mPageSizes.get(position);
        if (size != null) {
            pageView.setPage(position, size);
        } else {
            pageView.blank(position);
            final SimplePageView targetView = pageView;
            new AsyncTask<Void, Void, PointF>() {
                @Override
                protected PointF doInBackground(Void... params) {
                    // After release mCore is null; the null result makes onPostExecute return
                    // without changes.
                    if (mCore == null) {
                        return null;
                    }
                    Size pageSize = mCore.getPageSize(position);
                    return new PointF(pageSize.getWidth(), pageSize.getHeight());
                }

                @Override
                protected void onPostExecute(PointF result) {
                    super.onPostExecute(result);
                    if (result == null) {
                        return;
                    }
                    mPageSizes.put(position, result);
                    // The size is applied only if the view still shows this position when the
                    // result arrives.
                    if (targetView.getPage() == position)
                        targetView.setPage(position, result);
                }
            }.execute();
        }
        return pageView;
    }

    /**
     * Frees each cached view's resources and then the document; the fields are then nulled, so
     * getView and getItem must not be called afterwards.
     */
    public void release() {
        for (int i = 0; i < pages.size(); i++) {
            pages.get(pages.keyAt(i)).releaseResources();
        }
        pages.clear();
        if (mCore != null) {
            mCore.release();
        }
        pages = null;
        mCore = null;
        mDrawDataSource = null;
        mContext = null;
    }
}
