// Stand-in for React Native's DeviceEventManagerModule (see README).
package com.facebook.react.modules.core;

public final class DeviceEventManagerModule {
  /** Sends device events to JavaScript: each emit reaches the listener that the host set. */
  public interface RCTDeviceEventEmitter {
    void emit(String eventName, Object data);
  }
}
