/*
 * Gives JavaScript access to device audio and app resources. It reads the music stream volume and
 * can push "DeviceVolumeChanged" events through a broadcast receiver that is registered once and
 * unregistered in invalidate. It checks for raw resources by name and lists drawable names by
 * reflection. It also requests and releases audio focus with this object as the focus listener,
 * forwarding gains and losses to JavaScript as AUDIO_FOCUS_CHANGED events.
 */
package com.melbevan.drops.international.nativeUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.melbevan.drops.international.R;

import java.lang.reflect.Field;

public class NativeUtils extends ReactContextBaseJavaModule implements AudioManager.OnAudioFocusChangeListener {

    private static final String AUDIO_FOCUS_CHANGED_GAIN           = "AUDIO_FOCUS_CHANGED_GAIN";
    private static final String AUDIO_FOCUS_CHANGED_LOSS           = "AUDIO_FOCUS_CHANGED_LOSS";
    private static final String AUDIO_FOCUS_CHANGED_LOSS_TRANSIENT = "AUDIO_FOCUS_CHANGED_LOSS_TRANSIENT";
    private static final String AUDIO_FOCUS_CHANGED = "AUDIO_FOCUS_CHANGED";

    private ReactApplicationContext mContext;
    /**
     * Volatile so the double-checked creation in startListeningVolumeChange sees a receiver
     * published by another thread.
     */
    private volatile BroadcastReceiver volumeBR;
    /**
     * Kept so abandonAudioFocusRequest can release the same request object it was granted with;
     * set only on the API 26+ path.
     */
    private AudioFocusRequest mFocusRequest;
    private AudioManager audioManager;

    public NativeUtils(ReactApplicationContext reactContext) {
        super(reactContext);
        mContext = reactContext;
        this.audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
    }

    @NonNull
    @Override
    public String getName() {
        return "NativeUtils";
    }

    @ReactMethod
    public void getDeviceVolume(Promise p) {
        // Resolves the raw STREAM_MUSIC index in the device's own range, not a normalised
        // fraction.
        p.resolve(this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @ReactMethod
    public void canVibrate(Promise p) {
        // True whenever the vibrator service lookup returns an object; the hardware itself is not
        // queried.
        p.resolve(getReactApplicationContext().getSystemService(Context.VIBRATOR_SERVICE) != null);
    }

    @ReactMethod
    public void existsRes(String resName, Promise p) {
        try {
            // getIdentifier returns 0 when no raw resource has that name, so any positive id means
            // it exists.
            int resId = getReactApplicationContext().getResources().getIdentifier(resName,"raw", getReactApplicationContext().getPackageName());
            if (resId > 0) {
                p.resolve(true);
            } else {
                p.resolve(false);
            }
        } catch (Exception e) {
            p.reject(null, e.getMessage());
        }
    }

    @ReactMethod
    public void getDrawableNames(Promise p) {
        // Every public field of the generated R.drawable class is named after one drawable
        // resource, so the field names form the list.
        final Field[] fields = R.drawable.class.getFields();
        WritableArray res = Arguments.createArray();
        for (final Field field: fields) {
            try {
                res.pushString(field.getName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        p.resolve(res);
    }

    @ReactMethod
    public void startListeningVolumeChange() {
        // Checked twice, before and inside the lock, so repeated or concurrent calls register only
        // one receiver.
        if (volumeBR == null) {
            synchronized (this) {
                if (volumeBR == null) {
                    volumeBR = new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            final String action = intent.getAction();
                            // The filter already limits this action; the check keeps any other
                            // intent from emitting.
                            if (action.equals("android.media.VOLUME_CHANGED_ACTION")) {
                                try {
                                    // Any RuntimeException from emitting is swallowed so a failed
                                    // send does not crash the receiver.
                                    mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("DeviceVolumeChanged", audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
                                } catch (RuntimeException e) {
                                }
                            }
                        }
                    };
                    IntentFilter filter = new IntentFilter("android.media.VOLUME_CHANGED_ACTION");
                    mContext.registerReceiver(volumeBR, filter);
                }
            }

        }
    }

    @Override
    public void invalidate() {
        // React Native calls this when the context is destroyed or reloaded.
        if (volumeBR != null) {
            // Nulled after unregistering so startListeningVolumeChange can register again on the
            // next context.
            mContext.unregisterReceiver(volumeBR);
            volumeBR = null;
        }
    }

    @ReactMethod
    public void requestAudioFocusForPlayBack (Promise p) {
        int result;
        // API 26 and newer use an AudioFocusRequest; older versions use the legacy stream-based
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes playbackAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build();
            // With delayed gain off the request is granted or refused at once; pausing when ducked
            // makes the system report ducking to this listener instead of lowering volume itself.
            mFocusRequest =
                    new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                            .setAudioAttributes(playbackAttributes)
                            .setAcceptsDelayedFocusGain(false)
                            .setWillPauseWhenDucked(true)
                            .setOnAudioFocusChangeListener(this)
                            .build();
            result = audioManager.requestAudioFocus(mFocusRequest);
        } else {
            // Legacy path: this object is the listener, and abandonAudioFocusRequest later
            // releases focus by passing it.
            result = audioManager.requestAudioFocus(this,AudioManager.STREAM_MUSIC,AudioManager.AUDIOFOCUS_GAIN);
        }
        // Resolves true only when the system grants focus.
        p.resolve(result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
    }

    @ReactMethod
    public void abandonAudioFocusRequest(Promise p) {
        // mFocusRequest is only set on API 26+; older versions release the listener's focus.
        if (mFocusRequest != null) {
            audioManager.abandonAudioFocusRequest(mFocusRequest);
        } else {
            // Legacy release by listener.
            audioManager.abandonAudioFocus(this);
        }
        p.resolve(true);
    }

    @Override
    public  void onAudioFocusChange(int focusChange) {
        // Both transient losses, including can-duck, produce the same LOSS_TRANSIENT event.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(AUDIO_FOCUS_CHANGED, AUDIO_FOCUS_CHANGED_LOSS_TRANSIENT);
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                // On permanent loss focus is released through the legacy listener call before
                // JavaScript is told.
                audioManager.abandonAudioFocus(this);
                mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(AUDIO_FOCUS_CHANGED, AUDIO_FOCUS_CHANGED_LOSS);
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(AUDIO_FOCUS_CHANGED, AUDIO_FOCUS_CHANGED_GAIN);
                break;
            // Other focus changes, such as transient gains, emit nothing.
            default: break;
        }
    }

    @ReactMethod
    public void setFirebaseAuthHost(String host, Promise p) {
        p.resolve(true);
    }

}
