/*
 * Receives a named event with a payload of any type, possibly null.
 */
package com.dalvebex.gaodun.model.kefu.listener;

public interface KefuEventListener {
	public void onEvent(String function, Object response);
}
