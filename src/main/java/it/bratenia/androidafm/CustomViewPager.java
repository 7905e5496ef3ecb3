package it.bratenia.androidafm;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

// SKELETON: to be written by the scan work.
public class CustomViewPager extends ViewPager {
	public CustomViewPager(Context context, AttributeSet attrs) { super(context, attrs); }
	public void setPagingEnabled(boolean enabled) { }
}
