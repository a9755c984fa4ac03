/*
 * Formats a date field as the user types, using a mask in which D, M and Y mark digit slots and
 * any other character is a separator. A separator is inserted automatically when typing reaches
 * its position. The formatting is skipped while text is being deleted.
 */
package com.selbetia.posmobile.ui.flow.createinvoice

import android.text.Editable
import android.text.TextWatcher
import java.util.Locale

class DateMask(mask: String): TextWatcher {

    companion object {
        private const val maskDay = 'D'
        private const val maskMonth = 'M'
        private const val maskYear = 'Y'
    }

    /**
     * The mask is uppercased so that lowercase placeholders still match the D, M and Y constants.
     */
    var mask: String = mask.uppercase(Locale.getDefault())

    private var isDeleting = false
    private var isRunning = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // A change that removes more characters than it adds counts as a deletion. This lets the
        // user erase separators without them being added back.
        isDeleting = count > after
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable) {

        // The edits below trigger afterTextChanged again, and isRunning stops that nested call
        // from formatting a second time.
        if (isRunning || isDeleting) return

        val length = editable.length

        if (!isRunning && length != 0) {
            isRunning = true
            // Once the text is as long as the mask or longer, it is left unchanged.
            if (length < mask.length) {
                // With mask MM/DD/YYYY, typing "12" gives length 2. The mask character at index 2
                // is '/', which is not a placeholder, so '/' is appended and the text becomes
                // "12/".
                if (isValidChar(mask[length])) {
                    editable.append(mask[length])//add mask at end
                } else if (isValidChar(mask[length - 1])) {
                    // When the text "123" skipped the separator, mask[3] is D but mask[2] is '/',
                    // so the slash is inserted at index 2 and the text becomes "12/3".
                    editable.insert(length - 1, mask, length - 1, length)//add mask before last digit
                } else if (length > 0 && editable[(length - 1)] == '/') { // delete trailing '/'
                    editable.delete(length - 1, length)
                }
            }
            isRunning = false
        }
    }

    private fun isValidChar(c: Char) =  !(c == maskMonth || c == maskDay || c == maskYear)
}
