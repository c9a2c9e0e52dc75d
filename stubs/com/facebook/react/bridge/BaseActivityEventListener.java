// Stand-in for React Native's BaseActivityEventListener (see README).
package com.facebook.react.bridge;

/**
 * Unlike React Native's, this stub has no empty onActivityResult, so subclasses must define it.
 */
public abstract class BaseActivityEventListener implements ActivityEventListener {
}
