/*
 * ReaderView中的一页文档。页面适配父控件大小，整页按这个大小渲染一次（getDrawPageTask）；
 * ReaderView放大页面时，可见部分按放大后的大小重新渲染（getUpdatePageTask）并画在上面。
 * DrawView的标注笔迹画在最上层，页面坐标映射到控件坐标。
 * getDrawView返回一个包装，它的invalidate()同时重绘本控件，因为DrawView本身（SimpleDrawView）无法重绘。
 */
package com.valteza.pdf.simple;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.view.MotionEvent;
import android.view.View;

import com.valteza.pdf.utils.CancellableTaskDefinition;
import com.valteza.pdf.utils.DigitalizedEventCallback;
import com.valteza.pdf.view.DrawView;
import com.valteza.pdf.view.ItemView;

/**
 * Keeps two bitmaps. The entire page is rendered at the base size that fits the parent, and a
 * patch covers the visible area at the zoomed size. Each bitmap belongs to this view once its
 * RenderTask delivers it, and is recycled when replaced or dropped.
 */
public abstract class SimplePageView extends View implements ItemView {
	private Point mParentSize;
	private int mPageNumber;
	private PointF mSize;
	/**
	 * Starts blank with no page size, so onMeasure falls back to the parent size.
	 */
	private boolean mIsBlank = true;
	private Bitmap mEntireBm;
	private Bitmap mPatchBm;
	private Rect mPatchArea;
	/**
	 * The view size the patch was rendered for; the patch is drawn only while the view still has
	 * this size.
	 */
	private Point mPatchViewSize;
	private RenderTask mDrawEntire;
	private RenderTask mDrawPatch;
	private DrawView mDrawView;
	private DigitalizedEventCallback mEventCallback;
	private final Matrix mMatrix = new Matrix();
	private final Paint mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

	public SimplePageView(Context context, Point parentSize) {
		super(context);
		mParentSize = parentSize;
		setBackgroundColor(Color.WHITE);
	}

	protected abstract DrawView createDrawView();

	protected abstract CancellableTaskDefinition<Void, Void> getDrawPageTask(Bitmap bitmap, int sizeX, int sizeY, int patchX, int patchY, int patchWidth, int patchHeight);

	protected abstract CancellableTaskDefinition<Void, Void> getUpdatePageTask(Bitmap bitmap, int sizeX, int sizeY, int patchX, int patchY, int patchWidth, int patchHeight);

	/**
	 * The wrapper is built once and cached. While createDrawView returns null, each call asks
	 * again and returns null.
	 */
	public DrawView getDrawView() {
		if (mDrawView == null) {
			final DrawView drawView = createDrawView();
			if (drawView == null) return null;
			mDrawView = new DrawView() {
				@Override
				public Holder getHolder() {
					return drawView.getHolder();
				}

				@Override
				public void setMetrax(Matrix matrix) {
					drawView.setMetrax(matrix);
				}

				@Override
				public void onDraw(Canvas canvas) {
					drawView.onDraw(canvas);
				}

				@Override
				public void invalidate() {
					drawView.invalidate();
					// Also redraws this view, because the annotations are painted in this view's
					// onDraw.
					postInvalidate();
				}
			};
		}
		return mDrawView;
	}

	public int getPage() {
		return mPageNumber;
	}

	public void setPage(int page, PointF size) {
		// The page counts as unchanged when it isn't blank, has the same number and size, and its
		// entire bitmap exists or is being rendered. In that case the fields are updated but
		// nothing is re-rendered.
		boolean same = !mIsBlank && page == mPageNumber && mSize != null && mSize.equals(size.x, size.y)
				&& (mEntireBm != null || mDrawEntire != null);
		mIsBlank = false;
		mPageNumber = page;
		mSize = size;
		if (same) return;
		// Otherwise pending renders and the patch are dropped and a new entire render starts. The
		// old entire bitmap stays on screen until the new one arrives.
		cancelTasks();
		dropPatch();
		requestLayout();
		renderEntire();
	}

	public void blank(int page) {
		cancelTasks();
		dropPatch();
		recycle(mEntireBm);
		mEntireBm = null;
		mIsBlank = true;
		mPageNumber = page;
		requestLayout();
		invalidate();
	}

	public void releaseResources() {
		onNotInUse();
	}

	/**
	 * 把ReaderView的控件坐标换算成文档页面上的坐标。
	 */
	public int[] translatePdfCoords(int viewX, int viewY) {
		int x = viewX - getLeft();
		int y = viewY - getTop();
		if (mSize == null || getWidth() <= 0 || getHeight() <= 0) {
			return new int[]{x, y};
		}
		// Maps proportionally: a page 600 wide shown 1200 px wide turns x = 300 into 150.
		return new int[]{(int) (x * mSize.x / getWidth()), (int) (y * mSize.y / getHeight())};
	}

	private int baseWidth() {
		return (int) (mSize.x * sourceScale());
	}

	private int baseHeight() {
		return (int) (mSize.y * sourceScale());
	}

	private float sourceScale() {
		if (mParentSize == null || mSize == null || mSize.x <= 0 || mSize.y <= 0) return 0;
		// Fit-to-parent scale: a parent of 1080x1920 and a page of 600x800 give min(1.8, 2.4) =
		// 1.8, so the base size is 1080x1440. The scale is 0 when the size is unknown, which makes
		// renderEntire skip.
		return Math.min(mParentSize.x / mSize.x, mParentSize.y / mSize.y);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mIsBlank || mSize == null) {
			setMeasuredDimension(mParentSize == null ? 0 : mParentSize.x, mParentSize == null ? 0 : mParentSize.y);
		} else {
			setMeasuredDimension(baseWidth(), baseHeight());
		}
	}

	private void renderEntire() {
		int w = baseWidth();
		int h = baseHeight();
		if (w <= 0 || h <= 0) return;
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		mDrawEntire = new RenderTask(getDrawPageTask(bitmap, w, h, 0, 0, w, h), bitmap, null, null);
		mDrawEntire.execute();
	}

	/**
	 * 按当前（放大后的）控件大小渲染页面在屏幕上可见的部分。
	 */
	private void updateHq() {
		if (mIsBlank || mSize == null || !(getParent() instanceof View)) return;
		View parent = (View) getParent();
		int w = getWidth();
		int h = getHeight();
		// The +1 absorbs rounding from the int casts. At base size no patch is needed, so a stale
		// or pending one is removed.
		if (w <= baseWidth() + 1 && h <= baseHeight() + 1) {
			if (mPatchBm != null || mDrawPatch != null) {
				onUnsettle();
				dropPatch();
				invalidate();
			}
			return;
		}
		// The parent's bounds, shifted into this view's coordinates and clipped. A 2160x2880 view
		// at (-500, -300) in a 1080x1920 parent gives (500, 300, 1580, 2220).
		Rect visible = new Rect(0, 0, parent.getWidth(), parent.getHeight());
		visible.offset(-getLeft(), -getTop());
		if (!visible.intersect(0, 0, w, h)) return;
		Point viewSize = new Point(w, h);
		// An area and view size already shown or already being rendered need no new render.
		if (mPatchBm != null && visible.equals(mPatchArea) && viewSize.equals(mPatchViewSize)) return;
		if (mDrawPatch != null && visible.equals(mDrawPatch.area) && viewSize.equals(mDrawPatch.viewSize)) return;
		if (mDrawPatch != null) {
			mDrawPatch.cancelRender();
		}
		Bitmap bitmap = Bitmap.createBitmap(visible.width(), visible.height(), Bitmap.Config.ARGB_8888);
		mDrawPatch = new RenderTask(getUpdatePageTask(bitmap, w, h, visible.left, visible.top, visible.width(), visible.height()),
				bitmap, visible, viewSize);
		mDrawPatch.execute();
	}

	/**
	 * The references are cleared so that a late onPostExecute sees its task as not current and
	 * recycles that task's bitmap.
	 */
	private void cancelTasks() {
		if (mDrawEntire != null) {
			mDrawEntire.cancelRender();
			mDrawEntire = null;
		}
		if (mDrawPatch != null) {
			mDrawPatch.cancelRender();
			mDrawPatch = null;
		}
	}

	private void dropPatch() {
		recycle(mPatchBm);
		mPatchBm = null;
		mPatchArea = null;
		mPatchViewSize = null;
	}

	private static void recycle(Bitmap bitmap) {
		if (bitmap != null) {
			// Recycling holds the bitmap's monitor, so it waits for any other code holding that
			// lock.
			synchronized (bitmap) {
				bitmap.recycle();
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int w = getWidth();
		int h = getHeight();
		if (mEntireBm != null) {
			// The entire bitmap is stretched to the current size; while zoomed it is the coarse
			// layer under the patch.
			canvas.drawBitmap(mEntireBm, null, new Rect(0, 0, w, h), mBitmapPaint);
		}
		// After further zooming the patch no longer fits, so it is hidden until onSettle renders a
		// new one.
		if (mPatchBm != null && mPatchViewSize.equals(w, h)) {
			canvas.drawBitmap(mPatchBm, mPatchArea.left, mPatchArea.top, mBitmapPaint);
		}
		DrawView drawView = getDrawView();
		if (drawView != null && !mIsBlank && mSize != null && mSize.x > 0 && mSize.y > 0) {
			// Maps page coordinates onto the view: a page 600 wide at a width of 1200 scales by 2.
			mMatrix.setScale(w / mSize.x, h / mSize.y);
			drawView.setMetrax(mMatrix);
			drawView.onDraw(canvas);
		}
	}

	@Override
	public DigitalizedEventCallback getEventCallback() {
		return mEventCallback;
	}

	@Override
	public void setEventCallback(DigitalizedEventCallback eventCallback) {
		mEventCallback = eventCallback;
	}

	@Override
	public void setParentSize(Point parentSize) {
		// A changed parent size re-measures the view and re-renders the whole page at the new fit
		// scale.
		if (parentSize.equals(mParentSize)) return;
		mParentSize = parentSize;
		requestLayout();
		if (!mIsBlank && mSize != null) {
			cancelTasks();
			dropPatch();
			renderEntire();
		}
	}

	@Override
	public void onSettle() {
		updateHq();
	}

	@Override
	public void onUnsettle() {
		// Only an in-flight patch render is stopped; a finished patch stays on screen.
		if (mDrawPatch != null) {
			mDrawPatch.cancelRender();
			mDrawPatch = null;
		}
	}

	@Override
	public void onScaleChild(Float scale) {
		// Only redraws the current bitmaps; the sharp patch waits for onSettle.
		invalidate();
	}

	@Override
	public void onNotInUse() {
		// Frees both bitmaps, so a later setPage re-renders, because its unchanged-page check then
		// fails.
		cancelTasks();
		dropPatch();
		recycle(mEntireBm);
		mEntireBm = null;
	}

	@Override
	public boolean onLongPress(MotionEvent e) {
		if (mEventCallback == null) return false;
		int[] c = translatePdfCoords((int) e.getX(), (int) e.getY());
		return mEventCallback.longPressOnPdfPosition(mPageNumber, c[0], c[1], e.getX(), e.getY());
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		if (mEventCallback == null) return false;
		int[] c = translatePdfCoords((int) e.getX(), (int) e.getY());
		return mEventCallback.singleTapOnPdfPosition(mPageNumber, c[0], c[1], e.getX(), e.getY());
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		if (mEventCallback == null) return false;
		int[] c = translatePdfCoords((int) e.getX(), (int) e.getY());
		return mEventCallback.doubleTapOnPdfPosition(mPageNumber, c[0], c[1], e.getX(), e.getY());
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}

	/**
	 * 在UI线程之外执行渲染任务，完成后显示其位图：area为null时是整页，否则是控件大小为viewSize时area处的局部。
	 */
	private class RenderTask extends AsyncTask<Void, Void, Void> {
		final CancellableTaskDefinition<Void, Void> task;
		final Bitmap bitmap;
		final Rect area;
		final Point viewSize;

		RenderTask(CancellableTaskDefinition<Void, Void> task, Bitmap bitmap, Rect area, Point viewSize) {
			this.task = task;
			this.bitmap = bitmap;
			this.area = area;
			this.viewSize = viewSize;
		}

		void cancelRender() {
			task.doCancel();
			// cancel(false) doesn't interrupt the worker thread; doCancel asks the render itself
			// to stop. onCancelled then recycles the bitmap instead of onPostExecute showing it.
			cancel(false);
		}

		@Override
		protected Void doInBackground(Void... params) {
			task.doInBackground();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			task.doCleanup();
			if (area == null) {
				// Runs on the UI thread. A result from a task that is no longer current is
				// discarded and its bitmap recycled.
				if (mDrawEntire != this) {
					recycle(bitmap);
					return;
				}
				mDrawEntire = null;
				// The previous entire bitmap is recycled only here, once its replacement is ready.
				recycle(mEntireBm);
				mEntireBm = bitmap;
			} else {
				if (mDrawPatch != this) {
					recycle(bitmap);
					return;
				}
				mDrawPatch = null;
				dropPatch();
				mPatchBm = bitmap;
				mPatchArea = area;
				mPatchViewSize = viewSize;
			}
			invalidate();
		}

		@Override
		protected void onCancelled(Void result) {
			// A cancelled task still gets its cleanup, and its bitmap, never shown, is recycled.
			task.doCleanup();
			recycle(bitmap);
		}
	}
}
