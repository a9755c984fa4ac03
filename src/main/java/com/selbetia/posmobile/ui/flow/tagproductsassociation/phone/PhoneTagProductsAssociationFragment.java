/*
 * Hosts the two-page tag association screen and keeps the second tab's product-count badge
 * current. It reads the required Tag from the navigation arguments into the activity-scoped
 * TagProductsAssociationViewModel. It then builds a ViewPager whose pages are child fragments and
 * replaces each tab's view with one from the pager adapter. As the pager's listener, it turns a
 * click on either page into changes to both product lists in the view model. Its observer on the
 * tag-products stream sets the count and the direction flag that colors the circular reveal played
 * on each count change.
 */
package com.selbetia.posmobile.ui.flow.tagproductsassociation.phone;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.selbetia.posmobile.data.entities.Product;
import com.selbetia.posmobile.ui.MobileFragment;
import com.selbetia.posmobile.ui.flow.tagproductsassociation.TagProductsAssociationViewModel;
import com.selbetia.posmobile.ui.views.MobileFontTabLayout;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.ButtonColorStates;
import com.selbetia.posmobile.utils.AlertDialogs;
import com.vitalpos.posmobile.R;

import androidx.core.content.ContextCompat;

public class PhoneTagProductsAssociationFragment
        extends MobileFragment<TagProductsAssociationViewModel>
        implements PhoneTagProductsAssociationPagerAdapter.Listener {
    
    //////////////////////////////////////////////////////////////////////////
    // Constants
    //////////////////////////////////////////////////////////////////////////
    
    private static final String TAG = PhoneTagProductsAssociationFragment.class.getName();
    
    //////////////////////////////////////////////////////////////////////////
    // Fields
    //////////////////////////////////////////////////////////////////////////
    
    //
    // Injected dependencies
    //
    
    private ViewModelProvider.Factory mViewModelFactory;
    
    //
    // Local
    //
    
    private TagProductsAssociationViewModel mViewModel;
    /**
     * Kept as a field so updateTagItemsCount can reach the second tab after onViewCreated.
     */
    private MobileFontTabLayout mTabLayout;
    /**
     * True after a load or an added product and false after a removed one. It is read when the
     * count animation starts, to pick the mint or the firebrick background.
     */
    private boolean mTagItemsCountIncreased;
    
    //////////////////////////////////////////////////////////////////////////
    // Construction
    //////////////////////////////////////////////////////////////////////////
    
    public PhoneTagProductsAssociationFragment(@NonNull ViewModelProvider.Factory viewModelFactory) {
        // The factory is only used if the activity has no TagProductsAssociationViewModel yet.
        mViewModelFactory = viewModelFactory;
    }
    
    /**
     * The framework needs this no-argument constructor to re-create the fragment; it builds the
     * factory from the app's inventory repository.
     */
    public PhoneTagProductsAssociationFragment() {
        mViewModelFactory = new TagProductsAssociationViewModel.Factory(MobileFragment.getApp(), MobileFragment.getApp().getInventoryRepo());
    }
    
    //////////////////////////////////////////////////////////////////////////
    // Screen specific logic
    //////////////////////////////////////////////////////////////////////////
    
    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tag_products_association_fragment, container, false);
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        //
        // Initialize fragment view model
        //
        
        mViewModel = new ViewModelProvider(requireActivity(), mViewModelFactory).get(TagProductsAssociationViewModel.class);
        
        //
        // Parse provided Tag object parameter
        //
        
        if (getArguments() != null) {
            // When arguments are present they overwrite the tag; without them, the tag the
            // activity-scoped view model already holds is kept. fromBundle throws if the bundle
            // has no non-null tag.
            mViewModel.setTag(PhoneTagProductsAssociationFragmentArgs.fromBundle(getArguments()).getTag());
        }
        // Every later step depends on the tag, including the pager adapter and the navigation to
        // search on the child page.
        if (mViewModel.getTag() == null) {
            throw new IllegalStateException("Tag object must be set for this screen to function properly!");
        }
        
        //
        // Initialize ViewPager
        //
        
        final ViewPager viewPager = view.findViewById(R.id.view_pager_tag_products_assoc);
        // The child fragment manager makes the pages children of this fragment, which is the host
        // they look to for a listener when re-created.
        final PhoneTagProductsAssociationPagerAdapter viewPagerAdapter = new PhoneTagProductsAssociationPagerAdapter(
                requireContext(),
                getChildFragmentManager(),
                mViewModel.getTag(),
                this);
        viewPager.setAdapter(viewPagerAdapter);
        
        //
        // Initialize TabLayout
        //
        
        mTabLayout = view.findViewById(R.id.tab_layout_tag_products_assoc);
        // setupWithViewPager creates one tab per adapter page, so tab index i matches page i and
        // getTabView(i).
        mTabLayout.setupWithViewPager(viewPager);
        
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            
            if (tab != null) {
                tab.setCustomView(viewPagerAdapter.getTabView(i));
            }
        }
        
        // The selected state is mirrored onto each tab's custom view so its own state-based
        // styling follows the tab.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    tab.getCustomView().setSelected(true);
                }
            }
    
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
        
            }
    
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    tab.getCustomView().setSelected(false);
                }
            }
        });
        
        //
        // Observe for Tag Products List operations events
        //
        
        mViewModel.getTagProductsLiveData().observe(getViewLifecycleOwner(), holder -> {
            if ((holder.getEvent() != null) && !holder.getEvent().isHandled()) {
                AppLogger.logDebug(TAG, "mTagProductsLiveData event observed :: " + holder.getEvent().getData());
                
                switch (holder.getEvent().getData()) {
                    case PRODUCTS_LIST_LOADED:
                        // A load counts as an increase, so the badge animates with the mint
                        // background. The count comes from the event's list on the first load and
                        // from the view model's list after that; for example, 3 products on the
                        // first load show 3.
                        mTagItemsCountIncreased = true;
    
                        //
                        // update Tag items count
                        //
    
                        if (mViewModel.isInitialTagProductsLoad()) {
                            updateTagItemsCount(holder.getProducts().size());
                        } else {
                            updateTagItemsCount(mViewModel.getTagProducts().size());
                        }
                        break;
        
                    // Added and removed events only record the direction. The count changes on
                    // PRODUCT_LIST_UPDATED, whose animation reads this flag.
                    case PRODUCT_ADDED:
                        mTagItemsCountIncreased = true;
                        break;
                    
                    case PRODUCT_REMOVED:
                        mTagItemsCountIncreased = false;
                        break;
        
                    // The count source is chosen the same way as for a load. The direction flag
                    // stays as the preceding add or remove event left it.
                    case PRODUCT_LIST_UPDATED:
                        //
                        // update Tag items count
                        //
    
                        if (mViewModel.isInitialTagProductsLoad()) {
                            updateTagItemsCount(holder.getProducts().size());
                        } else {
                            updateTagItemsCount(mViewModel.getTagProducts().size());
                        }
                        break;
            
                    // Saving progress and results are shown by the all-products page, and these
                    // cases leave the badge unchanged.
                    case INITIAL_LIST_CONNECTION_ERROR:
                        break;
            
                    case SAVING_LIST_ON_REMOTE_DATA_SOURCE:
                        break;
            
                    case LIST_SAVED_ON_REMOTE_DATA_SOURCE:
                        break;
            
                    case SAVING_LIST_CONNECTION_ERROR:
                        break;
        
                    case GENERAL_ERROR:
                        dismissProgressDialog(); // dismiss dialogs
                        holder.getEvent().setHandled(true);
    
                        // Show general error messages to user too
                        showErrorDialog(holder.getEvent().getTitle(), holder.getEvent().getMessage());
                        break;
        
                    default:
                        dismissProgressDialog(); // dismiss dialogs
                        holder.getEvent().setHandled(true);
                        AppLogger.logWarning(TAG, "Unhandled event type for Tag products!");
                        break;
                }
            } else {
                AppLogger.logDebug(TAG, "mTagProductsLiveData event null or already handled!");
            }
        });
    }
    
    /**
     * Returns quietly when the second tab, its custom view or that view's tab_count text is
     * missing, so a call made before the tabs are built does nothing.
     */
    private void updateTagItemsCount(int count) {
        //
        // Validate second tab
        //
        
        final TabLayout.Tab currentTab = mTabLayout.getTabAt(1);
        if (currentTab == null) {
            return;
        }
        
        //
        // Check if current tab has initialized its view
        //
        
        final View tabView = currentTab.getCustomView();
        if (tabView == null) {
            return;
        }
        
        //
        // Retrieve Tab Indicator TextView
        //
        
        final TextView textView = tabView.findViewById(R.id.tab_count);
        if (textView == null) {
            return;
        }
        
        // The text is set before the animation so the revealed circle already shows the new
        // number.
        textView.setText(String.valueOf(count)); // update text in tab
        
        //
        // Animate the change
        //
        
        final Animator anim = ViewAnimationUtils.createCircularReveal(textView,
                                                                      (textView.getWidth() / 2),
                                                                      (textView.getHeight() / 2),
                                                                      0,
                                                                      Math.max(textView.getWidth(),
                                                                               textView.getHeight()));
        // The reveal grows from the text view's center, from radius 0 to its larger side. For a 40
        // by 24 view it centers on (20, 12) and ends at radius 40, beyond the farthest corner at
        // about 23.3.
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // During the reveal the badge is filled with mint for an increase or firebrick for
                // a decrease, based on mTagItemsCountIncreased when the animation starts.
                textView.setTextColor(getResources().getColor(R.color.text_normal));
                
                if (mTagItemsCountIncreased) {
                    textView.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.bg_circular_mint));
                } else {
                    textView.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.bg_circular_firebrick));
                }
            }
    
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
    
                // At the end the badge goes back to a hollow black circle with three-state text
                // colors.
                textView.setTextColor(ButtonColorStates.createThreeStateColors(textView.getContext(),
                                                                                 R.color.text_normal,
                                                                                 R.color.button_text_pressed,
                                                                                 R.color.mint));
                textView.setBackground(ContextCompat.getDrawable(textView.getContext(), R.drawable.bg_circular_hollow_black));
            }
        });
        
        // The reveal lasts 300 milliseconds.
        anim.setDuration(300);
        anim.start();
    }
    
    //////////////////////////////////////////////////////////////////////////
    // User Interactions and Event Handling
    //////////////////////////////////////////////////////////////////////////
    
    @Override
    public void onAvailableProductClicked(Product product) {
        // A click on either page updates the available list first and then the tag list, which
        // keeps the two pages in step.
        mViewModel.changeAvailableProduct(product);
        mViewModel.changeTagProduct(product);
    }
    
    @Override
    public void onTagProductClicked(Product product) {
        // Same two updates, in the same order, as onAvailableProductClicked.
        mViewModel.changeAvailableProduct(product);
        mViewModel.changeTagProduct(product);
    }
    
    //////////////////////////////////////////////////////////////////////////
    // Error Handling
    //////////////////////////////////////////////////////////////////////////
    
    private void showErrorDialog(@Nullable String title, @Nullable String msg) {
        //
        // process title and msg
        //
        
        if (TextUtils.isEmpty(title)) {
            // A null or empty title falls back to the generic error string.
            title = getString(R.string.error);
        }
        
        AlertDialogs.showOkMessage(requireActivity(), title, msg);
    }
}
