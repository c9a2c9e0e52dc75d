/*
 * Runs each module once the way the app's JavaScript would and prints what comes back, as a
 * readable trace with no assertions: Flags constants, an account pick, a Leanplum message and its
 * action, and the NativeUtils calls. Promise outcomes print as each job returns, while events sent
 * to JavaScript are collected by Host and printed together at the end.
 */
package com.melbevan.drops.international;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.leanplum.messagetemplates.MessageTemplates;
import com.melbevan.drops.international.accounts.Accounts;
import com.melbevan.drops.international.leanplumUtils.LeanplumUtils;
import com.melbevan.drops.international.nativeUtils.NativeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.function.Consumer;

/**
 * Plays React Native's part once: takes the modules from AppPackage, calls each job as the app's
 * JavaScript would, and prints each promise's outcome and each event that JavaScript gets.
 * Run it with: mvn -q test -Dtest=HostExample
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
  private final Host host = new Host();

  private void call(String job, Consumer<Promise> call) {
    System.out.println(job + ": " + Host.call(call).outcome);
  }

  @Test
  public void run() {
    NativeModule flags = host.module("Flags");
    System.out.println("Flags constants: " + flags.getConstants());

    Accounts accounts = host.module("Accounts");
    // The chooser's result is delivered inside the job, so the outcome printed for it is already
    // settled.
    call("Accounts.pickAccount", promise -> {
      accounts.pickAccount(promise);
      // The device's chooser answers with the account that the user picked.
      host.context.onActivityResult(host.activity, 567, Activity.RESULT_OK,
          new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "learner@example.com"));
    });

    LeanplumUtils leanplum = host.module("LeanplumUtils");
    // Both are defined before the trigger, which shows Welcome with its accept action set to Open
    // URL.
    leanplum.defineTemplate(Arguments.makeNativeMap(Host.OPEN_URL));
    leanplum.defineTemplate(Arguments.makeNativeMap(Host.WELCOME));
    MessageTemplates.trigger("Welcome", Map.of("image", "welcome.png", "count", 3,
        "title", "Hello", "accept action", "Open URL"));
    // Runs the action that JavaScript got as id 1 in the showWelcome event, here Open URL, which
    // sends openUrl.
    leanplum.callLeanplumAction(1);

    NativeUtils nativeUtils = host.module("NativeUtils");
    AudioManager audioManager = host.context.getSystemService(AudioManager.class);
    // Sets the music volume to 9, which getDeviceVolume then resolves and the volume-change event
    // carries.
    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 9, 0);
    call("NativeUtils.getDeviceVolume", nativeUtils::getDeviceVolume);
    call("NativeUtils.canVibrate", nativeUtils::canVibrate);
    call("NativeUtils.existsRes placeholder_beep", p -> nativeUtils.existsRes("placeholder_beep", p));
    call("NativeUtils.getDrawableNames", nativeUtils::getDrawableNames);
    nativeUtils.startListeningVolumeChange();
    host.context.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
    // The broadcast reaches the receiver only once the main looper runs its queue.
    shadowOf(Looper.getMainLooper()).idle();
    call("NativeUtils.requestAudioFocusForPlayBack", nativeUtils::requestAudioFocusForPlayBack);
    // Plays the system taking focus away for a moment, through the listener that the focus request
    // registered.
    shadowOf(audioManager).getLastAudioFocusRequest().listener
        .onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
    call("NativeUtils.abandonAudioFocusRequest", nativeUtils::abandonAudioFocusRequest);
    call("NativeUtils.setFirebaseAuthHost", p -> nativeUtils.setFirebaseAuthHost("localhost", p));

    host.events.forEach(event -> System.out.println("event " + event.name() + ": " + event.data()));
  }
}
