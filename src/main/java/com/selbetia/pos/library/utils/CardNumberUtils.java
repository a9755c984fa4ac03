/*
 * Identifies card brands from leading digits and derives brand rules from them: valid number
 * lengths, security-code length and masking layout. Prefix lists are filled once in the static
 * initializer and matched as decimal string prefixes. Brand checks run in a fixed order, Visa,
 * Mastercard, Amex, Discover, Diners, JCB, and the first match wins; unmatched numbers fall back
 * to 16 digits and a 3-digit code. isValidCardNumber combines the length rule with a Luhn checksum
 * on the digits-only form, and maskCardNumber hides middle digits and can group the result.
 */
package com.selbetia.pos.library.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CardNumberUtils {

    private static List<Integer> visaPrefixes = new ArrayList<>();
    private static List<Integer> mastercardPrefixes = new ArrayList<>();
    private static List<Integer> amexPrefixes = new ArrayList<>();
    private static List<Integer> discoverPrefixes = new ArrayList<>();
    private static List<Integer> dinersPrefixes = new ArrayList<>();
    private static List<Integer> jcbPrefixes = new ArrayList<>();

    static {
        visaPrefixes.add(4);

        // Ranges are expanded into every value: 51–55 adds five entries and 2221–2720 adds 500.
        mastercardPrefixes.addAll(integerRange(51, 55));
        mastercardPrefixes.addAll(integerRange(2221, 2720));

        amexPrefixes.add(34);
        amexPrefixes.add(37);

        discoverPrefixes.add(6011);
        discoverPrefixes.add(65);
        // This range alone adds 800 prefixes, each tried in turn by matchesPrefix.
        discoverPrefixes.addAll(integerRange(622126, 622925));
        discoverPrefixes.addAll(integerRange(644, 649));

        dinersPrefixes.addAll(integerRange(300, 305));
        dinersPrefixes.add(309);
        dinersPrefixes.add(36);

        jcbPrefixes.addAll(integerRange(3528, 3589));
    }

    // Returns the security code length for the card's brand: 4 for Amex, otherwise 3.
    public static int detectCardType(String cardNumber) {
        if (!TextUtils.isEmpty(cardNumber)) {
            if (isVisa(cardNumber)) {
                return 3;
            }

            if (isMastercard(cardNumber)) {
                return 3;
            }

            if (isAmex(cardNumber)) {
                return 4;
            }

            if (isDiscover(cardNumber)) {
                return 3;
            }

            if (isDiners(cardNumber)) {
                return 3;
            }

            if (isJcb(cardNumber)) {
                return 3;
            }
        }

        return 3;
    }

    /**
     * Gives 19 for Discover; every other brand has a single length.
     */
    public static int lastValidLength(String cardNumber) {
        int[] lengths = validLengths(cardNumber);
        return lengths[lengths.length - 1];
    }

    /**
     * Gives 16 for Discover, the shortest of its lengths.
     */
    public static int firstValidLength(String cardNumber) {
        return validLengths(cardNumber)[0];
    }

    /**
     * Each call returns a new array. Example: "6011..." gives {16, 17, 18, 19}, "300..." gives
     * {14}, and "9..." falls through to {16}.
     */
    public static int[] validLengths(String cardNumber) {
        if (!TextUtils.isEmpty(cardNumber)) {
            if (isVisa(cardNumber)) {
                return new int[]{16};
            }

            if (isMastercard(cardNumber)) {
                return new int[]{16};
            }

            if (isAmex(cardNumber)) {
                return new int[]{15};
            }

            if (isDiscover(cardNumber)) {
                return new int[]{16, 17, 18, 19};
            }

            if (isDiners(cardNumber)) {
                return new int[]{14};
            }

            if (isJcb(cardNumber)) {
                return new int[]{16};
            }
        }

        // Default to 16 if unmatched.
        return new int[]{16};
    }

    /**
     * Each prefix is turned into its decimal text, so "4" matches any number starting with 4. Text
     * with a space or other non-digit before the digits matches nothing.
     */
    private static boolean matchesPrefix(List<Integer> prefixMatches, String numberStr) {
        for (Integer prefix : prefixMatches) {
            if (numberStr.startsWith(String.valueOf(prefix))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAmex(String numberStr) {
        if (!TextUtils.isEmpty(numberStr)) {
            return matchesPrefix(amexPrefixes, numberStr);
        }
        return false;
    }

    /**
     * Accepts a two-digit year against the current year's last two digits, or any other length
     * against the full year. The year must be from this year to ten years ahead, and within the
     * current year the month must not be earlier than now. Non-numeric text is not caught, so
     * Integer.parseInt throws NumberFormatException.
     */
    public static boolean isExpiryValid(String month, String year) {
        if (TextUtils.isEmpty(month) || TextUtils.isEmpty(year)) {
            return false;
        }

        int _YEARWIDTH = 4;
        boolean _IsShortYear = (year.length() == 2);
        int endYear = (_IsShortYear ? Calendar.getInstance().get(Calendar.YEAR) : Calendar.getInstance().get(Calendar.YEAR));
        if (_IsShortYear) {
            // Characters at indices 2 and 3 of the four-digit year are its last two digits, which
            // a two-digit input is compared with.
            endYear = Integer.parseInt(String.valueOf(endYear).substring(_YEARWIDTH - 2, _YEARWIDTH));
        }

        // Calendar.MONTH counts from 0, so 1 is added to get 1–12.
        int endMonth = 1 + Calendar.getInstance().get(Calendar.MONTH);

        // Whitespace-only input passes the isEmpty check above and is rejected here.
        if (month.trim().length() == 0) {
            return false;
        }

        if (year.trim().length() == 0) {
            return false;
        }

        if (Integer.parseInt(month) < 1) {
            return false;
        }

        if (Integer.parseInt(month) > 12) {
            return false;
        }

        if (Integer.parseInt(year) < endYear) {
            return false;
        }

        if (Integer.parseInt(year) > endYear + 10) {
            return false;
        }

        // Only earlier months of the current year fail. The current month itself passes, e.g.
        // current month 6 accepts "06" but rejects "05".
        if (Integer.parseInt(month) < endMonth) {
            if (Integer.parseInt(year) <= endYear) {
                return false;
            }
        }

        return true;
    }

    /**
     * Compares numberStr's length with the security-code length that detectCardType gives for pan.
     * For example, a 4-character code passes with an Amex pan and fails with a Visa pan.
     */
    public static boolean hasValidLength(String numberStr, String pan) {
        return numberStr != null &&
                numberStr.length() == detectCardType(pan);
    }

    public static boolean isDiners(String numberStr) {
        if (!TextUtils.isEmpty(numberStr)) {
            return matchesPrefix(dinersPrefixes, numberStr);
        }
        return false;
    }

    public static boolean isDiscover(String numberStr) {
        if (!TextUtils.isEmpty(numberStr)) {
            return matchesPrefix(discoverPrefixes, numberStr);
        }
        return false;
    }

    public static boolean isJcb(String numberStr) {
        if (!TextUtils.isEmpty(numberStr)) {
            return matchesPrefix(jcbPrefixes, numberStr);
        }
        return false;
    }

    public static boolean isMastercard(String numberStr) {
        if (!TextUtils.isEmpty(numberStr)) {
            return matchesPrefix(mastercardPrefixes, numberStr);
        }
        return false;
    }

    public static boolean isValidLength(String numberStr) {
        if (TextUtils.isEmpty(numberStr)) {
            return false;
        }

        // The number is stripped first so that spacing does not count: "4111 1111 1111 1111"
        // becomes 16 digits and passes.
        numberStr = digitsOnly(numberStr);

        int[] validLengths = validLengths(numberStr);
        for (int validLength : validLengths) {
            if (numberStr.length() == validLength) {
                return true;
            }
        }

        return false;
    }

    public static boolean isValidCardNumber(String numberStr) {
        if (TextUtils.isEmpty(numberStr)) {
            return false;
        }

        numberStr = digitsOnly(numberStr);

        // isValidLength strips again, which is harmless on text that is already digits-only. The
        // Luhn check runs only when the length fits.
        return isValidLength(numberStr) && passesLuhnCheck(numberStr);
    }


    public static boolean isVisa(String numberStr) {
        if (!TextUtils.isEmpty(numberStr)) {
            return matchesPrefix(visaPrefixes, numberStr);
        }
        return false;
    }

    /**
     * No stripping is done, and text shorter than 4 characters is returned whole, e.g. "12" gives
     * "12". A null argument throws.
     */
    public static String getLast4Digits(String numberStr) {
        if (numberStr.length() < 4) {
            return numberStr;
        } else {
            return numberStr.substring(numberStr.length() - 4);
        }
    }

    /**
     * From the rightmost digit, every second digit is doubled, and a double above 9 is reduced by
     * (n % 10) + 1, the same as subtracting 9 (8 → 16 → 7). The total must be a multiple of 10;
     * "79927398713" sums to 70 and passes. The text must be digits only, or parseInt throws.
     */
    private static boolean passesLuhnCheck(String numberStr) {
        if (TextUtils.isEmpty(numberStr)) {
            return false;
        }

        int sum = 0;
        boolean alternate = false;
        for (int i = numberStr.length() - 1; i >= 0; i--) {
            int n = Integer.parseInt(numberStr.substring(i, i + 1));
            if (alternate) {
                n *= 2;
                if (n > 9) {
                    n = (n % 10) + 1;
                }
            }
            sum += n;
            alternate = !alternate;
        }
        return (sum % 10 == 0);
    }

    /**
     * Both ends are inclusive; when from is greater than to the list is empty.
     */
    private static List<Integer> integerRange(int from, int to) {
        List<Integer> numbers = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            numbers.add(i);
        }
        return numbers;
    }

    /**
     * Non-digits are first replaced by maskChar, and the first begin and last end characters are
     * kept with mask characters between. The result is padded to at least the brand's shortest
     * length. Example: "4111111111111111" with 6 and 4 gives "411111******1111", and with spacify
     * "4111 11** **** 1111".
     */
    public static String maskCardNumber(String pan, int noMaskedBegin, int noMaskedEnd, char maskChar, boolean spacify) {
        String maskedPan = pan.replaceAll("[^\\d]", String.valueOf(maskChar));
        int validLength = firstValidLength(maskedPan);

        String beginning = "";
        String end = "";
        int maskSize = 0;
        StringBuilder builder = new StringBuilder();

        // For short input no leading digits are kept. maskSize may go negative, and the loop then
        // adds nothing before padding. Example: "1234" with 6 and 4 keeps "1234", and the
        // unmatched length of 16 pads it to "************1234".
        if (maskedPan.length() < noMaskedBegin + noMaskedEnd) {
            if (maskedPan.length() <= noMaskedEnd) {
                end = maskedPan;
            } else {
                end = maskedPan.substring(maskedPan.length() - noMaskedEnd);
            }
            maskSize = maskedPan.length() - noMaskedEnd;

        } else {
            beginning = maskedPan.substring(0, noMaskedBegin);
            end = maskedPan.substring(maskedPan.length() - noMaskedEnd);
            maskSize = maskedPan.length() - (noMaskedBegin + noMaskedEnd);
        }

        // Pads the masked middle so the output is never shorter than the brand's first valid
        // length.
        if (beginning.length() + maskSize + end.length() < validLength) {
            maskSize = validLength - (beginning.length() + end.length());
        }

        builder.append(beginning);
        for (int i = 0; i < maskSize; i++) {
            builder.append(maskChar);
        }
        builder.append(end);

        if (spacify) {
            // Amex groups as 4-6-5. For example, "3782*******0005" becomes "3782 ****** *0005"
            // after spaces at 4 and 11.
            if (isAmex(maskedPan)) {
                if (builder.length() >= 4) {
                    builder.insert(4, ' ');
                    if (builder.length() >= 11) {
                        builder.insert(11, ' ');
                    }
                }
            } else {
                // Other brands group in fours, with spaces at 4, 9 and 14; each later space index
                // counts the spaces already inserted.
                if (builder.length() >= 4) {
                    builder.insert(4, ' ');
                    if (builder.length() >= 9) {
                        builder.insert(9, ' ');
                        if (builder.length() >= 14) {
                            builder.insert(14, ' ');
                        }
                    }
                }
            }
        }

        return builder.toString();
    }

    /**
     * Removes every non-digit character, so "4111-1111" becomes "41111111". A null argument
     * throws.
     */
    public static String digitsOnly(String number) {
        return number.replaceAll("\\D", "");
    }

}
