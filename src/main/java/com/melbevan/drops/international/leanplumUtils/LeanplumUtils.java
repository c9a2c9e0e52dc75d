/*
 * Lets JavaScript register Leanplum templates and fire their action callbacks. defineTemplate
 * wraps the description in a DropsMessageTemplate that receives addActionCallback, which files
 * each callback under a new id counting up from 1. callLeanplumAction runs the callback for an id
 * and then removes it, so each id fires at most once and unknown ids do nothing.
 */
package com.melbevan.drops.international.leanplumUtils;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.leanplum.messagetemplates.MessageTemplates;

public class LeanplumUtils extends ReactContextBaseJavaModule {


    private int _actionId;
    /**
     * Pending action callbacks keyed by id.
     */
    private SparseArray<Consumer<Integer>> callbackMap;

    private ReactApplicationContext mContext;
    public LeanplumUtils(ReactApplicationContext reactContext) {
        super(reactContext);
        mContext = reactContext;
        this.callbackMap = new SparseArray<>();
        this._actionId = 0;
    }

    @NonNull
    @Override
    public String getName() {
        return "LeanplumUtils";
    }

    @ReactMethod
    public void callLeanplumAction(Integer actionId) {
        if (this.callbackMap.get(actionId) != null) {
            this.callbackMap.get(actionId).accept(actionId);
            this.callbackMap.remove(actionId);
        }
    }

    public Integer addActionCallback(Consumer<Integer> callback) {
        // Incremented before use, so the first id is 1 and ids never repeat within one module
        // instance.
        this._actionId++;
        this.callbackMap.put(_actionId,callback);
        return _actionId;
    }

    @ReactMethod
    public void defineTemplate(ReadableMap templateInfo) {
        String templateKind = templateInfo.getString("type");

        // Templates of type "Action" are registered as actions; any other type is registered as a
        // message template.
        if (templateKind.equals("Action")) {
            MessageTemplates.registerAction(new DropsMessageTemplate(templateInfo, mContext, this::addActionCallback),mContext);
        } else {
            MessageTemplates.registerTemplate(new DropsMessageTemplate(templateInfo, mContext, this::addActionCallback),mContext);
        }
    }

}
