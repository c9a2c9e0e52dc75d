/*
 * Builds the app's four native modules for the React host, all on the one React application
 * context passed in, so they share its current activity, its activity-result listeners and its
 * JavaScript modules.
 */
package com.melbevan.drops.international;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.melbevan.drops.international.accounts.Accounts;
import com.melbevan.drops.international.flags.Flags;
import com.melbevan.drops.international.leanplumUtils.LeanplumUtils;
import com.melbevan.drops.international.nativeUtils.NativeUtils;

import java.util.Arrays;
import java.util.List;

/**
 * Hands the app's native modules to React Native, which registers each by its name.
 */
public class AppPackage implements ReactPackage {

  @NonNull
  @Override
  public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
    // Each call makes new module objects, and Arrays.asList returns a fixed-size list.
    return Arrays.asList(new Accounts(reactContext), new Flags(reactContext),
            new LeanplumUtils(reactContext), new NativeUtils(reactContext));
  }
}
