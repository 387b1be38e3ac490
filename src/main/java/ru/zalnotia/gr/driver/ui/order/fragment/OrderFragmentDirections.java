/*
 * Static factories for navigating away from the order screen. The one local action, to order
 * details, stores an order id and a checkingIsEnabled flag in a map. The navigation library reads
 * them back as a Bundle under the same key names. Every other factory returns what
 * MainGraphDirections returns. A null order id is rejected with IllegalArgumentException both when
 * the action is created and when its id is reset.
 */
package ru.zalnotia.gr.driver.ui.order.fragment;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import java.util.HashMap;

import ru.zalnotia.gr.driver.MainGraphDirections;
import ru.zalnotia.gr.driver.R;

/**
 * Navigation actions from this screen: its own action, and the global ones from MainGraphDirections.
 */
public class OrderFragmentDirections {
  /**
   * Only static methods are offered; no instance is ever made.
   */
  private OrderFragmentDirections() {
  }

  /**
   * A null orderId throws before any action object is returned.
   */
  public static ActionOrderFragmentToOrderDetailsFragment actionOrderFragmentToOrderDetailsFragment(String orderId, boolean checkingIsEnabled) {
    return new ActionOrderFragmentToOrderDetailsFragment(orderId, checkingIsEnabled);
  }

  /**
   * This and the following factories call straight through to MainGraphDirections and return its
   * result unchanged.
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

  /**
   * Returns MainGraphDirections' own action type, which carries the given orderId.
   */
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

  public static class ActionOrderFragmentToOrderDetailsFragment implements NavDirections {
    /**
     * Holds both keys from construction on; the setters only overwrite them.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionOrderFragmentToOrderDetailsFragment(String orderId, boolean checkingIsEnabled) {
      if (orderId == null) {
        throw new IllegalArgumentException("Argument \"orderId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("orderId", orderId);
      // Both keys are put here, so getCheckingIsEnabled never unboxes an absent value.
      this.arguments.put("checkingIsEnabled", checkingIsEnabled);
    }

    @SuppressWarnings("unchecked")
    public ActionOrderFragmentToOrderDetailsFragment setOrderId(String orderId) {
      if (orderId == null) {
        throw new IllegalArgumentException("Argument \"orderId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("orderId", orderId);
      return this;
    }

    @SuppressWarnings("unchecked")
    public ActionOrderFragmentToOrderDetailsFragment setCheckingIsEnabled(boolean checkingIsEnabled) {
      // No null check is needed, since a primitive boolean cannot be null.
      this.arguments.put("checkingIsEnabled", checkingIsEnabled);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Both keys are present on every action, so the Bundle always holds "orderId" and
      // "checkingIsEnabled".
      if (arguments.containsKey("orderId")) {
        String orderId = (String) arguments.get("orderId");
        __result.putString("orderId", orderId);
      }
      if (arguments.containsKey("checkingIsEnabled")) {
        // The map holds a boxed Boolean from put; the cast unboxes it.
        boolean checkingIsEnabled = (boolean) arguments.get("checkingIsEnabled");
        __result.putBoolean("checkingIsEnabled", checkingIsEnabled);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // NavController.navigate(NavDirections) uses this id together with getArguments() to pick
      // the route.
      return R.id.action_orderFragment_to_orderDetailsFragment;
    }

    @SuppressWarnings("unchecked")
    public String getOrderId() {
      return (String) arguments.get("orderId");
    }

    @SuppressWarnings("unchecked")
    public boolean getCheckingIsEnabled() {
      // Unboxes the stored Boolean; the key is set in the constructor.
      return (boolean) arguments.get("checkingIsEnabled");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionOrderFragmentToOrderDetailsFragment that = (ActionOrderFragmentToOrderDetailsFragment) object;
      // Two actions are equal only when key presence, id, flag and action id all match.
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
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getOrderId() != null ? getOrderId().hashCode() : 0);
      // The flag adds 1 or 0. For example, a null id with the flag on gives 31 × (31 × 1 + 0) + 1
      // = 962, then 31 × 962 + actionId = 29822 + actionId.
      result = 31 * result + (getCheckingIsEnabled() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Lists the action id first, then both arguments.
      return "ActionOrderFragmentToOrderDetailsFragment(actionId=" + getActionId() + "){"
          + "orderId=" + getOrderId()
          + ", checkingIsEnabled=" + getCheckingIsEnabled()
          + "}";
    }
  }
}
