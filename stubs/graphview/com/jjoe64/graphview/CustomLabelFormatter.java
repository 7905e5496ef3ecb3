package com.jjoe64.graphview;

// SKELETON: to be written by the scan work.
public interface CustomLabelFormatter {
	String formatLabel(double value, boolean isValueX);
}
