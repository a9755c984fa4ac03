/*
 * Captures a freehand signature from touch. A press starts a stroke, and each move adds a smoothed
 * quadratic curve to one SignaturePath drawn with a single shared Paint over canvasColor. Each
 * path call is also recorded as a float array, so saved state can serialize that list and rebuild
 * the path after restore. getBitmap renders the same path and color into a new bitmap.
 */
package com.selbetia.toolkit.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;

public class iM3SignatureView extends View {

    /**
     * One paint draws the whole path, so changing pen color or size restyles strokes already
     * drawn.
     */
    private final Paint paint = new Paint();
    /**
     * Last accepted point: move distances are measured from it, and it is the control point of the
     * next curve.
     */
    private float lastX;
    private float lastY;
    private SignaturePath path;
    private int canvasColor = Color.TRANSPARENT;
    private int penColor = Color.BLACK;
    private int penSize = 3;

    public iM3SignatureView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(penColor);
        paint.setAlpha(0xFF);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(penSize);

        path = new SignaturePath();
    }

    private void drawSmoothSegment(final float toX, final float toY) {
        final float diffX = Math.abs(toX - lastX);
        final float diffY = Math.abs(toY - lastY);

        // Moves under 4 px on both axes are dropped and the anchor stays put. From (10,10), a move
        // to (11,12) is ignored; a move to (20,14) adds a curve with control (10,10) ending at
        // (15,12), and the anchor becomes (20,14).
        if (diffX >= 4 || diffY >= 4) {

            path.quadTo(lastX, lastY, (lastX + toX) / 2, (lastY + toY) / 2);
            // Four floats mark a curve for rebuild; startStroke records two floats for a move.
            path.addSegment(new float[]{lastX, lastY, (lastX + toX) / 2, (lastY + toY) / 2});

            lastX = toX;
            lastY = toY;
        }
    }

    private void startStroke(final float x, final float y) {
        path.moveTo(x, y);
        path.addSegment(new float[]{x, y});
        lastX = x;
        lastY = y;
    }

    public void clearSignature() {
        // Clears both the drawn path and the record, so a later save and restore doesn't bring the
        // strokes back.
        path.reset();
        path.clearSegments();
        invalidate();
    }

    public boolean isSignatureEmpty() {
        return path.isEmpty();
    }

    public Bitmap getBitmap() {
        // Sized from the view, so the view must be laid out; a zero width or height makes
        // createBitmap throw.
        final Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(canvasColor);
        canvas.drawPath(path, paint);
        return bitmap;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        canvas.drawColor(canvasColor);
        canvas.drawPath(path, paint);
    }

    @Override
    public void onRestoreInstanceState(final Parcelable state) {
        // Only a Bundle is taken as this view's own state; anything else goes to the base class
        // unchanged.
        if (state instanceof Bundle) {
            final Bundle signatureState = (Bundle) state;
            canvasColor = signatureState.getInt("canvasColor");
            penColor = signatureState.getInt("strokeColor");
            penSize = signatureState.getInt("strokeWidth");
            path = (SignaturePath) signatureState.getSerializable("path");
            // Serialization keeps only the segment list, not the Path geometry, so the curves are
            // replayed here.
            path.rebuild();
            paint.setColor(penColor);
            paint.setStrokeWidth(penSize);

            super.onRestoreInstanceState(signatureState.getParcelable("instanceState"));

            return;
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        final Bundle state = new Bundle();
        final Parcelable superState = super.onSaveInstanceState();

        state.putParcelable("instanceState", superState);
        state.putInt("canvasColor", canvasColor);
        state.putInt("strokeColor", penColor);
        state.putInt("strokeWidth", penSize);
        state.putSerializable("path", path);

        return state;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(final MotionEvent e) {
        final float x = e.getX();
        final float y = e.getY();

        // Lifting the finger and any other action add nothing to the path.
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startStroke(x, y);
                invalidate();
                break;

            case MotionEvent.ACTION_MOVE:
                drawSmoothSegment(x, y);
                invalidate();
                break;
        }

        // Returning true claims the gesture, so the move events keep arriving.
        return true;
    }

    @Override
    public void setBackgroundColor(final int color) {
        // Stores the color for onDraw and getBitmap and redraws; the view's own background is left
        // unchanged.
        canvasColor = color;
        invalidate();
    }

    public void setPenColor(final int penColor) {
        // No invalidate, so the new color shows on the next redraw and applies to the whole
        // signature.
        this.penColor = penColor;
        paint.setColor(penColor);
    }

    public void setPenSize(final int penSize) {
        this.penSize = penSize;
        paint.setStrokeWidth(penSize);
    }

    private static class SignaturePath extends Path implements Serializable {

        /**
         * Two-float entries mean moveTo and four-float entries mean quadTo, in call order.
         */
        private final ArrayList<float[]> segments = new ArrayList<>();

        public SignaturePath() {
            super();
        }

        public void addSegment(final float[] segment) {
            segments.add(segment);
        }

        public void clearSegments() {
            segments.clear();
        }

        private void rebuild() {
            // Starts from an empty path so replayed curves aren't added to leftover geometry.
            reset();
            for (final float[] s : segments) {
                if (s.length == 2) {
                    moveTo(s[0], s[1]);
                } else {
                    quadTo(s[0], s[1], s[2], s[3]);
                }
            }
        }
    }
}
