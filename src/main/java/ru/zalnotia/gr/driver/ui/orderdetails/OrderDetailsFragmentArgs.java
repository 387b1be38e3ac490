/*
 * Holds the two required arguments of the order details screen: a non-null orderId and a
 * checkingIsEnabled flag. fromBundle and fromSavedStateHandle check both and throw
 * IllegalArgumentException if either is missing, or if orderId is null. The Builder's constructors
 * set both values too. So every instance holds both keys, and the getters, toBundle,
 * toSavedStateHandle, equals and hashCode rely on that. toBundle followed by fromBundle gives back
 * an equal object.
 */
package ru.zalnotia.gr.driver.ui.orderdetails;

import android.os.Bundle;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Required arguments of the destination; every one is checked when read.
 */
public class OrderDetailsFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name; values are stored boxed and are cast back by each getter.
   */
  private final HashMap arguments = new HashMap();

  private OrderDetailsFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private OrderDetailsFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static OrderDetailsFragmentArgs fromBundle(Bundle bundle) {
    OrderDetailsFragmentArgs __result = new OrderDetailsFragmentArgs();
    // Set before any value is read, so anything the bundle unparcels is resolved with this app's
    // class loader.
    bundle.setClassLoader(OrderDetailsFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("orderId")) {
      String orderId;
      orderId = bundle.getString("orderId");
      // The key can be present yet hold null, so presence and non-null are checked separately;
      // both cases throw.
      if (orderId == null) {
        throw new IllegalArgumentException("Argument \"orderId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("orderId", orderId);
    } else {
      throw new IllegalArgumentException("Required argument \"orderId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("checkingIsEnabled")) {
      boolean checkingIsEnabled;
      // No null check is needed here, because a primitive boolean cannot be null.
      checkingIsEnabled = bundle.getBoolean("checkingIsEnabled");
      __result.arguments.put("checkingIsEnabled", checkingIsEnabled);
    } else {
      throw new IllegalArgumentException("Required argument \"checkingIsEnabled\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public static OrderDetailsFragmentArgs fromSavedStateHandle(
      SavedStateHandle savedStateHandle) {
    OrderDetailsFragmentArgs __result = new OrderDetailsFragmentArgs();
    if (savedStateHandle.contains("orderId")) {
      String orderId;
      orderId = savedStateHandle.get("orderId");
      if (orderId == null) {
        throw new IllegalArgumentException("Argument \"orderId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("orderId", orderId);
    } else {
      throw new IllegalArgumentException("Required argument \"orderId\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("checkingIsEnabled")) {
      boolean checkingIsEnabled;
      // Unboxing into a primitive boolean throws NullPointerException if the stored value is null,
      // and ClassCastException if the stored value is not a Boolean.
      checkingIsEnabled = savedStateHandle.get("checkingIsEnabled");
      __result.arguments.put("checkingIsEnabled", checkingIsEnabled);
    } else {
      throw new IllegalArgumentException("Required argument \"checkingIsEnabled\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String getOrderId() {
    return (String) arguments.get("orderId");
  }

  @SuppressWarnings("unchecked")
  public boolean getCheckingIsEnabled() {
    // The cast unboxes the stored Boolean; it would throw only if the key were absent, which no
    // construction path allows.
    return (boolean) arguments.get("checkingIsEnabled");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // The key checks always pass for instances built here, so both values are always written; they
    // only mirror the map's contents.
    if (arguments.containsKey("orderId")) {
      String orderId = (String) arguments.get("orderId");
      __result.putString("orderId", orderId);
    }
    if (arguments.containsKey("checkingIsEnabled")) {
      boolean checkingIsEnabled = (boolean) arguments.get("checkingIsEnabled");
      __result.putBoolean("checkingIsEnabled", checkingIsEnabled);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("orderId")) {
      String orderId = (String) arguments.get("orderId");
      __result.set("orderId", orderId);
    }
    if (arguments.containsKey("checkingIsEnabled")) {
      boolean checkingIsEnabled = (boolean) arguments.get("checkingIsEnabled");
      __result.set("checkingIsEnabled", checkingIsEnabled);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    OrderDetailsFragmentArgs that = (OrderDetailsFragmentArgs) object;
    // Every instance has both keys, so the containsKey comparisons always match and equality comes
    // down to orderId and the flag.
    if (arguments.containsKey("orderId") != that.arguments.containsKey("orderId")) {
      return false;
    }
    if (getOrderId() != null ? !getOrderId().equals(that.getOrderId()) : that.getOrderId() != null) {
      return false;
    }
    if (arguments.containsKey("checkingIsEnabled") != that.arguments.containsKey("checkingIsEnabled")) {
      return false;
    }
    if (getCheckingIsEnabled() != that.getCheckingIsEnabled()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getOrderId() != null ? getOrderId().hashCode() : 0);
    // Example: orderId "a" (hash 97) and flag true give 31*1+97=128, then 31*128+1=3969.
    result = 31 * result + (getCheckingIsEnabled() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "OrderDetailsFragmentArgs{"
        + "orderId=" + getOrderId()
        + ", checkingIsEnabled=" + getCheckingIsEnabled()
        + "}";
  }

  /**
   * Builds an args object for passing to the screen; the value it returns copies the builder's
   * map, so later setter calls do not change it.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(OrderDetailsFragmentArgs original) {
      // Copies entries from the given args, so edits made through this builder never reach the
      // original.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(String orderId, boolean checkingIsEnabled) {
      // Rejects null at construction, which keeps the non-null rule that fromBundle enforces on
      // read.
      if (orderId == null) {
        throw new IllegalArgumentException("Argument \"orderId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("orderId", orderId);
      this.arguments.put("checkingIsEnabled", checkingIsEnabled);
    }

    public OrderDetailsFragmentArgs build() {
      OrderDetailsFragmentArgs result = new OrderDetailsFragmentArgs(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
    public OrderDetailsFragmentArgs.Builder setOrderId(String orderId) {
      if (orderId == null) {
        throw new IllegalArgumentException("Argument \"orderId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("orderId", orderId);
      return this;
    }

    @SuppressWarnings("unchecked")
    public String getOrderId() {
      return (String) arguments.get("orderId");
    }

    @SuppressWarnings("unchecked")
    public OrderDetailsFragmentArgs.Builder setCheckingIsEnabled(boolean checkingIsEnabled) {
      this.arguments.put("checkingIsEnabled", checkingIsEnabled);
      return this;
    }

    @SuppressWarnings("unchecked")
    public boolean getCheckingIsEnabled() {
      return (boolean) arguments.get("checkingIsEnabled");
    }
  }
}
