/*
 * Keeps freehand strokes and an eraser rectangle for one PDF page and paints them over the page.
 * Touch input arrives through the Holder: startDraw, continueDraw and endDraw are expected in that
 * order for each stroke, and the mode set beforehand decides whether they build a stroke object or
 * a selection rectangle. Finished strokes are handed to the shared DrawDataSource under the
 * current page, and endDraw in any other mode removes every stored object that reports lying
 * inside the rectangle. onDraw reads the same data source plus the open stroke and rectangle,
 * scaled by the matrix given to setMetrax.
 */
package com.valteza.pdf.simple;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.Log;

import com.valteza.pdf.DrawDataSource;
import com.valteza.pdf.ghrapic.DrawObject;
import com.valteza.pdf.view.DrawView;

import java.util.ArrayList;
import java.util.List;

public class SimpleDrawView implements DrawView {
    /**
     * Any mode other than Drawing, including Viewing, makes the holder's methods work on the
     * selection rectangle instead of a stroke.
     */
    private SimpleReaderView.Mode mode = SimpleReaderView.Mode.Drawing;//默认是绘制
    private Paint paint = new Paint();
    private RectF selectedRect = null;
    /**
     * Dash offset for the selection outline; onDraw advances it on every frame and
     * deleteAllSeletedDrawObject resets it to 0.
     */
    int phase = 0;
    /**
     * Stroke being drawn, set by startDraw and cleared by endDraw; it is null between strokes, so
     * in Drawing mode continueDraw or endDraw without a preceding startDraw do nothing.
     */
    private DrawObject drawObject = null;
    /**
     * Zero-based page; drawing objects receive page + 1 as their page argument, so page 0 is
     * passed as 1.
     */
    int page = 0;
    Holder holder = new Holder() {
        @Override
        public void setMode(SimpleReaderView.Mode mode) {
            SimpleDrawView.this.mode = mode;
        }

        @Override
        public void setPage(int p) {
            page = p;
        }

        @Override
        public void startDraw(float x, float y) {
            Log.d("SimpleDrawView", "startDraw");
            if (mode == SimpleReaderView.Mode.Drawing) {
                // The data source only creates the object here; it is stored in the data source
                // when endDraw adds it.
                drawObject = drawDataSource.createDrawObject(page);
                drawObject.pushPoint((int) x, (int) y, page + 1);
            } else {
                selectedRect = new RectF();
                selectedRect.left = x;
                selectedRect.top = y;
                selectedRect.right = x;
                selectedRect.bottom = y;
            }
        }

        @Override
        public void continueDraw(float x, float y) {
            Log.d("SimpleDrawView", "continueDraw");
            if (mode == SimpleReaderView.Mode.Drawing) {
                if (drawObject != null) {
                    drawObject.pushPoint((int) x, (int) y, page + 1);
                }
            } else {
                if (selectedRect != null) {
                    selectedRect.right = x;
                    selectedRect.bottom = y;
                } else {
                    // If no startDraw was seen in this mode, the first move point becomes the
                    // fixed corner of the selection.
                    selectedRect = new RectF();
                    selectedRect.left = x;
                    selectedRect.top = y;
                    selectedRect.right = x;
                    selectedRect.bottom = y;
                }
            }
        }

        @Override
        public void endDraw(float x, float y) {
            Log.d("SimpleDrawView", "endDraw");
            if (mode == SimpleReaderView.Mode.Drawing) {
                if (drawObject != null) {
                    drawObject.pushPoint((int) x, (int) y, page + 1);
                    drawDataSource.addDrawObject(drawObject, page);
                    drawObject = null;
                }
            } else {
                // Drops a stroke still open from Drawing mode when the mode changed during the
                // stroke.
                if (drawObject != null) {
                    List<DrawObject> objectList = new ArrayList<>();
                    objectList.add(drawObject);
                    drawDataSource.removeDrawObject(objectList, page);
                    drawObject = null;
                }
                if (selectedRect != null) {
                    selectedRect.right = x;
                    selectedRect.bottom = y;
                }
                // The rectangle is cleared inside this call, so each selection deletes only once.
                deleteAllSeletedDrawObject();
            }
        }

        @Override
        public int getPage() {
            return page;
        }
    };
    DrawDataSource drawDataSource;
    private Matrix mMatrix;

    public SimpleDrawView(DrawDataSource drawDataSource) {
        this.drawDataSource = drawDataSource;
        mMatrix = new Matrix();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (drawDataSource == null)
            return;
        if (drawDataSource.getDrawObjectList(getHolder().getPage()) == null)
            return;
        // Stored strokes are painted first, then the open stroke, then the rectangle on top of
        // both.
        for (DrawObject drawObject : drawDataSource.getDrawObjectList(getHolder().getPage())) {
            drawObject.draw(canvas, page + 1, mMatrix, paint);
        }
        if (drawObject != null) {
            drawObject.draw(canvas, page + 1, mMatrix, paint);
        }
        if (selectedRect != null) {
            // Only the matrix scale is applied to the rectangle, using the smaller of the x and y
            // scales; with scale 2 a selection (10,10)-(50,40) is drawn at (20,20)-(100,80).
            float[] mapMatrix = new float[9];
            mMatrix.getValues(mapMatrix);
            float x = mapMatrix[Matrix.MSCALE_X];
            float y = mapMatrix[Matrix.MSCALE_Y];
            float s = Math.min(x, y);
            RectF rect = new RectF();
            rect.set(selectedRect.left * s, selectedRect.top * s, selectedRect.right * s, selectedRect.bottom * s);
            // The stroke objects draw with this same paint, so it is reset before the outline is
            // styled.
            paint.reset();
            paint.setStrokeWidth(4 * s);
            paint.setColor(Color.RED);
            Path rectPath = new Path();
            rectPath.addRect(rect, Path.Direction.CCW);
            // Dash pattern of 20 on, 10 off, 5 on, 10 off; because phase grows by 5*s each frame,
            // the dashes shift along the outline on every redraw.
            DashPathEffect mDashPathEffect = new DashPathEffect(new float[]{20, 10, 5, 10}, phase);
            paint.setPathEffect(mDashPathEffect);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(rectPath, paint);
            phase += 5 * s;
        }
    }

    @Override
    public void setMetrax(Matrix metrax) {
        // Matrix.set copies the values, so later changes to the caller's matrix do not affect this
        // view.
        this.mMatrix.set(metrax);
    }

    @Override
    public void invalidate() {
    }

    @Override
    public Holder getHolder() {
        return holder;
    }

    /**
     * Removes every object on the current page whose isInRectF check passes for the selection,
     * then clears the selection. With no rectangle the delete list stays empty and the data source
     * receives an empty list.
     */
    protected void deleteAllSeletedDrawObject() {
        List<DrawObject> removeList = drawDataSource.getDrawObjectList(getHolder().getPage());
        if (removeList != null && !removeList.isEmpty()) {
            List<DrawObject> deleteList = new ArrayList<>();
            if (selectedRect != null) {
                for (DrawObject removeObject : removeList) {
                    if (removeObject.isInRectF(selectedRect)) {
                        deleteList.add(removeObject);
                    }
                }
            }
            drawDataSource.removeDrawObject(deleteList, page);
        }
        selectedRect =null;
        phase=0;
    }

}
