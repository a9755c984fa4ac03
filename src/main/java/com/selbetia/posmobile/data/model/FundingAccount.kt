package com.selbetia.posmobile.data.model

/**
 * Defines all of the elements of a funding account.
 *
 * @property configuration the configuration of the [FundingAccount].
 * @property merchant the [FundingMerchant].
 * @property merchantBusiness the [FundingMerchantBusiness].
 * @property accountBalance the [FundingAccountBalance].
 * @property bankAccount the [FundingBankAccount].
 * @property debitCard the [FundingCard] debit card.
 */
data class FundingAccount(
    val configuration: FundingConfig,
    val merchant: FundingMerchant,
    val merchantBusiness: FundingMerchantBusiness,
    val accountBalance: FundingAccountBalance,
    val bankAccount: FundingBankAccount?,
    val debitCard: FundingCard?
)
