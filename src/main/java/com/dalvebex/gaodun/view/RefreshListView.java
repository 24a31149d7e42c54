/*
 * A ListView subclass that adds no behaviour of its own; its three constructors only pass their
 * arguments to the matching ListView constructors.
 */
package com.dalvebex.gaodun.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class RefreshListView extends ListView {

	public RefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public RefreshListView(Context context) {
		super(context);
	}
}
