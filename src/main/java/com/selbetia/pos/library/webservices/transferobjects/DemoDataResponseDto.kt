/*
 * Holds one deserialized payload that gathers a whole dataset in a single object: auth token,
 * version, account, registers, products, taxes, users, promotions, transactions and their
 * association lists. Gson maps each JSON key named in @SerializedName onto the matching
 * constructor property, and the whole object then extends BaseDto like the other transfer objects.
 * The class has no logic of its own, so callers read the nested DTOs directly.
 */
package com.selbetia.pos.library.webservices.transferobjects

import com.google.gson.annotations.SerializedName
import com.selbetia.pos.library.webservices.transferobjects.v2.ProviderConfigDto

/**
 * Several keys differ from their property names: "PromotionProductAssociation" fills
 * promotionProductAssociations and "GiftProviderConfig" fills giftCardProviderConfig. Renaming a
 * property therefore leaves parsing intact, but changing a key string breaks it. Gson sets these
 * fields reflectively rather than through Kotlin's null checks, so a key missing from the JSON can
 * leave a non-null-typed property holding null. Some properties share a type: both provider
 * configs use ProviderConfigDto, and both tag association lists use
 * OrderEntryTagProductAssnListResponseDto.
 */
data class DemoDataResponseDto(
    @SerializedName("AuthToken") val authToken: AuthTokenResponseDto,
    @SerializedName("Version")val version: VersionResponseDto,
    @SerializedName("Account") val account: AccountResponseDto,
    @SerializedName("Registers") val registers: List<RegisterResponseDto>,
    @SerializedName("RegisterKey") val registerKey: RegisterKeyResponseDto,
    @SerializedName("AccountLocation") val accountLocation: AccountLocationResponseDto,
    @SerializedName("Batch") val batch: BatchResponseDto,
    @SerializedName("OrderEntryTagProductAssociations") val orderEntryTagProductAssociations: OrderEntryTagProductAssnListResponseDto,
    @SerializedName("ModifierSetAssociations")val modifierSetAssociations: ModifierSetAllAssnResponseDto,
    @SerializedName("GatewayProviderConfig")val gatewayProviderConfig: ProviderConfigDto,
    @SerializedName("DiscountProductAssociations")val discountProductAssociations: DiscountProductAssnListResponseDto,
    @SerializedName("Tags")val tags: List<OrderEntryTagResponseDto>,
    @SerializedName("SalesEventPromotionAssociations")val salesEventPromotionAssociations: SalesEventPromotionAssnListResponseDto,
    @SerializedName("ProductModifierSetAssociations")val productModifierSetAssociations: ProductModifierSetAssnListResponseDto,
    @SerializedName("PromotionProductAssociation")val promotionProductAssociations: PromotionProductAssnListResponseDto,
    @SerializedName("Roles")val roles: List<RoleResponseDto>,
    @SerializedName("Products")val products: ProductListResponseDto,
    @SerializedName("Users")val users: List<UserResponseDto>,
    @SerializedName("Identifiers")val identifiers: List<IdentifierResponseDto>,
    @SerializedName("CustomTransactionFields")val customTransactionFields: List<CustomTenderFieldDto>,
    @SerializedName("ProgramTypes")val programTypes: List<ProgramTypeDto>,
    @SerializedName("CustomTenders")val customTenders: List<CustomTenderResponseDto>,
    @SerializedName("Promotions")val promotions: List<PromotionDto>,
    @SerializedName("Constants")val constants: ConstantsDto,
    @SerializedName("Stations")val stations: List<StationDto>,
    @SerializedName("Taxes")val taxes: ProductTaxListResponseDto,
    @SerializedName("Modifiers")val modifiers: List<ModifierResponseDto>,
    @SerializedName("Messages")val messages: List<MessageDto>,
    @SerializedName("RegisterHardware")val registerHardware: List<RegisterHardwareDto>,
    @SerializedName("GiftProviderConfig")val giftCardProviderConfig: ProviderConfigDto,
    @SerializedName("ModifierSets")val modifierSets: List<ModifierResponseDto>,
    @SerializedName("Discounts")val discounts: DiscountResponseDto,
    @SerializedName("TagProductAssociations")val tagProductAssociations: OrderEntryTagProductAssnListResponseDto,
    @SerializedName("FakeModifierSetAssociations")val fakeModifierSetAssociations: ProductModifierSetAssnListResponseDto,
    @SerializedName("Categories") val categories: List<CategoryResponseDto>,

    @SerializedName("ManualItemTaxes")val manualItemTaxes: List<ProductTaxResponseDto>,
    @SerializedName("Transactions")val transactions: TransactionListDto,
    @SerializedName("TransactionDetails")val transactionDetails: List<TransactionDto>

) : BaseDto()
