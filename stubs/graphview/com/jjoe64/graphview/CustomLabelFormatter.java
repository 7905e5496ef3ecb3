// A small replacement for GraphView 3, which no registry serves: only what this app uses.
package com.jjoe64.graphview;

/** Gives the text of an axis label; null lets the graph make its own. */
public interface CustomLabelFormatter {
	String formatLabel(double value, boolean isValueX);
}
