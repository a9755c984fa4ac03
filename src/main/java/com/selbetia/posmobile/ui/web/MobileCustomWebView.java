/*
 * A WebView subclass that turns on remote debugging of web contents each time an instance is built
 * outside production, and makes the soft keyboard offer a "Next" action for fields the page
 * focuses. Every constructor forwards to the matching WebView constructor and then runs the same
 * debug check.
 */
package com.selbetia.posmobile.ui.web;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.WebView;

import config.AppConfig;
import app.constants.MoneyConstants;

public class MobileCustomWebView extends WebView {
    public MobileCustomWebView(Context context) {
        super(context);
        enableDebugIfPossible();
    }

    public MobileCustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        enableDebugIfPossible();
    }

    public MobileCustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        enableDebugIfPossible();
    }

    /**
     * Only valid on API 21 and above, where WebView has the constructor that takes a default style
     * resource.
     */
    @TargetApi(21)
    public MobileCustomWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        enableDebugIfPossible();
    }

    public MobileCustomWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
        enableDebugIfPossible();
    }
    /**
     * setWebContentsDebuggingEnabled is static and applies to every WebView in the process; it
     * exists only from API 19 (KITKAT), hence the version guard.
     */
    private void enableDebugIfPossible() {
        if (AppConfig.environment != MoneyConstants.Environment.Production){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
    }
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Super must run first so it fills outAttrs for the focused input; the edits below then
        // overwrite the action it chose.
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // Clear any preset editor action and request "Next" instead
        outAttrs.imeOptions &= ~EditorInfo.IME_ACTION_GO;
        outAttrs.imeOptions &= ~EditorInfo.IME_ACTION_SEARCH;
        outAttrs.imeOptions &= ~EditorInfo.IME_ACTION_SEND;
        outAttrs.imeOptions &= ~EditorInfo.IME_ACTION_DONE;
        outAttrs.imeOptions &= ~EditorInfo.IME_ACTION_NONE;
        // The action constants are small integers rather than separate flags, so the five masks
        // above together clear the three low action bits: DONE (6) drops to 0, and this OR leaves
        // NEXT (5).
        outAttrs.imeOptions |= EditorInfo.IME_ACTION_NEXT;
        return connection;
    }


}
