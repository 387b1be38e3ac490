/*
 * Lists the navigation actions available from the history screen. There is one local action to the
 * archive order screen that carries an order id, plus pass-throughs to MainGraphDirections for the
 * graph-wide actions. The local action keeps its argument in a map and copies it into a Bundle on
 * request. It compares instances by argument and action id, so two identical navigation requests
 * count as equal.
 */
package ru.zalnotia.gr.driver.ui.history;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import java.util.HashMap;

import ru.zalnotia.gr.driver.MainGraphDirections;
import ru.zalnotia.gr.driver.R;

public class HistoryFragmentDirections {
  private HistoryFragmentDirections() {
  }

  /**
   * The constructor rejects a null orderId by throwing IllegalArgumentException.
   */
  public static ActionHistoryFragmentToArchiveOrderFragment actionHistoryFragmentToArchiveOrderFragment(
      String orderId) {
    return new ActionHistoryFragmentToArchiveOrderFragment(orderId);
  }

  /**
   * These static methods return whatever MainGraphDirections builds, so their action ids and
   * arguments are defined there rather than here.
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

  public static class ActionHistoryFragmentToArchiveOrderFragment implements NavDirections {
    /**
     * Holds the order id under the key "orderId". The constructor always puts it, so the key is
     * present from construction on.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionHistoryFragmentToArchiveOrderFragment(String orderId) {
      if (orderId == null) {
        throw new IllegalArgumentException("Argument \"orderId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("orderId", orderId);
    }

    @SuppressWarnings("unchecked")
    public ActionHistoryFragmentToArchiveOrderFragment setOrderId(String orderId) {
      if (orderId == null) {
        throw new IllegalArgumentException("Argument \"orderId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("orderId", orderId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Only arguments present in the map are copied. Since construction always sets orderId, the
      // Bundle returned here always contains it.
      if (arguments.containsKey("orderId")) {
        String orderId = (String) arguments.get("orderId");
        __result.putString("orderId", orderId);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public String getOrderId() {
      return (String) arguments.get("orderId");
    }

    @Override
    public int getActionId() {
      return R.id.action_historyFragment_to_archiveOrderFragment;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      // An exact class match is required, so an instance of a subclass is never equal to this one,
      // even with the same order id.
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionHistoryFragmentToArchiveOrderFragment that = (ActionHistoryFragmentToArchiveOrderFragment) object;
      // Two actions are equal only when they have the same presence of orderId, the same id value
      // (compared null-safely) and the same action id.
      if (arguments.containsKey("orderId") != that.arguments.containsKey("orderId")) {
        return false;
      }
      if (getOrderId() != null ? !getOrderId().equals(that.getOrderId()) : that.getOrderId() != null) {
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
      // Uses the 31-multiplier hash over the order id (0 when null) and the action id, which
      // agrees with equals. For example, id "a" (hash 97) gives 31*1+97 = 128, then 31*128 +
      // actionId = 3968 + actionId.
      result = 31 * result + (getOrderId() != null ? getOrderId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionHistoryFragmentToArchiveOrderFragment(actionId=" + getActionId() + "){"
          + "orderId=" + getOrderId()
          + "}";
    }
  }
}
