/*
 * Adapts a template description sent from JavaScript, holding a name, an eventName and an
 * arguments map, into a Leanplum message template. createActionArgs declares every argument with a
 * default chosen from its type name, and handleAction reads the live values from the action
 * context and emits them to JavaScript as one event named eventName. Action arguments are turned
 * into callback ids through mAddCallback, so JavaScript can later run the tracked action by id.
 * Array arguments travel as maps keyed "item0", "item1" and so on, and are rebuilt in index order.
 */
package com.melbevan.drops.international.leanplumUtils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.arch.core.util.Function;
import androidx.core.util.Consumer;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.leanplum.ActionArgs;
import com.leanplum.ActionContext;
import com.leanplum.internal.FileManager;
import com.leanplum.messagetemplates.MessageTemplate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DropsMessageTemplate implements MessageTemplate {
    /**
     * Template description from JavaScript; read for "name", "eventName" and "arguments" each time
     * it is needed.
     */
    private ReadableMap mProperties;
    /**
     * Stores a callback and returns the id JavaScript must send back to run it.
     */
    private Function<Consumer<Integer>,Integer> mAddCallback;
    private ReactApplicationContext mContext;
    /**
     * Send event to js
     */
    private void sendEvent(ReactApplicationContext reactContext, String eventName, WritableMap params) {
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
    }

    private String getPathForImage(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return "file://"+ FileManager.fileValue(key, key, null);
    }

    /**
     * Example: ["a", "b"] becomes {item0: "a", item1: "b"}; handleAction reverses this by reading
     * item0 up to item(size-1).
     */
    private Map getMapFromList(ArrayList<Object> args) {
        HashMap <String, Object> map = new HashMap<>();
        for(int idx =0; idx<args.size(); ++idx) {
            map.put("item"+idx, args.get(idx));
        }
        return map;
    }

    public DropsMessageTemplate(ReadableMap properties, ReactApplicationContext context, Function<Consumer<Integer>,Integer> addCallBackFunction) {
        mContext = context;
        mProperties = properties;
        mAddCallback = addCallBackFunction;
    }

    @Override
    public String getName() {
        return mProperties.getString("name");
    }

    @Override
    public ActionArgs createActionArgs(Context context) {
        ActionArgs args = new ActionArgs();
        ReadableMap templateArgs = mProperties.getMap("arguments");
        ReadableMapKeySetIterator keys = templateArgs.keySetIterator();
        while (keys.hasNextKey()) {
            String key = keys.nextKey();
            ReadableType type = templateArgs.getType(key);
            if (type == ReadableType.String) {
                String argType = templateArgs.getString(key);
                if (argType.equals("File")) {
                    args.withFile(key, null);
                } else if (argType.equals("Boolean")) {
                    args.with(key, false);
                } else if (argType.equals("Number")) {
                    args.with(key, 0);
                } else if (argType.equals("Action")) {
                    // Action arguments are registered under the key plus " action", and
                    // handleAction runs the action by that same name.
                    args.withAction(key+" action", null);
                } else {
                    // Any unrecognised type name is declared as a string with an empty default.
                    args.with(key, "");
                }
            } else if (type == ReadableType.Map) {
                args.with(key, templateArgs.getMap(key).toHashMap());
            } else if (type == ReadableType.Array) {
                args.with(key, getMapFromList(templateArgs.getArray(key).toArrayList()));
            }
        }
        return args;
    }

    @Override
    public void handleAction(ActionContext context) {
        WritableMap args = Arguments.createMap();
        ReadableMap templateArgs = mProperties.getMap("arguments");
        ReadableMapKeySetIterator keys = templateArgs.keySetIterator();
        while (keys.hasNextKey()) {
            String key = keys.nextKey();
            ReadableType type = templateArgs.getType(key);
            if (type == ReadableType.String) {
                String argType = templateArgs.getString(key);
                if (argType.equals("File")) {
                    args.putString(key, getPathForImage(context.stringNamed(key)));
                } else if (argType.equals("Boolean")) {
                    args.putBoolean(key, context.booleanNamed(key));
                } else if (argType.equals("Number")) {
                    args.putDouble(key, context.numberNamed(key).doubleValue());
                } else if (argType.equals("Action")) {
                    // The registered consumer ignores the id it is given and runs the tracked
                    // action; JavaScript receives only the integer id.
                    Integer callbackId = mAddCallback.apply(action ->
                            context.runTrackedActionNamed(key + " action"));
                    args.putInt(key, callbackId.intValue());
                } else {
                    args.putString(key, context.stringNamed(key));
                }
            } else if (type == ReadableType.Map) {
                // The map value is converted to a Bundle and then to a WritableMap; value types
                // mapToBundle does not handle are dropped.
                args.putMap(key, Arguments.fromBundle(this.mapToBundle((Map)context.objectNamed(key))));
            } else if (type == ReadableType.Array) {
                Map obj = (Map)context.objectNamed(key);
                // Arrays come back from the "itemN" map, read in index order.
                ArrayList items = new ArrayList();
                // Relies on the keys being exactly item0 to item(size-1) as written by
                // getMapFromList; a missing index adds null.
                for(int idx =0; idx<obj.size(); ++idx) {
                    items.add(obj.get("item"+idx));
                }
                args.putArray(key, Arguments.fromList(items));
            }
        }
        // All arguments go out in one event, so JavaScript must listen for the template's
        // eventName before the message fires.
        this.sendEvent(mContext,mProperties.getString("eventName"), args);
    }

    /**
     * Copies only String, Integer, Double, Boolean and nested Map values, recursing for nested
     * maps; entries of any other type, including lists and nulls, are skipped.
     */
    private Bundle mapToBundle(Map<String, Object> map) {
        Bundle bundle = new Bundle();

        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof String) {
                bundle.putString(entry.getKey(), value.toString());
            } else if (value instanceof Integer) {
                bundle.putInt(entry.getKey(), (Integer) value);
            } else if (value instanceof Double) {
                bundle.putDouble(entry.getKey(), (Double) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(entry.getKey(), (Boolean) value);
            } else if (value instanceof Map) {
                Map<String, Object> nestedMap = (Map) value;
                bundle.putBundle(entry.getKey(), mapToBundle(nestedMap));

            }
        }

        return bundle;
    }
}
