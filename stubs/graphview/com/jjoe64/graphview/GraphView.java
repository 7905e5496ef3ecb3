package com.jjoe64.graphview;

import android.content.Context;
import android.widget.LinearLayout;

// SKELETON: to be written by the scan work.
public abstract class GraphView extends LinearLayout {
	public static class GraphViewData {
		public GraphViewData(double x, double y) { }
	}
	public static class GraphViewStyle {
		public void setNumHorizontalLabels(int n) { }
	}
	public GraphView(Context context, String title) { super(context); }
	public void addSeries(GraphViewSeries series) { }
	public void removeAllSeries() { }
	public GraphViewStyle getGraphViewStyle() { return new GraphViewStyle(); }
	public void setCustomLabelFormatter(CustomLabelFormatter formatter) { }
}
