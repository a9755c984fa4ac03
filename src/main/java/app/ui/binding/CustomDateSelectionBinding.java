/*
 * Binds the custom date selection layout. inflate builds the view tree, and bind checks six
 * required child views in a fixed order before building the object. Callers get the root, the
 * proceed button, the calendar and the due-date field. The two containers and the label are looked
 * up only so that a layout lacking them fails at bind time rather than later.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.selbetia.posmobile.ui.views.iM3FormTextInputEditText;
import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;

public final class CustomDateSelectionBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the btn_continue view, not from an id that matches this field's name.
   */
  @NonNull
  public final MaterialButton optProceedButton;

  @NonNull
  public final CalendarView dueDateCalendar;

  @NonNull
  public final iM3FormTextInputEditText dueDateField;

  /**
   * Private, so instances come only from bind with every argument already non-null. The two
   * containers and the label are accepted but not stored.
   */
  private CustomDateSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton continueButton, @NonNull CalendarView calendar,
      @NonNull RelativeLayout dueDateContainer, @NonNull FrameLayout customDatePickerContainer,
      @NonNull iM3FormTextInputEditText dueDateField, @NonNull iM3TextView customDatePickerLabel) {
    this.rootView = rootView;
    this.optProceedButton = continueButton;
    this.dueDateCalendar = calendar;
    this.dueDateField = dueDateField;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDateSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false and then added by hand below, so bind receives the
    // inflated root rather than parent.
    View root = inflater.inflate(R.layout.create_invoice_custom_date_selection_fragment, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDateSelectionBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id still set.
    int id;
    // The first absent view in this order is the one reported. The calendar is checked before its
    // container, so a layout missing both names calendar.
    missingId: {
      id = R.id.btn_continue;
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.calendar;
      CalendarView calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.container_calendar;
      RelativeLayout dueDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (dueDateContainer == null) {
        break missingId;
      }

      id = R.id.container_field_due_date;
      FrameLayout customDatePickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (customDatePickerContainer == null) {
        break missingId;
      }

      id = R.id.field_due_date;
      iM3FormTextInputEditText dueDateField = ViewBindings.findChildViewById(rootView, id);
      if (dueDateField == null) {
        break missingId;
      }

      id = R.id.label_date;
      iM3TextView customDatePickerLabel = ViewBindings.findChildViewById(rootView, id);
      if (customDatePickerLabel == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all six lookups pass, so a wrong root type shows
      // up as ClassCastException, not as a missing view.
      return new CustomDateSelectionBinding((ConstraintLayout) rootView, continueButton, calendar,
          dueDateContainer, customDatePickerContainer, dueDateField, customDatePickerLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
