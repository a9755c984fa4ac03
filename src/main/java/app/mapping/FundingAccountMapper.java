/*
 * Converts a funding-management account response DTO into the app's FundingAccount model, turning
 * nested sections that may be null into model fields, most of which get a default. The single
 * public entry point, toFundingAccount, builds six parts in a fixed order: config, merchant,
 * business, balance, primary bank and debit card. It then hands all six to the FundingAccount
 * constructor. Every value is reached by walking from getSuccessResponse() down the nested DTOs,
 * and any null link counts as a missing value. merchantAddressesMatch is the only helper and
 * decides whether a separate mailing address is kept; the class has no fields, so nothing is
 * shared between calls.
 */
package app.mapping;

import com.selbetia.pos.library.webservices.enums.TimeZoneType;
import com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.AccountBalanceInfoResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.AccountInfoResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.DebitCardInfoResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.FundingManagementAccountInfoDto;
import com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.MerchantAddressResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.MerchantBusinessInfoResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.MerchantInfoResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.PrimaryBankInfoResponseDto;
import com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.enums.FundingAccountStatusType;
import com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.enums.FundingBankAccountType;
import com.selbetia.pos.library.webservices.transferobjects.fundingmanagement.enums.FundingTransferFeeType;
import com.selbetia.posmobile.data.model.FundingAccount;
import com.selbetia.posmobile.data.model.FundingAccountBalance;
import com.selbetia.posmobile.data.model.FundingBankAccount;
import com.selbetia.posmobile.data.model.FundingCard;
import com.selbetia.posmobile.data.model.FundingConfig;
import com.selbetia.posmobile.data.model.FundingMerchant;
import com.selbetia.posmobile.data.model.FundingMerchantBusiness;
import com.selbetia.posmobile.data.model.MerchantAddress;

import kotlin.jvm.internal.Intrinsics;

import java.math.BigDecimal;

/**
 * Holds only static methods and no instance fields, so each call depends only on its argument.
 */
public final class FundingAccountMapper {

    private static boolean merchantAddressesMatch(MerchantAddressResponseDto first, MerchantAddressResponseDto second) {
        return Intrinsics.areEqual(first != null ? first.getStreetAddress1() : null, second != null ? second.getStreetAddress1() : null)
                && Intrinsics.areEqual(first != null ? first.getStreetAddress2() : null, second != null ? second.getStreetAddress2() : null)
                && Intrinsics.areEqual(first != null ? first.getCity() : null, second != null ? second.getCity() : null)
                && Intrinsics.areEqual(first != null ? first.getStateAbbreviation() : null, second != null ? second.getStateAbbreviation() : null)
                && Intrinsics.areEqual(first != null ? first.getCountryCode() : null, second != null ? second.getCountryCode() : null)
                && Intrinsics.areEqual(first != null ? first.getZipCode() : null, second != null ? second.getZipCode() : null);
    }

    public static FundingAccount toFundingAccount(FundingManagementAccountInfoDto $this$toFundingAccount) {
        // Throws before any mapping starts if the receiver is null, naming the parameter in the
        // message.
        Intrinsics.checkNotNullParameter($this$toFundingAccount, "$this$toFundingAccount");
        // These locals are declared up front and reused as scratch targets. Each null-safe chain
        // below assigns the next link inside its own condition, so the last branch can read it
        // without calling the getter a second time.
        AccountInfoResponseDto accountInformation;
        MerchantInfoResponseDto merchantInformation;
        MerchantAddressResponseDto physicalAddressResponse;
        MerchantAddressResponseDto mailAddressResponse;
        MerchantBusinessInfoResponseDto merchantBusinessInformation;
        MerchantAddressResponseDto address;
        AccountBalanceInfoResponseDto accountBalanceInformation;

        // Config
        FundingManagementAccountInfoDto.SuccessResponse statusResponse = $this$toFundingAccount.getSuccessResponse();
        // Short-circuit || stops at the first null link, so the status is used only when the
        // success response, the account information and the status type are all present. For
        // example, a response whose account information is null yields Inactive. Assigning status
        // inside its own initializer is legal here because the read in the last branch only
        // happens after that assignment.
        FundingAccountStatusType status = (statusResponse == null ||
                (accountInformation = statusResponse.getAccountInformation()) == null ||
                (status = accountInformation.getFundingAccountStatusType()) == null)
                ? FundingAccountStatusType.Inactive
                : status;
        // The config part carries only the resolved status, which is never null.
        FundingConfig config = new FundingConfig(status);

        // Merchant
        FundingManagementAccountInfoDto.SuccessResponse firstNameResponse = $this$toFundingAccount.getSuccessResponse();
        // Each merchant field repeats the same walk from getSuccessResponse() to
        // getMerchantInformation(). A null at either step gives null, and the check that follows
        // turns it into "" for fields that get a fallback.
        String firstName = (firstNameResponse == null || (merchantInformation = firstNameResponse.getMerchantInformation()) == null)
                ? null
                : merchantInformation.getFirstName();
        if (firstName == null) {
            firstName = "";
        }

        FundingManagementAccountInfoDto.SuccessResponse middleInitialResponse = $this$toFundingAccount.getSuccessResponse();
        // Middle initial gets no fallback, so it stays null when the merchant section or the value
        // is missing.
        String middleInitial = (middleInitialResponse == null || (merchantInformation = middleInitialResponse.getMerchantInformation()) == null)
                ? null
                : merchantInformation.getMiddleInitial();

        FundingManagementAccountInfoDto.SuccessResponse lastNameResponse = $this$toFundingAccount.getSuccessResponse();
        String lastName = (lastNameResponse == null || (merchantInformation = lastNameResponse.getMerchantInformation()) == null)
                ? null
                : merchantInformation.getLastName();
        if (lastName == null) {
            lastName = "";
        }

        FundingManagementAccountInfoDto.SuccessResponse emailResponse = $this$toFundingAccount.getSuccessResponse();
        String email = (emailResponse == null || (merchantInformation = emailResponse.getMerchantInformation()) == null)
                ? null
                : merchantInformation.getEmail();
        if (email == null) {
            email = "";
        }

        FundingManagementAccountInfoDto.SuccessResponse externalIdResponse = $this$toFundingAccount.getSuccessResponse();
        // External ID also has no fallback and can reach the model as null.
        String externalId = (externalIdResponse == null || (merchantInformation = externalIdResponse.getMerchantInformation()) == null)
                ? null
                : merchantInformation.getExternalId();

        FundingManagementAccountInfoDto.SuccessResponse mobilePhoneResponse = $this$toFundingAccount.getSuccessResponse();
        String mobilePhone = (mobilePhoneResponse == null || (merchantInformation = mobilePhoneResponse.getMerchantInformation()) == null)
                ? null
                : merchantInformation.getMobilePhone();
        if (mobilePhone == null) {
            mobilePhone = "";
        }

        FundingManagementAccountInfoDto.SuccessResponse homePhoneResponse = $this$toFundingAccount.getSuccessResponse();
        String homePhone = (homePhoneResponse == null || (merchantInformation = homePhoneResponse.getMerchantInformation()) == null)
                ? null
                : merchantInformation.getHomePhone();
        if (homePhone == null) {
            homePhone = "";
        }

        FundingManagementAccountInfoDto.SuccessResponse street1Response = $this$toFundingAccount.getSuccessResponse();
        // Physical address fields add a third link, getPhysicalAddressResponse(). A missing
        // physical address makes each of its fields fall back exactly as a missing merchant
        // section would.
        String street1 = (street1Response == null || (merchantInformation = street1Response.getMerchantInformation()) == null ||
                (physicalAddressResponse = merchantInformation.getPhysicalAddressResponse()) == null)
                ? null
                : physicalAddressResponse.getStreetAddress1();
        if (street1 == null) {
            street1 = "";
        }

        FundingManagementAccountInfoDto.SuccessResponse street2Response = $this$toFundingAccount.getSuccessResponse();
        String street2 = (street2Response == null || (merchantInformation = street2Response.getMerchantInformation()) == null ||
                (physicalAddressResponse = merchantInformation.getPhysicalAddressResponse()) == null)
                ? null
                : physicalAddressResponse.getStreetAddress2();

        FundingManagementAccountInfoDto.SuccessResponse cityResponse = $this$toFundingAccount.getSuccessResponse();
        String city = (cityResponse == null || (merchantInformation = cityResponse.getMerchantInformation()) == null ||
                (physicalAddressResponse = merchantInformation.getPhysicalAddressResponse()) == null)
                ? null
                : physicalAddressResponse.getCity();
        if (city == null) {
            city = "";
        }

        FundingManagementAccountInfoDto.SuccessResponse countryResponse = $this$toFundingAccount.getSuccessResponse();
        String countryCode = (countryResponse == null || (merchantInformation = countryResponse.getMerchantInformation()) == null ||
                (physicalAddressResponse = merchantInformation.getPhysicalAddressResponse()) == null)
                ? null
                : physicalAddressResponse.getCountryCode();
        if (countryCode == null) {
            countryCode = "";
        }

        FundingManagementAccountInfoDto.SuccessResponse stateResponse = $this$toFundingAccount.getSuccessResponse();
        // State abbreviation stays null when missing; it is the second physical address field
        // without a fallback.
        String stateAbbreviation = (stateResponse == null || (merchantInformation = stateResponse.getMerchantInformation()) == null ||
                (physicalAddressResponse = merchantInformation.getPhysicalAddressResponse()) == null)
                ? null
                : physicalAddressResponse.getStateAbbreviation();

        FundingManagementAccountInfoDto.SuccessResponse zipResponse = $this$toFundingAccount.getSuccessResponse();
        String zipCode = (zipResponse == null || (merchantInformation = zipResponse.getMerchantInformation()) == null ||
                (physicalAddressResponse = merchantInformation.getPhysicalAddressResponse()) == null)
                ? null
                : physicalAddressResponse.getZipCode();
        if (zipCode == null) {
            zipCode = "";
        }
        MerchantAddress physicalMerchantAddress =
                new MerchantAddress(street1, street2, city, countryCode, stateAbbreviation, zipCode);

        // Stays null unless the response has a mail address and that address differs from the
        // physical one in at least one of the six compared fields.
        MerchantAddress mailMerchantAddress = null;
        FundingManagementAccountInfoDto.SuccessResponse mailResponse = $this$toFundingAccount.getSuccessResponse();
        MerchantAddressResponseDto mailAddressResponse3 = (mailResponse == null ||
                (merchantInformation = mailResponse.getMerchantInformation()) == null)
                ? null
                : merchantInformation.getMailAddressResponse();
        if (mailAddressResponse3 != null) {
            FundingManagementAccountInfoDto.SuccessResponse compareResponse = $this$toFundingAccount.getSuccessResponse();
            MerchantAddressResponseDto fromPhysicalAddress = (compareResponse == null ||
                    (merchantInformation = compareResponse.getMerchantInformation()) == null)
                    ? null
                    : merchantInformation.getPhysicalAddressResponse();
            FundingManagementAccountInfoDto.SuccessResponse compareResponse2 = $this$toFundingAccount.getSuccessResponse();
            MerchantAddressResponseDto fromMailAddress = (compareResponse2 == null ||
                    (merchantInformation = compareResponse2.getMerchantInformation()) == null)
                    ? null
                    : merchantInformation.getMailAddressResponse();
            // The comparison uses the raw DTO values, before any "" fallback. So a physical city
            // of null and a mail city of "" count as different and produce a mail address, even
            // though the mapped physical city would also be "".
            boolean areEqual = merchantAddressesMatch(fromPhysicalAddress, fromMailAddress);
            if (!areEqual) {
                FundingManagementAccountInfoDto.SuccessResponse mailStreet1Response = $this$toFundingAccount.getSuccessResponse();
                String mailStreet1 = (mailStreet1Response == null || (merchantInformation = mailStreet1Response.getMerchantInformation()) == null ||
                        (mailAddressResponse = merchantInformation.getMailAddressResponse()) == null)
                        ? null
                        : mailAddressResponse.getStreetAddress1();
                if (mailStreet1 == null) {
                    mailStreet1 = "";
                }

                FundingManagementAccountInfoDto.SuccessResponse mailStreet2Response = $this$toFundingAccount.getSuccessResponse();
                String mailStreet2 = (mailStreet2Response == null || (merchantInformation = mailStreet2Response.getMerchantInformation()) == null ||
                        (mailAddressResponse = merchantInformation.getMailAddressResponse()) == null)
                        ? null
                        : mailAddressResponse.getStreetAddress2();

                FundingManagementAccountInfoDto.SuccessResponse mailCityResponse = $this$toFundingAccount.getSuccessResponse();
                String mailCity = (mailCityResponse == null || (merchantInformation = mailCityResponse.getMerchantInformation()) == null ||
                        (mailAddressResponse = merchantInformation.getMailAddressResponse()) == null)
                        ? null
                        : mailAddressResponse.getCity();
                if (mailCity == null) {
                    mailCity = "";
                }

                FundingManagementAccountInfoDto.SuccessResponse mailCountryResponse = $this$toFundingAccount.getSuccessResponse();
                String mailCountryCode = (mailCountryResponse == null || (merchantInformation = mailCountryResponse.getMerchantInformation()) == null ||
                        (mailAddressResponse = merchantInformation.getMailAddressResponse()) == null)
                        ? null
                        : mailAddressResponse.getCountryCode();
                if (mailCountryCode == null) {
                    mailCountryCode = "";
                }

                FundingManagementAccountInfoDto.SuccessResponse mailStateResponse = $this$toFundingAccount.getSuccessResponse();
                String mailStateAbbreviation = (mailStateResponse == null || (merchantInformation = mailStateResponse.getMerchantInformation()) == null ||
                        (mailAddressResponse = merchantInformation.getMailAddressResponse()) == null)
                        ? null
                        : mailAddressResponse.getStateAbbreviation();

                FundingManagementAccountInfoDto.SuccessResponse mailZipResponse = $this$toFundingAccount.getSuccessResponse();
                String mailZipCode = (mailZipResponse == null || (merchantInformation = mailZipResponse.getMerchantInformation()) == null ||
                        (mailAddressResponse = merchantInformation.getMailAddressResponse()) == null)
                        ? null
                        : mailAddressResponse.getZipCode();
                if (mailZipCode == null) {
                    mailZipCode = "";
                }

                // Arguments follow the same constructor order as the physical address, with
                // country before state.
                mailMerchantAddress = new MerchantAddress(mailStreet1, mailStreet2, mailCity, mailCountryCode,
                        mailStateAbbreviation, mailZipCode);
            }
        }

        // The merchant always gets a physical address. It gets a mail address only when the check
        // above found the two addresses different.
        FundingMerchant merchant = new FundingMerchant(firstName, middleInitial, lastName, email, externalId, mobilePhone,
                homePhone, physicalMerchantAddress, mailMerchantAddress);

        // Business
        FundingManagementAccountInfoDto.SuccessResponse highestTicketResponse = $this$toFundingAccount.getSuccessResponse();
        // Falls back to ZERO when the success response, the business section or the amount is
        // missing. For example, a business section with a null highest ticket gives 0.
        BigDecimal highestTicketAmount = (highestTicketResponse == null ||
                (merchantBusinessInformation = highestTicketResponse.getMerchantBusinessInformation()) == null ||
                (highestTicketAmount = merchantBusinessInformation.getHighestTicketAmount()) == null)
                ? BigDecimal.ZERO
                : highestTicketAmount;
        // Throws if the value is null. The ternary above yields either ZERO or a value already
        // checked against null, so this check never fires.
        Intrinsics.checkNotNullExpressionValue(highestTicketAmount, "successResponse?.merchan\u2026Amount ?: BigDecimal.ZERO");

        FundingManagementAccountInfoDto.SuccessResponse websiteResponse = $this$toFundingAccount.getSuccessResponse();
        // Website, legal name, doing-business-as name and phone below all use the same walk
        // through getMerchantBusinessInformation() and fall back to "".
        String websiteURL = (websiteResponse == null || (merchantBusinessInformation = websiteResponse.getMerchantBusinessInformation()) == null)
                ? null
                : merchantBusinessInformation.getWebsiteURL();
        if (websiteURL == null) {
            websiteURL = "";
        }

        FundingManagementAccountInfoDto.SuccessResponse legalNameResponse = $this$toFundingAccount.getSuccessResponse();
        String businessLegalName = (legalNameResponse == null || (merchantBusinessInformation = legalNameResponse.getMerchantBusinessInformation()) == null)
                ? null
                : merchantBusinessInformation.getBusinessLegalName();
        if (businessLegalName == null) {
            businessLegalName = "";
        }

        FundingManagementAccountInfoDto.SuccessResponse doingBusinessResponse = $this$toFundingAccount.getSuccessResponse();
        String doingBusinessAs = (doingBusinessResponse == null || (merchantBusinessInformation = doingBusinessResponse.getMerchantBusinessInformation()) == null)
                ? null
                : merchantBusinessInformation.getDoingBusinessAs();
        if (doingBusinessAs == null) {
            doingBusinessAs = "";
        }

        FundingManagementAccountInfoDto.SuccessResponse einResponse = $this$toFundingAccount.getSuccessResponse();
        // The EIN is a boxed Long with no fallback, so it stays null when missing.
        Long employerIdentificationNumber = (einResponse == null || (merchantBusinessInformation = einResponse.getMerchantBusinessInformation()) == null)
                ? null
                : merchantBusinessInformation.getEmployerIdentificationNumber();

        FundingManagementAccountInfoDto.SuccessResponse bizStreet1Response = $this$toFundingAccount.getSuccessResponse();
        String bizStreet1 = (bizStreet1Response == null || (merchantBusinessInformation = bizStreet1Response.getMerchantBusinessInformation()) == null ||
                (address = merchantBusinessInformation.getAddress()) == null)
                ? null
                : address.getStreetAddress1();
        if (bizStreet1 == null) {
            bizStreet1 = "";
        }

        FundingManagementAccountInfoDto.SuccessResponse bizStreet2Response = $this$toFundingAccount.getSuccessResponse();
        String bizStreet2 = (bizStreet2Response == null || (merchantBusinessInformation = bizStreet2Response.getMerchantBusinessInformation()) == null ||
                (address = merchantBusinessInformation.getAddress()) == null)
                ? null
                : address.getStreetAddress2();
        if (bizStreet2 == null) {
            bizStreet2 = "";
        }

        FundingManagementAccountInfoDto.SuccessResponse bizCityResponse = $this$toFundingAccount.getSuccessResponse();
        String bizCity = (bizCityResponse == null || (merchantBusinessInformation = bizCityResponse.getMerchantBusinessInformation()) == null ||
                (address = merchantBusinessInformation.getAddress()) == null)
                ? null
                : address.getCity();
        if (bizCity == null) {
            bizCity = "";
        }

        FundingManagementAccountInfoDto.SuccessResponse bizCountryResponse = $this$toFundingAccount.getSuccessResponse();
        String bizCountryCode = (bizCountryResponse == null || (merchantBusinessInformation = bizCountryResponse.getMerchantBusinessInformation()) == null ||
                (address = merchantBusinessInformation.getAddress()) == null)
                ? null
                : address.getCountryCode();
        if (bizCountryCode == null) {
            bizCountryCode = "";
        }

        FundingManagementAccountInfoDto.SuccessResponse bizStateResponse = $this$toFundingAccount.getSuccessResponse();
        String bizStateAbbreviation = (bizStateResponse == null || (merchantBusinessInformation = bizStateResponse.getMerchantBusinessInformation()) == null ||
                (address = merchantBusinessInformation.getAddress()) == null)
                ? null
                : address.getStateAbbreviation();

        FundingManagementAccountInfoDto.SuccessResponse bizZipResponse = $this$toFundingAccount.getSuccessResponse();
        String bizZipCode = (bizZipResponse == null || (merchantBusinessInformation = bizZipResponse.getMerchantBusinessInformation()) == null ||
                (address = merchantBusinessInformation.getAddress()) == null)
                ? null
                : address.getZipCode();
        if (bizZipCode == null) {
            bizZipCode = "";
        }
        // Always built. Without a business section it holds five empty strings and a null state.
        MerchantAddress businessAddress =
                new MerchantAddress(bizStreet1, bizStreet2, bizCity, bizCountryCode, bizStateAbbreviation, bizZipCode);

        FundingManagementAccountInfoDto.SuccessResponse phoneResponse = $this$toFundingAccount.getSuccessResponse();
        String phoneNumber = (phoneResponse == null || (merchantBusinessInformation = phoneResponse.getMerchantBusinessInformation()) == null)
                ? null
                : merchantBusinessInformation.getPhoneNumber();
        if (phoneNumber == null) {
            phoneNumber = "";
        }
        FundingManagementAccountInfoDto.SuccessResponse timeZoneResponse = $this$toFundingAccount.getSuccessResponse();
        // Time zone has no fallback and passes through as null when missing.
        TimeZoneType timeZone = (timeZoneResponse == null || (merchantBusinessInformation = timeZoneResponse.getMerchantBusinessInformation()) == null)
                ? null
                : merchantBusinessInformation.getTimeZone();
        // Argument order is amount, website, legal name, doing-business-as name, EIN, address,
        // phone, time zone. Swapping the adjacent String arguments would still compile, so the
        // order must be kept.
        FundingMerchantBusiness business = new FundingMerchantBusiness(highestTicketAmount, websiteURL, businessLegalName,
                doingBusinessAs, employerIdentificationNumber, businessAddress, phoneNumber, timeZone);

        // Balance
        FundingManagementAccountInfoDto.SuccessResponse balanceResponse = $this$toFundingAccount.getSuccessResponse();
        // Each of the three amounts is resolved on its own, falling back to ZERO when missing.
        // Example: balance 100.00, pending null, reserve 5 gives a balance part of (100.00, 0, 5).
        // No relation between the three amounts is checked here.
        BigDecimal balanceAmount = (balanceResponse == null ||
                (accountBalanceInformation = balanceResponse.getAccountBalanceInformation()) == null ||
                (balanceAmount = accountBalanceInformation.getBalanceAmount()) == null)
                ? BigDecimal.ZERO
                : balanceAmount;
        // Never throws, for the same reason as the highest-ticket check.
        Intrinsics.checkNotNullExpressionValue(balanceAmount, "successResponse?.account\u2026Amount ?: BigDecimal.ZERO");

        FundingManagementAccountInfoDto.SuccessResponse pendingResponse = $this$toFundingAccount.getSuccessResponse();
        BigDecimal pendingAmount = (pendingResponse == null ||
                (accountBalanceInformation = pendingResponse.getAccountBalanceInformation()) == null ||
                (pendingAmount = accountBalanceInformation.getPendingAmount()) == null)
                ? BigDecimal.ZERO
                : pendingAmount;
        Intrinsics.checkNotNullExpressionValue(pendingAmount, "successResponse?.account\u2026Amount ?: BigDecimal.ZERO");

        FundingManagementAccountInfoDto.SuccessResponse reserveResponse = $this$toFundingAccount.getSuccessResponse();
        BigDecimal reserveAmount = (reserveResponse == null ||
                (accountBalanceInformation = reserveResponse.getAccountBalanceInformation()) == null ||
                (reserveAmount = accountBalanceInformation.getReserveAmount()) == null)
                ? BigDecimal.ZERO
                : reserveAmount;
        Intrinsics.checkNotNullExpressionValue(reserveAmount, "successResponse?.account\u2026Amount ?: BigDecimal.ZERO");
        // Always non-null, even when the response has no balance section; all three amounts are
        // then ZERO.
        FundingAccountBalance balance = new FundingAccountBalance(balanceAmount, pendingAmount, reserveAmount);

        // Primary bank
        FundingBankAccount account = null;
        FundingManagementAccountInfoDto.SuccessResponse primaryBankResponse = $this$toFundingAccount.getSuccessResponse();
        // The whole bank part depends on one section. If the success response or its primary bank
        // information is null, account stays null and none of the fields below are read.
        PrimaryBankInfoResponseDto primaryBankInformation = (primaryBankResponse == null)
                ? null
                : primaryBankResponse.getPrimaryBankInformation();
        if (primaryBankInformation != null) {
            String bankName = primaryBankInformation.getBankName();
            // Bank name, last four digits and routing number are the only bank strings that fall
            // back to "".
            if (bankName == null) {
                bankName = "";
            }
            // The two ACH flags are copied exactly as the section reports them.
            boolean achOutEnabled = primaryBankInformation.isAchOutEnabled();
            boolean achOutConfigured = primaryBankInformation.isAchOutConfigured();
            // Transfer fee, fee type, account type, ACH return fee and available transfer amount
            // are passed to the model exactly as returned, with no default.
            BigDecimal bankTransferFee = primaryBankInformation.getTransferFee();
            FundingTransferFeeType bankTransferFeeType = primaryBankInformation.getTransferFeeType();
            String accountLastFour = primaryBankInformation.getAccountLastFour();
            if (accountLastFour == null) {
                accountLastFour = "";
            }
            FundingBankAccountType bankAccountType = primaryBankInformation.getBankAccountType();
            String routingNumber = primaryBankInformation.getRoutingNumber();
            if (routingNumber == null) {
                routingNumber = "";
            }
            BigDecimal achReturnAmountFee = primaryBankInformation.getAchReturnAmountFee();
            BigDecimal bankAvailableTransferAmount = primaryBankInformation.getAvailableTransferAmount();
            // Argument order is name, two flags, fee, fee type, last four, account type, routing
            // number, return fee, available amount; the fee and available-amount BigDecimals are
            // easy to swap by mistake.
            account = new FundingBankAccount(bankName, achOutEnabled, achOutConfigured, bankTransferFee, bankTransferFeeType,
                    accountLastFour, bankAccountType, routingNumber, achReturnAmountFee, bankAvailableTransferAmount);
        }

        // Card
        FundingCard card = null;
        FundingManagementAccountInfoDto.SuccessResponse debitCardResponse = $this$toFundingAccount.getSuccessResponse();
        // As with the bank part, a missing success response or debit card section leaves card null
        // and skips every field read below.
        DebitCardInfoResponseDto debitCardInformation = (debitCardResponse == null)
                ? null
                : debitCardResponse.getDebitCardInformation();
        if (debitCardInformation != null) {
            String cardLastFour = debitCardInformation.getCardLastFour();
            // Last four digits is the only card field with a "" fallback.
            if (cardLastFour == null) {
                cardLastFour = "";
            }
            // The flash-funds flags are copied exactly as the section reports them.
            boolean flashFundsEnabled = debitCardInformation.isFlashFundsEnabled();
            boolean flashFundsConfigured = debitCardInformation.isFlashFundsConfigured();
            BigDecimal cardTransferFee = debitCardInformation.getTransferFee();
            FundingTransferFeeType cardTransferFeeType = debitCardInformation.getTransferFeeType();
            // Limit remaining, minimum transfer fee and available amount, like the card transfer
            // fee and fee type above, are passed through with no default.
            BigDecimal limitRemainingAmount = debitCardInformation.getLimitRemainingAmount();
            BigDecimal minimumTransferAmountFee = debitCardInformation.getMinimumTransferAmountFee();
            BigDecimal cardAvailableTransferAmount = debitCardInformation.getAvailableTransferAmount();
            // Argument order is last four, two flags, fee, fee type, remaining limit, minimum fee,
            // available amount; several are BigDecimals, so the order must match the constructor.
            card = new FundingCard(cardLastFour, flashFundsEnabled, flashFundsConfigured, cardTransferFee, cardTransferFeeType,
                    limitRemainingAmount, minimumTransferAmountFee, cardAvailableTransferAmount);
        }

        // Config, merchant, business and balance are always non-null here, while the bank account
        // and the card may each be null.
        return new FundingAccount(config, merchant, business, balance, account, card);
    }
}
