// Stand-in for React Native's ReadableArray (see README): an array from or to JavaScript.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;

public class ReadableArray {
  final List<Object> values = new ArrayList<>();

  /** Nested maps and arrays become HashMaps and ArrayLists. */
  public ArrayList<Object> toArrayList() {
    ArrayList<Object> list = new ArrayList<>();
    values.forEach(value -> list.add(Arguments.toJava(value)));
    return list;
  }

  @Override
  public String toString() {
    return values.toString();
  }
}
