/*
 * Hands a fixed set of build settings to JavaScript through getConstants, which React Native reads
 * when the module is set up, so the values act as constants on the JS side.
 */
package com.melbevan.drops.international.flags;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import java.util.HashMap;
import java.util.Map;

public class Flags extends ReactContextBaseJavaModule {

  public Flags(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @NonNull
  @Override
  public String getName() {
    return "Flags";
  }

  @Nullable
  @Override
  public Map<String, Object> getConstants() {
    // A new map is built on each call; every value is hard-coded, so nothing here changes at run
    // time.
    final Map<String, Object> constants = new HashMap<>();

    constants.put("APP", "lang_ar");
    constants.put("IS_DEBUG", false);
    constants.put("IS_SNAPSHOT", false);
    constants.put("APPLICATION_ID", "com.melbevan.drops.learn.learning.speak.language.arabic.words");
    constants.put("SECRET", "YOUR_SECRET");
    constants.put("APP_IN_CHINA_APP_ID", "");
    constants.put("APP_IN_CHINA_APP_SECRET", "");
    constants.put("APP_STORE_NAME", "GooglePlay");
    return constants;
  }
}
