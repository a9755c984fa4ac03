/*
 * Wraps an inflated layout that has email, print and text containers, and exposes six of its child
 * views through final fields. The static bind method looks up eighteen expected children by
 * resource id in a fixed order. It passes all of them to the private constructor, which stores
 * only the three containers, the text-notification selection image and the two text views. This
 * class has no inflate method and no root accessor, so the caller must already hold the view tree
 * and pass its root to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selbetia.toolkit.views.iM3TextView;
import com.vitalpos.posmobile.R;
import androidx.viewbinding.ViewBindings;

public final class ContactOptionsBinding {
  /**
   * This field and each public field below are set once in the constructor. They are non-null
   * after bind returns, because bind throws before construction if any required view is missing.
   */
  @NonNull
  public final ConstraintLayout clViewContainerEmail;

  @NonNull
  public final ConstraintLayout clViewContainerPrint;

  @NonNull
  public final ConstraintLayout clViewContainerText;

  @NonNull
  public final ImageView imageTextNotificationSelection;

  @NonNull
  public final iM3TextView textViewContactNumber;

  @NonNull
  public final iM3TextView textViewEmailAddress;

  /**
   * The root and the twelve views that are not stored are taken only so that bind can require
   * their presence. After construction, this object holds no reference to them.
   */
  private ContactOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout emailContainer, @NonNull ConstraintLayout printContainer,
      @NonNull ConstraintLayout textContainer, @NonNull ImageView imageEmail,
      @NonNull ImageView imageEmailNotificationSelection, @NonNull ImageView imagePrint,
      @NonNull ImageView imagePrintSelection, @NonNull ImageView imageText,
      @NonNull ImageView imageTextNotificationSelection,
      @NonNull iM3TextView textViewContactNumber, @NonNull iM3TextView textViewEmail,
      @NonNull iM3TextView textViewEmailAddress, @NonNull iM3TextView textViewPrint,
      @NonNull iM3TextView textViewText, @NonNull View separatorOne,
      @NonNull View separatorTwo, @NonNull View separatorThree) {
    this.clViewContainerEmail = emailContainer;
    this.clViewContainerPrint = printContainer;
    this.clViewContainerText = textContainer;
    this.imageTextNotificationSelection = imageTextNotificationSelection;
    this.textViewContactNumber = textViewContactNumber;
    this.textViewEmailAddress = textViewEmailAddress;
  }

  @NonNull
  public static ContactOptionsBinding bind(@NonNull View view) {
    // Holds the id of the lookup in progress. Each step writes it before searching, so when a
    // check breaks out, the failure path below reads the id of the view that was not found.
    int id;
    // Any break from this labeled block skips the return and falls through to the exception. The
    // method returns normally only when all eighteen lookups succeed.
    missingId: {
      id = R.id.cl_view_container_email;
      // findChildViewById searches below the given view and returns null when no descendant has
      // the id. Casting null passes it through unchanged, so the null check still catches it. A
      // view of another class found under this id throws ClassCastException here instead.
      ConstraintLayout emailContainer = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.cl_view_container_email);
      if (emailContainer == null) {
        break missingId;
      }

      id = R.id.cl_view_container_print;
      ConstraintLayout printContainer = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.cl_view_container_print);
      if (printContainer == null) {
        break missingId;
      }

      id = R.id.cl_view_container_text;
      ConstraintLayout textContainer = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.cl_view_container_text);
      if (textContainer == null) {
        break missingId;
      }

      id = R.id.image_email;
      ImageView imageEmail = (ImageView) ViewBindings.findChildViewById(view, R.id.image_email);
      if (imageEmail == null) {
        break missingId;
      }

      id = R.id.image_email_notification_selection;
      ImageView imageEmailNotificationSelection = (ImageView) ViewBindings.findChildViewById(view, R.id.image_email_notification_selection);
      if (imageEmailNotificationSelection == null) {
        break missingId;
      }

      id = R.id.image_print;
      ImageView imagePrint = (ImageView) ViewBindings.findChildViewById(view, R.id.image_print);
      if (imagePrint == null) {
        break missingId;
      }

      id = R.id.image_print_selection;
      ImageView imagePrintSelection = (ImageView) ViewBindings.findChildViewById(view, R.id.image_print_selection);
      if (imagePrintSelection == null) {
        break missingId;
      }

      id = R.id.image_text;
      ImageView imageText = (ImageView) ViewBindings.findChildViewById(view, R.id.image_text);
      if (imageText == null) {
        break missingId;
      }

      id = R.id.image_text_notification_selection;
      ImageView imageTextNotificationSelection = (ImageView) ViewBindings.findChildViewById(view, R.id.image_text_notification_selection);
      if (imageTextNotificationSelection == null) {
        break missingId;
      }

      id = R.id.text_view_contact_number;
      iM3TextView textViewContactNumber = (iM3TextView) ViewBindings.findChildViewById(view, R.id.text_view_contact_number);
      if (textViewContactNumber == null) {
        break missingId;
      }

      id = R.id.text_view_email;
      iM3TextView textViewEmail = (iM3TextView) ViewBindings.findChildViewById(view, R.id.text_view_email);
      if (textViewEmail == null) {
        break missingId;
      }

      id = R.id.text_view_email_address;
      iM3TextView textViewEmailAddress = (iM3TextView) ViewBindings.findChildViewById(view, R.id.text_view_email_address);
      if (textViewEmailAddress == null) {
        break missingId;
      }

      id = R.id.text_view_print;
      iM3TextView textViewPrint = (iM3TextView) ViewBindings.findChildViewById(view, R.id.text_view_print);
      if (textViewPrint == null) {
        break missingId;
      }

      id = R.id.text_view_text;
      iM3TextView textViewText = (iM3TextView) ViewBindings.findChildViewById(view, R.id.text_view_text);
      if (textViewText == null) {
        break missingId;
      }

      // The three separators are looked up by the ids view, view2 and view3 and are never cast, so
      // any View type satisfies them. Their absence still aborts the bind.
      id = R.id.view;
      View separatorOne = ViewBindings.findChildViewById(view, R.id.view);
      if (separatorOne == null) {
        break missingId;
      }

      id = R.id.view2;
      View separatorTwo = ViewBindings.findChildViewById(view, R.id.view2);
      if (separatorTwo == null) {
        break missingId;
      }

      id = R.id.view3;
      View separatorThree = ViewBindings.findChildViewById(view, R.id.view3);
      if (separatorThree == null) {
        break missingId;
      }

      // The root itself is cast here, so a root that is not a ConstraintLayout throws
      // ClassCastException even when every child was found.
      return new ContactOptionsBinding((ConstraintLayout) view, emailContainer, printContainer,
          textContainer, imageEmail, imageEmailNotificationSelection, imagePrint, imagePrintSelection,
          imageText, imageTextNotificationSelection, textViewContactNumber, textViewEmail,
          textViewEmailAddress, textViewPrint, textViewText, separatorOne, separatorTwo, separatorThree);
    }
    // This line is reached only through a break. For example, if the print image is missing, id
    // equals R.id.image_print, and the message ends with that id's full resource name in
    // package:type/entry form. The thrown NullPointerException is unchecked, so callers declare
    // nothing.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
