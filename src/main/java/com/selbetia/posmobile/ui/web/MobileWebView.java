/*
 * Extends WebView so that, in any environment other than production, web-content debugging is
 * switched on whenever an instance is created, and the keyboard shows a "Next" key for fields
 * inside the page. All five constructors call the matching WebView constructor and then the same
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

public class MobileWebView extends WebView {
    public MobileWebView(Context context) {
        super(context);
        enableDebugIfPossible();
    }

    public MobileWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        enableDebugIfPossible();
    }

    public MobileWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        enableDebugIfPossible();
    }

    /**
     * Needs API 21, where WebView gained the constructor that takes a default style resource.
     */
    @TargetApi(21)
    public MobileWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        enableDebugIfPossible();
    }

    public MobileWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
        enableDebugIfPossible();
    }
    /**
     * The setting is static and process-wide, so any instance enabling it affects all WebViews;
     * the API 19 check is needed because older releases lack the method.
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
        // Calling super first lets WebView fill outAttrs for the focused input; the changes below
        // then replace the editor action it set.
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // Clear any preset editor action and request "Next" instead
        outAttrs.imeOptions &= ~EditorInfo.IME_ACTION_GO;
        outAttrs.imeOptions &= ~EditorInfo.IME_ACTION_SEARCH;
        outAttrs.imeOptions &= ~EditorInfo.IME_ACTION_SEND;
        outAttrs.imeOptions &= ~EditorInfo.IME_ACTION_DONE;
        outAttrs.imeOptions &= ~EditorInfo.IME_ACTION_NONE;
        // The masked constants are plain numbers, not bit flags, so clearing them together zeroes
        // the low three action bits: SEARCH (3) becomes 0, and this OR sets NEXT (5).
        outAttrs.imeOptions |= EditorInfo.IME_ACTION_NEXT;
        return connection;
    }


}
