// Stand-in for React Native's ReactApplicationContext (see README): the app's context, plus what
// the host hands the modules: the current activity, activity results and JavaScript modules.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReactApplicationContext extends ContextWrapper {
  /**
   * This is a list, so a listener added twice hears each result twice. React Native keeps a set,
   * where it hears each result once.
   */
  private final List<ActivityEventListener> activityEventListeners = new ArrayList<>();
  private final Map<Class<?>, Object> jsModules = new HashMap<>();
  private Activity currentActivity;

  public ReactApplicationContext(Context base) {
    super(base);
  }

  public void addActivityEventListener(ActivityEventListener listener) {
    activityEventListeners.add(listener);
  }

  /** The host hands each activity result to the listeners that the modules added. */
  public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    for (ActivityEventListener listener : activityEventListeners) {
      listener.onActivityResult(activity, requestCode, resultCode, data);
    }
  }

  public Activity getCurrentActivity() {
    return currentActivity;
  }

  public void setCurrentActivity(Activity activity) {
    currentActivity = activity;
  }

  /** The host's side of a JavaScript module, such as the listener of emitted events. */
  public <T> void setJSModule(Class<T> jsInterface, T module) {
    jsModules.put(jsInterface, module);
  }

  public <T> T getJSModule(Class<T> jsInterface) {
    T module = jsInterface.cast(jsModules.get(jsInterface));
    if (module == null) {
      throw new IllegalStateException("No JavaScript module " + jsInterface.getName());
    }
    return module;
  }
}
