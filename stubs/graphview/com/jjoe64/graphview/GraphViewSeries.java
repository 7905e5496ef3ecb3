// A small replacement for GraphView 3, which no registry serves: only what this app uses.
package com.jjoe64.graphview;

import android.graphics.Color;

/** A line of data points with its colour and thickness (the description is not shown). */
public class GraphViewSeries {

	public static class GraphViewSeriesStyle {
		final int color;
		final int thickness;

		public GraphViewSeriesStyle(int color, int thickness) {
			this.color = color;
			this.thickness = thickness;
		}
	}

	final GraphViewSeriesStyle style;
	public final GraphView.GraphViewData[] values;

	public GraphViewSeries(GraphView.GraphViewData[] values) {
		this(null, new GraphViewSeriesStyle(Color.rgb(0, 119, 204), 3), values);
	}

	public GraphViewSeries(String description, GraphViewSeriesStyle style, GraphView.GraphViewData[] values) {
		this.style = style;
		this.values = values;
	}
}
