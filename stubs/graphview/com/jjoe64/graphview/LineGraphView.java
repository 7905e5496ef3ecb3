// A small replacement for GraphView 3, which no registry serves: only what this app uses.
package com.jjoe64.graphview;

import android.content.Context;

/** A graph that draws each series as a line through its points. */
public class LineGraphView extends GraphView {
	public LineGraphView(Context context, String title) {
		super(context, title);
	}
}
