/*
 * Builds the navigation action from the ticket list to the refund, holding the ticket's identifier
 * and trip type in a map. The constructor rejects null for both. getArguments copies them into a
 * new Bundle. equals, hashCode and toString read the same two values plus the action id, so two
 * actions with equal strings compare equal and hash alike.
 */
package refund;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import ir.mimelin.android.R;

import java.util.HashMap;

/**
 * Builds the navigation action that leaves the ticket list (myTicketFragment) for the refund: it
 * carries the ticket's identifier and its trip type ("departure" or "return"), as ReasonFragment reads them.
 */
public class RefundTicketDirections {
  /**
   * Neither parameter is annotated, but the constructor still rejects null for both of them.
   */
  public static ActionMyTicketFragmentToRefund actionMyTicketFragmentToRefund(String identifier,
      String tripType) {
    return new ActionMyTicketFragmentToRefund(identifier, tripType);
  }

  public static class ActionMyTicketFragmentToRefund implements NavDirections {
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public ActionMyTicketFragmentToRefund(String identifier, String tripType) {
      // identifier is checked and stored before tripType, so when both are null the message names
      // identifier.
      if (identifier == null) {
        throw new IllegalArgumentException("Argument \"identifier\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("identifier", identifier);
      if (tripType == null) {
        throw new IllegalArgumentException("Argument \"tripType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("tripType", tripType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The constructor puts both keys, so a key is skipped here only if the public map was
      // changed after construction.
      if (arguments.containsKey("identifier")) {
        __result.putString("identifier", (String) arguments.get("identifier"));
      }
      if (arguments.containsKey("tripType")) {
        __result.putString("tripType", (String) arguments.get("tripType"));
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_myTicketFragment_to_refund;
    }

    @SuppressWarnings("unchecked")
    public String getIdentifier() {
      return (String) arguments.get("identifier");
    }

    @SuppressWarnings("unchecked")
    public String getTripType() {
      return (String) arguments.get("tripType");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      // Exact classes are compared, not instanceof, so an instance of a subclass never equals an
      // instance of this class.
      if (object == null || ActionMyTicketFragmentToRefund.class != object.getClass()) {
          return false;
      }
      ActionMyTicketFragmentToRefund that = (ActionMyTicketFragmentToRefund) object;
      // Two null values count as equal here, and a null against a non-null counts as different.
      if (getIdentifier() != null ? !getIdentifier().equals(that.getIdentifier()) : that.getIdentifier() != null) {
        return false;
      }
      if (getTripType() != null ? !getTripType().equals(that.getTripType()) : that.getTripType() != null) {
        return false;
      }
      // The two values are compared first; the action id is the same for every instance, so it
      // only settles the result once both values match.
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      // A null value adds 0, so the sum stays defined. With both values null, the result is 31 ×
      // (31 × 1 + 0) + 0 = 961, and the final step gives 31 × 961 + actionId, that is 29791 +
      // actionId.
      result = 31 * result + (getIdentifier() != null ? getIdentifier().hashCode() : 0);
      result = 31 * result + (getTripType() != null ? getTripType().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Shows the action id and both values, reading them through the same getters that equals
      // uses.
      return "ActionMyTicketFragmentToRefund(actionId=" + getActionId() + "){"
          + "identifier=" + getIdentifier()
          + ", tripType=" + getTripType()
          + "}";
    }
  }
}
