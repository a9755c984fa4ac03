package com.selbetia.pos.library.utils;

import android.text.TextUtils;

import org.apache.commons.lang3.text.WordUtils;
import printer.api.PrintElement;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Class containing helper methods for formatting strings
 */
public final class TextFormatUtils {
    /**
     * Replaces a substring in the middle of the provided string with a new substring.
     * @param text the text to shorten
     * @param middle this cannot be null and should be much shorter than return string
     * @param finalLength this is the expected length of the returned string. If it is not shorter than text, or is less than 2 longer than middle, text will be returned
     * @return the modified string
     */
    public static String overlayCenter(String text, String middle, int finalLength ) {
        // Precondition: text and middle are non-null. Example: text "abcdefghij", middle ".." and
        // finalLength 7 keep five chars, three on the left and two on the right, giving "abc..ij".
        if (finalLength >= text.length() || finalLength < middle.length() + 2)
            return text;
        int leftCharCount = (finalLength - middle.length()) / 2;
        leftCharCount += (finalLength - middle.length()) % 2; // If there is an extra char, throw it on the first half
        int rightCharCount = (finalLength - middle.length()) / 2;
        String leftHalf = text.substring(0, leftCharCount);
        String rightHalf = text.substring(text.length() - rightCharCount);
        return leftHalf + middle + rightHalf;
    }

    /**
     * Shortens the string to the proper length with a "..", or pads it with spaces on the left. Ensures a target character count is met.
     *
     * @param text          The text to truncate with ellipsis.
     * @param position      The position of the ".." in relation to the truncated text.
     * @param targetCount   The target character count of the output string.
     * @return the truncated string with ellipsis.
     */
    private static String ellipsize(String text, PrintElement.TextPosition position, int targetCount) {
        return ellipsizeOrPad(text, position, targetCount, false, true);
    }


    /**
     * Shortens or pads the string to the proper length. Shortens with a "..".
     * Ensures a target character count is met.
     *  @param text         the text to operate on
     * @param position     The position of the ".." in relation to the truncated text.
     * @param targetCount  The target character count of the output string.
     * @param isTruncating true to keep one character of the target count for a trailing space after shortened text
     * @param padRight if the text is shorter than the targetCount, true right-aligns it by putting the spaces before it, false puts the spaces after it
     */
    private static String ellipsizeOrPad(String text, PrintElement.TextPosition position, int targetCount, boolean isTruncating, boolean padRight) {
        StringBuilder str = new StringBuilder(targetCount);
        // pad the text with spaces if it is shorter than the target length
        if (text.length() < targetCount || (text.length() == targetCount && !isTruncating)) {
            StringBuilder pad = new StringBuilder(targetCount - text.length());
            // capacity() stays at the gap size, because the appends never exceed it.
            for (int i = 0; i < pad.capacity(); i++)
                pad.append(' ');
            if (padRight) {
                str.append(pad);
                str.append(text);
            } else {
                str.append(text);
                str.append(pad);
            }
            return str.toString();
        }
        // else we are truncating the text somehow
        targetCount = targetCount - 2; // Minus 2 to leave space for ".."
        if (position == PrintElement.TextPosition.Start) {
            int startIndex = (text.length() - targetCount) + (isTruncating ? 1 : 0);
            return str.append("..").append(text.substring(startIndex)).append(!isTruncating ? "" : " ").toString();
        } else if (position == PrintElement.TextPosition.Middle) {
            int leftCharCount = (targetCount / 2);
            // When isTruncating, the spare char for the trailing space is taken from the left
            // half.
            leftCharCount += (targetCount % 2) - (isTruncating ? 1 : 0); // if there is an extra char, throw it on the first half

            // The right half always keeps targetCount / 2 chars.
            int startIndex = text.length() - (targetCount / 2);
            return str.append(text, 0, leftCharCount).append("..").append(text.substring(startIndex)).append(!isTruncating ? "" : " ").toString();
        } else { // Default to end
            int charCount = targetCount - (isTruncating ? 1 : 0);
            return str.append(text, 0, charCount).append(!isTruncating ? ".." : ".. ").toString();
        }
    }

    public static String formatDate(Date date, TimeZone timeZone, String format) {
        if (date == null)
            return null;
        // Default locale, so month and day names follow the device language.
        DateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
        dateFormat.setTimeZone(timeZone);
        return dateFormat.format(date);
    }

    /**
     * Empty or null parts are skipped; with neither part the placeholder text is returned.
     */
    public static String formatFullName(String firstName, String lastName, boolean shortenLastName) {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(firstName))
            builder.append(firstName);
        // The space is added whenever a first name exists, so a missing last name leaves a
        // trailing space.
        if (builder.length() > 0)
            builder.append(" ");
        if (!TextUtils.isEmpty(lastName)) {
            if (shortenLastName) {
                // The short form is the first letter plus a dot, e.g. "Ann S.".
                builder.append(lastName.substring(0, 1));
                builder.append(".");
            } else {
                builder.append(lastName);
            }
        }
        return builder.toString().length() > 0 ? builder.toString() : "Name Unavailable";
    }

    public static String formatJustified(String leftString, String rightString, int targetCount) {
        String text;
        int charCountLeft = leftString.length() + rightString.length();
        // If the two strings would touch or overflow, the left one is shortened to leave exactly
        // one space. For example, "Chicken Sandwich" and "12.50" at 20 become "Chicke..ndwich
        // 12.50".
        if (charCountLeft >= targetCount)
            leftString = overlayCenter(leftString, "..", (targetCount - rightString.length() - 1));
        charCountLeft = leftString.length() + rightString.length();
        int numberOfSpacesRequired = (targetCount - charCountLeft);
        StringBuilder totalString = new StringBuilder();
        totalString.append(leftString);
        for (int i = 1; i <= numberOfSpacesRequired; i++)
            totalString.append(" ");
        totalString.append(rightString);
        text = totalString.toString();
        return text;
    }

    /**
     * Takes two strings and formats them side-by-side in two columns to fit a target character count. If text to fit two columns of "70/30" width is too long, it will be shortened.
     *
     * @param leftText          Left page of text
     * @param rightText         Right page of text
     * @param leftTextPosition  The position of the ".." if the leftText has to be shortened.
     * @param rightTextPosition The position of the ".." if the rightText has to be shortened.
     * @param targetCount          The target character count of the entire string
     * @param preference Text positioning preference. This value will be either 0, 1, or 2.
     *                                    0 means left-weighted, 1 means right-weighted, and 2 means mid-weighted(default).
     * @return the two columns of text, formatted side-by-side
     */
    public static String formatTwoColumns(String leftText, String rightText, PrintElement.TextPosition leftTextPosition, PrintElement.TextPosition rightTextPosition, int targetCount, int preference) { // preference is 0 if there is leftSide heavy, 1 if right side, 2 for 50/50
        String retValue;
        int leftTextLength = leftText.length();
        int rightTextLength = rightText.length();
        // The left limit is 30% of the width, rounded down, and the right gets the rest, e.g.
        // target 40 gives 12 and 28. Both short-side checks below compare against this 30% value.
        int maxLeftLength = (int) (targetCount * 0.3);
        int maxRightLength = targetCount - maxLeftLength;

        StringBuilder text = new StringBuilder(targetCount);
        // Fits with at least one space: left text at the left edge, right text at the right edge.
        if ((leftText.length() + rightText.length()) < targetCount) {
            int length = targetCount - (leftText.length() + rightText.length());
            text.append(leftText);
            for (int i = 0; i < length; i++)
                text.append(' ');
            text.append(rightText);
            retValue = text.toString();

        } else if (leftText.length() < maxLeftLength) {
            // Left is kept whole plus one space; the right text is shortened to fill the rest.
            text.append(leftText).append(" ").append(ellipsize(rightText, rightTextPosition, targetCount - leftText.length() - 1));
            retValue = text.toString();

        } else if (rightText.length() < maxLeftLength) {
            // Right is kept whole; left gets the rest, shortened with a trailing space as
            // separator.
            text.append(ellipsizeOrPad(leftText, leftTextPosition, targetCount - rightText.length(), true, true)).append(rightText);
            retValue = text.toString();

        } else {
            int weightedLeftCharCount;
            int weightedRightCharCount;

            // Determine which side to priorotize
            if (preference == 0 || preference == 1) {
                weightedLeftCharCount = preference == 0 ? maxRightLength : maxLeftLength;
                weightedRightCharCount = targetCount - weightedLeftCharCount;
            } else { // If no preference, split in middle.
                weightedRightCharCount = targetCount / 2;
                weightedLeftCharCount = weightedRightCharCount + (targetCount % 2);
            }

            // padRight false puts any padding after the left text, so it still ends at the column
            // edge.
            text.append(ellipsizeOrPad(leftText, leftTextPosition, weightedLeftCharCount, true, false)).append(ellipsize(rightText, rightTextPosition, weightedRightCharCount));
            retValue = text.toString();
        }
        return retValue;
    }

    /**
     * Takes three strings and formats them side-by-side in three columns to fit a target character count.
     *
     * @param leftText          Left page of text
     * @param midText         center column text
     * @param rightText Right page of text
     * @param targetCount          The target character count of the entire string
     * @param preference Text positioning preference. This value will be either 0, 1, or 2.
     *                                    0 means left-weighted, 1 means mid-weighted, and 2 means right-weighted(default).
     * @return the three columns of text, formatted side-by-side
     */
    public static String formatThreeColumns(String leftText, String midText, String rightText, int targetCount, int preference) {

        // Each column gets a quarter and one of them a second quarter. The targetCount % 4
        // remainder goes to the left, or to the middle when preference is 0, e.g. 42 with
        // preference 0 gives 20, 12 and 10.
        int extraBits = (targetCount % 4);
        int leftCount = 0;
        int rightCount = 0;
        int midCount = 0;

        if(preference == 0) {
            leftCount = (targetCount / 4) * 2;
            midCount = (targetCount / 4) + extraBits;
            rightCount = (targetCount / 4);
        } else if(preference == 1) {
            leftCount = (targetCount / 4) + extraBits;
            midCount = (targetCount / 4) * 2;
            rightCount = (targetCount / 4);
        } else {
            leftCount = (targetCount / 4) + extraBits;
            midCount = (targetCount / 4);
            rightCount = (targetCount / 4) * 2;
        }

        StringBuilder formattedText  = new StringBuilder();
        String leftPortion, midPortion, rightPortion;

        // Each column is cut to one less than its width to keep a separating space.
        if(leftText.length()>=leftCount)
            leftPortion = TextFormatUtils.overlayCenter(leftText, "..", (leftCount-1)); // centering text
        else
            leftPortion = leftText;



        formattedText.append(leftPortion); //appends left text



        for (int i = 1; i <= (leftCount - leftPortion.length()); i++) { //appends spaces inbetween left text and center text
            formattedText.append(" ");
        }


        if(midText.length()>=midCount)
            midPortion = TextFormatUtils.overlayCenter(midText, "..", (midCount-1)); //centering text
        else
            midPortion = midText;

        formattedText.append(midPortion); //appends center text


        for(int j=1; j<= (midCount - midPortion.length()); j++){ //appends spaces inbetween center text and right text
            formattedText.append(" ");
        }


        if(rightText.length()>=rightCount)
            rightPortion = TextFormatUtils.overlayCenter(rightText, "..", (rightCount-1)); //centering text
        else
            rightPortion = rightText;

        formattedText.append(rightPortion); //appends right text




        // Nothing is added after the right column, so the result can be shorter than targetCount.
        return formattedText.toString();
    }


    /**
     * Wraps every line of the text that is longer than the max line length.
     *
     * @param text the text to break into multiple lines
     * @param maxLineLength the max number of characters per line
     * @return the wrapped text.
     */
    public static String wrapText(String text, int maxLineLength ) {
        return wrapTextLines(text, maxLineLength, false);
    }

    /**
     * Splits the text on its line breaks and wraps every line that is longer than the max line length.
     *
     * @param text the text to break into multiple lines
     * @param maxLineLength the max number of characters per line
     * @param preserveNewLines passed on to the wrapper for the lines that are too long.
     * @return the wrapped text.
     */
    public static String wrapTextLines(String text, int maxLineLength, boolean preserveNewLines ) {
        // Accepts \r\n, \n or \r; output always joins with \n. String.split drops trailing empty
        // strings, so trailing blank lines are lost.
        String[] lines = text.split("\\r?\\n|\\r");
        StringBuilder wrapped = new StringBuilder();
        for (String curLine: lines) {
            if (wrapped.length() > 0)
                wrapped.append("\n");
            // Lines exactly maxLineLength long are kept as is.
            if (curLine.length() > maxLineLength)
                wrapped.append(WordUtils.wrap(curLine, maxLineLength, null, preserveNewLines));
            else
                wrapped.append(curLine);
        }

        return wrapped.toString();
    }
}
