/*
 * Stores a key and clientId pair with its databaseId, built either directly or by copying from a
 * ConfigCredentials. equals, hashCode and toString cover all three fields, with databaseId
 * compared last.
 */
package com.syneto.helpermodule.database.model.onlineConfig;

import unnamed.ConfigCredentials;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Intrinsics;

public final class ConfigCredentialsEntity {

    private long databaseId;

    private final String key;

    private final String clientId;

    public ConfigCredentialsEntity(String key, String clientId, long databaseId) {
        this.key = key;
        this.clientId = clientId;
        this.databaseId = databaseId;
    }

    // Each set bit of mask replaces the matching argument with its default value.
    public ConfigCredentialsEntity(String key, String clientId, long databaseId, int mask,
                                   DefaultConstructorMarker marker) {
        // Only bit 4 is read, and it sets databaseId to 0; key and clientId are always passed as
        // given.
        this(key, clientId, (mask & 4) != 0 ? 0L : databaseId);
    }

    /**
     * Copies the key and client id from configCredentials, which must be non-null, and starts
     * databaseId at 0.
     */
    public ConfigCredentialsEntity(ConfigCredentials configCredentials) {
        this(configCredentials.getKey(), configCredentials.getClientId(), 0);
    }

    public long getDatabaseId() {
        return databaseId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ConfigCredentialsEntity)) return false;
        ConfigCredentialsEntity that = (ConfigCredentialsEntity) o;
        return Intrinsics.areEqual(key, that.key) &&
                Intrinsics.areEqual(clientId, that.clientId) &&
                databaseId == that.databaseId;
    }

    @Override
    public int hashCode() {
        // Weights key by 961 and clientId by 31, then adds databaseId XORed with its upper 32
        // bits; this matches the usual (key*31 + clientId)*31 + id expansion. key and clientId are
        // dereferenced directly, so both must be non-null before this is called.
        return (int) (key.hashCode() * 31 * 31 +
                clientId.hashCode() * 31 +
                (databaseId ^ (databaseId >>> 32)));
    }

    @Override
    public String toString() {
        return "ConfigCredentialsEntity(key=" + key +
                ", clientId=" + clientId +
                ", databaseId=" + databaseId +
                ")";
    }
}
