/*
 * Typed, serializable key identified by a name and carrying a Class token for its value type.
 * Equality and hashing use only the name, so two keys with the same name but different types are
 * equal and collide in maps. The hash is computed once in the constructor from the name and
 * returned unchanged afterwards.
 */
package com.netease.nrtc.engine.rawapi;

import com.netease.nrtc.base.Checks;

import java.io.Serializable;

public final class RtcKey<T> implements Serializable {
    private static final long serialVersionUID = -2842016285383205811L;
    private final String name;
    private final Class<T> type;
    private final int hash;
    
    public RtcKey(String name, Class<T> type) {
        Checks.checkNotNull(name, "Key needs a valid name");
        Checks.checkNotNull(type, "Type needs to be non-null");
        this.name = name;
        this.type = type;
        // Caching the name's hash is consistent with equals because name is final and equals
        // compares names only.
        this.hash = this.name.hashCode();
    }
    
    public final String getName() {
        return this.name;
    }
    
    @Override
    public final int hashCode() {
        return this.hash;
    }
    
    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing hashes first is a cheap way to reject a different key before the string
        // comparison; hashCode works on any object, so it can run before the instanceof check.
        if (obj == null || this.hashCode() != obj.hashCode() || !(obj instanceof RtcKey)) {
            return false;
        }
        final RtcKey rtcKey = (RtcKey)obj;
        return this.name.equals(rtcKey.name);
    }
    
    public final Class<T> getType() {
        return this.type;
    }
}
