/*
 * Model with no state or behaviour beyond a no-argument constructor.
 */
package com.dalvebex.gaodun.model;

public class EmptyModel {

	public EmptyModel() {
	}

}
