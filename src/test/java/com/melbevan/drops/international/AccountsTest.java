/*
 * Checks under Robolectric how Accounts.pickAccount settles its promise: it starts the account
 * chooser for a result, settles only when the result for its own request code comes back, and
 * rejects when there is no current activity or the chooser can't start.
 */
package com.melbevan.drops.international;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;

import com.melbevan.drops.international.accounts.Accounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
  private final Host host = new Host();
  private final Accounts accounts = host.module("Accounts");

  @Test
  public void theChoosersResultSettlesThePick() {
    Host.Settled picked = Host.call(accounts::pickAccount);
    // The chooser goes out with request code 567, so the result for 568 below must leave the
    // promise pending.
    assertEquals(567, shadowOf(host.activity).getNextStartedActivityForResult().requestCode);
    Intent data = new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "learner@example.com");
    host.context.onActivityResult(host.activity, 568, Activity.RESULT_OK, data);
    assertNull(picked.outcome);
    host.context.onActivityResult(host.activity, 567, Activity.RESULT_OK, data);
    assertEquals("resolved learner@example.com", picked.outcome);

    Host.Settled cancelled = Host.call(accounts::pickAccount);
    // A cancel arrives with null data and must still settle, as a rejection.
    host.context.onActivityResult(host.activity, 567, Activity.RESULT_CANCELED, null);
    assertEquals("rejected E_PICKER_CANCELLED: Account picker was cancelled", cancelled.outcome);
  }

  @Test
  public void aPickNeedsAnActivityThatCanShowTheChooser() {
    host.context.setCurrentActivity(null);
    Host.Settled noActivity = Host.call(accounts::pickAccount);
    assertEquals("rejected E_ACTIVITY_DOES_NOT_EXIST: Activity doesn't exist", noActivity.outcome);

    host.context.setCurrentActivity(host.activity);
    // With this on, Robolectric fails to start intents that no activity resolves, so the chooser
    // can't show; only the code is checked, since the message comes from that failure.
    shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    Host.Settled noChooser = Host.call(accounts::pickAccount);
    assertTrue(noChooser.outcome.startsWith("rejected E_FAILED_TO_SHOW_PICKER: "));
  }
}
