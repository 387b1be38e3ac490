/*
 * Builds NavDirections for global navigation actions. Actions without arguments return an
 * ActionOnlyNavDirections that wraps just the action id. The three order actions return their own
 * nested class, which stores a required orderId in a map, exposes it as a Bundle string argument
 * and reports a fixed action id. The nested classes compare and hash by orderId and action id, so
 * two directions for the same order and action are equal.
 */
package ru.zalnotia.gr.driver;

import android.os.Bundle;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.util.HashMap;

/**
 * The main graph's global actions; the screens' own Directions classes forward to these.
 */
public class MainGraphDirections {
  /**
   * Never instantiated; every member used from outside is static.
   */
  private MainGraphDirections() {
  }

  public static NavDirections navigateToLogin() {
    return new ActionOnlyNavDirections(R.id.navigateToLogin);
  }

  public static NavDirections actionClearBackStackAndGoToNewOrdersFragment() {
    return new ActionOnlyNavDirections(R.id.action_clearBackStackAndGoToNewOrdersFragment);
  }

  public static NavDirections actionGoToNewOrdersFragment() {
    return new ActionOnlyNavDirections(R.id.action_goToNewOrdersFragment);
  }

  /**
   * Unlike the argument-free actions, these return the concrete type, so callers can still change
   * orderId with setOrderId before navigating.
   */
  public static ActionGlobalOrderFragment actionGlobalOrderFragment(String orderId) {
    return new ActionGlobalOrderFragment(orderId);
  }

  public static NavDirections actionGlobalStopsFragment() {
    return new ActionOnlyNavDirections(R.id.action_global_stopsFragment);
  }

  public static NavDirections actionClearBackStackAndGoToStopsFragment() {
    return new ActionOnlyNavDirections(R.id.action_clearBackStackAndGoToStopsFragment);
  }

  public static ActionGlobalArchiveOrderFragment actionGlobalArchiveOrderFragment(String orderId) {
    return new ActionGlobalArchiveOrderFragment(orderId);
  }

  public static NavDirections actionGlobalNewMapFragment() {
    return new ActionOnlyNavDirections(R.id.action_global_newMapFragment);
  }

  public static ActionGlobalTipAndSignatureFragment actionGlobalTipAndSignatureFragment(String orderId) {
    return new ActionGlobalTipAndSignatureFragment(orderId);
  }

  public static class ActionGlobalOrderFragment implements NavDirections {
    /**
     * Raw map keyed by argument name; it only ever holds the "orderId" String, which is why the
     * reads below cast it.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionGlobalOrderFragment(String orderId) {
      // A null orderId throws IllegalArgumentException here and in setOrderId, so the map always
      // holds a non-null orderId.
      if (orderId == null) {
        throw new IllegalArgumentException("Argument \"orderId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("orderId", orderId);
    }

    @SuppressWarnings("unchecked")
    public ActionGlobalOrderFragment setOrderId(String orderId) {
      if (orderId == null) {
        throw new IllegalArgumentException("Argument \"orderId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("orderId", orderId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      // A new Bundle is built on each call, so changes to the returned Bundle do not reach this
      // object.
      Bundle __result = new Bundle();
      // Written under the same key "orderId" that the map uses.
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
      return R.id.action_global_orderFragment;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionGlobalOrderFragment that = (ActionGlobalOrderFragment) object;
      if (arguments.containsKey("orderId") != that.arguments.containsKey("orderId")) {
        return false;
      }
      // Null-aware comparison of orderId: two nulls match, a single null does not, and otherwise
      // String.equals decides.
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
      // Standard 31-multiplier combination. For orderId "A" (hash 65) the result is 31 * (31 * 1 +
      // 65) + actionId = 2976 + actionId. It agrees with equals, since both use orderId and the
      // action id.
      int result = 1;
      result = 31 * result + (getOrderId() != null ? getOrderId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Text form such as ActionGlobalOrderFragment(actionId=<id>){orderId=42}.
      return "ActionGlobalOrderFragment(actionId=" + getActionId() + "){"
          + "orderId=" + getOrderId()
          + "}";
    }
  }

  /**
   * Same structure and checks as ActionGlobalOrderFragment, differing only in its class and the
   * action id it reports. Because equals requires the same class, instances of the two are never
   * equal, even with the same orderId.
   */
  public static class ActionGlobalArchiveOrderFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionGlobalArchiveOrderFragment(String orderId) {
      // Rejects null, so getArguments always carries a non-null orderId string.
      if (orderId == null) {
        throw new IllegalArgumentException("Argument \"orderId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("orderId", orderId);
    }

    @SuppressWarnings("unchecked")
    public ActionGlobalArchiveOrderFragment setOrderId(String orderId) {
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
      // Fixed for this class; it is also mixed into hashCode and compared in equals.
      return R.id.action_global_archiveOrderFragment;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionGlobalArchiveOrderFragment that = (ActionGlobalArchiveOrderFragment) object;
      if (arguments.containsKey("orderId") != that.arguments.containsKey("orderId")) {
        return false;
      }
      // Null-safe orderId comparison, as in the order action.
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
      // Example: orderId "7" has hash 55, giving 31 * (31 + 55) + actionId = 2666 + actionId.
      result = 31 * result + (getOrderId() != null ? getOrderId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionGlobalArchiveOrderFragment(actionId=" + getActionId() + "){"
          + "orderId=" + getOrderId()
          + "}";
    }
  }

  /**
   * A third copy of the same pattern, reporting the tip-and-signature action id. Its equals also
   * requires the same class, so it never matches the other two action types.
   */
  public static class ActionGlobalTipAndSignatureFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionGlobalTipAndSignatureFragment(String orderId) {
      // Null is refused at construction, before anything reaches the map.
      if (orderId == null) {
        throw new IllegalArgumentException("Argument \"orderId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("orderId", orderId);
    }

    @SuppressWarnings("unchecked")
    public ActionGlobalTipAndSignatureFragment setOrderId(String orderId) {
      // setOrderId keeps the same non-null rule, so a chained setter cannot clear the id.
      if (orderId == null) {
        throw new IllegalArgumentException("Argument \"orderId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("orderId", orderId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      // Each call returns a fresh Bundle holding only orderId.
      Bundle __result = new Bundle();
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
      return R.id.action_global_tipAndSignatureFragment;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionGlobalTipAndSignatureFragment that = (ActionGlobalTipAndSignatureFragment) object;
      if (arguments.containsKey("orderId") != that.arguments.containsKey("orderId")) {
        return false;
      }
      // Strings are compared by value, not by reference.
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
      // For orderId "AB" (hash 2081) the result is 31 * (31 + 2081) + actionId = 65472 + actionId.
      result = 31 * result + (getOrderId() != null ? getOrderId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Reads orderId through the getter, so toString shows the current value after setOrderId.
      return "ActionGlobalTipAndSignatureFragment(actionId=" + getActionId() + "){"
          + "orderId=" + getOrderId()
          + "}";
    }
  }
}
