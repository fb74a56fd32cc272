// Stand-in for React Native's com.facebook.react.bridge.ReactContextBaseJavaModule: a native module
// made on the host's context.
package com.facebook.react.bridge;

public abstract class ReactContextBaseJavaModule implements NativeModule {

    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
    }
}
