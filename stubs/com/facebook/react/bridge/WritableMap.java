// Stand-in for React Native's com.facebook.react.bridge.WritableMap: a plain map of what goes to JS.
package com.facebook.react.bridge;

import java.util.LinkedHashMap;

/**
 * A class here, whereas React Native's WritableMap is an interface.
 */
public class WritableMap extends LinkedHashMap<String, Object> {

    public void putString(String key, String value) {
        put(key, value);
    }
}
