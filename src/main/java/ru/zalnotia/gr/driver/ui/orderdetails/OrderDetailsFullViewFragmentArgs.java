/*
 * Holds the three required arguments of the full-view screen: a non-null orderId, an int
 * startPosition and a checkingIsEnabled flag. Bundles and SavedStateHandles are read strictly: a
 * missing key, or a null orderId, throws IllegalArgumentException before any object is returned.
 * Builder constructors likewise set all three values. So each instance always holds every key, and
 * the getters, converters, equals and hashCode work on that basis. The matching action in
 * OrderDetailsFragmentDirections writes the same three keys, and fromBundle reads them back here.
 */
package ru.zalnotia.gr.driver.ui.orderdetails;

import android.os.Bundle;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Required arguments of the destination; every one is checked when read.
 */
public class OrderDetailsFullViewFragmentArgs implements NavArgs {
  /**
   * Argument name to boxed value; a copy is taken when a Builder is created from this object or
   * when build is called.
   */
  private final HashMap arguments = new HashMap();

  private OrderDetailsFullViewFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private OrderDetailsFullViewFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static OrderDetailsFullViewFragmentArgs fromBundle(Bundle bundle) {
    OrderDetailsFullViewFragmentArgs __result = new OrderDetailsFullViewFragmentArgs();
    // Set before the values are read, so parcelled data in the bundle is resolved with this app's
    // class loader.
    bundle.setClassLoader(OrderDetailsFullViewFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("orderId")) {
      String orderId;
      orderId = bundle.getString("orderId");
      // getString returns null both for a stored null and for a non-string value; either way the
      // null check rejects it.
      if (orderId == null) {
        throw new IllegalArgumentException("Argument \"orderId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("orderId", orderId);
    } else {
      throw new IllegalArgumentException("Required argument \"orderId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("startPosition")) {
      int startPosition;
      // Presence is checked first, because getInt would silently return 0 for a missing key and
      // hide the error.
      startPosition = bundle.getInt("startPosition");
      __result.arguments.put("startPosition", startPosition);
    } else {
      throw new IllegalArgumentException("Required argument \"startPosition\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("checkingIsEnabled")) {
      boolean checkingIsEnabled;
      checkingIsEnabled = bundle.getBoolean("checkingIsEnabled");
      __result.arguments.put("checkingIsEnabled", checkingIsEnabled);
    } else {
      throw new IllegalArgumentException("Required argument \"checkingIsEnabled\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public static OrderDetailsFullViewFragmentArgs fromSavedStateHandle(
      SavedStateHandle savedStateHandle) {
    OrderDetailsFullViewFragmentArgs __result = new OrderDetailsFullViewFragmentArgs();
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
    if (savedStateHandle.contains("startPosition")) {
      int startPosition;
      // Unboxing into int throws NullPointerException for a stored null, and ClassCastException
      // when the stored value is not an Integer.
      startPosition = savedStateHandle.get("startPosition");
      __result.arguments.put("startPosition", startPosition);
    } else {
      throw new IllegalArgumentException("Required argument \"startPosition\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("checkingIsEnabled")) {
      boolean checkingIsEnabled;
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
  public int getStartPosition() {
    // Unboxes the stored Integer; this cannot fail, because every construction path stores the
    // key.
    return (int) arguments.get("startPosition");
  }

  @SuppressWarnings("unchecked")
  public boolean getCheckingIsEnabled() {
    return (boolean) arguments.get("checkingIsEnabled");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("orderId")) {
      String orderId = (String) arguments.get("orderId");
      __result.putString("orderId", orderId);
    }
    // All three checks pass for instances built here, so the Bundle always gets all three values.
    if (arguments.containsKey("startPosition")) {
      int startPosition = (int) arguments.get("startPosition");
      __result.putInt("startPosition", startPosition);
    }
    if (arguments.containsKey("checkingIsEnabled")) {
      boolean checkingIsEnabled = (boolean) arguments.get("checkingIsEnabled");
      __result.putBoolean("checkingIsEnabled", checkingIsEnabled);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public SavedStateHandle toSavedStateHandle() {
    // Builds a new handle holding the same three keys, the form fromSavedStateHandle reads back.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("orderId")) {
      String orderId = (String) arguments.get("orderId");
      __result.set("orderId", orderId);
    }
    if (arguments.containsKey("startPosition")) {
      int startPosition = (int) arguments.get("startPosition");
      __result.set("startPosition", startPosition);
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
    OrderDetailsFullViewFragmentArgs that = (OrderDetailsFullViewFragmentArgs) object;
    // The key-presence comparisons always match, given the invariant above, so equality depends on
    // the three values alone.
    if (arguments.containsKey("orderId") != that.arguments.containsKey("orderId")) {
      return false;
    }
    if (getOrderId() != null ? !getOrderId().equals(that.getOrderId()) : that.getOrderId() != null) {
      return false;
    }
    if (arguments.containsKey("startPosition") != that.arguments.containsKey("startPosition")) {
      return false;
    }
    if (getStartPosition() != that.getStartPosition()) {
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
    // Example: orderId "a", startPosition 2, flag true give 31*1+97=128, 31*128+2=3970, then
    // 31*3970+1=123071; large values wrap in int arithmetic.
    result = 31 * result + getStartPosition();
    result = 31 * result + (getCheckingIsEnabled() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "OrderDetailsFullViewFragmentArgs{"
        + "orderId=" + getOrderId()
        + ", startPosition=" + getStartPosition()
        + ", checkingIsEnabled=" + getCheckingIsEnabled()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(OrderDetailsFullViewFragmentArgs original) {
      // Copies the source map, so edits made through this builder leave the original args
      // untouched.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(String orderId, int startPosition, boolean checkingIsEnabled) {
      // The null check runs before anything is stored, so a rejected call leaves the builder
      // empty.
      if (orderId == null) {
        throw new IllegalArgumentException("Argument \"orderId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("orderId", orderId);
      this.arguments.put("startPosition", startPosition);
      this.arguments.put("checkingIsEnabled", checkingIsEnabled);
    }

    public OrderDetailsFullViewFragmentArgs build() {
      // The constructor copies this map with putAll, so the same builder can be changed and built
      // again without affecting earlier results.
      OrderDetailsFullViewFragmentArgs result = new OrderDetailsFullViewFragmentArgs(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
    public OrderDetailsFullViewFragmentArgs.Builder setOrderId(String orderId) {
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
    public OrderDetailsFullViewFragmentArgs.Builder setStartPosition(int startPosition) {
      this.arguments.put("startPosition", startPosition);
      return this;
    }

    @SuppressWarnings("unchecked")
    public int getStartPosition() {
      // Reads the builder's current value; this cannot fail, since both constructors store the
      // key.
      return (int) arguments.get("startPosition");
    }

    @SuppressWarnings("unchecked")
    public OrderDetailsFullViewFragmentArgs.Builder setCheckingIsEnabled(boolean checkingIsEnabled) {
      this.arguments.put("checkingIsEnabled", checkingIsEnabled);
      return this;
    }

    @SuppressWarnings("unchecked")
    public boolean getCheckingIsEnabled() {
      return (boolean) arguments.get("checkingIsEnabled");
    }
  }
}
