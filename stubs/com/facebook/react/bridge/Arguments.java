// Stand-in for React Native's Arguments (see README): makes bridge maps and arrays, also from
// Android bundles and Java lists.
package com.facebook.react.bridge;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public class Arguments {
  public static WritableMap createMap() {
    return new WritableMap();
  }

  public static WritableArray createArray() {
    return new WritableArray();
  }

  public static WritableMap fromBundle(Bundle bundle) {
    WritableMap map = createMap();
    for (String key : bundle.keySet()) {
      map.values.put(key, fromJava(bundle.get(key)));
    }
    return map;
  }

  public static WritableArray fromList(List list) {
    WritableArray array = createArray();
    for (Object item : list) {
      array.values.add(fromJava(item));
    }
    return array;
  }

  /** Java maps and lists inside become bridge maps and arrays. */
  public static WritableMap makeNativeMap(Map<String, ?> javaMap) {
    WritableMap map = createMap();
    javaMap.forEach((key, value) -> map.values.put(key, fromJava(value)));
    return map;
  }

  private static Object fromJava(Object value) {
    return value instanceof Bundle ? fromBundle((Bundle) value)
        : value instanceof List ? fromList((List) value)
        : value instanceof Map ? makeNativeMap((Map<String, ?>) value) : value;
  }

  static Object toJava(Object value) {
    return value instanceof ReadableMap ? ((ReadableMap) value).toHashMap()
        : value instanceof ReadableArray ? ((ReadableArray) value).toArrayList() : value;
  }
}
