package com.melbevan.drops.international;

import android.app.Activity;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * React Native's part, for the tests and HostExample: the app's context with a current activity,
 * the modules from AppPackage by name, and the events that JavaScript gets.
 */
class Host {
  /** An action, and a message whose arguments cover every kind, as the app's JavaScript defines them. */
  static final Map<String, Object> OPEN_URL = Map.of("name", "Open URL", "type", "Action",
      "eventName", "openUrl", "arguments", Map.of("url", "String"));
  /**
   * style and words are neither kind names nor actions, so they test how a nested map and list
   * pass through. LeanplumUtilsTest expects them back unchanged.
   */
  static final Map<String, Object> WELCOME = Map.of("name", "Welcome", "type", "Message",
      "eventName", "showWelcome", "arguments", Map.of("image", "File", "sound", "Boolean",
          "count", "Number", "accept", "Action", "title", "String",
          "style", Map.of("color", "blue"), "words", List.of("one", "two", "three")));

  record Event(String name, Object data) {}

  /** A JavaScript promise: how it settled, if it did. */
  static class Settled implements Promise {
    /**
     * Stays null until the job settles the promise, so a test can tell an unsettled pick from a
     * settled one.
     */
    String outcome;
    /**
     * Only resolve sets this; after a rejection it stays null.
     */
    Object value;

    public void resolve(Object value) {
      this.value = value;
      outcome = "resolved " + value;
    }

    public void reject(String code, String message) {
      outcome = "rejected " + code + ": " + message;
    }

    public void reject(String code, Throwable throwable) {
      outcome = "rejected " + code + ": " + throwable;
    }
  }

  /** Calls a job as JavaScript does, with a new promise. */
  static Settled call(Consumer<Promise> job) {
    Settled settled = new Settled();
    job.accept(settled);
    return settled;
  }

  final List<Event> events = new ArrayList<>();
  final ReactApplicationContext context =
      new ReactApplicationContext(RuntimeEnvironment.getApplication());
  /**
   * setup() takes the activity through create, start and resume, so it can start others for a
   * result.
   */
  final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
  private final Map<String, NativeModule> modules = new HashMap<>();

  Host() {
    context.setCurrentActivity(activity);
    // Every emit lands in events, in order. Without this, a module's getJSModule call throws
    // IllegalStateException.
    context.setJSModule(RCTDeviceEventEmitter.class, (name, data) -> events.add(new Event(name, data)));
    // A later module with the same name replaces the earlier one.
    for (NativeModule module : new AppPackage().createNativeModules(context)) {
      modules.put(module.getName(), module);
    }
  }

  @SuppressWarnings("unchecked")
  <T extends NativeModule> T module(String name) {
    // Unchecked cast: a wrong type fails with ClassCastException at the caller's assignment, and
    // an unknown name gives null.
    return (T) modules.get(name);
  }
}
