/*
 * Fills the receiver's injected fields from the application-level component the first time
 * onReceive runs.
 */
package ru.zalnotia.gr.driver.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AppActionsBroadcastReceiver extends BroadcastReceiver {
  private volatile boolean injected = false;

  private final Object injectedLock = new Object();

  @Override
  public void onReceive(Context context, Intent intent) {
    // The subclass calls this first, so its fields are set before it handles the intent.
    inject(context);
  }

  protected void inject(Context context) {
    // Double-checked: the volatile flag skips the lock once it is set, and the recheck under the
    // lock keeps two threads from injecting twice.
    if (!injected) {
      synchronized (injectedLock) {
        if (!injected) {
          ((AppActionsBroadcastReceiver_GeneratedInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectAppActionsBroadcastReceiver(UnsafeCasts.<AppActionsBroadcastReceiver>unsafeCast(this));
          // Set only after injection returns, so a throw leaves it false and the next broadcast
          // tries again.
          injected = true;
        }
      }
    }
  }
}
