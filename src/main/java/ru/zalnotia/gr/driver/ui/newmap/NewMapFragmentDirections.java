/*
 * Supplies the navigation actions that leave the new-map screen: one local action to the bottom
 * sheet that carries an order id, and methods that pass the shared MainGraphDirections actions
 * through unchanged. The local action keeps its argument in a map, rejects null both when it is
 * created and when it is updated, and copies the map into a Bundle when the navigation library
 * asks for arguments.
 */
package ru.zalnotia.gr.driver.ui.newmap;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import java.util.HashMap;

import ru.zalnotia.gr.driver.MainGraphDirections;
import ru.zalnotia.gr.driver.R;

public class NewMapFragmentDirections {
  private NewMapFragmentDirections() {
  }

  /**
   * The id is stored and read under the key "oderId", so the receiving destination must read that
   * exact key. A null id throws IllegalArgumentException.
   */
  public static ActionNewMapFragmentToNewMapBottomSheetFragment actionNewMapFragmentToNewMapBottomSheetFragment(
      String oderId) {
    return new ActionNewMapFragmentToNewMapBottomSheetFragment(oderId);
  }

  /**
   * This method and those below only forward to MainGraphDirections, so their action ids and
   * arguments are defined there and are the same on every screen that exposes them.
   */
  public static NavDirections navigateToLogin() {
    return MainGraphDirections.navigateToLogin();
  }

  public static NavDirections actionClearBackStackAndGoToNewOrdersFragment() {
    return MainGraphDirections.actionClearBackStackAndGoToNewOrdersFragment();
  }

  public static NavDirections actionGoToNewOrdersFragment() {
    return MainGraphDirections.actionGoToNewOrdersFragment();
  }

  public static MainGraphDirections.ActionGlobalOrderFragment actionGlobalOrderFragment(String orderId) {
    return MainGraphDirections.actionGlobalOrderFragment(orderId);
  }

  public static NavDirections actionGlobalStopsFragment() {
    return MainGraphDirections.actionGlobalStopsFragment();
  }

  public static NavDirections actionClearBackStackAndGoToStopsFragment() {
    return MainGraphDirections.actionClearBackStackAndGoToStopsFragment();
  }

  public static MainGraphDirections.ActionGlobalArchiveOrderFragment actionGlobalArchiveOrderFragment(
      String orderId) {
    return MainGraphDirections.actionGlobalArchiveOrderFragment(orderId);
  }

  public static NavDirections actionGlobalNewMapFragment() {
    return MainGraphDirections.actionGlobalNewMapFragment();
  }

  public static MainGraphDirections.ActionGlobalTipAndSignatureFragment actionGlobalTipAndSignatureFragment(
      String orderId) {
    return MainGraphDirections.actionGlobalTipAndSignatureFragment(orderId);
  }

  public static class ActionNewMapFragmentToNewMapBottomSheetFragment implements NavDirections {
    /**
     * The constructor always puts the id, so every instance holds the key. Because the map is raw,
     * the casts below need unchecked suppression.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionNewMapFragmentToNewMapBottomSheetFragment(String oderId) {
      // The check runs before the map is touched, so a rejected call leaves no partial argument
      // behind.
      if (oderId == null) {
        throw new IllegalArgumentException("Argument \"oderId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("oderId", oderId);
    }

    @SuppressWarnings("unchecked")
    public ActionNewMapFragmentToNewMapBottomSheetFragment setOderId(String oderId) {
      if (oderId == null) {
        throw new IllegalArgumentException("Argument \"oderId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("oderId", oderId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Only keys that were put are copied. An action built with "42" yields a Bundle with one
      // string entry, "oderId" mapped to "42".
      if (arguments.containsKey("oderId")) {
        String oderId = (String) arguments.get("oderId");
        __result.putString("oderId", oderId);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_newMapFragment_to_newMapBottomSheetFragment;
    }

    @SuppressWarnings("unchecked")
    public String getOderId() {
      return (String) arguments.get("oderId");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNewMapFragmentToNewMapBottomSheetFragment that = (ActionNewMapFragmentToNewMapBottomSheetFragment) object;
      // Compares key presence first, then the value with a null-safe test, then the action id.
      // Instances built through this class always hold the key, so in practice the value and the
      // id decide the result.
      if (arguments.containsKey("oderId") != that.arguments.containsKey("oderId")) {
        return false;
      }
      if (getOderId() != null ? !getOderId().equals(that.getOderId()) : that.getOderId() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Folds the id's hash and the action id into a 31-based sum, so equal instances get equal
      // hashes. A null id contributes 0.
      result = 31 * result + (getOderId() != null ? getOderId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNewMapFragmentToNewMapBottomSheetFragment(actionId=" + getActionId() + "){"
          + "oderId=" + getOderId()
          + "}";
    }
  }
}
