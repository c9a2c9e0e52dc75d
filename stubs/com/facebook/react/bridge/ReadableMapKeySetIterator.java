// Stand-in for React Native's ReadableMapKeySetIterator (see README).
package com.facebook.react.bridge;

public interface ReadableMapKeySetIterator {
  boolean hasNextKey();

  String nextKey();
}
