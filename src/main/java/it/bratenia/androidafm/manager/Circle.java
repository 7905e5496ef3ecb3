/*
 * Draws a filled circle at an offset from the centre of a SurfaceView, over two black axes through
 * that centre. Callers move it with setXYCircle, which also picks its colour, and clearCircle
 * paints a canvas white. A MainThread, built with this view's holder and the view itself, is
 * started when the surface is created and interrupted when it is destroyed.
 */
package it.bratenia.androidafm.manager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class Circle extends SurfaceView implements SurfaceHolder.Callback {

    private MainThread thread;
    private int x, y, radius;
    private boolean movingRight = true;
    private Paint paint, paintAssi;

    public Circle(Context context, int x, int y, int radius) {
        super(context);
        this.x = x;
        this.y = y;
        this.radius = radius;

        getHolder().addCallback(this);
        thread = new MainThread(getHolder(),this);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLUE);
        paintAssi = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintAssi.setColor(Color.BLACK);

    }

    public void setXYCircle(int offsetx, int offsety){
        this.x = offsetx;
        this.y = offsety;
        // inizio colori secondari
        if ((this.x-50)==0 && (this.y-50)==0) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLUE);

        } else {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.RED);
         }
    }

    public void moveCircle() {
        if (movingRight) {
        }
        // Only movingRight changes here: it turns false when x reaches the width minus radius and
        // true when x equals radius.
        if (x == getWidth() - radius)
            movingRight = false;
        else if (x == radius)
            movingRight = true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (canvas!=null) {
            // Offsets count from the centre: on a 200 by 100 view, offset (0, 0) draws the circle
            // at (100, 50).
            canvas.drawCircle(x + getWidth() / 2, y + getHeight() / 2, radius, paint);
            canvas.drawLine(0, getHeight()/2, getWidth(), getHeight()/2, paintAssi);
            canvas.drawLine(getWidth()/2, 0, getWidth()/2, getHeight(), paintAssi);
            }
    }

    public void clearCircle(Canvas canvas) {
        if (canvas!=null) {
            canvas.drawColor(Color.WHITE);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A Thread can be started only once, so a surface created again gets a new thread.
        if (thread.getState() != Thread.State.NEW)
            thread = new MainThread(getHolder(), this);
        thread.start();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        thread.interrupt();
    }
}
