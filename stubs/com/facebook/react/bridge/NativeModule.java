// Stand-in for React Native's NativeModule (see README): what JavaScript reaches by its name.
package com.facebook.react.bridge;

import java.util.Map;

public interface NativeModule {
  String getName();

  /** Constants that JavaScript reads once the module is loaded; none unless overridden. */
  default Map<String, Object> getConstants() {
    return null;
  }

  /** Called by the host when the React context is destroyed or reloaded. */
  default void invalidate() {}
}
