/*
 * Declares an empty model type with no fields or methods.
 */
package com.dalvebex.gaodun.model.domain;

public class MessageBean {
}
