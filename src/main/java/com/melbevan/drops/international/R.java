package com.melbevan.drops.international;

public final class R {
  public static final class drawable {
    private drawable() {}
  }
}
