/*
 * Gives typed access to the view_more_fragment layout, whose ConstraintLayout root holds a
 * MobileFontTabLayout, a ViewPager and a MobileCartTotalsView. inflate builds the layout and hands
 * the root to bind. bind checks the three ids in order and throws a NullPointerException naming
 * the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.selbetia.posmobile.ui.views.MobileCartTotalsView;
import com.selbetia.posmobile.ui.views.MobileFontTabLayout;
import com.vitalpos.posmobile.R;
import androidx.viewbinding.ViewBindings;

public final class ViewMoreFragmentBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MobileFontTabLayout tabLayout;

    /**
     * Holds the view found under transaction_details_fragment_view_pager; the constructor calls it
     * viewPager.
     */
    @NonNull
    public final ViewPager transactionDetailsFragmentViewPager;

    /**
     * Found under view_common_totals.
     */
    @NonNull
    public final MobileCartTotalsView totalsView;

    private ViewMoreFragmentBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull MobileFontTabLayout tabLayout,
                                    @NonNull ViewPager viewPager,
                                    @NonNull MobileCartTotalsView totalsView) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.transactionDetailsFragmentViewPager = viewPager;
        this.totalsView = totalsView;
    }

    public static ViewMoreFragmentBinding bind(@NonNull View rootView) {
        // id is updated before each lookup, so a null result falls out of the nested ifs to the
        // throw with id naming that view. For example, a found tab layout with a missing pager
        // reports transaction_details_fragment_view_pager.
        int id = R.id.transaction_details_fragment_tab_layout;
        MobileFontTabLayout tabLayout = (MobileFontTabLayout) ViewBindings.findChildViewById(rootView, R.id.transaction_details_fragment_tab_layout);
        if (tabLayout != null) {
            id = R.id.transaction_details_fragment_view_pager;
            ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, R.id.transaction_details_fragment_view_pager);
            if (viewPager != null) {
                id = R.id.view_common_totals;
                MobileCartTotalsView viewTotals = (MobileCartTotalsView) ViewBindings.findChildViewById(rootView, R.id.view_common_totals);
                if (viewTotals != null) {
                    // A root that is not a ConstraintLayout fails here with ClassCastException.
                    return new ViewMoreFragmentBinding((ConstraintLayout) rootView,
                            tabLayout,
                            viewPager,
                            viewTotals);
                }
            }
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ViewMoreFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.view_more_fragment, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true. The view is added before
            // bind checks its children.
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
