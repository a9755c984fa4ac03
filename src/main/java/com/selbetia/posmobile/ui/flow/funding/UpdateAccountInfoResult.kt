/*
 * Outcome of an account-info update: success, or failure carrying the ViewError to present.
 */
package com.selbetia.posmobile.ui.flow.funding

import com.selbetia.posmobile.ui.ViewError

sealed class UpdateAccountInfoResult {
    object Success : UpdateAccountInfoResult()
    data class Fail(val error: ViewError) : UpdateAccountInfoResult()
}
