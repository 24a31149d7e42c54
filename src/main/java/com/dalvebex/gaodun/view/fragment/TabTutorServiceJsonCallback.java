/*
 * Adapts the JsonCallback interface to TabTutorServiceFragment; create delegates to createCompat,
 * which calls the private constructor, so the concrete class stays behind the interface.
 */
package com.dalvebex.gaodun.view.fragment;

import com.dalvebex.gaodun.listener.JsonCallback;

import org.json.JSONObject;

/**
 * Passes each JSON result, together with the fragment given at creation, to
 * TabTutorServiceFragment.handleDomainResponse.
 */
final class TabTutorServiceJsonCallback implements JsonCallback {
	public static JsonCallback create(TabTutorServiceFragment owner) {
		return createCompat(owner);
	}

	private static JsonCallback createCompat(TabTutorServiceFragment owner) {
		return new TabTutorServiceJsonCallback(owner);
	}

	/**
	 * Set once in the constructor; every later onJsonResult call targets this same fragment.
	 */
	private final TabTutorServiceFragment fragment;

	private TabTutorServiceJsonCallback(TabTutorServiceFragment owner) {
		this.fragment = owner;
	}

	@Override
	public void onJsonResult(JSONObject jsonResult) {
		fragment.handleDomainResponse(jsonResult);
	}
}
