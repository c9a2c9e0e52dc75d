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
  private final AudioManager audioManager = host.context.getSystemService(AudioManager.class);

  private Object resolved(java.util.function.Consumer<Host.Settled> call) {
    Host.Settled settled = new Host.Settled();
    call.accept(settled);
    return settled.value;
  }

  @Test
  public void theAppsResourcesAreFound() {
    assertEquals(true, resolved(p -> nativeUtils.existsRes("placeholder_beep", p)));
    assertEquals(false, resolved(p -> nativeUtils.existsRes("placeholder_missing", p)));
    List<Object> names = ((ReadableArray) resolved(nativeUtils::getDrawableNames)).toArrayList();
    assertTrue(names.containsAll(List.of("placeholder_blue_circle", "placeholder_orange_square")));
  }

  @Test
  public void theMusicVolumeIsGivenAndEachChangeSent() {
    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
    assertEquals(7, resolved(nativeUtils::getDeviceVolume));
    nativeUtils.startListeningVolumeChange();
    nativeUtils.startListeningVolumeChange();
    host.context.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(List.of(new Host.Event("DeviceVolumeChanged", 7)), host.events);
  }

  @Test
  public void audioFocusChangesReachJavaScript() {
    assertEquals(true, resolved(nativeUtils::requestAudioFocusForPlayBack));
    ShadowAudioManager.AudioFocusRequest request = shadowOf(audioManager).getLastAudioFocusRequest();
    request.listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
    request.listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
    request.listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
    request.listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
    assertEquals(List.of("AUDIO_FOCUS_CHANGED_GAIN", "AUDIO_FOCUS_CHANGED_LOSS_TRANSIENT",
        "AUDIO_FOCUS_CHANGED_LOSS_TRANSIENT", "AUDIO_FOCUS_CHANGED_LOSS"),
        host.events.stream().map(Host.Event::data).toList());
    assertSame(nativeUtils, shadowOf(audioManager).getLastAbandonedAudioFocusListener());
    assertEquals(true, resolved(nativeUtils::abandonAudioFocusRequest));
    assertSame(request.audioFocusRequest, shadowOf(audioManager).getLastAbandonedAudioFocusRequest());
  }

  @Test
  public void vibrationAndTheAuthHostResolve() {
    assertEquals(true, resolved(nativeUtils::canVibrate));
    assertEquals(true, resolved(p -> nativeUtils.setFirebaseAuthHost("localhost:9099", p)));
  }
}
