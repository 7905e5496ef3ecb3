package com.jjoe64.graphview;

// SKELETON: to be written by the scan work.
public class GraphViewSeries {
	public static class GraphViewSeriesStyle {
		public GraphViewSeriesStyle(int color, int thickness) { }
	}
	public GraphViewSeries(GraphView.GraphViewData[] values) { }
	public GraphViewSeries(String description, GraphViewSeriesStyle style, GraphView.GraphViewData[] values) { }
}
