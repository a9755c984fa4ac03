/*
 * Builds a panel whose content area switches between zero height and wrap-content height, with the
 * change animated by a transition. A tap on the preview area, or on the background shadow once one
 * is attached, calls startCollapseExpandAnimation. That method starts the transition, resizes the
 * content, rotates the preview image and flips mCollapsed. The AutoTransition made during init
 * fades or dims the shadow when it starts, and it reports start and end to the optional callbacks.
 * Callers configure the panel through chained setters and must give a detail layout before calling
 * updateViews.
 */
package com.selbetia.posmobile.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.transition.AutoTransition;
import android.transition.Scene;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;


import com.selbetia.posmobile.ui.MobileOnClickListener;
import com.vitalpos.posmobile.R;

public class MobileCustomCollapsiblePanel extends LinearLayout{


    /**
     * Milliseconds for the resize transition; BACKGROUND_ANIMATION_TIME times the shadow's alpha
     * animation separately.
     */
    private static final int ANIMATION_TIME = 300;
    private static final int BACKGROUND_ANIMATION_TIME = 350;
    /**
     * Optional root for the scene transition; when null, the panel itself is used as the root.
     */
    private ViewGroup mSceneRoot;
    private FrameLayout mPreviewContainer;
    private View mBackgroundShadow;
    private LinearLayout mPanelContentContainer;
    private ImageView mPreviewDetailImageView;

    private AutoTransition mCustomTransition;

    /**
     * True while the content height is 0; it is flipped only after the layout change, so
     * transition listeners read the new state.
     */
    private boolean mCollapsed;
    private boolean mShowPreviewContainer;
    /**
     * Layout resource inflated by updateViews; -1 means none was set, which makes updateViews
     * throw.
     */
    private int mFullDetailContainer = -1;

    private CollapsiblePanelTransitionCallbacks mTransitionCallbacks;

    /**
     * Both methods receive mCollapsed as it stands when the transition runs, which is after
     * startCollapseExpandAnimation has flipped it, so true means the panel is collapsing or
     * collapsed.
     */
    public interface CollapsiblePanelTransitionCallbacks {
        void onTransitionStarted(boolean isCollapsing);
        void onTransitionFinished(boolean collapsed);
    }

    public MobileCustomCollapsiblePanel(Context context) {
        super(context);
        init(null);
    }

    public MobileCustomCollapsiblePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public MobileCustomCollapsiblePanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * In the layout editor the method stops after inflating, so no views are looked up and no
     * transition is created. The collapsed flag is read and the matching height applied only when
     * attributes are given; with no attributes the panel keeps the inflated layout and mCollapsed
     * stays false.
     */
    private void init(AttributeSet attrs) {
        inflate(getContext(), R.layout.collapsable_panel, this);
        if(isInEditMode()){
            return;
        }
        setupViews();
        if(attrs!=null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CollapsiblePanel);
            mCollapsed = typedArray.getBoolean(R.styleable.CollapsiblePanel_collapsed, false);
            typedArray.recycle();
            if(mCollapsed){
                collapseContainerView();
            }else {
                expandContainerView();
            }
        }
        // Runs last so the transition exists before any toggle; the initial collapse or expand
        // above is not animated because beginTransition is not called.
        updateCallbacks();
    }

    private void setupViews() {
        mPreviewContainer = findViewById(R.id.preview_action_container);
        mPanelContentContainer = findViewById(R.id.panel_content_container);
        mPreviewDetailImageView = findViewById(R.id.preview_action_image_view);
        findViewById(R.id.preview_action_container).setOnClickListener(view -> startCollapseExpandAnimation());
        // A clickable content container consumes touches, so taps inside the content do not pass
        // through to views behind it.
        mPanelContentContainer.setClickable(true);
    }

    /**
     * beginTransition must run before the layout change so the transition captures the old height
     * as its start state. The transition itself starts on a later frame, after the flag is
     * flipped. Example: on a collapsed panel the content goes from 0 to wrap-content, the image
     * rotates to 180 and mCollapsed becomes false.
     */
    public void startCollapseExpandAnimation() {
        if (mCollapsed) {
            beginTransition();
            expandContainerView();
            mCollapsed = false;
        } else {
            beginTransition();
            collapseContainerView();
            mCollapsed = true;
        }
    }

    private void animateBackgroundShadow() {
        // Fade the shadow out when collapsed, dim the background when expanded
        if(mBackgroundShadow!=null) {
            if(isCollapsed()){
                mBackgroundShadow.animate().alpha(0.0f).setDuration(BACKGROUND_ANIMATION_TIME).start();
            }else{
                mBackgroundShadow.animate().alpha(0.7f).setDuration(BACKGROUND_ANIMATION_TIME).start();
            }
        }
    }

    /**
     * Height 0 hides the content while keeping the view in the layout; the preview image turns
     * back to 0 degrees and the shadow stops taking taps.
     */
    private void collapseContainerView() {
        ViewGroup.LayoutParams layoutParams = mPanelContentContainer.getLayoutParams();
        layoutParams.height = 0;
        mPanelContentContainer.setLayoutParams(layoutParams);
        mPreviewDetailImageView.animate().rotation(0.0f).start();
        if(mBackgroundShadow !=null){
            mBackgroundShadow.setClickable(false);
        }
    }

    /**
     * WRAP_CONTENT sizes the container to its children; the image turns to 180 degrees and the
     * shadow becomes clickable, so a tap on it collapses the panel again.
     */
    private void expandContainerView() {
        ViewGroup.LayoutParams layoutParams = mPanelContentContainer.getLayoutParams();
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        mPanelContentContainer.setLayoutParams(layoutParams);
        mPreviewDetailImageView.animate().rotation(180.0f).start();
        if(mBackgroundShadow !=null){
            mBackgroundShadow.setClickable(true);
        }
    }

    /**
     * Once init has run outside the layout editor, mCustomTransition is set, so the first branch
     * is the one taken at run time; the other branches use the platform's default transition. A
     * Scene built from a root with no layout leaves its views in place, so only the size changes
     * that follow are animated.
     */
    private void beginTransition() {
        if(mCustomTransition !=null){
            if(mSceneRoot !=null) {
                TransitionManager.go(new Scene(mSceneRoot),mCustomTransition);
            }else{
                TransitionManager.go(new Scene(this),mCustomTransition);
            }
        }else if(mSceneRoot != null){
            TransitionManager.beginDelayedTransition(mSceneRoot);
        }else{
            TransitionManager.go(new Scene(this));
        }
    }

    /**
     * Public entry for attaching the detail layout; updateDetailsViews holds the preconditions.
     */
    public void updateViews() {
        updateDetailsViews();
    }

    /**
     * Builds the transition once; the null check keeps a repeated call from adding a second
     * listener.
     */
    private void updateCallbacks() {
        if(mCustomTransition == null) {
            mCustomTransition = new AutoTransition();
            mCustomTransition.setDuration(ANIMATION_TIME);
            // Only start and end are acted on; cancel, pause and resume are ignored.
            mCustomTransition.addListener(new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(Transition transition) {
                    notifyTransitionStarted();
                }

                @Override
                public void onTransitionEnd(Transition transition) {
                    notifyTransitionFinished();
                }

                @Override
                public void onTransitionCancel(Transition transition) {

                }

                @Override
                public void onTransitionPause(Transition transition) {

                }

                @Override
                public void onTransitionResume(Transition transition) {

                }

            });
        }
    }

    /**
     * The shadow animation is tied to the transition start, so it follows whichever state
     * mCollapsed holds at that moment.
     */
    private void notifyTransitionStarted() {
        animateBackgroundShadow();
        if(mTransitionCallbacks!=null){
            mTransitionCallbacks.onTransitionStarted(mCollapsed);
        }
    }
    private void notifyTransitionFinished() {
        if(mTransitionCallbacks!=null){
            mTransitionCallbacks.onTransitionFinished(mCollapsed);
        }
    }

    /**
     * Returns this for chaining; the new root is used from the next toggle on.
     */
    public MobileCustomCollapsiblePanel setSceneRoot(ViewGroup sceneRoot) {
        mSceneRoot = sceneRoot;
        return this;
    }

    public MobileCustomCollapsiblePanel setTransitionCallbacks(CollapsiblePanelTransitionCallbacks callbacks) {
        mTransitionCallbacks = callbacks;
        return this;
    }

    /**
     * Takes a layout resource id; it is only read when updateViews is called.
     */
    public MobileCustomCollapsiblePanel setFullDetailContainer(int fullPreviewContainer) {
        mFullDetailContainer = fullPreviewContainer;
        return this;
    }

    /**
     * Read only by updateDetailsViews, so it must be set before updateViews to take effect.
     */
    public MobileCustomCollapsiblePanel setShowPreviewContainer(boolean showPreviewContainer) {
        mShowPreviewContainer = showPreviewContainer;
        return this;
    }

    /**
     * Tapping the shadow toggles the panel. Setting a listener makes a view clickable, so when the
     * panel is already collapsed the shadow is switched back to unclickable. Its alpha is not
     * touched until the next transition starts.
     */
    public MobileCustomCollapsiblePanel setBackgroundShadow(View backgroundShadow) {
        mBackgroundShadow = backgroundShadow;
        if(mBackgroundShadow !=null){
            mBackgroundShadow.setOnClickListener(new MobileOnClickListener() {
                @Override
                public void allowButtonClick(View v) {
                    startCollapseExpandAnimation();
                }
            });
            if(isCollapsed()){
                mBackgroundShadow.setClickable(false);
            }
        }
        return this;
    }

    public boolean isCollapsed() {
        return mCollapsed;
    }

    /**
     * Throws if no layout id was set. Each call inflates the layout again and appends it to the
     * content container. Inflating with a null parent means the layout's root layout parameters
     * are not applied. The preview area is shown or removed from layout according to
     * mShowPreviewContainer.
     */
    private void updateDetailsViews() {
        if(mFullDetailContainer == -1){
            throw new IllegalStateException("Container for this view needs to be defined.");
        }
        mPanelContentContainer.addView(LayoutInflater.from(getContext()).inflate(mFullDetailContainer,null));
        if(mShowPreviewContainer){
            mPreviewContainer.setVisibility(VISIBLE);
        }else{
            mPreviewContainer.setVisibility(GONE);
        }
    }

}
