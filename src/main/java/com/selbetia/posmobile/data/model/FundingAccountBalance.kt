package com.selbetia.posmobile.data.model

import java.math.BigDecimal

/**
 * Details about the account balance.
 *
 * @property availableAmount available amount.
 * @property pendingAmount pending amount.
 * @property reserveAmount reserve amount.
 */
data class FundingAccountBalance(
    val availableAmount: BigDecimal,
    val pendingAmount: BigDecimal,
    val reserveAmount: BigDecimal
)
