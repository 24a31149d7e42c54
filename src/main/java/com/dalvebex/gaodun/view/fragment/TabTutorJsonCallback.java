/*
 * Adapts the JsonCallback interface to TabTutorFragment; instances are made only through create,
 * which delegates to createCompat and the private constructor.
 */
package com.dalvebex.gaodun.view.fragment;

import com.dalvebex.gaodun.listener.JsonCallback;

import org.json.JSONObject;

/**
 * Passes each JSON result, with the fragment given at creation, to TabTutorFragment.parseDomainData.
 */
final class TabTutorJsonCallback implements JsonCallback {
	public static JsonCallback create(TabTutorFragment owner) {
		return createCompat(owner);
	}

	private static JsonCallback createCompat(TabTutorFragment owner) {
		return new TabTutorJsonCallback(owner);
	}

	private final TabTutorFragment fragment;

	private TabTutorJsonCallback(TabTutorFragment owner) {
		this.fragment = owner;
	}

	@Override
	public void onJsonResult(JSONObject jsonResult) {
		// No filtering or parsing happens here; the JSONObject reaches parseDomainData exactly as
		// received.
		fragment.parseDomainData(jsonResult);
	}
}
