// Stand-in for React Native's ReadableMap (see README): a map from or to JavaScript, holding the
// values put in it in their order.
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ReadableMap {
  final Map<String, Object> values = new LinkedHashMap<>();

  public String getString(String name) {
    return (String) values.get(name);
  }

  public ReadableMap getMap(String name) {
    return (ReadableMap) values.get(name);
  }

  public ReadableArray getArray(String name) {
    return (ReadableArray) values.get(name);
  }

  public ReadableType getType(String name) {
    Object value = values.get(name);
    return value == null ? ReadableType.Null
        : value instanceof Boolean ? ReadableType.Boolean
        : value instanceof Number ? ReadableType.Number
        : value instanceof String ? ReadableType.String
        : value instanceof ReadableMap ? ReadableType.Map : ReadableType.Array;
  }

  public ReadableMapKeySetIterator keySetIterator() {
    Iterator<String> keys = values.keySet().iterator();
    return new ReadableMapKeySetIterator() {
      public boolean hasNextKey() {
        return keys.hasNext();
      }

      public String nextKey() {
        return keys.next();
      }
    };
  }

  /** Nested maps and arrays become HashMaps and ArrayLists. */
  public HashMap<String, Object> toHashMap() {
    HashMap<String, Object> map = new HashMap<>();
    values.forEach((key, value) -> map.put(key, Arguments.toJava(value)));
    return map;
  }

  @Override
  public String toString() {
    return values.toString();
  }
}
