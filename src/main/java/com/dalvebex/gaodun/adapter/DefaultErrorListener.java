/*
 * Singleton Volley error listener that hands the error of every failed request it is given to
 * PositionAdapter3.showLoadError; getInstance returns the one shared instance.
 */
package com.dalvebex.gaodun.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class DefaultErrorListener implements Response.ErrorListener {
	private static final DefaultErrorListener INSTANCE = new DefaultErrorListener();

	private DefaultErrorListener() {

	}

	public static Response.ErrorListener getInstance() {
		return INSTANCE;
	}

	@Override
	public void onErrorResponse(final VolleyError e) {
		PositionAdapter3.showLoadError(e);
	}

}
