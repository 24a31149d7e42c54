/*
 * Adds no members of its own, so every member comes from TimestampSet.
 */
package com.netease.nrtc.engine.rawapi;

public class RawEngineAdapter extends TimestampSet
{
}
