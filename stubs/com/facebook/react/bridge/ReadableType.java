// Stand-in for React Native's ReadableType (see README): the kinds of a bridge value.
package com.facebook.react.bridge;

public enum ReadableType {
  Null, Boolean, Number, String, Map, Array
}
