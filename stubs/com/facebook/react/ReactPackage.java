// Stand-in for React Native's com.facebook.react.ReactPackage: React Native cannot run on this JVM,
// so this plain interface carries only what the app's package implements.
package com.facebook.react;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

public interface ReactPackage {
    List<NativeModule> createNativeModules(ReactApplicationContext reactContext);
}
