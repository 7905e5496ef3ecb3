package com.jjoe64.graphview;

import android.content.Context;

// SKELETON: to be written by the scan work.
public class LineGraphView extends GraphView {
	public LineGraphView(Context context, String title) { super(context, title); }
}
