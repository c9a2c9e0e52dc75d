/*
 * Checks that the Flags module gives JavaScript its build constants as one map: a release,
 * non-snapshot build for Google Play with empty app-in-China keys.
 */
package com.melbevan.drops.international;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FlagsTest {
  @Test
  public void javaScriptReadsTheBuildConstants() {
    assertEquals(Map.of("APP", "lang_ar", "IS_DEBUG", false, "IS_SNAPSHOT", false,
        "APPLICATION_ID", "com.melbevan.drops.learn.learning.speak.language.arabic.words",
        "SECRET", "YOUR_SECRET", "APP_IN_CHINA_APP_ID", "", "APP_IN_CHINA_APP_SECRET", "",
        "APP_STORE_NAME", "GooglePlay"), new Host().module("Flags").getConstants());
  }
}
