package it.bratenia.androidafm.manager;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * The drawing loop of a Circle: each turn it clears the surface, draws the circle and posts the
 * frame, then pauses. A turn whose canvas can't be locked (no surface yet, or gone) draws nothing.
 */
public class MainThread extends Thread {

    private final SurfaceHolder surfaceHolder;
    private final Circle circle;

    public MainThread(SurfaceHolder surfaceHolder, Circle circle) {
        this.surfaceHolder = surfaceHolder;
        this.circle = circle;
        // A daemon, so the loop never keeps the process alive.
        setDaemon(true);
    }

    @Override
    public void run() {
        while (!isInterrupted()) {
            Canvas canvas = surfaceHolder.lockCanvas();
            if (canvas != null) {
                try {
                    circle.clearCircle(canvas);
                    circle.onDraw(canvas);
                } finally {
                    surfaceHolder.unlockCanvasAndPost(canvas);
                }
            }
            try {
                sleep(40);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
