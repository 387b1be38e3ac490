/*
 * Hilt base class that the Firebase messaging service extends to receive its dependencies. The
 * component manager is created lazily under double-checked locking: the volatile field lets later
 * callers skip the lock, and the second null check keeps two first callers from each building one.
 * generatedComponent() reads through that manager, and inject() casts the component to the
 * generated injector, passing this object as FMSService.
 */
package ru.zalnotia.gr.driver.fms;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_FMSService extends FirebaseMessagingService implements GeneratedComponentManagerHolder {
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set on the first inject() so the fields are assigned only once.
   */
  private boolean injected = false;

  Hilt_FMSService() {
    super();
  }

  @Override
  public void onCreate() {
    // Fields are injected before the service's own onCreate runs.
    inject();
    super.onCreate();
  }

  @Override
  public final ServiceComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Overridable factory hook, called at most once, under the lock in componentManager().
   */
  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((FMSService_GeneratedInjector) this.generatedComponent()).injectFMSService(UnsafeCasts.<FMSService>unsafeCast(this));
    }
  }
}
