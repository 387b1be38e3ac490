/*
 * Holds the archive-order screen's single navigation argument, the String "orderId", in a private
 * map, and converts it to and from a Bundle and a SavedStateHandle. Both read paths reject a
 * missing or null value, so every instance carries a non-null orderId. Builder can start from a
 * bare id or copy an existing instance, and equality and hashing depend only on orderId.
 */
package ru.zalnotia.gr.driver.ui.archiveorder;

import android.os.Bundle;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ArchiveOrderFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name; "orderId" is the only key ever written, and no method changes
   * it after construction.
   */
  private final HashMap arguments = new HashMap();

  private ArchiveOrderFragmentArgs() {
  }

  private ArchiveOrderFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  public static ArchiveOrderFragmentArgs fromBundle(Bundle bundle) {
    ArchiveOrderFragmentArgs __result = new ArchiveOrderFragmentArgs();
    // Sets the class loader before any read so that parcelled values in the bundle unmarshal with
    // this app's classes.
    bundle.setClassLoader(ArchiveOrderFragmentArgs.class.getClassLoader());
    // A missing key throws instead of falling back, because no default value exists for this
    // argument.
    if (bundle.containsKey("orderId")) {
      String orderId;
      orderId = bundle.getString("orderId");
      // A key that is present but null is also rejected, so the result never holds a null orderId.
      if (orderId == null) {
        throw new IllegalArgumentException("Argument \"orderId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("orderId", orderId);
    } else {
      throw new IllegalArgumentException("Required argument \"orderId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  public static ArchiveOrderFragmentArgs fromSavedStateHandle(
      SavedStateHandle savedStateHandle) {
    ArchiveOrderFragmentArgs __result = new ArchiveOrderFragmentArgs();
    // Applies the same missing and null checks as fromBundle; no class loader step is needed here.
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
    return __result;
  }

  /**
   * Never null in practice: every construction path stores a non-null orderId first.
   */
  public String getOrderId() {
    return (String) arguments.get("orderId");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // The guard always passes under the rules above, so the produced bundle always contains
    // orderId.
    if (arguments.containsKey("orderId")) {
      String orderId = (String) arguments.get("orderId");
      __result.putString("orderId", orderId);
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
    return __result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ArchiveOrderFragmentArgs that = (ArchiveOrderFragmentArgs) object;
    // Presence is compared before value, so two instances built with "42" are equal.
    if (arguments.containsKey("orderId") != that.arguments.containsKey("orderId")) {
      return false;
    }
    if (getOrderId() != null ? !getOrderId().equals(that.getOrderId()) : that.getOrderId() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Starts at 1 and mixes in one field, so for orderId "a" (hashCode 97) the result is 31 * 1 +
    // 97 = 128.
    result = 31 * result + (getOrderId() != null ? getOrderId().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ArchiveOrderFragmentArgs{"
        + "orderId=" + getOrderId()
        + "}";
  }

  /**
   * Mutable staging map for a new instance; build copies it, so later setOrderId calls leave
   * earlier built instances unchanged.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(ArchiveOrderFragmentArgs original) {
      // Copies the original's map, so editing the builder never touches the original.
      this.arguments.putAll(original.arguments);
    }

    public Builder(String orderId) {
      if (orderId == null) {
        throw new IllegalArgumentException("Argument \"orderId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("orderId", orderId);
    }

    public ArchiveOrderFragmentArgs build() {
      ArchiveOrderFragmentArgs result = new ArchiveOrderFragmentArgs(arguments);
      return result;
    }

    /**
     * Rejects null like the other entry points and returns this for chaining.
     */
    public Builder setOrderId(String orderId) {
      if (orderId == null) {
        throw new IllegalArgumentException("Argument \"orderId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("orderId", orderId);
      return this;
    }

    public String getOrderId() {
      return (String) arguments.get("orderId");
    }
  }
}
