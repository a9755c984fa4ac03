/*
 * Binds the landscape invoice details dialog, which pairs a tab strip with a ViewPager2 and a done
 * button. inflate creates the tree and calls bind, which resolves the three children by ID and
 * throws on the first one missing; connecting the tabs to the pager's pages is left to callers.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.vitalpos.posmobile.R;

import androidx.viewbinding.ViewBindings;

/**
 * Binding for [layout/invoice_details_landscape_dialog:0].
 */
public final class InvoiceDetailsLandscapeDialogBinding {
    public final MaterialButton doneButton;

    public final TabLayout tabs;

    /**
     * Pager whose pages go with the tabs; the two are stored separately here and nothing in this
     * class links them.
     */
    public final ViewPager2 invoiceDetailsViewPager;

    private final ConstraintLayout root;

    private InvoiceDetailsLandscapeDialogBinding(ConstraintLayout root, MaterialButton btnDone,
                                            TabLayout invoiceDetailsTabs, ViewPager2 invoiceDetailsViewPager) {
        this.root = root;
        this.doneButton = btnDone;
        this.tabs = invoiceDetailsTabs;
        this.invoiceDetailsViewPager = invoiceDetailsViewPager;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static InvoiceDetailsLandscapeDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout parameters at this point; the explicit addView below does
        // the attaching, and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.invoice_details_landscape_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InvoiceDetailsLandscapeDialogBinding bind(@NonNull View rootView) {

        int id;
        missingId:
        {
            // Lookup order is done button, tabs, then pager; id tracks the current one so the
            // exception after this block names the view that was not found.
            id = R.id.btn_done;
            MaterialButton btnDone = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btnDone == null) {
                break missingId;
            }

            id = R.id.invoice_details_tabs;
            TabLayout invoiceDetailsTabs = (TabLayout) ViewBindings.findChildViewById(rootView, id);
            if (invoiceDetailsTabs == null) {
                break missingId;
            }

            id = R.id.invoice_details_view_pager;
            ViewPager2 invoiceDetailsViewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
            if (invoiceDetailsViewPager == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout or this cast throws ClassCastException after all
            // three lookups succeeded.
            return new InvoiceDetailsLandscapeDialogBinding((ConstraintLayout) rootView,
                    btnDone, invoiceDetailsTabs, invoiceDetailsViewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
