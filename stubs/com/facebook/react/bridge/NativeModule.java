// Stand-in for React Native's com.facebook.react.bridge.NativeModule: the name JS finds a module under.
package com.facebook.react.bridge;

public interface NativeModule {
    /**
     * Only getName here; React Native's NativeModule declares more methods.
     */
    String getName();
}
