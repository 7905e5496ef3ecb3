// A small replacement for GraphView 3, which no registry serves: only what this app uses.
package com.jjoe64.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * A graph of one or more series over the range of their data (min..max of x and y across all
 * series), with a title, x labels below and y labels on the left. It fills its parent.
 */
public abstract class GraphView extends View {

	public static class GraphViewData {
		public final double valueX, valueY;

		public GraphViewData(double x, double y) {
			valueX = x;
			valueY = y;
		}
	}

	public static class GraphViewStyle {
		int numHorizontalLabels = 5;

		public void setNumHorizontalLabels(int n) {
			numHorizontalLabels = n;
		}
	}

	private static final int NUM_VERTICAL_LABELS = 5;
	private final String title;
	private final List<GraphViewSeries> series = new ArrayList<GraphViewSeries>();
	private final GraphViewStyle style = new GraphViewStyle();
	private CustomLabelFormatter formatter;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public GraphView(Context context, String title) {
		super(context);
		this.title = title;
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		paint.setTextSize(12 * context.getResources().getDisplayMetrics().density);
	}

	public void addSeries(GraphViewSeries s) {
		series.add(s);
		invalidate();
	}

	public void removeAllSeries() {
		series.clear();
		invalidate();
	}

	/** The series on the graph, in the order they were added. */
	public List<GraphViewSeries> getSeries() {
		return series;
	}

	public GraphViewStyle getGraphViewStyle() {
		return style;
	}

	public void setCustomLabelFormatter(CustomLabelFormatter formatter) {
		this.formatter = formatter;
		invalidate();
	}

	private String label(double value, boolean isValueX) {
		String s = formatter == null ? null : formatter.formatLabel(value, isValueX);
		return s != null ? s : new DecimalFormat("#.##").format(value);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float text = paint.getTextSize();
		paint.setColor(Color.GRAY);
		paint.setStrokeWidth(0);
		paint.setTextAlign(Paint.Align.CENTER);
		if (title != null)
			canvas.drawText(title, getWidth() / 2f, text, paint);
		double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
		for (GraphViewSeries s : series)
			for (GraphViewData d : s.values) {
				minX = Math.min(minX, d.valueX);
				maxX = Math.max(maxX, d.valueX);
				minY = Math.min(minY, d.valueY);
				maxY = Math.max(maxY, d.valueY);
			}
		if (minX > maxX)
			return;
		// Plot area: a title line above, a label line below, room for y labels on the left.
		float left = 4 * text, top = 2 * text, w = getWidth() - left - text, h = getHeight() - top - 2 * text;
		double dx = maxX > minX ? maxX - minX : 1, dy = maxY > minY ? maxY - minY : 1;
		int nx = Math.max(2, style.numHorizontalLabels);
		for (int i = 0; i < nx; i++) {
			float x = left + w * i / (nx - 1);
			canvas.drawLine(x, top, x, top + h, paint);
			canvas.drawText(label(minX + dx * i / (nx - 1), true), x, top + h + 1.5f * text, paint);
		}
		paint.setTextAlign(Paint.Align.RIGHT);
		for (int i = 0; i < NUM_VERTICAL_LABELS; i++) {
			float y = top + h - h * i / (NUM_VERTICAL_LABELS - 1);
			canvas.drawLine(left, y, left + w, y, paint);
			canvas.drawText(label(minY + dy * i / (NUM_VERTICAL_LABELS - 1), false), left - text / 3, y + text / 3, paint);
		}
		for (GraphViewSeries s : series) {
			paint.setColor(s.style.color);
			paint.setStrokeWidth(s.style.thickness);
			for (int i = 1; i < s.values.length; i++) {
				GraphViewData a = s.values[i - 1], b = s.values[i];
				canvas.drawLine(left + (float) ((a.valueX - minX) / dx * w), top + h - (float) ((a.valueY - minY) / dy * h),
						left + (float) ((b.valueX - minX) / dx * w), top + h - (float) ((b.valueY - minY) / dy * h), paint);
			}
		}
	}
}
