// Stand-in for React Native's ReactPackage, which can't run on a JVM (see README): the host asks a
// package for its native modules once and registers each by its name.
package com.facebook.react;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

public interface ReactPackage {
  List<NativeModule> createNativeModules(ReactApplicationContext reactContext);
}
