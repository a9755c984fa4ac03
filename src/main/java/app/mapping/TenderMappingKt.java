/*
 * Converts tender records from the web service into two local forms: TenderRecord objects for
 * transaction history and TransactionTender entities. toHistoricalMobileTenders filters a list and
 * hands each kept item to toHistoricalMobileTender, which reduces card data to the last four
 * digits and marks the record finalized. toTransactionTenderEntity is independent of the other two
 * and fills defaults for optional status fields. None of the methods keeps state, so they can be
 * called in any order.
 */
package app.mapping;

import com.selbetia.pos.library.constants.enums.CvmResult;
import com.selbetia.pos.library.constants.enums.TenderRecordStatus;
import com.selbetia.pos.library.utils.CardNumberUtils;
import com.selbetia.pos.library.webservices.enums.CardDataSourceType;
import com.selbetia.pos.library.webservices.enums.PaymentCardType;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.pos.library.webservices.enums.SignatureMethod;
import com.selbetia.pos.library.webservices.enums.SwiperType;
import com.selbetia.pos.library.webservices.enums.TenderCreditStatusType;
import com.selbetia.pos.library.webservices.enums.TenderMethod;
import com.selbetia.pos.library.webservices.enums.TenderStatusType;
import com.selbetia.pos.library.webservices.enums.TenderType;
import com.selbetia.pos.library.webservices.enums.TipMethod;
import com.selbetia.pos.library.webservices.transferobjects.TenderDto;
import com.selbetia.pos.library.webservices.transferobjects.TenderKeyedCardDto;
import com.selbetia.pos.library.webservices.transferobjects.TenderSwipedCardDto;
import com.selbetia.posmobile.data.entities.TransactionTender;

import app.payment2.TenderRecord;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class TenderMappingKt {
   /**
    * Builds a history record from one tender. The record status is always Finalized, while the
    * tender's own status and credit status are copied into their separate fields.
    */
   public static final TenderRecord toHistoricalMobileTender(TenderDto $this$toHistoricalMobileTender) {
      Intrinsics.checkNotNullParameter($this$toHistoricalMobileTender, "$this$toHistoricalMobileTender");
      Long parentTenderNumber = $this$toHistoricalMobileTender.getParentTenderNumber();
      // A missing parent tender number becomes -1, so callers must treat -1 as no parent rather
      // than test for null. For example, a tender with parentTenderNumber null gives -1, and one
      // with 42 gives 42.
      long parentNumber = parentTenderNumber != null ? parentTenderNumber : -1L;
      String redactedInfo = $this$toHistoricalMobileTender.getRedactedInfo();
      // The masked card text comes from the card data when it is present. A keyed card is used
      // before a swiped card, and the service's own redactedInfo is kept only when neither exists;
      // otherwise whatever CardNumberUtils.getLast4Digits returns replaces it.
      if ($this$toHistoricalMobileTender.getKeyedCard() != null) {
         TenderKeyedCardDto keyedCard = $this$toHistoricalMobileTender.getKeyedCard();
         Intrinsics.checkNotNullExpressionValue(keyedCard, "keyedCard");
         redactedInfo = CardNumberUtils.getLast4Digits(keyedCard.getCardNumber());
      } else if ($this$toHistoricalMobileTender.getSwipedCard() != null) {
         TenderSwipedCardDto swipedCard = $this$toHistoricalMobileTender.getSwipedCard();
         Intrinsics.checkNotNullExpressionValue(swipedCard, "swipedCard");
         // For a swiped card, the whole track data string is what gets passed to getLast4Digits.
         redactedInfo = CardNumberUtils.getLast4Digits(swipedCard.getTrackData());
      }

      long tenderNumber = $this$toHistoricalMobileTender.getTenderNumber();
      String tenderName = $this$toHistoricalMobileTender.getTenderName();
      BigDecimal totalAmount = $this$toHistoricalMobileTender.getTotalAmount();
      PaymentType paymentType = $this$toHistoricalMobileTender.getPaymentType();
      PaymentCardType paymentCardType = $this$toHistoricalMobileTender.getPaymentCardType();
      BigDecimal tipAmount = $this$toHistoricalMobileTender.getTipAmount();
      BigDecimal orderAmount = $this$toHistoricalMobileTender.getOrderAmount();
      TenderCreditStatusType tenderCreditStatusType = $this$toHistoricalMobileTender.getTenderCreditStatusType();
      String gatewayIdentifier = $this$toHistoricalMobileTender.getGatewayIdentifier();
      TenderType tenderType = $this$toHistoricalMobileTender.getTenderType();
      TenderStatusType tenderStatusType = $this$toHistoricalMobileTender.getTenderStatusType();
      TenderRecordStatus recordStatus = TenderRecordStatus.Finalized;
      String signature = $this$toHistoricalMobileTender.getSignature();
      TenderMethod tenderMethod = $this$toHistoricalMobileTender.getTenderMethod();
      BigDecimal amountReceived = $this$toHistoricalMobileTender.getAmountReceived();
      BigDecimal changeAmount = $this$toHistoricalMobileTender.getChangeAmount();
      BigDecimal refundedAmount = $this$toHistoricalMobileTender.getRefundedAmount();
      String gatewayAuthCode = $this$toHistoricalMobileTender.getGatewayAuthCode();
      CvmResult cvmResult = $this$toHistoricalMobileTender.getCvmResult();
      Boolean terminalCapture = $this$toHistoricalMobileTender.getTerminalCapture();
      // A missing terminal-capture flag is read as false, so the record always holds a primitive
      // value.
      boolean terminalCaptureValue;
      if (terminalCapture != null) {
         terminalCaptureValue = terminalCapture;
      } else {
         terminalCaptureValue = false;
      }

      // Arguments go by position. Receipt metadata is converted through ReceiptMetaDataMapper, and
      // the slot after it is always null. The remaining fields are copied straight from the tender
      // without null checks, so any nulls there pass through.
      return new TenderRecord(
         tenderNumber,
         parentNumber,
         tenderName,
         totalAmount,
         paymentType,
         paymentCardType,
         redactedInfo,
         tipAmount,
         orderAmount,
         tenderCreditStatusType,
         gatewayIdentifier,
         tenderType,
         tenderStatusType,
         recordStatus,
         signature,
         tenderMethod,
         amountReceived,
         changeAmount,
         refundedAmount,
         gatewayAuthCode,
         cvmResult,
         terminalCaptureValue,
         ReceiptMetaDataMapper.toMobileReceiptMetaData($this$toHistoricalMobileTender.getReceiptMetaData()),
         null,
         $this$toHistoricalMobileTender.getAdditionalInfo(),
         $this$toHistoricalMobileTender.getBatchNumber(),
         $this$toHistoricalMobileTender.getCreationDateTime(),
         $this$toHistoricalMobileTender.getCardholderName(),
         $this$toHistoricalMobileTender.getDescription(),
         $this$toHistoricalMobileTender.getTipRefunded()
      );
   }

   /**
    * A null list returns the result of CollectionsKt.emptyList() instead of throwing; otherwise input order is
    * kept and each kept tender is mapped with toHistoricalMobileTender.
    */
   public static final List<TenderRecord> toHistoricalMobileTenders(List<? extends TenderDto> $this$toHistoricalMobileTenders) {
      // result is either a new ArrayList that the loop fills or the empty list from CollectionsKt;
      // in both cases it is returned as a List, so callers should not count on being able to
      // modify it.
      Collection<TenderRecord> result;
      if ($this$toHistoricalMobileTenders != null) {
         result = new ArrayList<>();
         Iterator<? extends TenderDto> iterator = $this$toHistoricalMobileTenders.iterator();

         // The inner do-while skips filtered tenders and is also the only way out of the loop: the
         // method returns from inside it once the iterator runs out.
         while(true) {
            TenderDto it;
            // Voided tenders are skipped unless their payment type shows historical voids
            do {
               if (!iterator.hasNext()) {
                  return (List<TenderRecord>)result;
               }

               // The skip test short-circuits, so the payment type is only consulted for voided
               // tenders. Example: with tenders [A approved, B voided whose payment type does not
               // show historical voids, C voided whose payment type does], the result holds
               // records for A and C, in that order.
               it = iterator.next();
            } while(TenderCreditStatusType.Voided == it.getTenderCreditStatusType() && !it.getPaymentType().showHistoricalVoids());

            TenderRecord record = toHistoricalMobileTender(it);
            result.add(record);
         }
      } else {
         result = CollectionsKt.emptyList();
         return (List<TenderRecord>)result;
      }
   }

   /**
    * Converts a tender into the TransactionTender entity. Required fields throw on null: the two
    * dates, payment type, tender type, status, tender method, tip method and the three amounts.
    * Flag and enum fields that may be absent get defaults, and the other optional values are
    * copied as nullable objects.
    */
   public static final TransactionTender toTransactionTenderEntity(TenderDto $this$toTransactionTenderEntity) {
      Intrinsics.checkNotNullParameter($this$toTransactionTenderEntity, "$this$toTransactionTenderEntity");
      long tenderNumber = $this$toTransactionTenderEntity.getTenderNumber();
      long transactionNumber = $this$toTransactionTenderEntity.getTransactionNumber();
      long batchNumber = $this$toTransactionTenderEntity.getBatchNumber();
      Date creationDateTime = $this$toTransactionTenderEntity.getCreationDateTime();
      Intrinsics.checkNotNullExpressionValue(creationDateTime, "creationDateTime");
      int creationUserId = $this$toTransactionTenderEntity.getCreationUserId();
      Date revisionDateTime = $this$toTransactionTenderEntity.getRevisionDateTime();
      // Both the creation and revision timestamps are required; a tender missing either one cannot
      // be mapped.
      Intrinsics.checkNotNullExpressionValue(revisionDateTime, "revisionDateTime");
      int revisionUserId = $this$toTransactionTenderEntity.getRevisionUserId();
      PaymentType paymentType = $this$toTransactionTenderEntity.getPaymentType();
      Intrinsics.checkNotNullExpressionValue(paymentType, "paymentType");
      TenderType tenderType = $this$toTransactionTenderEntity.getTenderType();
      Intrinsics.checkNotNullExpressionValue(tenderType, "tenderType");
      TenderStatusType tenderStatusType = $this$toTransactionTenderEntity.getTenderStatusType();
      Intrinsics.checkNotNullExpressionValue(tenderStatusType, "tenderStatusType");
      TenderMethod tenderMethod = $this$toTransactionTenderEntity.getTenderMethod();
      Intrinsics.checkNotNullExpressionValue(tenderMethod, "tenderMethod");
      Boolean createdOffline;
      // A tender whose origin is unknown is treated as created offline: null becomes true, while
      // an explicit false is kept.
      if ($this$toTransactionTenderEntity.getCreatedOffline() != null) {
         createdOffline = $this$toTransactionTenderEntity.getCreatedOffline();
      } else {
         createdOffline = true;
      }

      // This check cannot fail, because the branch above never leaves null; the unboxing on the
      // next line relies on that.
      Intrinsics.checkNotNullExpressionValue(createdOffline, "if (createdOffline != nu\u2026 createdOffline else true");
      boolean createdOfflineValue = createdOffline;
      Boolean signatureRequired = $this$toTransactionTenderEntity.getSignatureRequired();
      boolean signatureRequiredValue;
      // Unlike createdOffline, a missing signature-required flag defaults to false.
      if (signatureRequired != null) {
         signatureRequiredValue = signatureRequired;
      } else {
         signatureRequiredValue = false;
      }

      TipMethod tipMethod = $this$toTransactionTenderEntity.getTipMethod();
      Intrinsics.checkNotNullExpressionValue(tipMethod, "tipMethod");
      SignatureMethod signatureMethod = $this$toTransactionTenderEntity.getSignatureMethod();
      SignatureMethod method;
      // A missing signature method is stored as SignatureMethod.None, so the entity never holds
      // null here.
      if (signatureMethod == null) {
         method = SignatureMethod.None;
      } else {
         method = signatureMethod;
      }

      BigDecimal orderAmount = $this$toTransactionTenderEntity.getOrderAmount();
      Intrinsics.checkNotNullExpressionValue(orderAmount, "orderAmount");
      BigDecimal totalAmount = $this$toTransactionTenderEntity.getTotalAmount();
      Intrinsics.checkNotNullExpressionValue(totalAmount, "totalAmount");
      BigDecimal amountReceived = $this$toTransactionTenderEntity.getAmountReceived();
      Intrinsics.checkNotNullExpressionValue(amountReceived, "amountReceived");
      // From here on, values are copied without checks or defaults. Nullable wrappers such as
      // parentTenderNumber, tipRefunded, cardNotPresent, forceAuth, terminalCapture and tipAdjust
      // stay null when the service leaves them out. This differs from toHistoricalMobileTender,
      // which turns a missing parent into -1 and a missing terminal capture into false.
      Long parentTenderNumber = $this$toTransactionTenderEntity.getParentTenderNumber();
      Date completionDateTime = $this$toTransactionTenderEntity.getCompletionDateTime();
      PaymentCardType paymentCardType = $this$toTransactionTenderEntity.getPaymentCardType();
      TenderCreditStatusType tenderCreditStatusType = $this$toTransactionTenderEntity.getTenderCreditStatusType();
      BigDecimal changeAmount = $this$toTransactionTenderEntity.getChangeAmount();
      BigDecimal tipAmount = $this$toTransactionTenderEntity.getTipAmount();
      BigDecimal refundedAmount = $this$toTransactionTenderEntity.getRefundedAmount();
      BigDecimal roundingAmount = $this$toTransactionTenderEntity.getRoundingAmount();
      Boolean tipRefunded = $this$toTransactionTenderEntity.getTipRefunded();
      String description = $this$toTransactionTenderEntity.getDescription();
      Integer groupId = $this$toTransactionTenderEntity.getGroupId();
      String redactedInfo = $this$toTransactionTenderEntity.getRedactedInfo();
      String signature = $this$toTransactionTenderEntity.getSignature();
      CvmResult cvmResult = $this$toTransactionTenderEntity.getCvmResult();
      String customFields = $this$toTransactionTenderEntity.getCustomFields();
      Boolean cardNotPresent = $this$toTransactionTenderEntity.getCardNotPresent();
      Boolean forceAuth = $this$toTransactionTenderEntity.getForceAuth();
      Boolean terminalCapture = $this$toTransactionTenderEntity.getTerminalCapture();
      String tenderName = $this$toTransactionTenderEntity.getTenderName();
      SwiperType swiperType = $this$toTransactionTenderEntity.getSwiperType();
      Boolean tipAdjust = $this$toTransactionTenderEntity.getTipAdjust();
      String cardholderName = $this$toTransactionTenderEntity.getCardholderName();
      CardDataSourceType cardDataSourceType;
      // The getter is called twice here; a null source type becomes CardDataSourceType.Unknown.
      if ($this$toTransactionTenderEntity.getCardDataSourceType() != null) {
         cardDataSourceType = $this$toTransactionTenderEntity.getCardDataSourceType();
      } else {
         cardDataSourceType = CardDataSourceType.Unknown;
      }

      // Arguments go by position and must follow the entity constructor's order. The defaulted
      // primitives createdOfflineValue and signatureRequiredValue fill the twelfth and thirteenth
      // slots.
      return new TransactionTender(
         tenderNumber,
         transactionNumber,
         batchNumber,
         creationDateTime,
         creationUserId,
         revisionDateTime,
         revisionUserId,
         paymentType,
         tenderType,
         tenderStatusType,
         tenderMethod,
         createdOfflineValue,
         signatureRequiredValue,
         tipMethod,
         method,
         orderAmount,
         totalAmount,
         amountReceived,
         parentTenderNumber,
         completionDateTime,
         paymentCardType,
         tenderCreditStatusType,
         changeAmount,
         tipAmount,
         refundedAmount,
         roundingAmount,
         tipRefunded,
         description,
         groupId,
         redactedInfo,
         signature,
         cvmResult,
         customFields,
         cardNotPresent,
         forceAuth,
         terminalCapture,
         tenderName,
         swiperType,
         tipAdjust,
         cardholderName,
         cardDataSourceType
      );
   }
}
