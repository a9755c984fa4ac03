package com.selbetia.posmobile.utils;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Dimension;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.vitalpos.posmobile.R;

public final class ViewStyles {

    /**
     * Applies the given style to the first occurrence of the matching string in the text.
     *
     * @param view        TextView to modify
     * @param fontStyle   One of the {@link android.graphics.Typeface} styles
     * @param stringMatch The string that should be styled
     */
    public static void applyStyleToMatch(TextView view, int fontStyle, String stringMatch) {
        // The text is rebuilt from a plain string, so any spans already on the view are dropped.
        String tempString = view.getText().toString();
        if (TextUtils.isEmpty(tempString)) {
            return;
        }

        //  Check to make sure the string is in the text, if it is not, return.
        final int stringMatchStart = tempString.indexOf(stringMatch);
        if (stringMatchStart == -1) {
            return;
        }

        SpannableString styledString = new SpannableString(tempString);
        // Inclusive-inclusive means text later inserted at either edge of the match also takes the
        // style.
        styledString.setSpan(new StyleSpan(fontStyle), tempString.indexOf(stringMatch), tempString.indexOf(stringMatch) + stringMatch.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        view.setText(styledString);
    }


    /**
     * Applies the outlined white styling to a MaterialButton
     *
     * @param button     Button to change
     */
    public static void styleButton(MaterialButton button) {

        // Colors and the stroke width are read from the button's own resources, so they follow its
        // theme and configuration.
        ColorStateList rippleColor = ResourcesCompat.getColorStateList(button.getResources(), R.color.selector_inverse_ripple_color, null);
        ColorStateList strokeColor = ResourcesCompat.getColorStateList(button.getResources(), R.color.light_gray, null);
        @ColorInt int textColor = button.getResources().getColor(R.color.text_selector_normal);
        @Dimension int strokeWidth = button.getResources().getDimensionPixelSize(R.dimen.button_stroke_width);

        button.setTextColor(textColor);
        button.setRippleColor(rippleColor);
        button.setBackgroundColor(Color.WHITE);
        button.setStrokeColor(strokeColor);
        button.setStrokeWidth(strokeWidth);
    }

    public static void showSnackbar(View view, String message, int textAlignment, int gravity) {
        // The message stays for LENGTH_LONG. Alignment and gravity are set on the snackbar's text
        // view before it is shown.
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        View layout = snackbar.getView();
        TextView textView = layout.findViewById(R.id.snackbar_text);
        textView.setTextAlignment(textAlignment);
        textView.setGravity(gravity);
        snackbar.show();
    }
}
