/*
 * Checks NativeUtils under Robolectric: resource lookups by name, the music volume and its change
 * events, audio focus changes sent to JavaScript, and the vibration and auth-host calls that
 * resolve true.
 */
package com.melbevan.drops.international;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import com.facebook.react.bridge.ReadableArray;
import com.melbevan.drops.international.nativeUtils.NativeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NativeUtilsTest {
  private final Host host = new Host();
  private final NativeUtils nativeUtils = host.module("NativeUtils");
  /**
   * The shadowed audio manager of the app's context, whose volume and focus records the module's
   * calls touch.
   */
  private final AudioManager audioManager = host.context.getSystemService(AudioManager.class);

  @Test
  public void theAppsResourcesAreFound() {
    assertEquals(true, Host.call(p -> nativeUtils.existsRes("placeholder_beep", p)).value);
    assertEquals(false, Host.call(p -> nativeUtils.existsRes("placeholder_missing", p)).value);
    ReadableArray names = (ReadableArray) Host.call(nativeUtils::getDrawableNames).value;
    // containsAll leaves room for other drawables in the build's resources.
    assertTrue(names.toArrayList().containsAll(List.of("placeholder_blue_circle", "placeholder_orange_square")));
  }

  @Test
  public void theMusicVolumeIsGivenAndEachChangeSent() {
    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
    assertEquals(7, Host.call(nativeUtils::getDeviceVolume).value);
    nativeUtils.startListeningVolumeChange();
    // Started twice, yet the single broadcast below must give a single event.
    nativeUtils.startListeningVolumeChange();
    host.context.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
    // The broadcast is delivered only when the main looper runs its queue.
    shadowOf(Looper.getMainLooper()).idle();
    // The event carries the music volume set above, 7.
    assertEquals(List.of(new Host.Event("DeviceVolumeChanged", 7)), host.events);
  }

  @Test
  public void audioFocusChangesReachJavaScript() {
    assertEquals(true, Host.call(nativeUtils::requestAudioFocusForPlayBack).value);
    ShadowAudioManager.AudioFocusRequest request = shadowOf(audioManager).getLastAudioFocusRequest();
    request.listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
    // Both transient losses, with or without ducking, arrive in JavaScript as LOSS_TRANSIENT.
    request.listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
    request.listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
    request.listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
    assertEquals(List.of("AUDIO_FOCUS_CHANGED_GAIN", "AUDIO_FOCUS_CHANGED_LOSS_TRANSIENT",
        "AUDIO_FOCUS_CHANGED_LOSS_TRANSIENT", "AUDIO_FOCUS_CHANGED_LOSS"),
        host.events.stream().map(Host.Event::data).toList());
    // Before abandonAudioFocusRequest runs, Robolectric already records the module as an abandoned
    // focus listener, so the steps above gave up focus with the module as listener.
    assertSame(nativeUtils, shadowOf(audioManager).getLastAbandonedAudioFocusListener());
    assertEquals(true, Host.call(nativeUtils::abandonAudioFocusRequest).value);
    // The explicit abandon passes back the very AudioFocusRequest that the request made.
    assertSame(request.audioFocusRequest, shadowOf(audioManager).getLastAbandonedAudioFocusRequest());
  }

  @Test
  public void vibrationAndTheAuthHostResolve() {
    assertEquals(true, Host.call(nativeUtils::canVibrate).value);
    assertEquals(true, Host.call(p -> nativeUtils.setFirebaseAuthHost("localhost:9099", p)).value);
  }
}
