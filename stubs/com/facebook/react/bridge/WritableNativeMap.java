// Stand-in for React Native's WritableNativeMap, kept in Java memory instead of native memory.
package com.facebook.react.bridge;

import java.util.LinkedHashMap;
import java.util.Map;

public class WritableNativeMap implements ReadableMap {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void putString(String key, String value) {
        values.put(key, value);
    }

    @Override
    public boolean hasKey(String name) {
        return values.containsKey(name);
    }

    @Override
    public String getString(String name) {
        return (String) values.get(name);
    }

    @Override
    public boolean getBoolean(String name) {
        // A missing key throws NullPointerException here, where React Native throws
        // NoSuchKeyException.
        return (Boolean) values.get(name);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
