/*
 * Pans and pinch-zooms a bitmap. At the start of each gesture the current matrix is copied into
 * savedMatrix, and every move rebuilds matrix from that copy plus the change since the gesture
 * began. mode records whether the current gesture drags, zooms or does nothing, and invalidate
 * redraws the bitmap through the new matrix.
 */
package it.bratenia.gestures;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap through a Matrix: one finger drags it, two fingers zoom it around their
 * midpoint.
 */
public class SandboxView extends View {

	private final Bitmap bitmap;
	private final Matrix matrix = new Matrix();
	private final Matrix savedMatrix = new Matrix();
	private final PointF startPoint = new PointF();
	private final PointF midPoint = new PointF();
	private float oldDist = 1f;

	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;
	private int mode = NONE;

	public SandboxView(Context context, Bitmap bitmap) {
		super(context);
		this.bitmap = bitmap;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap != null)
			canvas.drawBitmap(bitmap, matrix, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			savedMatrix.set(matrix);
			startPoint.set(event.getX(), event.getY());
			mode = DRAG;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			oldDist = spacing(event);
			// Fingers that start too close together give no stable scale.
			if (oldDist > 10f) {
				savedMatrix.set(matrix);
				midPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
				mode = ZOOM;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == DRAG) {
				// The matrix is rebuilt from the saved copy, so a finger 30 px right of startPoint
				// gives a total shift of 30 px, not 30 px for each event.
				matrix.set(savedMatrix);
				matrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
			} else if (mode == ZOOM && event.getPointerCount() > 1) {
				// Fingers that start 100 px apart and are now 150 px apart give a scale of 1.5
				// about the first midpoint.
				float scale = spacing(event) / oldDist;
				matrix.set(savedMatrix);
				matrix.postScale(scale, scale, midPoint.x, midPoint.y);
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		// Lifting any finger ends the gesture, so a finger still down moves nothing until every
		// finger is lifted and a new ACTION_DOWN arrives.
		case MotionEvent.ACTION_POINTER_UP:
			mode = NONE;
			break;
		}
		// Returning true claims the gesture, so the later move and up events keep arriving here.
		return true;
	}

	/**
	 * Reads the first two pointers only, and it is called only when a second pointer exists.
	 */
	private static float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}
}
