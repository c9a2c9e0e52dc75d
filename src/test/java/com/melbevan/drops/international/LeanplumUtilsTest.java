/*
 * Checks that a triggered Leanplum message reaches JavaScript with every argument converted, and
 * that its action runs once when JavaScript calls it back.
 */
package com.melbevan.drops.international;

import static org.junit.Assert.assertEquals;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.leanplum.internal.FileManager;
import com.leanplum.messagetemplates.MessageTemplates;
import com.melbevan.drops.international.leanplumUtils.LeanplumUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LeanplumUtilsTest {
  private final Host host = new Host();
  private final LeanplumUtils leanplum = host.module("LeanplumUtils");

  @Test
  public void aShownMessageGivesJavaScriptEveryArgumentAndRunsItsActionOnce() {
    leanplum.defineTemplate(Arguments.makeNativeMap(Host.OPEN_URL));
    leanplum.defineTemplate(Arguments.makeNativeMap(Host.WELCOME));
    MessageTemplates.trigger("Welcome", Map.of("image", "welcome.png", "count", 3,
        "title", "Hello", "accept action", "Open URL"));

    leanplum.callLeanplumAction(1);
    // Repeating id 1 and calling the unknown id 2 send nothing more, as the two events asserted
    // below show.
    leanplum.callLeanplumAction(1);
    leanplum.callLeanplumAction(2);

    assertEquals(List.of("showWelcome", "openUrl"),
        host.events.stream().map(Host.Event::name).toList());
    // The image becomes a file URL to the local file path, the unset sound comes through as false,
    // the count comes back as a double and the accept action becomes id 1.
    assertEquals(Map.of("image", "file://" + FileManager.fileValue("welcome.png", null, null),
        "sound", false, "count", 3.0, "accept", 1, "title", "Hello",
        "style", Map.of("color", "blue"), "words", List.of("one", "two", "three")),
        ((ReadableMap) host.events.get(0).data()).toHashMap());
    assertEquals(Map.of("url", ""), ((ReadableMap) host.events.get(1).data()).toHashMap());
  }
}
