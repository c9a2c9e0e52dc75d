/*
 * Exposes a Google account picker to JavaScript as a promise-based method. pickAccount checks for
 * a foreground activity, saves the caller's promise in the single mPickerPromise field and starts
 * the system picker. The listener registered in the constructor then receives the activity result,
 * resolves with the chosen account name or rejects on cancel, and clears the field. Only one
 * pending promise is held, so a second call before the picker returns replaces the first.
 */
package com.melbevan.drops.international.accounts;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.google.android.gms.common.AccountPicker;

public class Accounts extends ReactContextBaseJavaModule {

  private static final String E_PICKER_CANCELLED = "E_PICKER_CANCELLED";
  private static final String E_FAILED_TO_SHOW_PICKER = "E_FAILED_TO_SHOW_PICKER";
  private static final String E_ACTIVITY_DOES_NOT_EXIST = "E_ACTIVITY_DOES_NOT_EXIST";
  private static final int REQUEST_CODE = 567;
  /**
   * Pending picker promise; set by pickAccount and cleared once the picker result is handled or
   * launching fails.
   */
  private Promise mPickerPromise;

  public Accounts(ReactApplicationContext reactContext) {
    super(reactContext);
    // Registering here, once per module instance, is what routes the picker's result back to
    // mActivityEventListener.
    reactContext.addActivityEventListener(mActivityEventListener);
  }

  @NonNull
  @Override
  public String getName() {
    return "Accounts";
  }

  @ReactMethod
  public void pickAccount(final Promise promise) {
    Activity currentActivity = getCurrentActivity();

    if (currentActivity == null) {
      promise.reject(E_ACTIVITY_DOES_NOT_EXIST, "Activity doesn't exist");
      return;
    }

    // Store the promise to resolve/reject when picker returns data
    mPickerPromise = promise;

    try {
      // Offers only accounts of type "com.google", and the true flag asks the picker to prompt
      // even when just one account exists.
      Intent intent = AccountPicker.newChooseAccountIntent(null, null,
              new String[]{"com.google"}, true, null, null, null, null);
      currentActivity.startActivityForResult(intent, REQUEST_CODE);
    } catch (Exception e) {
      mPickerPromise.reject(E_FAILED_TO_SHOW_PICKER, e);
      mPickerPromise = null;
    }
  }

  private final ActivityEventListener mActivityEventListener = new BaseActivityEventListener() {

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
      // Results for other request codes, or with no pending promise, are ignored so other
      // activities' results pass through untouched.
      if (requestCode == REQUEST_CODE && mPickerPromise != null) {
        if (resultCode == Activity.RESULT_CANCELED) {
          mPickerPromise.reject(E_PICKER_CANCELLED, "Account picker was cancelled");
        } else if (resultCode == Activity.RESULT_OK) {
          String accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);

          mPickerPromise.resolve(accountName);
        }

        // Cleared after any result code so a later pickAccount starts fresh.
        mPickerPromise = null;
      }
    }
  };
}
