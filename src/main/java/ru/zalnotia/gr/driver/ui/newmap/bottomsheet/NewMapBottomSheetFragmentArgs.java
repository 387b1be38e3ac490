/*
 * Holds the single required String argument "oderId" for the new-map bottom sheet in a raw HashMap
 * and converts it between a Bundle, a SavedStateHandle and this object. fromBundle and
 * fromSavedStateHandle reject a missing or null value, so every instance made through them or
 * through Builder carries the key with a non-null String. toBundle and toSavedStateHandle write it
 * back under the same key. Builder either copies an existing instance or starts from a given id,
 * and build copies its map into a new instance.
 */
package ru.zalnotia.gr.driver.ui.newmap.bottomsheet;

import android.os.Bundle;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class NewMapBottomSheetFragmentArgs implements NavArgs {
  /**
   * Keyed by argument name; raw type, so each read casts the value back to String.
   */
  private final HashMap arguments = new HashMap();

  private NewMapBottomSheetFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private NewMapBottomSheetFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static NewMapBottomSheetFragmentArgs fromBundle(Bundle bundle) {
    NewMapBottomSheetFragmentArgs __result = new NewMapBottomSheetFragmentArgs();
    // Sets this app's class loader on the bundle before any read, so any parcelled values in it
    // can be resolved to app classes.
    bundle.setClassLoader(NewMapBottomSheetFragmentArgs.class.getClassLoader());
    // A missing key and an explicit null fail with different messages, so callers can tell the two
    // cases apart.
    if (bundle.containsKey("oderId")) {
      String oderId;
      oderId = bundle.getString("oderId");
      if (oderId == null) {
        throw new IllegalArgumentException("Argument \"oderId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("oderId", oderId);
    } else {
      throw new IllegalArgumentException("Required argument \"oderId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public static NewMapBottomSheetFragmentArgs fromSavedStateHandle(
      SavedStateHandle savedStateHandle) {
    NewMapBottomSheetFragmentArgs __result = new NewMapBottomSheetFragmentArgs();
    // Same missing and null checks as fromBundle, reading from the handle instead of a bundle.
    if (savedStateHandle.contains("oderId")) {
      String oderId;
      oderId = savedStateHandle.get("oderId");
      if (oderId == null) {
        throw new IllegalArgumentException("Argument \"oderId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("oderId", oderId);
    } else {
      throw new IllegalArgumentException("Required argument \"oderId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  /**
   * Returns null only for an instance without the key, which none of the shown factories or
   * Builder produce.
   */
  public String getOderId() {
    return (String) arguments.get("oderId");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // The containsKey guard leaves the key out entirely rather than writing a null value when it
    // was never set.
    if (arguments.containsKey("oderId")) {
      String oderId = (String) arguments.get("oderId");
      __result.putString("oderId", oderId);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("oderId")) {
      String oderId = (String) arguments.get("oderId");
      __result.set("oderId", oderId);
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
    NewMapBottomSheetFragmentArgs that = (NewMapBottomSheetFragmentArgs) object;
    // Presence is compared first, so an instance lacking the key never equals one that holds it.
    if (arguments.containsKey("oderId") != that.arguments.containsKey("oderId")) {
      return false;
    }
    if (getOderId() != null ? !getOderId().equals(that.getOderId()) : that.getOderId() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Hash uses the id alone, consistent with equals; for example, a null id gives 31 * 1 + 0 =
    // 31.
    result = 31 * result + (getOderId() != null ? getOderId().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "NewMapBottomSheetFragmentArgs{"
        + "oderId=" + getOderId()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(NewMapBottomSheetFragmentArgs original) {
      // Copies the entries, so setter calls on this builder leave original unchanged.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(String oderId) {
      if (oderId == null) {
        throw new IllegalArgumentException("Argument \"oderId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("oderId", oderId);
    }

    public NewMapBottomSheetFragmentArgs build() {
      // The private constructor copies the map again, so reusing the builder after build does not
      // alter instances already built.
      NewMapBottomSheetFragmentArgs result = new NewMapBottomSheetFragmentArgs(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
    public NewMapBottomSheetFragmentArgs.Builder setOderId(String oderId) {
      if (oderId == null) {
        throw new IllegalArgumentException("Argument \"oderId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("oderId", oderId);
      return this;
    }

    public String getOderId() {
      return (String) arguments.get("oderId");
    }
  }
}
