package directions;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.vitalpos.posmobile.R;

/**
 * The create-tag graph's global actions: from the summary back to one of the steps, so a value
 * can be edited. Every fragment's Directions class of the graph hands these on.
 */
public class TagNavActions {
  private TagNavActions() {
  }

  @NonNull
  public static NavDirections actionTagSummaryToChooseColor() {
    return new ActionOnlyNavDirections(R.id.action_tag_summary_to_choose_color);
  }

  @NonNull
  public static NavDirections actionTagSummaryToChooseIcon() {
    return new ActionOnlyNavDirections(R.id.action_tag_summary_to_choose_icon);
  }

  @NonNull
  public static NavDirections actionTagSummaryToEnterName() {
    return new ActionOnlyNavDirections(R.id.action_tag_summary_to_enter_name);
  }
}
