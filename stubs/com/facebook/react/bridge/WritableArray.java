// Stand-in for React Native's WritableArray (see README).
package com.facebook.react.bridge;

public class WritableArray extends ReadableArray {
  public void pushString(String value) {
    values.add(value);
  }
}
