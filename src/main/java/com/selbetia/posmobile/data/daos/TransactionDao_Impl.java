package com.selbetia.posmobile.data.daos;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selbetia.pos.library.constants.enums.CvmResult;
import com.selbetia.pos.library.webservices.enums.CardDataSourceType;
import com.selbetia.pos.library.webservices.enums.DiscountLevelType;
import com.selbetia.pos.library.webservices.enums.DiscountMethodType;
import com.selbetia.pos.library.webservices.enums.DiscountMode;
import com.selbetia.pos.library.webservices.enums.DiscountType;
import com.selbetia.pos.library.webservices.enums.PaymentCardType;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.pos.library.webservices.enums.ReceiptType;
import com.selbetia.pos.library.webservices.enums.SignatureMethod;
import com.selbetia.pos.library.webservices.enums.SwiperType;
import com.selbetia.pos.library.webservices.enums.TenderCreditStatusType;
import com.selbetia.pos.library.webservices.enums.TenderMethod;
import com.selbetia.pos.library.webservices.enums.TenderStatusType;
import com.selbetia.pos.library.webservices.enums.TenderType;
import com.selbetia.pos.library.webservices.enums.TipMethod;
import com.selbetia.pos.library.webservices.enums.TransactionSourceType;
import com.selbetia.pos.library.webservices.enums.TransactionStatusType;
import com.selbetia.pos.library.webservices.enums.TransactionType;
import com.selbetia.posmobile.data.converters.BigDecimalTypeConverter;
import com.selbetia.posmobile.data.converters.CardDataSourceTypeConverter;
import com.selbetia.posmobile.data.converters.CvmResultConverter;
import com.selbetia.posmobile.data.converters.DateTypeConverter;
import com.selbetia.posmobile.data.converters.DiscountLevelTypeConverter;
import com.selbetia.posmobile.data.converters.DiscountMethodTypeConverter;
import com.selbetia.posmobile.data.converters.DiscountModeTypeConverter;
import com.selbetia.posmobile.data.converters.DiscountTypeConverter;
import com.selbetia.posmobile.data.converters.PaymentCardTypeConverter;
import com.selbetia.posmobile.data.converters.PaymentTypeConverter;
import com.selbetia.posmobile.data.converters.ReceiptTypeConverter;
import com.selbetia.posmobile.data.converters.SignatureMethodConverter;
import com.selbetia.posmobile.data.converters.SwiperTypeConverter;
import com.selbetia.posmobile.data.converters.TenderCreditStatusTypeConverter;
import com.selbetia.posmobile.data.converters.TenderMethodConverter;
import com.selbetia.posmobile.data.converters.TenderStatusTypeConverter;
import com.selbetia.posmobile.data.converters.TenderTypeConverter;
import com.selbetia.posmobile.data.converters.TipMethodConverter;
import com.selbetia.posmobile.data.converters.TransactionSourceTypeConverter;
import com.selbetia.posmobile.data.converters.TransactionStatusTypeConverter;
import com.selbetia.posmobile.data.converters.TransactionTypeConverter;
import com.selbetia.posmobile.data.entities.Transaction;
import com.selbetia.posmobile.data.entities.TransactionDiscount;
import com.selbetia.posmobile.data.entities.TransactionItem;
import com.selbetia.posmobile.data.entities.TransactionItemDiscount;
import com.selbetia.posmobile.data.entities.TransactionItemTax;
import com.selbetia.posmobile.data.entities.TransactionItemWithTaxesAndDiscounts;
import com.selbetia.posmobile.data.entities.TransactionTax;
import com.selbetia.posmobile.data.entities.TransactionTender;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TransactionDao_Impl extends TransactionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Transaction> __insertionAdapterOfTransaction;

  private final EntityDeletionOrUpdateAdapter<Transaction> __updateAdapterOfTransaction;

  private final EntityInsertionAdapter<TransactionItem> __insertionAdapterOfTransactionItem;

  private final EntityInsertionAdapter<TransactionItemTax> __insertionAdapterOfTransactionItemTax;

  private final EntityInsertionAdapter<TransactionItemDiscount> __insertionAdapterOfTransactionItemDiscount;

  private final EntityInsertionAdapter<TransactionDiscount> __insertionAdapterOfTransactionDiscount;

  private final EntityInsertionAdapter<TransactionTax> __insertionAdapterOfTransactionTax;

  private final EntityInsertionAdapter<TransactionTender> __insertionAdapterOfTransactionTender;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTenderByTenderNumber;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllItems;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllTransactionDiscounts;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllItemDiscounts;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllItemTaxes;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllTaxes;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllTenders;

  public TransactionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTransaction = new EntityInsertionAdapter<Transaction>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `transactions` (`transaction_number`,`transaction_status_type_id`,`revision_date_time`,`completion_date_time`,`creation_date_time`,`grand_total`,`batch_number`,`batch_order_number`,`register_id`,`register_name`,`transaction_type_id`,`transaction_source_type_id`,`discountable_subtotal`,`subtotal`,`sales_tax_amount`,`discount_amount`,`total_due`,`total_change`,`total_fees`,`total_paid`,`total_tips`,`transaction_id`,`parent_transaction_number`,`creation_user_id`,`revision_user_id`,`cardholder_name`,`order_type`,`order_type_id`,`order_name`,`identifier_name`,`server_user_id`,`server_user_name`,`customer_id`,`receipt_type_id`,`receipt_language`,`receipt_identifier`,`receipt_email`,`comments`,`redacted_info`,`additional_tender_count`,`customer_name`,`customer_phone`,`customer_invoice_number`,`invoice_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Transaction value) {
        stmt.bindLong(1, value.getTransactionNumber());
        stmt.bindLong(2, TransactionStatusTypeConverter.toInteger(value.getTransactionStatusTypeId()));
        stmt.bindLong(3, DateTypeConverter.toLong(value.getRevisionDateTime()));
        stmt.bindLong(4, DateTypeConverter.toLong(value.getCompletionDateTime()));
        stmt.bindLong(5, DateTypeConverter.toLong(value.getCreationDateTime()));
        final String _tmp = BigDecimalTypeConverter.toString(value.getGrandTotal());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        if (value.getBatchNumber() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getBatchNumber());
        }
        if (value.getBatchOrderNumber() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getBatchOrderNumber());
        }
        if (value.getRegisterId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getRegisterId());
        }
        if (value.getRegisterName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getRegisterName());
        }
        stmt.bindLong(11, TransactionTypeConverter.toInteger(value.getTransactionTypeId()));
        stmt.bindLong(12, TransactionSourceTypeConverter.toInteger(value.getTransactionSourceTypeId()));
        final String _tmp_1 = BigDecimalTypeConverter.toString(value.getDiscountableSubtotal());
        if (_tmp_1 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_1);
        }
        final String _tmp_2 = BigDecimalTypeConverter.toString(value.getSubtotal());
        if (_tmp_2 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_2);
        }
        final String _tmp_3 = BigDecimalTypeConverter.toString(value.getSalesTaxAmount());
        if (_tmp_3 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_3);
        }
        final String _tmp_4 = BigDecimalTypeConverter.toString(value.getDiscountAmount());
        if (_tmp_4 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_4);
        }
        final String _tmp_5 = BigDecimalTypeConverter.toString(value.getTotalDue());
        if (_tmp_5 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_5);
        }
        final String _tmp_6 = BigDecimalTypeConverter.toString(value.getTotalChange());
        if (_tmp_6 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_6);
        }
        final String _tmp_7 = BigDecimalTypeConverter.toString(value.getTotalFees());
        if (_tmp_7 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_7);
        }
        final String _tmp_8 = BigDecimalTypeConverter.toString(value.getTotalPaid());
        if (_tmp_8 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_8);
        }
        final String _tmp_9 = BigDecimalTypeConverter.toString(value.getTotalTips());
        if (_tmp_9 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_9);
        }
        if (value.getServerTransactionId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.getServerTransactionId());
        }
        if (value.getParentTransactionNumber() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getParentTransactionNumber());
        }
        if (value.getCreationUserId() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getCreationUserId());
        }
        if (value.getRevisionUserId() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getRevisionUserId());
        }
        if (value.getCardholderName() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getCardholderName());
        }
        if (value.getOrderType() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getOrderType());
        }
        if (value.getOrderTypeId() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindLong(28, value.getOrderTypeId());
        }
        if (value.getOrderName() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getOrderName());
        }
        if (value.getIdentifierName() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getIdentifierName());
        }
        if (value.getServerUserId() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getServerUserId());
        }
        if (value.getServerUserName() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getServerUserName());
        }
        if (value.getCustomerId() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getCustomerId());
        }
        stmt.bindLong(34, ReceiptTypeConverter.toInteger(value.getReceiptType()));
        if (value.getReceiptLanguage() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getReceiptLanguage());
        }
        if (value.getReceiptIdentifier() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getReceiptIdentifier());
        }
        if (value.getReceiptEmail() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getReceiptEmail());
        }
        if (value.getComments() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getComments());
        }
        if (value.getRedactedInfo() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getRedactedInfo());
        }
        if (value.getAdditionalTenderCount() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindLong(40, value.getAdditionalTenderCount());
        }
        if (value.getCustomerName() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getCustomerName());
        }
        if (value.getCustomerPhone() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getCustomerPhone());
        }
        if (value.getCustomerInvoiceNumber() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getCustomerInvoiceNumber());
        }
        if (value.getInvoiceId() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindLong(44, value.getInvoiceId());
        }
      }
    };
    this.__updateAdapterOfTransaction = new EntityDeletionOrUpdateAdapter<Transaction>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `transactions` SET `transaction_number` = ?,`transaction_status_type_id` = ?,`revision_date_time` = ?,`completion_date_time` = ?,`creation_date_time` = ?,`grand_total` = ?,`batch_number` = ?,`batch_order_number` = ?,`register_id` = ?,`register_name` = ?,`transaction_type_id` = ?,`transaction_source_type_id` = ?,`discountable_subtotal` = ?,`subtotal` = ?,`sales_tax_amount` = ?,`discount_amount` = ?,`total_due` = ?,`total_change` = ?,`total_fees` = ?,`total_paid` = ?,`total_tips` = ?,`transaction_id` = ?,`parent_transaction_number` = ?,`creation_user_id` = ?,`revision_user_id` = ?,`cardholder_name` = ?,`order_type` = ?,`order_type_id` = ?,`order_name` = ?,`identifier_name` = ?,`server_user_id` = ?,`server_user_name` = ?,`customer_id` = ?,`receipt_type_id` = ?,`receipt_language` = ?,`receipt_identifier` = ?,`receipt_email` = ?,`comments` = ?,`redacted_info` = ?,`additional_tender_count` = ?,`customer_name` = ?,`customer_phone` = ?,`customer_invoice_number` = ?,`invoice_id` = ? WHERE `transaction_number` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Transaction value) {
        stmt.bindLong(1, value.getTransactionNumber());
        stmt.bindLong(2, TransactionStatusTypeConverter.toInteger(value.getTransactionStatusTypeId()));
        stmt.bindLong(3, DateTypeConverter.toLong(value.getRevisionDateTime()));
        stmt.bindLong(4, DateTypeConverter.toLong(value.getCompletionDateTime()));
        stmt.bindLong(5, DateTypeConverter.toLong(value.getCreationDateTime()));
        final String _tmp = BigDecimalTypeConverter.toString(value.getGrandTotal());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        if (value.getBatchNumber() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getBatchNumber());
        }
        if (value.getBatchOrderNumber() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getBatchOrderNumber());
        }
        if (value.getRegisterId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getRegisterId());
        }
        if (value.getRegisterName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getRegisterName());
        }
        stmt.bindLong(11, TransactionTypeConverter.toInteger(value.getTransactionTypeId()));
        stmt.bindLong(12, TransactionSourceTypeConverter.toInteger(value.getTransactionSourceTypeId()));
        final String _tmp_1 = BigDecimalTypeConverter.toString(value.getDiscountableSubtotal());
        if (_tmp_1 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_1);
        }
        final String _tmp_2 = BigDecimalTypeConverter.toString(value.getSubtotal());
        if (_tmp_2 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_2);
        }
        final String _tmp_3 = BigDecimalTypeConverter.toString(value.getSalesTaxAmount());
        if (_tmp_3 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_3);
        }
        final String _tmp_4 = BigDecimalTypeConverter.toString(value.getDiscountAmount());
        if (_tmp_4 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_4);
        }
        final String _tmp_5 = BigDecimalTypeConverter.toString(value.getTotalDue());
        if (_tmp_5 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_5);
        }
        final String _tmp_6 = BigDecimalTypeConverter.toString(value.getTotalChange());
        if (_tmp_6 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_6);
        }
        final String _tmp_7 = BigDecimalTypeConverter.toString(value.getTotalFees());
        if (_tmp_7 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_7);
        }
        final String _tmp_8 = BigDecimalTypeConverter.toString(value.getTotalPaid());
        if (_tmp_8 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_8);
        }
        final String _tmp_9 = BigDecimalTypeConverter.toString(value.getTotalTips());
        if (_tmp_9 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_9);
        }
        if (value.getServerTransactionId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.getServerTransactionId());
        }
        if (value.getParentTransactionNumber() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getParentTransactionNumber());
        }
        if (value.getCreationUserId() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getCreationUserId());
        }
        if (value.getRevisionUserId() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getRevisionUserId());
        }
        if (value.getCardholderName() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getCardholderName());
        }
        if (value.getOrderType() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getOrderType());
        }
        if (value.getOrderTypeId() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindLong(28, value.getOrderTypeId());
        }
        if (value.getOrderName() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getOrderName());
        }
        if (value.getIdentifierName() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getIdentifierName());
        }
        if (value.getServerUserId() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getServerUserId());
        }
        if (value.getServerUserName() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getServerUserName());
        }
        if (value.getCustomerId() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getCustomerId());
        }
        stmt.bindLong(34, ReceiptTypeConverter.toInteger(value.getReceiptType()));
        if (value.getReceiptLanguage() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getReceiptLanguage());
        }
        if (value.getReceiptIdentifier() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getReceiptIdentifier());
        }
        if (value.getReceiptEmail() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getReceiptEmail());
        }
        if (value.getComments() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getComments());
        }
        if (value.getRedactedInfo() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getRedactedInfo());
        }
        if (value.getAdditionalTenderCount() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindLong(40, value.getAdditionalTenderCount());
        }
        if (value.getCustomerName() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getCustomerName());
        }
        if (value.getCustomerPhone() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getCustomerPhone());
        }
        if (value.getCustomerInvoiceNumber() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getCustomerInvoiceNumber());
        }
        if (value.getInvoiceId() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindLong(44, value.getInvoiceId());
        }
        stmt.bindLong(45, value.getTransactionNumber());
      }
    };
    this.__insertionAdapterOfTransactionItem = new EntityInsertionAdapter<TransactionItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `transaction_items` (`transaction_item_number`,`transaction_number`,`order_quantity`,`is_partial_quantity_allowed`,`refunded_quantity`,`unit_price`,`is_discountable`,`is_gift_card`,`additional_info`,`is_trackable`,`product_id`,`original_amount`,`amount`,`comments`,`print_date_time`,`station_id`,`metadata`,`parent_item_number`,`product_code`,`part_number`,`cost`,`category_name`,`subcategory_name`,`group_name`,`description`,`quantity_on_hand`,`discount_level_type`,`sales_tax_amount`,`discount_amount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TransactionItem value) {
        stmt.bindLong(1, value.getTransactionItemNumber());
        stmt.bindLong(2, value.getTransactionNumber());
        final String _tmp = BigDecimalTypeConverter.toString(value.getOrderQuantity());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        final int _tmp_1;
        _tmp_1 = value.isPartialQuantityAllowed() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        final String _tmp_2 = BigDecimalTypeConverter.toString(value.getRefundedQuantity());
        if (_tmp_2 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_2);
        }
        final String _tmp_3 = BigDecimalTypeConverter.toString(value.getUnitPrice());
        if (_tmp_3 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_3);
        }
        final int _tmp_4;
        _tmp_4 = value.isDiscountable() ? 1 : 0;
        stmt.bindLong(7, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isGiftCard() ? 1 : 0;
        stmt.bindLong(8, _tmp_5);
        if (value.getAdditionalInfo() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAdditionalInfo());
        }
        final int _tmp_6;
        _tmp_6 = value.isTrackable() ? 1 : 0;
        stmt.bindLong(10, _tmp_6);
        stmt.bindLong(11, value.getProductId());
        final String _tmp_7 = BigDecimalTypeConverter.toString(value.getOriginalAmount());
        if (_tmp_7 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_7);
        }
        final String _tmp_8 = BigDecimalTypeConverter.toString(value.getAmount());
        if (_tmp_8 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_8);
        }
        if (value.getComments() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getComments());
        }
        stmt.bindLong(15, DateTypeConverter.toLong(value.getPrintDateTime()));
        if (value.getStationId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getStationId());
        }
        if (value.getMetadata() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getMetadata());
        }
        if (value.getParentItemNumber() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getParentItemNumber());
        }
        if (value.getProductCode() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getProductCode());
        }
        if (value.getPartNumber() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getPartNumber());
        }
        final String _tmp_9 = BigDecimalTypeConverter.toString(value.getCost());
        if (_tmp_9 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_9);
        }
        if (value.getCategoryName() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getCategoryName());
        }
        if (value.getSubCategoryName() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getSubCategoryName());
        }
        if (value.getGroupName() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getGroupName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getDescription());
        }
        final Integer _tmp_10 = value.getQuantityOnHand() == null ? null : (value.getQuantityOnHand() ? 1 : 0);
        if (_tmp_10 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, _tmp_10);
        }
        final Integer _tmp_11 = DiscountLevelTypeConverter.toInteger(value.getDiscountLevelType());
        if (_tmp_11 == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, _tmp_11);
        }
        final String _tmp_12 = BigDecimalTypeConverter.toString(value.getSalesTaxAmount());
        if (_tmp_12 == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, _tmp_12);
        }
        final String _tmp_13 = BigDecimalTypeConverter.toString(value.getDiscountAmount());
        if (_tmp_13 == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, _tmp_13);
        }
      }
    };
    this.__insertionAdapterOfTransactionItemTax = new EntityInsertionAdapter<TransactionItemTax>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `transaction_item_taxes` (`transaction_item_tax_number`,`transaction_tax_number`,`transaction_item_number`,`amount`,`parent_item_tax_number`,`transaction_number`,`name`,`tax_id`,`rate`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TransactionItemTax value) {
        stmt.bindLong(1, value.getTransactionItemTaxNumber());
        stmt.bindLong(2, value.getTransactionTaxNumber());
        stmt.bindLong(3, value.getTransactionItemNumber());
        final String _tmp = BigDecimalTypeConverter.toString(value.getAmount());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.getParentItemTaxNumber() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getParentItemTaxNumber());
        }
        if (value.getTransactionNumber() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getTransactionNumber());
        }
        if (value.getName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getName());
        }
        if (value.getTaxId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getTaxId());
        }
        final String _tmp_1 = BigDecimalTypeConverter.toString(value.getRate());
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_1);
        }
      }
    };
    this.__insertionAdapterOfTransactionItemDiscount = new EntityInsertionAdapter<TransactionItemDiscount>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `transaction_item_discounts` (`transaction_item_discount_number`,`transaction_discount_number`,`transaction_item_number`,`parent_transaction_item_discount_number`,`amount`,`transaction_number`,`discount_code`,`discount_description`,`sku`,`discount_name`,`discount_type_id`,`discount_level_type_id`,`discount_method_type_id`,`discount_mode_id`,`set_amount`,`set_percentage`,`discount_id`,`minimum_items`,`maximum_items`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TransactionItemDiscount value) {
        stmt.bindLong(1, value.getTransactionItemDiscountNumber());
        stmt.bindLong(2, value.getTransactionDiscountNumber());
        stmt.bindLong(3, value.getTransactionItemNumber());
        if (value.getParentItemDiscountNumber() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getParentItemDiscountNumber());
        }
        final String _tmp = BigDecimalTypeConverter.toString(value.getAmount());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        if (value.getTransactionNumber() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTransactionNumber());
        }
        if (value.getDiscountCode() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDiscountCode());
        }
        if (value.getDiscountDescription() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDiscountDescription());
        }
        if (value.getSku() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSku());
        }
        if (value.getDiscountName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDiscountName());
        }
        final Integer _tmp_1 = DiscountTypeConverter.toInteger(value.getDiscountType());
        if (_tmp_1 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_1);
        }
        final Integer _tmp_2 = DiscountLevelTypeConverter.toInteger(value.getDiscountLevelType());
        if (_tmp_2 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_2);
        }
        stmt.bindLong(13, DiscountMethodTypeConverter.toInteger(value.getDiscountMethodType()));
        stmt.bindLong(14, DiscountModeTypeConverter.toInteger(value.getDiscountMode()));
        final String _tmp_3 = BigDecimalTypeConverter.toString(value.getSetAmount());
        if (_tmp_3 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_3);
        }
        final String _tmp_4 = BigDecimalTypeConverter.toString(value.getSetPercentage());
        if (_tmp_4 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_4);
        }
        if (value.getDiscountId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getDiscountId());
        }
        if (value.getMinimumItems() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getMinimumItems());
        }
        if (value.getMaximumItems() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getMaximumItems());
        }
      }
    };
    this.__insertionAdapterOfTransactionDiscount = new EntityInsertionAdapter<TransactionDiscount>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `transaction_discounts` (`transaction_discount_number`,`transaction_number`,`discount_id`,`discount_name`,`discount_type_id`,`discount_level_type_id`,`discount_method_type_id`,`discount_mode_id`,`set_amount`,`set_percentage`,`amount`,`discount_code`,`discount_description`,`sku`,`minimum_items`,`maximum_items`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TransactionDiscount value) {
        stmt.bindLong(1, value.getTransactionDiscountNumber());
        stmt.bindLong(2, value.getTransactionNumber());
        stmt.bindLong(3, value.getDiscountId());
        stmt.bindString(4, value.getDiscountName());
        final Integer _tmp = DiscountTypeConverter.toInteger(value.getDiscountType());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        final Integer _tmp_1 = DiscountLevelTypeConverter.toInteger(value.getDiscountLevelType());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_1);
        }
        stmt.bindLong(7, DiscountMethodTypeConverter.toInteger(value.getDiscountMethodType()));
        stmt.bindLong(8, DiscountModeTypeConverter.toInteger(value.getDiscountMode()));
        final String _tmp_2 = BigDecimalTypeConverter.toString(value.getSetAmount());
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_2);
        }
        final String _tmp_3 = BigDecimalTypeConverter.toString(value.getSetPercentage());
        if (_tmp_3 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_3);
        }
        final String _tmp_4 = BigDecimalTypeConverter.toString(value.getAmount());
        if (_tmp_4 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_4);
        }
        if (value.getDiscountCode() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDiscountCode());
        }
        if (value.getDiscountDescription() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDiscountDescription());
        }
        if (value.getSku() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getSku());
        }
        if (value.getMinimumItems() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getMinimumItems());
        }
        if (value.getMaximumItems() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getMaximumItems());
        }
      }
    };
    this.__insertionAdapterOfTransactionTax = new EntityInsertionAdapter<TransactionTax>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `transaction_taxes` (`transaction_tax_number`,`transaction_number`,`tax_id`,`name`,`rate`,`amount`,`taxable_subtotal`,`parent_item_tax_number`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TransactionTax value) {
        stmt.bindLong(1, value.getTransactionTaxNumber());
        stmt.bindLong(2, value.getTransactionNumber());
        stmt.bindLong(3, value.getTaxId());
        stmt.bindString(4, value.getName());
        final String _tmp = BigDecimalTypeConverter.toString(value.getRate());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        final String _tmp_1 = BigDecimalTypeConverter.toString(value.getAmount());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_1);
        }
        final String _tmp_2 = BigDecimalTypeConverter.toString(value.getTaxableSubtotal());
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_2);
        }
        if (value.getParentTaxNumber() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getParentTaxNumber());
        }
      }
    };
    this.__insertionAdapterOfTransactionTender = new EntityInsertionAdapter<TransactionTender>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `transaction_tenders` (`tender_number`,`transaction_number`,`batch_number`,`creation_date_time`,`creation_author_id`,`revision_date_time`,`revision_author_id`,`payment_type_id`,`tender_type_id`,`tender_status_type_id`,`tender_method_id`,`created_offline`,`is_signature_required`,`tip_method_id`,`signature_method_id`,`order_amount`,`total_amount`,`amount_received`,`parent_tender_number`,`completion_date_time`,`payment_card_type_id`,`tender_credit_status_type_id`,`change_amount`,`tip_amount`,`refunded_amount`,`rounding_amount`,`is_tip_refunded`,`description`,`group_id`,`redacted_info`,`signature`,`cvm_result`,`custom_fields`,`is_card_not_present`,`is_force_auth`,`is_terminal_capture`,`tender_name`,`swiper_type`,`is_tip_adjust`,`cardholder_name`,`card_data_source_type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TransactionTender value) {
        stmt.bindLong(1, value.getTenderNumber());
        stmt.bindLong(2, value.getTransactionNumber());
        stmt.bindLong(3, value.getBatchNumber());
        stmt.bindLong(4, DateTypeConverter.toLong(value.getCreationDateTime()));
        stmt.bindLong(5, value.getCreationAuthorId());
        stmt.bindLong(6, DateTypeConverter.toLong(value.getRevisionDateTime()));
        stmt.bindLong(7, value.getRevisionAuthorId());
        stmt.bindLong(8, PaymentTypeConverter.toInteger(value.getPaymentType()));
        stmt.bindLong(9, TenderTypeConverter.toInteger(value.getTenderType()));
        stmt.bindLong(10, TenderStatusTypeConverter.toInteger(value.getTenderStatusType()));
        stmt.bindLong(11, TenderMethodConverter.toInteger(value.getTenderMethod()));
        final int _tmp;
        _tmp = value.getCreatedOffline() ? 1 : 0;
        stmt.bindLong(12, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isSignatureRequired() ? 1 : 0;
        stmt.bindLong(13, _tmp_1);
        stmt.bindLong(14, TipMethodConverter.toInteger(value.getTipMethod()));
        stmt.bindLong(15, SignatureMethodConverter.toInteger(value.getSignatureMethod()));
        final String _tmp_2 = BigDecimalTypeConverter.toString(value.getOrderAmount());
        if (_tmp_2 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_2);
        }
        final String _tmp_3 = BigDecimalTypeConverter.toString(value.getTotalAmount());
        if (_tmp_3 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_3);
        }
        final String _tmp_4 = BigDecimalTypeConverter.toString(value.getAmountReceived());
        if (_tmp_4 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_4);
        }
        if (value.getParentTenderNumber() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getParentTenderNumber());
        }
        stmt.bindLong(20, DateTypeConverter.toLong(value.getCompletionDateTime()));
        stmt.bindLong(21, PaymentCardTypeConverter.toInteger(value.getPaymentCardType()));
        stmt.bindLong(22, TenderCreditStatusTypeConverter.toInteger(value.getTenderCreditStatusType()));
        final String _tmp_5 = BigDecimalTypeConverter.toString(value.getChangeAmount());
        if (_tmp_5 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp_5);
        }
        final String _tmp_6 = BigDecimalTypeConverter.toString(value.getTipAmount());
        if (_tmp_6 == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _tmp_6);
        }
        final String _tmp_7 = BigDecimalTypeConverter.toString(value.getRefundedAmount());
        if (_tmp_7 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, _tmp_7);
        }
        final String _tmp_8 = BigDecimalTypeConverter.toString(value.getRoundingAmount());
        if (_tmp_8 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, _tmp_8);
        }
        final Integer _tmp_9 = value.isTipRefunded() == null ? null : (value.isTipRefunded() ? 1 : 0);
        if (_tmp_9 == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, _tmp_9);
        }
        if (value.getDescription() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getDescription());
        }
        if (value.getGroupId() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindLong(29, value.getGroupId());
        }
        if (value.getRedactedInfo() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getRedactedInfo());
        }
        if (value.getSignature() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.getSignature());
        }
        final String _tmp_10 = CvmResultConverter.toString(value.getCvmResult());
        if (_tmp_10 == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, _tmp_10);
        }
        if (value.getCustomFields() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getCustomFields());
        }
        final Integer _tmp_11 = value.isCardNotPresent() == null ? null : (value.isCardNotPresent() ? 1 : 0);
        if (_tmp_11 == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindLong(34, _tmp_11);
        }
        final Integer _tmp_12 = value.isForceAuth() == null ? null : (value.isForceAuth() ? 1 : 0);
        if (_tmp_12 == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindLong(35, _tmp_12);
        }
        final Integer _tmp_13 = value.isTerminalCapture() == null ? null : (value.isTerminalCapture() ? 1 : 0);
        if (_tmp_13 == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindLong(36, _tmp_13);
        }
        if (value.getTenderName() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getTenderName());
        }
        stmt.bindLong(38, SwiperTypeConverter.toInteger(value.getSwiperType()));
        final Integer _tmp_14 = value.isTipAdjust() == null ? null : (value.isTipAdjust() ? 1 : 0);
        if (_tmp_14 == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindLong(39, _tmp_14);
        }
        if (value.getCardholderName() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getCardholderName());
        }
        stmt.bindLong(41, CardDataSourceTypeConverter.toInteger(value.getCardDataSourceType()));
      }
    };
    this.__preparedStmtOfDeleteTenderByTenderNumber = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM transaction_tenders WHERE tender_number = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllItems = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM transaction_items";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllTransactionDiscounts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM transaction_discounts";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllItemDiscounts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM transaction_item_discounts";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllItemTaxes = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM transaction_item_taxes";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllTaxes = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM transaction_taxes";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllTenders = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM transaction_tenders";
        return _query;
      }
    };
  }

  @Override
  public Object addTransactions(final Transaction[] transactions, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfTransaction.insert(transactions);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object updateTransactions(final Transaction[] transactions, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfTransaction.handleMultiple(transactions);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object addTransactionItems(final TransactionItem[] transactionItems, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfTransactionItem.insert(transactionItems);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object addItemTaxes(final List<TransactionItemTax> itemTaxes, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfTransactionItemTax.insert(itemTaxes);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public void addItemTaxesSync(final List<TransactionItemTax> itemTaxes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTransactionItemTax.insert(itemTaxes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object addItemDiscounts(final List<TransactionItemDiscount> itemDiscounts, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfTransactionItemDiscount.insert(itemDiscounts);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public void addItemDiscountsSync(final List<TransactionItemDiscount> itemDiscounts) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTransactionItemDiscount.insert(itemDiscounts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object addDiscounts(final List<TransactionDiscount> cartDiscountRecords, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfTransactionDiscount.insert(cartDiscountRecords);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object addTaxes(final List<TransactionTax> taxes, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfTransactionTax.insert(taxes);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object addTenders(final List<TransactionTender> transactionPayments, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfTransactionTender.insert(transactionPayments);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getTransactionByNumber(final long transactionNumber, final Continuation<? super Transaction> continuation) {
    final String _sql = "SELECT * FROM transactions WHERE transaction_number = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, transactionNumber);
    return CoroutinesRoom.execute(__db, false, new Callable<Transaction>() {
      @Override
      public Transaction call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTransactionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_number");
          final int _cursorIndexOfTransactionStatusTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_status_type_id");
          final int _cursorIndexOfRevisionDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "revision_date_time");
          final int _cursorIndexOfCompletionDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "completion_date_time");
          final int _cursorIndexOfCreationDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date_time");
          final int _cursorIndexOfGrandTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "grand_total");
          final int _cursorIndexOfBatchNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "batch_number");
          final int _cursorIndexOfBatchOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "batch_order_number");
          final int _cursorIndexOfRegisterId = CursorUtil.getColumnIndexOrThrow(_cursor, "register_id");
          final int _cursorIndexOfRegisterName = CursorUtil.getColumnIndexOrThrow(_cursor, "register_name");
          final int _cursorIndexOfTransactionTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_type_id");
          final int _cursorIndexOfTransactionSourceTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_source_type_id");
          final int _cursorIndexOfDiscountableSubtotal = CursorUtil.getColumnIndexOrThrow(_cursor, "discountable_subtotal");
          final int _cursorIndexOfSubtotal = CursorUtil.getColumnIndexOrThrow(_cursor, "subtotal");
          final int _cursorIndexOfSalesTaxAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "sales_tax_amount");
          final int _cursorIndexOfDiscountAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_amount");
          final int _cursorIndexOfTotalDue = CursorUtil.getColumnIndexOrThrow(_cursor, "total_due");
          final int _cursorIndexOfTotalChange = CursorUtil.getColumnIndexOrThrow(_cursor, "total_change");
          final int _cursorIndexOfTotalFees = CursorUtil.getColumnIndexOrThrow(_cursor, "total_fees");
          final int _cursorIndexOfTotalPaid = CursorUtil.getColumnIndexOrThrow(_cursor, "total_paid");
          final int _cursorIndexOfTotalTips = CursorUtil.getColumnIndexOrThrow(_cursor, "total_tips");
          final int _cursorIndexOfServerTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_id");
          final int _cursorIndexOfParentTransactionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_transaction_number");
          final int _cursorIndexOfCreationUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_user_id");
          final int _cursorIndexOfRevisionUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "revision_user_id");
          final int _cursorIndexOfCardholderName = CursorUtil.getColumnIndexOrThrow(_cursor, "cardholder_name");
          final int _cursorIndexOfOrderType = CursorUtil.getColumnIndexOrThrow(_cursor, "order_type");
          final int _cursorIndexOfOrderTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_type_id");
          final int _cursorIndexOfOrderName = CursorUtil.getColumnIndexOrThrow(_cursor, "order_name");
          final int _cursorIndexOfIdentifierName = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier_name");
          final int _cursorIndexOfServerUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_user_id");
          final int _cursorIndexOfServerUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "server_user_name");
          final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_id");
          final int _cursorIndexOfReceiptType = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_type_id");
          final int _cursorIndexOfReceiptLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_language");
          final int _cursorIndexOfReceiptIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_identifier");
          final int _cursorIndexOfReceiptEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_email");
          final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "comments");
          final int _cursorIndexOfRedactedInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "redacted_info");
          final int _cursorIndexOfAdditionalTenderCount = CursorUtil.getColumnIndexOrThrow(_cursor, "additional_tender_count");
          final int _cursorIndexOfCustomerName = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_name");
          final int _cursorIndexOfCustomerPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_phone");
          final int _cursorIndexOfCustomerInvoiceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_invoice_number");
          final int _cursorIndexOfInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_id");
          final Transaction _result;
          if(_cursor.moveToFirst()) {
            final long _tmpTransactionNumber;
            _tmpTransactionNumber = _cursor.getLong(_cursorIndexOfTransactionNumber);
            final TransactionStatusType _tmpTransactionStatusTypeId;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfTransactionStatusTypeId);
            _tmpTransactionStatusTypeId = TransactionStatusTypeConverter.toTransactionStatusType(_tmp);
            final Date _tmpRevisionDateTime;
            final long _tmp_1;
            _tmp_1 = _cursor.getLong(_cursorIndexOfRevisionDateTime);
            _tmpRevisionDateTime = DateTypeConverter.toDate(_tmp_1);
            final Date _tmpCompletionDateTime;
            final long _tmp_2;
            _tmp_2 = _cursor.getLong(_cursorIndexOfCompletionDateTime);
            _tmpCompletionDateTime = DateTypeConverter.toDate(_tmp_2);
            final Date _tmpCreationDateTime;
            final long _tmp_3;
            _tmp_3 = _cursor.getLong(_cursorIndexOfCreationDateTime);
            _tmpCreationDateTime = DateTypeConverter.toDate(_tmp_3);
            final BigDecimal _tmpGrandTotal;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfGrandTotal)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfGrandTotal);
            }
            _tmpGrandTotal = BigDecimalTypeConverter.toBigDecimal(_tmp_4);
            final Long _tmpBatchNumber;
            if (_cursor.isNull(_cursorIndexOfBatchNumber)) {
              _tmpBatchNumber = null;
            } else {
              _tmpBatchNumber = _cursor.getLong(_cursorIndexOfBatchNumber);
            }
            final Long _tmpBatchOrderNumber;
            if (_cursor.isNull(_cursorIndexOfBatchOrderNumber)) {
              _tmpBatchOrderNumber = null;
            } else {
              _tmpBatchOrderNumber = _cursor.getLong(_cursorIndexOfBatchOrderNumber);
            }
            final Integer _tmpRegisterId;
            if (_cursor.isNull(_cursorIndexOfRegisterId)) {
              _tmpRegisterId = null;
            } else {
              _tmpRegisterId = _cursor.getInt(_cursorIndexOfRegisterId);
            }
            final String _tmpRegisterName;
            if (_cursor.isNull(_cursorIndexOfRegisterName)) {
              _tmpRegisterName = null;
            } else {
              _tmpRegisterName = _cursor.getString(_cursorIndexOfRegisterName);
            }
            final TransactionType _tmpTransactionTypeId;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfTransactionTypeId);
            _tmpTransactionTypeId = TransactionTypeConverter.toTransactionType(_tmp_5);
            final TransactionSourceType _tmpTransactionSourceTypeId;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfTransactionSourceTypeId);
            _tmpTransactionSourceTypeId = TransactionSourceTypeConverter.toTransactionSourceType(_tmp_6);
            final BigDecimal _tmpDiscountableSubtotal;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfDiscountableSubtotal)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfDiscountableSubtotal);
            }
            _tmpDiscountableSubtotal = BigDecimalTypeConverter.toBigDecimal(_tmp_7);
            final BigDecimal _tmpSubtotal;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfSubtotal)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfSubtotal);
            }
            _tmpSubtotal = BigDecimalTypeConverter.toBigDecimal(_tmp_8);
            final BigDecimal _tmpSalesTaxAmount;
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfSalesTaxAmount)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfSalesTaxAmount);
            }
            _tmpSalesTaxAmount = BigDecimalTypeConverter.toBigDecimal(_tmp_9);
            final BigDecimal _tmpDiscountAmount;
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfDiscountAmount)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfDiscountAmount);
            }
            _tmpDiscountAmount = BigDecimalTypeConverter.toBigDecimal(_tmp_10);
            final BigDecimal _tmpTotalDue;
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfTotalDue)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfTotalDue);
            }
            _tmpTotalDue = BigDecimalTypeConverter.toBigDecimal(_tmp_11);
            final BigDecimal _tmpTotalChange;
            final String _tmp_12;
            if (_cursor.isNull(_cursorIndexOfTotalChange)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getString(_cursorIndexOfTotalChange);
            }
            _tmpTotalChange = BigDecimalTypeConverter.toBigDecimal(_tmp_12);
            final BigDecimal _tmpTotalFees;
            final String _tmp_13;
            if (_cursor.isNull(_cursorIndexOfTotalFees)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getString(_cursorIndexOfTotalFees);
            }
            _tmpTotalFees = BigDecimalTypeConverter.toBigDecimal(_tmp_13);
            final BigDecimal _tmpTotalPaid;
            final String _tmp_14;
            if (_cursor.isNull(_cursorIndexOfTotalPaid)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getString(_cursorIndexOfTotalPaid);
            }
            _tmpTotalPaid = BigDecimalTypeConverter.toBigDecimal(_tmp_14);
            final BigDecimal _tmpTotalTips;
            final String _tmp_15;
            if (_cursor.isNull(_cursorIndexOfTotalTips)) {
              _tmp_15 = null;
            } else {
              _tmp_15 = _cursor.getString(_cursorIndexOfTotalTips);
            }
            _tmpTotalTips = BigDecimalTypeConverter.toBigDecimal(_tmp_15);
            final Integer _tmpServerTransactionId;
            if (_cursor.isNull(_cursorIndexOfServerTransactionId)) {
              _tmpServerTransactionId = null;
            } else {
              _tmpServerTransactionId = _cursor.getInt(_cursorIndexOfServerTransactionId);
            }
            final Long _tmpParentTransactionNumber;
            if (_cursor.isNull(_cursorIndexOfParentTransactionNumber)) {
              _tmpParentTransactionNumber = null;
            } else {
              _tmpParentTransactionNumber = _cursor.getLong(_cursorIndexOfParentTransactionNumber);
            }
            final String _tmpCreationUserId;
            if (_cursor.isNull(_cursorIndexOfCreationUserId)) {
              _tmpCreationUserId = null;
            } else {
              _tmpCreationUserId = _cursor.getString(_cursorIndexOfCreationUserId);
            }
            final String _tmpRevisionUserId;
            if (_cursor.isNull(_cursorIndexOfRevisionUserId)) {
              _tmpRevisionUserId = null;
            } else {
              _tmpRevisionUserId = _cursor.getString(_cursorIndexOfRevisionUserId);
            }
            final String _tmpCardholderName;
            if (_cursor.isNull(_cursorIndexOfCardholderName)) {
              _tmpCardholderName = null;
            } else {
              _tmpCardholderName = _cursor.getString(_cursorIndexOfCardholderName);
            }
            final String _tmpOrderType;
            if (_cursor.isNull(_cursorIndexOfOrderType)) {
              _tmpOrderType = null;
            } else {
              _tmpOrderType = _cursor.getString(_cursorIndexOfOrderType);
            }
            final Long _tmpOrderTypeId;
            if (_cursor.isNull(_cursorIndexOfOrderTypeId)) {
              _tmpOrderTypeId = null;
            } else {
              _tmpOrderTypeId = _cursor.getLong(_cursorIndexOfOrderTypeId);
            }
            final String _tmpOrderName;
            if (_cursor.isNull(_cursorIndexOfOrderName)) {
              _tmpOrderName = null;
            } else {
              _tmpOrderName = _cursor.getString(_cursorIndexOfOrderName);
            }
            final String _tmpIdentifierName;
            if (_cursor.isNull(_cursorIndexOfIdentifierName)) {
              _tmpIdentifierName = null;
            } else {
              _tmpIdentifierName = _cursor.getString(_cursorIndexOfIdentifierName);
            }
            final String _tmpServerUserId;
            if (_cursor.isNull(_cursorIndexOfServerUserId)) {
              _tmpServerUserId = null;
            } else {
              _tmpServerUserId = _cursor.getString(_cursorIndexOfServerUserId);
            }
            final String _tmpServerUserName;
            if (_cursor.isNull(_cursorIndexOfServerUserName)) {
              _tmpServerUserName = null;
            } else {
              _tmpServerUserName = _cursor.getString(_cursorIndexOfServerUserName);
            }
            final String _tmpCustomerId;
            if (_cursor.isNull(_cursorIndexOfCustomerId)) {
              _tmpCustomerId = null;
            } else {
              _tmpCustomerId = _cursor.getString(_cursorIndexOfCustomerId);
            }
            final ReceiptType _tmpReceiptType;
            final int _tmp_16;
            _tmp_16 = _cursor.getInt(_cursorIndexOfReceiptType);
            _tmpReceiptType = ReceiptTypeConverter.toReceiptType(_tmp_16);
            final String _tmpReceiptLanguage;
            if (_cursor.isNull(_cursorIndexOfReceiptLanguage)) {
              _tmpReceiptLanguage = null;
            } else {
              _tmpReceiptLanguage = _cursor.getString(_cursorIndexOfReceiptLanguage);
            }
            final String _tmpReceiptIdentifier;
            if (_cursor.isNull(_cursorIndexOfReceiptIdentifier)) {
              _tmpReceiptIdentifier = null;
            } else {
              _tmpReceiptIdentifier = _cursor.getString(_cursorIndexOfReceiptIdentifier);
            }
            final String _tmpReceiptEmail;
            if (_cursor.isNull(_cursorIndexOfReceiptEmail)) {
              _tmpReceiptEmail = null;
            } else {
              _tmpReceiptEmail = _cursor.getString(_cursorIndexOfReceiptEmail);
            }
            final String _tmpComments;
            if (_cursor.isNull(_cursorIndexOfComments)) {
              _tmpComments = null;
            } else {
              _tmpComments = _cursor.getString(_cursorIndexOfComments);
            }
            final String _tmpRedactedInfo;
            if (_cursor.isNull(_cursorIndexOfRedactedInfo)) {
              _tmpRedactedInfo = null;
            } else {
              _tmpRedactedInfo = _cursor.getString(_cursorIndexOfRedactedInfo);
            }
            final Integer _tmpAdditionalTenderCount;
            if (_cursor.isNull(_cursorIndexOfAdditionalTenderCount)) {
              _tmpAdditionalTenderCount = null;
            } else {
              _tmpAdditionalTenderCount = _cursor.getInt(_cursorIndexOfAdditionalTenderCount);
            }
            final String _tmpCustomerName;
            if (_cursor.isNull(_cursorIndexOfCustomerName)) {
              _tmpCustomerName = null;
            } else {
              _tmpCustomerName = _cursor.getString(_cursorIndexOfCustomerName);
            }
            final String _tmpCustomerPhone;
            if (_cursor.isNull(_cursorIndexOfCustomerPhone)) {
              _tmpCustomerPhone = null;
            } else {
              _tmpCustomerPhone = _cursor.getString(_cursorIndexOfCustomerPhone);
            }
            final String _tmpCustomerInvoiceNumber;
            if (_cursor.isNull(_cursorIndexOfCustomerInvoiceNumber)) {
              _tmpCustomerInvoiceNumber = null;
            } else {
              _tmpCustomerInvoiceNumber = _cursor.getString(_cursorIndexOfCustomerInvoiceNumber);
            }
            final Long _tmpInvoiceId;
            if (_cursor.isNull(_cursorIndexOfInvoiceId)) {
              _tmpInvoiceId = null;
            } else {
              _tmpInvoiceId = _cursor.getLong(_cursorIndexOfInvoiceId);
            }
            _result = new Transaction(_tmpTransactionNumber,_tmpTransactionStatusTypeId,_tmpRevisionDateTime,_tmpCompletionDateTime,_tmpCreationDateTime,_tmpGrandTotal,_tmpBatchNumber,_tmpBatchOrderNumber,_tmpRegisterId,_tmpRegisterName,_tmpTransactionTypeId,_tmpTransactionSourceTypeId,_tmpDiscountableSubtotal,_tmpSubtotal,_tmpSalesTaxAmount,_tmpDiscountAmount,_tmpTotalDue,_tmpTotalChange,_tmpTotalFees,_tmpTotalPaid,_tmpTotalTips,_tmpServerTransactionId,_tmpParentTransactionNumber,_tmpCreationUserId,_tmpRevisionUserId,_tmpCardholderName,_tmpOrderType,_tmpOrderTypeId,_tmpOrderName,_tmpIdentifierName,_tmpServerUserId,_tmpServerUserName,_tmpCustomerId,_tmpReceiptType,_tmpReceiptLanguage,_tmpReceiptIdentifier,_tmpReceiptEmail,_tmpComments,_tmpRedactedInfo,_tmpAdditionalTenderCount,_tmpCustomerName,_tmpCustomerPhone,_tmpCustomerInvoiceNumber,_tmpInvoiceId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public List<Transaction> getTransactionsInRangeSync(final int count, final int offset) {
    final String _sql = "SELECT * FROM transactions ORDER BY CASE WHEN completion_date_time IS NULL AND revision_date_time IS NULL THEN creation_date_time  WHEN completion_date_time IS NULL THEN revision_date_time ELSE completion_date_time END LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, count);
    _statement.bindLong(2, offset);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTransactionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_number");
      final int _cursorIndexOfTransactionStatusTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_status_type_id");
      final int _cursorIndexOfRevisionDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "revision_date_time");
      final int _cursorIndexOfCompletionDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "completion_date_time");
      final int _cursorIndexOfCreationDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date_time");
      final int _cursorIndexOfGrandTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "grand_total");
      final int _cursorIndexOfBatchNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "batch_number");
      final int _cursorIndexOfBatchOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "batch_order_number");
      final int _cursorIndexOfRegisterId = CursorUtil.getColumnIndexOrThrow(_cursor, "register_id");
      final int _cursorIndexOfRegisterName = CursorUtil.getColumnIndexOrThrow(_cursor, "register_name");
      final int _cursorIndexOfTransactionTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_type_id");
      final int _cursorIndexOfTransactionSourceTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_source_type_id");
      final int _cursorIndexOfDiscountableSubtotal = CursorUtil.getColumnIndexOrThrow(_cursor, "discountable_subtotal");
      final int _cursorIndexOfSubtotal = CursorUtil.getColumnIndexOrThrow(_cursor, "subtotal");
      final int _cursorIndexOfSalesTaxAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "sales_tax_amount");
      final int _cursorIndexOfDiscountAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_amount");
      final int _cursorIndexOfTotalDue = CursorUtil.getColumnIndexOrThrow(_cursor, "total_due");
      final int _cursorIndexOfTotalChange = CursorUtil.getColumnIndexOrThrow(_cursor, "total_change");
      final int _cursorIndexOfTotalFees = CursorUtil.getColumnIndexOrThrow(_cursor, "total_fees");
      final int _cursorIndexOfTotalPaid = CursorUtil.getColumnIndexOrThrow(_cursor, "total_paid");
      final int _cursorIndexOfTotalTips = CursorUtil.getColumnIndexOrThrow(_cursor, "total_tips");
      final int _cursorIndexOfServerTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_id");
      final int _cursorIndexOfParentTransactionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_transaction_number");
      final int _cursorIndexOfCreationUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_user_id");
      final int _cursorIndexOfRevisionUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "revision_user_id");
      final int _cursorIndexOfCardholderName = CursorUtil.getColumnIndexOrThrow(_cursor, "cardholder_name");
      final int _cursorIndexOfOrderType = CursorUtil.getColumnIndexOrThrow(_cursor, "order_type");
      final int _cursorIndexOfOrderTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_type_id");
      final int _cursorIndexOfOrderName = CursorUtil.getColumnIndexOrThrow(_cursor, "order_name");
      final int _cursorIndexOfIdentifierName = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier_name");
      final int _cursorIndexOfServerUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_user_id");
      final int _cursorIndexOfServerUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "server_user_name");
      final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_id");
      final int _cursorIndexOfReceiptType = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_type_id");
      final int _cursorIndexOfReceiptLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_language");
      final int _cursorIndexOfReceiptIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_identifier");
      final int _cursorIndexOfReceiptEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_email");
      final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "comments");
      final int _cursorIndexOfRedactedInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "redacted_info");
      final int _cursorIndexOfAdditionalTenderCount = CursorUtil.getColumnIndexOrThrow(_cursor, "additional_tender_count");
      final int _cursorIndexOfCustomerName = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_name");
      final int _cursorIndexOfCustomerPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_phone");
      final int _cursorIndexOfCustomerInvoiceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_invoice_number");
      final int _cursorIndexOfInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_id");
      final List<Transaction> _result = new ArrayList<Transaction>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final long _tmpTransactionNumber;
        _tmpTransactionNumber = _cursor.getLong(_cursorIndexOfTransactionNumber);
        final TransactionStatusType _tmpTransactionStatusTypeId;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfTransactionStatusTypeId);
        _tmpTransactionStatusTypeId = TransactionStatusTypeConverter.toTransactionStatusType(_tmp);
        final Date _tmpRevisionDateTime;
        final long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfRevisionDateTime);
        _tmpRevisionDateTime = DateTypeConverter.toDate(_tmp_1);
        final Date _tmpCompletionDateTime;
        final long _tmp_2;
        _tmp_2 = _cursor.getLong(_cursorIndexOfCompletionDateTime);
        _tmpCompletionDateTime = DateTypeConverter.toDate(_tmp_2);
        final Date _tmpCreationDateTime;
        final long _tmp_3;
        _tmp_3 = _cursor.getLong(_cursorIndexOfCreationDateTime);
        _tmpCreationDateTime = DateTypeConverter.toDate(_tmp_3);
        final BigDecimal _tmpGrandTotal;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfGrandTotal)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfGrandTotal);
        }
        _tmpGrandTotal = BigDecimalTypeConverter.toBigDecimal(_tmp_4);
        final Long _tmpBatchNumber;
        if (_cursor.isNull(_cursorIndexOfBatchNumber)) {
          _tmpBatchNumber = null;
        } else {
          _tmpBatchNumber = _cursor.getLong(_cursorIndexOfBatchNumber);
        }
        final Long _tmpBatchOrderNumber;
        if (_cursor.isNull(_cursorIndexOfBatchOrderNumber)) {
          _tmpBatchOrderNumber = null;
        } else {
          _tmpBatchOrderNumber = _cursor.getLong(_cursorIndexOfBatchOrderNumber);
        }
        final Integer _tmpRegisterId;
        if (_cursor.isNull(_cursorIndexOfRegisterId)) {
          _tmpRegisterId = null;
        } else {
          _tmpRegisterId = _cursor.getInt(_cursorIndexOfRegisterId);
        }
        final String _tmpRegisterName;
        if (_cursor.isNull(_cursorIndexOfRegisterName)) {
          _tmpRegisterName = null;
        } else {
          _tmpRegisterName = _cursor.getString(_cursorIndexOfRegisterName);
        }
        final TransactionType _tmpTransactionTypeId;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfTransactionTypeId);
        _tmpTransactionTypeId = TransactionTypeConverter.toTransactionType(_tmp_5);
        final TransactionSourceType _tmpTransactionSourceTypeId;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfTransactionSourceTypeId);
        _tmpTransactionSourceTypeId = TransactionSourceTypeConverter.toTransactionSourceType(_tmp_6);
        final BigDecimal _tmpDiscountableSubtotal;
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfDiscountableSubtotal)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfDiscountableSubtotal);
        }
        _tmpDiscountableSubtotal = BigDecimalTypeConverter.toBigDecimal(_tmp_7);
        final BigDecimal _tmpSubtotal;
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfSubtotal)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfSubtotal);
        }
        _tmpSubtotal = BigDecimalTypeConverter.toBigDecimal(_tmp_8);
        final BigDecimal _tmpSalesTaxAmount;
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfSalesTaxAmount)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfSalesTaxAmount);
        }
        _tmpSalesTaxAmount = BigDecimalTypeConverter.toBigDecimal(_tmp_9);
        final BigDecimal _tmpDiscountAmount;
        final String _tmp_10;
        if (_cursor.isNull(_cursorIndexOfDiscountAmount)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getString(_cursorIndexOfDiscountAmount);
        }
        _tmpDiscountAmount = BigDecimalTypeConverter.toBigDecimal(_tmp_10);
        final BigDecimal _tmpTotalDue;
        final String _tmp_11;
        if (_cursor.isNull(_cursorIndexOfTotalDue)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getString(_cursorIndexOfTotalDue);
        }
        _tmpTotalDue = BigDecimalTypeConverter.toBigDecimal(_tmp_11);
        final BigDecimal _tmpTotalChange;
        final String _tmp_12;
        if (_cursor.isNull(_cursorIndexOfTotalChange)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getString(_cursorIndexOfTotalChange);
        }
        _tmpTotalChange = BigDecimalTypeConverter.toBigDecimal(_tmp_12);
        final BigDecimal _tmpTotalFees;
        final String _tmp_13;
        if (_cursor.isNull(_cursorIndexOfTotalFees)) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _cursor.getString(_cursorIndexOfTotalFees);
        }
        _tmpTotalFees = BigDecimalTypeConverter.toBigDecimal(_tmp_13);
        final BigDecimal _tmpTotalPaid;
        final String _tmp_14;
        if (_cursor.isNull(_cursorIndexOfTotalPaid)) {
          _tmp_14 = null;
        } else {
          _tmp_14 = _cursor.getString(_cursorIndexOfTotalPaid);
        }
        _tmpTotalPaid = BigDecimalTypeConverter.toBigDecimal(_tmp_14);
        final BigDecimal _tmpTotalTips;
        final String _tmp_15;
        if (_cursor.isNull(_cursorIndexOfTotalTips)) {
          _tmp_15 = null;
        } else {
          _tmp_15 = _cursor.getString(_cursorIndexOfTotalTips);
        }
        _tmpTotalTips = BigDecimalTypeConverter.toBigDecimal(_tmp_15);
        final Integer _tmpServerTransactionId;
        if (_cursor.isNull(_cursorIndexOfServerTransactionId)) {
          _tmpServerTransactionId = null;
        } else {
          _tmpServerTransactionId = _cursor.getInt(_cursorIndexOfServerTransactionId);
        }
        final Long _tmpParentTransactionNumber;
        if (_cursor.isNull(_cursorIndexOfParentTransactionNumber)) {
          _tmpParentTransactionNumber = null;
        } else {
          _tmpParentTransactionNumber = _cursor.getLong(_cursorIndexOfParentTransactionNumber);
        }
        final String _tmpCreationUserId;
        if (_cursor.isNull(_cursorIndexOfCreationUserId)) {
          _tmpCreationUserId = null;
        } else {
          _tmpCreationUserId = _cursor.getString(_cursorIndexOfCreationUserId);
        }
        final String _tmpRevisionUserId;
        if (_cursor.isNull(_cursorIndexOfRevisionUserId)) {
          _tmpRevisionUserId = null;
        } else {
          _tmpRevisionUserId = _cursor.getString(_cursorIndexOfRevisionUserId);
        }
        final String _tmpCardholderName;
        if (_cursor.isNull(_cursorIndexOfCardholderName)) {
          _tmpCardholderName = null;
        } else {
          _tmpCardholderName = _cursor.getString(_cursorIndexOfCardholderName);
        }
        final String _tmpOrderType;
        if (_cursor.isNull(_cursorIndexOfOrderType)) {
          _tmpOrderType = null;
        } else {
          _tmpOrderType = _cursor.getString(_cursorIndexOfOrderType);
        }
        final Long _tmpOrderTypeId;
        if (_cursor.isNull(_cursorIndexOfOrderTypeId)) {
          _tmpOrderTypeId = null;
        } else {
          _tmpOrderTypeId = _cursor.getLong(_cursorIndexOfOrderTypeId);
        }
        final String _tmpOrderName;
        if (_cursor.isNull(_cursorIndexOfOrderName)) {
          _tmpOrderName = null;
        } else {
          _tmpOrderName = _cursor.getString(_cursorIndexOfOrderName);
        }
        final String _tmpIdentifierName;
        if (_cursor.isNull(_cursorIndexOfIdentifierName)) {
          _tmpIdentifierName = null;
        } else {
          _tmpIdentifierName = _cursor.getString(_cursorIndexOfIdentifierName);
        }
        final String _tmpServerUserId;
        if (_cursor.isNull(_cursorIndexOfServerUserId)) {
          _tmpServerUserId = null;
        } else {
          _tmpServerUserId = _cursor.getString(_cursorIndexOfServerUserId);
        }
        final String _tmpServerUserName;
        if (_cursor.isNull(_cursorIndexOfServerUserName)) {
          _tmpServerUserName = null;
        } else {
          _tmpServerUserName = _cursor.getString(_cursorIndexOfServerUserName);
        }
        final String _tmpCustomerId;
        if (_cursor.isNull(_cursorIndexOfCustomerId)) {
          _tmpCustomerId = null;
        } else {
          _tmpCustomerId = _cursor.getString(_cursorIndexOfCustomerId);
        }
        final ReceiptType _tmpReceiptType;
        final int _tmp_16;
        _tmp_16 = _cursor.getInt(_cursorIndexOfReceiptType);
        _tmpReceiptType = ReceiptTypeConverter.toReceiptType(_tmp_16);
        final String _tmpReceiptLanguage;
        if (_cursor.isNull(_cursorIndexOfReceiptLanguage)) {
          _tmpReceiptLanguage = null;
        } else {
          _tmpReceiptLanguage = _cursor.getString(_cursorIndexOfReceiptLanguage);
        }
        final String _tmpReceiptIdentifier;
        if (_cursor.isNull(_cursorIndexOfReceiptIdentifier)) {
          _tmpReceiptIdentifier = null;
        } else {
          _tmpReceiptIdentifier = _cursor.getString(_cursorIndexOfReceiptIdentifier);
        }
        final String _tmpReceiptEmail;
        if (_cursor.isNull(_cursorIndexOfReceiptEmail)) {
          _tmpReceiptEmail = null;
        } else {
          _tmpReceiptEmail = _cursor.getString(_cursorIndexOfReceiptEmail);
        }
        final String _tmpComments;
        if (_cursor.isNull(_cursorIndexOfComments)) {
          _tmpComments = null;
        } else {
          _tmpComments = _cursor.getString(_cursorIndexOfComments);
        }
        final String _tmpRedactedInfo;
        if (_cursor.isNull(_cursorIndexOfRedactedInfo)) {
          _tmpRedactedInfo = null;
        } else {
          _tmpRedactedInfo = _cursor.getString(_cursorIndexOfRedactedInfo);
        }
        final Integer _tmpAdditionalTenderCount;
        if (_cursor.isNull(_cursorIndexOfAdditionalTenderCount)) {
          _tmpAdditionalTenderCount = null;
        } else {
          _tmpAdditionalTenderCount = _cursor.getInt(_cursorIndexOfAdditionalTenderCount);
        }
        final String _tmpCustomerName;
        if (_cursor.isNull(_cursorIndexOfCustomerName)) {
          _tmpCustomerName = null;
        } else {
          _tmpCustomerName = _cursor.getString(_cursorIndexOfCustomerName);
        }
        final String _tmpCustomerPhone;
        if (_cursor.isNull(_cursorIndexOfCustomerPhone)) {
          _tmpCustomerPhone = null;
        } else {
          _tmpCustomerPhone = _cursor.getString(_cursorIndexOfCustomerPhone);
        }
        final String _tmpCustomerInvoiceNumber;
        if (_cursor.isNull(_cursorIndexOfCustomerInvoiceNumber)) {
          _tmpCustomerInvoiceNumber = null;
        } else {
          _tmpCustomerInvoiceNumber = _cursor.getString(_cursorIndexOfCustomerInvoiceNumber);
        }
        final Long _tmpInvoiceId;
        if (_cursor.isNull(_cursorIndexOfInvoiceId)) {
          _tmpInvoiceId = null;
        } else {
          _tmpInvoiceId = _cursor.getLong(_cursorIndexOfInvoiceId);
        }
        final Transaction _item = new Transaction(_tmpTransactionNumber,_tmpTransactionStatusTypeId,_tmpRevisionDateTime,_tmpCompletionDateTime,_tmpCreationDateTime,_tmpGrandTotal,_tmpBatchNumber,_tmpBatchOrderNumber,_tmpRegisterId,_tmpRegisterName,_tmpTransactionTypeId,_tmpTransactionSourceTypeId,_tmpDiscountableSubtotal,_tmpSubtotal,_tmpSalesTaxAmount,_tmpDiscountAmount,_tmpTotalDue,_tmpTotalChange,_tmpTotalFees,_tmpTotalPaid,_tmpTotalTips,_tmpServerTransactionId,_tmpParentTransactionNumber,_tmpCreationUserId,_tmpRevisionUserId,_tmpCardholderName,_tmpOrderType,_tmpOrderTypeId,_tmpOrderName,_tmpIdentifierName,_tmpServerUserId,_tmpServerUserName,_tmpCustomerId,_tmpReceiptType,_tmpReceiptLanguage,_tmpReceiptIdentifier,_tmpReceiptEmail,_tmpComments,_tmpRedactedInfo,_tmpAdditionalTenderCount,_tmpCustomerName,_tmpCustomerPhone,_tmpCustomerInvoiceNumber,_tmpInvoiceId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object getTransactionsInRange(final int count, final int offset, final Continuation<? super List<Transaction>> continuation) {
    final String _sql = "SELECT * FROM transactions ORDER BY CASE WHEN completion_date_time IS NULL AND revision_date_time IS NULL THEN creation_date_time  WHEN completion_date_time IS NULL THEN revision_date_time ELSE completion_date_time END LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, count);
    _statement.bindLong(2, offset);
    return CoroutinesRoom.execute(__db, false, new Callable<List<Transaction>>() {
      @Override
      public List<Transaction> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTransactionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_number");
          final int _cursorIndexOfTransactionStatusTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_status_type_id");
          final int _cursorIndexOfRevisionDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "revision_date_time");
          final int _cursorIndexOfCompletionDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "completion_date_time");
          final int _cursorIndexOfCreationDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date_time");
          final int _cursorIndexOfGrandTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "grand_total");
          final int _cursorIndexOfBatchNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "batch_number");
          final int _cursorIndexOfBatchOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "batch_order_number");
          final int _cursorIndexOfRegisterId = CursorUtil.getColumnIndexOrThrow(_cursor, "register_id");
          final int _cursorIndexOfRegisterName = CursorUtil.getColumnIndexOrThrow(_cursor, "register_name");
          final int _cursorIndexOfTransactionTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_type_id");
          final int _cursorIndexOfTransactionSourceTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_source_type_id");
          final int _cursorIndexOfDiscountableSubtotal = CursorUtil.getColumnIndexOrThrow(_cursor, "discountable_subtotal");
          final int _cursorIndexOfSubtotal = CursorUtil.getColumnIndexOrThrow(_cursor, "subtotal");
          final int _cursorIndexOfSalesTaxAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "sales_tax_amount");
          final int _cursorIndexOfDiscountAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_amount");
          final int _cursorIndexOfTotalDue = CursorUtil.getColumnIndexOrThrow(_cursor, "total_due");
          final int _cursorIndexOfTotalChange = CursorUtil.getColumnIndexOrThrow(_cursor, "total_change");
          final int _cursorIndexOfTotalFees = CursorUtil.getColumnIndexOrThrow(_cursor, "total_fees");
          final int _cursorIndexOfTotalPaid = CursorUtil.getColumnIndexOrThrow(_cursor, "total_paid");
          final int _cursorIndexOfTotalTips = CursorUtil.getColumnIndexOrThrow(_cursor, "total_tips");
          final int _cursorIndexOfServerTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_id");
          final int _cursorIndexOfParentTransactionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_transaction_number");
          final int _cursorIndexOfCreationUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_user_id");
          final int _cursorIndexOfRevisionUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "revision_user_id");
          final int _cursorIndexOfCardholderName = CursorUtil.getColumnIndexOrThrow(_cursor, "cardholder_name");
          final int _cursorIndexOfOrderType = CursorUtil.getColumnIndexOrThrow(_cursor, "order_type");
          final int _cursorIndexOfOrderTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_type_id");
          final int _cursorIndexOfOrderName = CursorUtil.getColumnIndexOrThrow(_cursor, "order_name");
          final int _cursorIndexOfIdentifierName = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier_name");
          final int _cursorIndexOfServerUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_user_id");
          final int _cursorIndexOfServerUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "server_user_name");
          final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_id");
          final int _cursorIndexOfReceiptType = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_type_id");
          final int _cursorIndexOfReceiptLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_language");
          final int _cursorIndexOfReceiptIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_identifier");
          final int _cursorIndexOfReceiptEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_email");
          final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "comments");
          final int _cursorIndexOfRedactedInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "redacted_info");
          final int _cursorIndexOfAdditionalTenderCount = CursorUtil.getColumnIndexOrThrow(_cursor, "additional_tender_count");
          final int _cursorIndexOfCustomerName = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_name");
          final int _cursorIndexOfCustomerPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_phone");
          final int _cursorIndexOfCustomerInvoiceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_invoice_number");
          final int _cursorIndexOfInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoice_id");
          final List<Transaction> _result = new ArrayList<Transaction>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final long _tmpTransactionNumber;
            _tmpTransactionNumber = _cursor.getLong(_cursorIndexOfTransactionNumber);
            final TransactionStatusType _tmpTransactionStatusTypeId;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfTransactionStatusTypeId);
            _tmpTransactionStatusTypeId = TransactionStatusTypeConverter.toTransactionStatusType(_tmp);
            final Date _tmpRevisionDateTime;
            final long _tmp_1;
            _tmp_1 = _cursor.getLong(_cursorIndexOfRevisionDateTime);
            _tmpRevisionDateTime = DateTypeConverter.toDate(_tmp_1);
            final Date _tmpCompletionDateTime;
            final long _tmp_2;
            _tmp_2 = _cursor.getLong(_cursorIndexOfCompletionDateTime);
            _tmpCompletionDateTime = DateTypeConverter.toDate(_tmp_2);
            final Date _tmpCreationDateTime;
            final long _tmp_3;
            _tmp_3 = _cursor.getLong(_cursorIndexOfCreationDateTime);
            _tmpCreationDateTime = DateTypeConverter.toDate(_tmp_3);
            final BigDecimal _tmpGrandTotal;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfGrandTotal)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfGrandTotal);
            }
            _tmpGrandTotal = BigDecimalTypeConverter.toBigDecimal(_tmp_4);
            final Long _tmpBatchNumber;
            if (_cursor.isNull(_cursorIndexOfBatchNumber)) {
              _tmpBatchNumber = null;
            } else {
              _tmpBatchNumber = _cursor.getLong(_cursorIndexOfBatchNumber);
            }
            final Long _tmpBatchOrderNumber;
            if (_cursor.isNull(_cursorIndexOfBatchOrderNumber)) {
              _tmpBatchOrderNumber = null;
            } else {
              _tmpBatchOrderNumber = _cursor.getLong(_cursorIndexOfBatchOrderNumber);
            }
            final Integer _tmpRegisterId;
            if (_cursor.isNull(_cursorIndexOfRegisterId)) {
              _tmpRegisterId = null;
            } else {
              _tmpRegisterId = _cursor.getInt(_cursorIndexOfRegisterId);
            }
            final String _tmpRegisterName;
            if (_cursor.isNull(_cursorIndexOfRegisterName)) {
              _tmpRegisterName = null;
            } else {
              _tmpRegisterName = _cursor.getString(_cursorIndexOfRegisterName);
            }
            final TransactionType _tmpTransactionTypeId;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfTransactionTypeId);
            _tmpTransactionTypeId = TransactionTypeConverter.toTransactionType(_tmp_5);
            final TransactionSourceType _tmpTransactionSourceTypeId;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfTransactionSourceTypeId);
            _tmpTransactionSourceTypeId = TransactionSourceTypeConverter.toTransactionSourceType(_tmp_6);
            final BigDecimal _tmpDiscountableSubtotal;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfDiscountableSubtotal)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfDiscountableSubtotal);
            }
            _tmpDiscountableSubtotal = BigDecimalTypeConverter.toBigDecimal(_tmp_7);
            final BigDecimal _tmpSubtotal;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfSubtotal)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfSubtotal);
            }
            _tmpSubtotal = BigDecimalTypeConverter.toBigDecimal(_tmp_8);
            final BigDecimal _tmpSalesTaxAmount;
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfSalesTaxAmount)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfSalesTaxAmount);
            }
            _tmpSalesTaxAmount = BigDecimalTypeConverter.toBigDecimal(_tmp_9);
            final BigDecimal _tmpDiscountAmount;
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfDiscountAmount)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfDiscountAmount);
            }
            _tmpDiscountAmount = BigDecimalTypeConverter.toBigDecimal(_tmp_10);
            final BigDecimal _tmpTotalDue;
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfTotalDue)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfTotalDue);
            }
            _tmpTotalDue = BigDecimalTypeConverter.toBigDecimal(_tmp_11);
            final BigDecimal _tmpTotalChange;
            final String _tmp_12;
            if (_cursor.isNull(_cursorIndexOfTotalChange)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getString(_cursorIndexOfTotalChange);
            }
            _tmpTotalChange = BigDecimalTypeConverter.toBigDecimal(_tmp_12);
            final BigDecimal _tmpTotalFees;
            final String _tmp_13;
            if (_cursor.isNull(_cursorIndexOfTotalFees)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getString(_cursorIndexOfTotalFees);
            }
            _tmpTotalFees = BigDecimalTypeConverter.toBigDecimal(_tmp_13);
            final BigDecimal _tmpTotalPaid;
            final String _tmp_14;
            if (_cursor.isNull(_cursorIndexOfTotalPaid)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getString(_cursorIndexOfTotalPaid);
            }
            _tmpTotalPaid = BigDecimalTypeConverter.toBigDecimal(_tmp_14);
            final BigDecimal _tmpTotalTips;
            final String _tmp_15;
            if (_cursor.isNull(_cursorIndexOfTotalTips)) {
              _tmp_15 = null;
            } else {
              _tmp_15 = _cursor.getString(_cursorIndexOfTotalTips);
            }
            _tmpTotalTips = BigDecimalTypeConverter.toBigDecimal(_tmp_15);
            final Integer _tmpServerTransactionId;
            if (_cursor.isNull(_cursorIndexOfServerTransactionId)) {
              _tmpServerTransactionId = null;
            } else {
              _tmpServerTransactionId = _cursor.getInt(_cursorIndexOfServerTransactionId);
            }
            final Long _tmpParentTransactionNumber;
            if (_cursor.isNull(_cursorIndexOfParentTransactionNumber)) {
              _tmpParentTransactionNumber = null;
            } else {
              _tmpParentTransactionNumber = _cursor.getLong(_cursorIndexOfParentTransactionNumber);
            }
            final String _tmpCreationUserId;
            if (_cursor.isNull(_cursorIndexOfCreationUserId)) {
              _tmpCreationUserId = null;
            } else {
              _tmpCreationUserId = _cursor.getString(_cursorIndexOfCreationUserId);
            }
            final String _tmpRevisionUserId;
            if (_cursor.isNull(_cursorIndexOfRevisionUserId)) {
              _tmpRevisionUserId = null;
            } else {
              _tmpRevisionUserId = _cursor.getString(_cursorIndexOfRevisionUserId);
            }
            final String _tmpCardholderName;
            if (_cursor.isNull(_cursorIndexOfCardholderName)) {
              _tmpCardholderName = null;
            } else {
              _tmpCardholderName = _cursor.getString(_cursorIndexOfCardholderName);
            }
            final String _tmpOrderType;
            if (_cursor.isNull(_cursorIndexOfOrderType)) {
              _tmpOrderType = null;
            } else {
              _tmpOrderType = _cursor.getString(_cursorIndexOfOrderType);
            }
            final Long _tmpOrderTypeId;
            if (_cursor.isNull(_cursorIndexOfOrderTypeId)) {
              _tmpOrderTypeId = null;
            } else {
              _tmpOrderTypeId = _cursor.getLong(_cursorIndexOfOrderTypeId);
            }
            final String _tmpOrderName;
            if (_cursor.isNull(_cursorIndexOfOrderName)) {
              _tmpOrderName = null;
            } else {
              _tmpOrderName = _cursor.getString(_cursorIndexOfOrderName);
            }
            final String _tmpIdentifierName;
            if (_cursor.isNull(_cursorIndexOfIdentifierName)) {
              _tmpIdentifierName = null;
            } else {
              _tmpIdentifierName = _cursor.getString(_cursorIndexOfIdentifierName);
            }
            final String _tmpServerUserId;
            if (_cursor.isNull(_cursorIndexOfServerUserId)) {
              _tmpServerUserId = null;
            } else {
              _tmpServerUserId = _cursor.getString(_cursorIndexOfServerUserId);
            }
            final String _tmpServerUserName;
            if (_cursor.isNull(_cursorIndexOfServerUserName)) {
              _tmpServerUserName = null;
            } else {
              _tmpServerUserName = _cursor.getString(_cursorIndexOfServerUserName);
            }
            final String _tmpCustomerId;
            if (_cursor.isNull(_cursorIndexOfCustomerId)) {
              _tmpCustomerId = null;
            } else {
              _tmpCustomerId = _cursor.getString(_cursorIndexOfCustomerId);
            }
            final ReceiptType _tmpReceiptType;
            final int _tmp_16;
            _tmp_16 = _cursor.getInt(_cursorIndexOfReceiptType);
            _tmpReceiptType = ReceiptTypeConverter.toReceiptType(_tmp_16);
            final String _tmpReceiptLanguage;
            if (_cursor.isNull(_cursorIndexOfReceiptLanguage)) {
              _tmpReceiptLanguage = null;
            } else {
              _tmpReceiptLanguage = _cursor.getString(_cursorIndexOfReceiptLanguage);
            }
            final String _tmpReceiptIdentifier;
            if (_cursor.isNull(_cursorIndexOfReceiptIdentifier)) {
              _tmpReceiptIdentifier = null;
            } else {
              _tmpReceiptIdentifier = _cursor.getString(_cursorIndexOfReceiptIdentifier);
            }
            final String _tmpReceiptEmail;
            if (_cursor.isNull(_cursorIndexOfReceiptEmail)) {
              _tmpReceiptEmail = null;
            } else {
              _tmpReceiptEmail = _cursor.getString(_cursorIndexOfReceiptEmail);
            }
            final String _tmpComments;
            if (_cursor.isNull(_cursorIndexOfComments)) {
              _tmpComments = null;
            } else {
              _tmpComments = _cursor.getString(_cursorIndexOfComments);
            }
            final String _tmpRedactedInfo;
            if (_cursor.isNull(_cursorIndexOfRedactedInfo)) {
              _tmpRedactedInfo = null;
            } else {
              _tmpRedactedInfo = _cursor.getString(_cursorIndexOfRedactedInfo);
            }
            final Integer _tmpAdditionalTenderCount;
            if (_cursor.isNull(_cursorIndexOfAdditionalTenderCount)) {
              _tmpAdditionalTenderCount = null;
            } else {
              _tmpAdditionalTenderCount = _cursor.getInt(_cursorIndexOfAdditionalTenderCount);
            }
            final String _tmpCustomerName;
            if (_cursor.isNull(_cursorIndexOfCustomerName)) {
              _tmpCustomerName = null;
            } else {
              _tmpCustomerName = _cursor.getString(_cursorIndexOfCustomerName);
            }
            final String _tmpCustomerPhone;
            if (_cursor.isNull(_cursorIndexOfCustomerPhone)) {
              _tmpCustomerPhone = null;
            } else {
              _tmpCustomerPhone = _cursor.getString(_cursorIndexOfCustomerPhone);
            }
            final String _tmpCustomerInvoiceNumber;
            if (_cursor.isNull(_cursorIndexOfCustomerInvoiceNumber)) {
              _tmpCustomerInvoiceNumber = null;
            } else {
              _tmpCustomerInvoiceNumber = _cursor.getString(_cursorIndexOfCustomerInvoiceNumber);
            }
            final Long _tmpInvoiceId;
            if (_cursor.isNull(_cursorIndexOfInvoiceId)) {
              _tmpInvoiceId = null;
            } else {
              _tmpInvoiceId = _cursor.getLong(_cursorIndexOfInvoiceId);
            }
            final Transaction _item = new Transaction(_tmpTransactionNumber,_tmpTransactionStatusTypeId,_tmpRevisionDateTime,_tmpCompletionDateTime,_tmpCreationDateTime,_tmpGrandTotal,_tmpBatchNumber,_tmpBatchOrderNumber,_tmpRegisterId,_tmpRegisterName,_tmpTransactionTypeId,_tmpTransactionSourceTypeId,_tmpDiscountableSubtotal,_tmpSubtotal,_tmpSalesTaxAmount,_tmpDiscountAmount,_tmpTotalDue,_tmpTotalChange,_tmpTotalFees,_tmpTotalPaid,_tmpTotalTips,_tmpServerTransactionId,_tmpParentTransactionNumber,_tmpCreationUserId,_tmpRevisionUserId,_tmpCardholderName,_tmpOrderType,_tmpOrderTypeId,_tmpOrderName,_tmpIdentifierName,_tmpServerUserId,_tmpServerUserName,_tmpCustomerId,_tmpReceiptType,_tmpReceiptLanguage,_tmpReceiptIdentifier,_tmpReceiptEmail,_tmpComments,_tmpRedactedInfo,_tmpAdditionalTenderCount,_tmpCustomerName,_tmpCustomerPhone,_tmpCustomerInvoiceNumber,_tmpInvoiceId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public int getTransactionCountSync() {
    final String _sql = "SELECT COUNT(*) FROM transactions";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object getTransactionCount(final Continuation<? super Integer> continuation) {
    final String _sql = "SELECT COUNT(*) FROM transactions";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            _result = _cursor.getInt(0);
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteItemByItemNumber(final long[] itemNumber, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM transaction_items WHERE transaction_item_number IN (");
        final int _inputSize = itemNumber.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (long _item : itemNumber) {
          _stmt.bindLong(_argIndex, _item);
          _argIndex ++;
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteDiscountByDiscountNumber(final long[] discountNumber, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM transaction_discounts WHERE transaction_discount_number IN(");
        final int _inputSize = discountNumber.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (long _item : discountNumber) {
          _stmt.bindLong(_argIndex, _item);
          _argIndex ++;
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteItemDiscountByItemNumber(final long[] itemNumber, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM transaction_item_discounts WHERE transaction_item_number IN (");
        final int _inputSize = itemNumber.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (long _item : itemNumber) {
          _stmt.bindLong(_argIndex, _item);
          _argIndex ++;
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public void deleteItemDiscountByItemNumberSync(final long... itemNumber) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM transaction_item_discounts WHERE transaction_item_number IN (");
    final int _inputSize = itemNumber.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (long _item : itemNumber) {
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object deleteTaxByTaxNumber(final long[] taxNumber, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM transaction_taxes WHERE transaction_tax_number IN (");
        final int _inputSize = taxNumber.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (long _item : taxNumber) {
          _stmt.bindLong(_argIndex, _item);
          _argIndex ++;
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteTenderByTenderNumber(final long tenderNumber, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTenderByTenderNumber.acquire();
        _stmt.bindLong(1, tenderNumber);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteTenderByTenderNumber.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteItemByTransactionNumber(final long[] transactionNumber, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM transaction_items WHERE transaction_number IN (");
        final int _inputSize = transactionNumber.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (long _item : transactionNumber) {
          _stmt.bindLong(_argIndex, _item);
          _argIndex ++;
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteDiscountByTransactionNumber(final long[] transactionNumber, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM transaction_discounts WHERE transaction_number IN (");
        final int _inputSize = transactionNumber.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (long _item : transactionNumber) {
          _stmt.bindLong(_argIndex, _item);
          _argIndex ++;
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteTaxesByTransactionNumber(final long[] transactionNumber, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM transaction_taxes WHERE transaction_number IN (");
        final int _inputSize = transactionNumber.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (long _item : transactionNumber) {
          _stmt.bindLong(_argIndex, _item);
          _argIndex ++;
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteTendersByTransactionNumber(final long[] transactionNumber, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM transaction_tenders WHERE transaction_number IN (");
        final int _inputSize = transactionNumber.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (long _item : transactionNumber) {
          _stmt.bindLong(_argIndex, _item);
          _argIndex ++;
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getTendersForTransaction(final long transactionNumber, final Continuation<? super List<TransactionTender>> continuation) {
    final String _sql = "SELECT * FROM transaction_tenders WHERE transaction_number = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, transactionNumber);
    return CoroutinesRoom.execute(__db, false, new Callable<List<TransactionTender>>() {
      @Override
      public List<TransactionTender> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTenderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "tender_number");
          final int _cursorIndexOfTransactionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_number");
          final int _cursorIndexOfBatchNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "batch_number");
          final int _cursorIndexOfCreationDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date_time");
          final int _cursorIndexOfCreationAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_author_id");
          final int _cursorIndexOfRevisionDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "revision_date_time");
          final int _cursorIndexOfRevisionAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "revision_author_id");
          final int _cursorIndexOfPaymentType = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_type_id");
          final int _cursorIndexOfTenderType = CursorUtil.getColumnIndexOrThrow(_cursor, "tender_type_id");
          final int _cursorIndexOfTenderStatusType = CursorUtil.getColumnIndexOrThrow(_cursor, "tender_status_type_id");
          final int _cursorIndexOfTenderMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "tender_method_id");
          final int _cursorIndexOfCreatedOffline = CursorUtil.getColumnIndexOrThrow(_cursor, "created_offline");
          final int _cursorIndexOfIsSignatureRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "is_signature_required");
          final int _cursorIndexOfTipMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "tip_method_id");
          final int _cursorIndexOfSignatureMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "signature_method_id");
          final int _cursorIndexOfOrderAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "order_amount");
          final int _cursorIndexOfTotalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_amount");
          final int _cursorIndexOfAmountReceived = CursorUtil.getColumnIndexOrThrow(_cursor, "amount_received");
          final int _cursorIndexOfParentTenderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_tender_number");
          final int _cursorIndexOfCompletionDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "completion_date_time");
          final int _cursorIndexOfPaymentCardType = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_card_type_id");
          final int _cursorIndexOfTenderCreditStatusType = CursorUtil.getColumnIndexOrThrow(_cursor, "tender_credit_status_type_id");
          final int _cursorIndexOfChangeAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "change_amount");
          final int _cursorIndexOfTipAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "tip_amount");
          final int _cursorIndexOfRefundedAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "refunded_amount");
          final int _cursorIndexOfRoundingAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "rounding_amount");
          final int _cursorIndexOfIsTipRefunded = CursorUtil.getColumnIndexOrThrow(_cursor, "is_tip_refunded");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
          final int _cursorIndexOfRedactedInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "redacted_info");
          final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
          final int _cursorIndexOfCvmResult = CursorUtil.getColumnIndexOrThrow(_cursor, "cvm_result");
          final int _cursorIndexOfCustomFields = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_fields");
          final int _cursorIndexOfIsCardNotPresent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_card_not_present");
          final int _cursorIndexOfIsForceAuth = CursorUtil.getColumnIndexOrThrow(_cursor, "is_force_auth");
          final int _cursorIndexOfIsTerminalCapture = CursorUtil.getColumnIndexOrThrow(_cursor, "is_terminal_capture");
          final int _cursorIndexOfTenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "tender_name");
          final int _cursorIndexOfSwiperType = CursorUtil.getColumnIndexOrThrow(_cursor, "swiper_type");
          final int _cursorIndexOfIsTipAdjust = CursorUtil.getColumnIndexOrThrow(_cursor, "is_tip_adjust");
          final int _cursorIndexOfCardholderName = CursorUtil.getColumnIndexOrThrow(_cursor, "cardholder_name");
          final int _cursorIndexOfCardDataSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "card_data_source_type");
          final List<TransactionTender> _result = new ArrayList<TransactionTender>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final long _tmpTenderNumber;
            _tmpTenderNumber = _cursor.getLong(_cursorIndexOfTenderNumber);
            final long _tmpTransactionNumber;
            _tmpTransactionNumber = _cursor.getLong(_cursorIndexOfTransactionNumber);
            final long _tmpBatchNumber;
            _tmpBatchNumber = _cursor.getLong(_cursorIndexOfBatchNumber);
            final Date _tmpCreationDateTime;
            final long _tmp;
            _tmp = _cursor.getLong(_cursorIndexOfCreationDateTime);
            _tmpCreationDateTime = DateTypeConverter.toDate(_tmp);
            final int _tmpCreationAuthorId;
            _tmpCreationAuthorId = _cursor.getInt(_cursorIndexOfCreationAuthorId);
            final Date _tmpRevisionDateTime;
            final long _tmp_1;
            _tmp_1 = _cursor.getLong(_cursorIndexOfRevisionDateTime);
            _tmpRevisionDateTime = DateTypeConverter.toDate(_tmp_1);
            final int _tmpRevisionAuthorId;
            _tmpRevisionAuthorId = _cursor.getInt(_cursorIndexOfRevisionAuthorId);
            final PaymentType _tmpPaymentType;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfPaymentType);
            _tmpPaymentType = PaymentTypeConverter.toPaymentType(_tmp_2);
            final TenderType _tmpTenderType;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfTenderType);
            _tmpTenderType = TenderTypeConverter.toTenderType(_tmp_3);
            final TenderStatusType _tmpTenderStatusType;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfTenderStatusType);
            _tmpTenderStatusType = TenderStatusTypeConverter.toTenderStatusType(_tmp_4);
            final TenderMethod _tmpTenderMethod;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfTenderMethod);
            _tmpTenderMethod = TenderMethodConverter.toTenderMethod(_tmp_5);
            final boolean _tmpCreatedOffline;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfCreatedOffline);
            _tmpCreatedOffline = _tmp_6 != 0;
            final boolean _tmpIsSignatureRequired;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsSignatureRequired);
            _tmpIsSignatureRequired = _tmp_7 != 0;
            final TipMethod _tmpTipMethod;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfTipMethod);
            _tmpTipMethod = TipMethodConverter.toTipMethod(_tmp_8);
            final SignatureMethod _tmpSignatureMethod;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfSignatureMethod);
            _tmpSignatureMethod = SignatureMethodConverter.toSignatureMethod(_tmp_9);
            final BigDecimal _tmpOrderAmount;
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfOrderAmount)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfOrderAmount);
            }
            _tmpOrderAmount = BigDecimalTypeConverter.toBigDecimal(_tmp_10);
            final BigDecimal _tmpTotalAmount;
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfTotalAmount)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfTotalAmount);
            }
            _tmpTotalAmount = BigDecimalTypeConverter.toBigDecimal(_tmp_11);
            final BigDecimal _tmpAmountReceived;
            final String _tmp_12;
            if (_cursor.isNull(_cursorIndexOfAmountReceived)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getString(_cursorIndexOfAmountReceived);
            }
            _tmpAmountReceived = BigDecimalTypeConverter.toBigDecimal(_tmp_12);
            final Long _tmpParentTenderNumber;
            if (_cursor.isNull(_cursorIndexOfParentTenderNumber)) {
              _tmpParentTenderNumber = null;
            } else {
              _tmpParentTenderNumber = _cursor.getLong(_cursorIndexOfParentTenderNumber);
            }
            final Date _tmpCompletionDateTime;
            final long _tmp_13;
            _tmp_13 = _cursor.getLong(_cursorIndexOfCompletionDateTime);
            _tmpCompletionDateTime = DateTypeConverter.toDate(_tmp_13);
            final PaymentCardType _tmpPaymentCardType;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfPaymentCardType);
            _tmpPaymentCardType = PaymentCardTypeConverter.toPaymentCardType(_tmp_14);
            final TenderCreditStatusType _tmpTenderCreditStatusType;
            final int _tmp_15;
            _tmp_15 = _cursor.getInt(_cursorIndexOfTenderCreditStatusType);
            _tmpTenderCreditStatusType = TenderCreditStatusTypeConverter.toTenderCreditStatusType(_tmp_15);
            final BigDecimal _tmpChangeAmount;
            final String _tmp_16;
            if (_cursor.isNull(_cursorIndexOfChangeAmount)) {
              _tmp_16 = null;
            } else {
              _tmp_16 = _cursor.getString(_cursorIndexOfChangeAmount);
            }
            _tmpChangeAmount = BigDecimalTypeConverter.toBigDecimal(_tmp_16);
            final BigDecimal _tmpTipAmount;
            final String _tmp_17;
            if (_cursor.isNull(_cursorIndexOfTipAmount)) {
              _tmp_17 = null;
            } else {
              _tmp_17 = _cursor.getString(_cursorIndexOfTipAmount);
            }
            _tmpTipAmount = BigDecimalTypeConverter.toBigDecimal(_tmp_17);
            final BigDecimal _tmpRefundedAmount;
            final String _tmp_18;
            if (_cursor.isNull(_cursorIndexOfRefundedAmount)) {
              _tmp_18 = null;
            } else {
              _tmp_18 = _cursor.getString(_cursorIndexOfRefundedAmount);
            }
            _tmpRefundedAmount = BigDecimalTypeConverter.toBigDecimal(_tmp_18);
            final BigDecimal _tmpRoundingAmount;
            final String _tmp_19;
            if (_cursor.isNull(_cursorIndexOfRoundingAmount)) {
              _tmp_19 = null;
            } else {
              _tmp_19 = _cursor.getString(_cursorIndexOfRoundingAmount);
            }
            _tmpRoundingAmount = BigDecimalTypeConverter.toBigDecimal(_tmp_19);
            final Boolean _tmpIsTipRefunded;
            final Integer _tmp_20;
            if (_cursor.isNull(_cursorIndexOfIsTipRefunded)) {
              _tmp_20 = null;
            } else {
              _tmp_20 = _cursor.getInt(_cursorIndexOfIsTipRefunded);
            }
            _tmpIsTipRefunded = _tmp_20 == null ? null : _tmp_20 != 0;
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final Integer _tmpGroupId;
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
              _tmpGroupId = null;
            } else {
              _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
            }
            final String _tmpRedactedInfo;
            if (_cursor.isNull(_cursorIndexOfRedactedInfo)) {
              _tmpRedactedInfo = null;
            } else {
              _tmpRedactedInfo = _cursor.getString(_cursorIndexOfRedactedInfo);
            }
            final String _tmpSignature;
            if (_cursor.isNull(_cursorIndexOfSignature)) {
              _tmpSignature = null;
            } else {
              _tmpSignature = _cursor.getString(_cursorIndexOfSignature);
            }
            final CvmResult _tmpCvmResult;
            final String _tmp_21;
            if (_cursor.isNull(_cursorIndexOfCvmResult)) {
              _tmp_21 = null;
            } else {
              _tmp_21 = _cursor.getString(_cursorIndexOfCvmResult);
            }
            _tmpCvmResult = CvmResultConverter.toCvmResult(_tmp_21);
            final String _tmpCustomFields;
            if (_cursor.isNull(_cursorIndexOfCustomFields)) {
              _tmpCustomFields = null;
            } else {
              _tmpCustomFields = _cursor.getString(_cursorIndexOfCustomFields);
            }
            final Boolean _tmpIsCardNotPresent;
            final Integer _tmp_22;
            if (_cursor.isNull(_cursorIndexOfIsCardNotPresent)) {
              _tmp_22 = null;
            } else {
              _tmp_22 = _cursor.getInt(_cursorIndexOfIsCardNotPresent);
            }
            _tmpIsCardNotPresent = _tmp_22 == null ? null : _tmp_22 != 0;
            final Boolean _tmpIsForceAuth;
            final Integer _tmp_23;
            if (_cursor.isNull(_cursorIndexOfIsForceAuth)) {
              _tmp_23 = null;
            } else {
              _tmp_23 = _cursor.getInt(_cursorIndexOfIsForceAuth);
            }
            _tmpIsForceAuth = _tmp_23 == null ? null : _tmp_23 != 0;
            final Boolean _tmpIsTerminalCapture;
            final Integer _tmp_24;
            if (_cursor.isNull(_cursorIndexOfIsTerminalCapture)) {
              _tmp_24 = null;
            } else {
              _tmp_24 = _cursor.getInt(_cursorIndexOfIsTerminalCapture);
            }
            _tmpIsTerminalCapture = _tmp_24 == null ? null : _tmp_24 != 0;
            final String _tmpTenderName;
            if (_cursor.isNull(_cursorIndexOfTenderName)) {
              _tmpTenderName = null;
            } else {
              _tmpTenderName = _cursor.getString(_cursorIndexOfTenderName);
            }
            final SwiperType _tmpSwiperType;
            final int _tmp_25;
            _tmp_25 = _cursor.getInt(_cursorIndexOfSwiperType);
            _tmpSwiperType = SwiperTypeConverter.toSwiperType(_tmp_25);
            final Boolean _tmpIsTipAdjust;
            final Integer _tmp_26;
            if (_cursor.isNull(_cursorIndexOfIsTipAdjust)) {
              _tmp_26 = null;
            } else {
              _tmp_26 = _cursor.getInt(_cursorIndexOfIsTipAdjust);
            }
            _tmpIsTipAdjust = _tmp_26 == null ? null : _tmp_26 != 0;
            final String _tmpCardholderName;
            if (_cursor.isNull(_cursorIndexOfCardholderName)) {
              _tmpCardholderName = null;
            } else {
              _tmpCardholderName = _cursor.getString(_cursorIndexOfCardholderName);
            }
            final CardDataSourceType _tmpCardDataSourceType;
            final int _tmp_27;
            _tmp_27 = _cursor.getInt(_cursorIndexOfCardDataSourceType);
            _tmpCardDataSourceType = CardDataSourceTypeConverter.toCardDataSourceType(_tmp_27);
            final TransactionTender _item = new TransactionTender(_tmpTenderNumber,_tmpTransactionNumber,_tmpBatchNumber,_tmpCreationDateTime,_tmpCreationAuthorId,_tmpRevisionDateTime,_tmpRevisionAuthorId,_tmpPaymentType,_tmpTenderType,_tmpTenderStatusType,_tmpTenderMethod,_tmpCreatedOffline,_tmpIsSignatureRequired,_tmpTipMethod,_tmpSignatureMethod,_tmpOrderAmount,_tmpTotalAmount,_tmpAmountReceived,_tmpParentTenderNumber,_tmpCompletionDateTime,_tmpPaymentCardType,_tmpTenderCreditStatusType,_tmpChangeAmount,_tmpTipAmount,_tmpRefundedAmount,_tmpRoundingAmount,_tmpIsTipRefunded,_tmpDescription,_tmpGroupId,_tmpRedactedInfo,_tmpSignature,_tmpCvmResult,_tmpCustomFields,_tmpIsCardNotPresent,_tmpIsForceAuth,_tmpIsTerminalCapture,_tmpTenderName,_tmpSwiperType,_tmpIsTipAdjust,_tmpCardholderName,_tmpCardDataSourceType);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public List<TransactionTender> getTendersInBatchSync(final int localBatchNumber) {
    final String _sql = "SELECT * FROM transaction_tenders WHERE batch_number = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, localBatchNumber);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTenderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "tender_number");
      final int _cursorIndexOfTransactionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_number");
      final int _cursorIndexOfBatchNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "batch_number");
      final int _cursorIndexOfCreationDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date_time");
      final int _cursorIndexOfCreationAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_author_id");
      final int _cursorIndexOfRevisionDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "revision_date_time");
      final int _cursorIndexOfRevisionAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "revision_author_id");
      final int _cursorIndexOfPaymentType = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_type_id");
      final int _cursorIndexOfTenderType = CursorUtil.getColumnIndexOrThrow(_cursor, "tender_type_id");
      final int _cursorIndexOfTenderStatusType = CursorUtil.getColumnIndexOrThrow(_cursor, "tender_status_type_id");
      final int _cursorIndexOfTenderMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "tender_method_id");
      final int _cursorIndexOfCreatedOffline = CursorUtil.getColumnIndexOrThrow(_cursor, "created_offline");
      final int _cursorIndexOfIsSignatureRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "is_signature_required");
      final int _cursorIndexOfTipMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "tip_method_id");
      final int _cursorIndexOfSignatureMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "signature_method_id");
      final int _cursorIndexOfOrderAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "order_amount");
      final int _cursorIndexOfTotalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_amount");
      final int _cursorIndexOfAmountReceived = CursorUtil.getColumnIndexOrThrow(_cursor, "amount_received");
      final int _cursorIndexOfParentTenderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_tender_number");
      final int _cursorIndexOfCompletionDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "completion_date_time");
      final int _cursorIndexOfPaymentCardType = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_card_type_id");
      final int _cursorIndexOfTenderCreditStatusType = CursorUtil.getColumnIndexOrThrow(_cursor, "tender_credit_status_type_id");
      final int _cursorIndexOfChangeAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "change_amount");
      final int _cursorIndexOfTipAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "tip_amount");
      final int _cursorIndexOfRefundedAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "refunded_amount");
      final int _cursorIndexOfRoundingAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "rounding_amount");
      final int _cursorIndexOfIsTipRefunded = CursorUtil.getColumnIndexOrThrow(_cursor, "is_tip_refunded");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfRedactedInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "redacted_info");
      final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
      final int _cursorIndexOfCvmResult = CursorUtil.getColumnIndexOrThrow(_cursor, "cvm_result");
      final int _cursorIndexOfCustomFields = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_fields");
      final int _cursorIndexOfIsCardNotPresent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_card_not_present");
      final int _cursorIndexOfIsForceAuth = CursorUtil.getColumnIndexOrThrow(_cursor, "is_force_auth");
      final int _cursorIndexOfIsTerminalCapture = CursorUtil.getColumnIndexOrThrow(_cursor, "is_terminal_capture");
      final int _cursorIndexOfTenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "tender_name");
      final int _cursorIndexOfSwiperType = CursorUtil.getColumnIndexOrThrow(_cursor, "swiper_type");
      final int _cursorIndexOfIsTipAdjust = CursorUtil.getColumnIndexOrThrow(_cursor, "is_tip_adjust");
      final int _cursorIndexOfCardholderName = CursorUtil.getColumnIndexOrThrow(_cursor, "cardholder_name");
      final int _cursorIndexOfCardDataSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "card_data_source_type");
      final List<TransactionTender> _result = new ArrayList<TransactionTender>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final long _tmpTenderNumber;
        _tmpTenderNumber = _cursor.getLong(_cursorIndexOfTenderNumber);
        final long _tmpTransactionNumber;
        _tmpTransactionNumber = _cursor.getLong(_cursorIndexOfTransactionNumber);
        final long _tmpBatchNumber;
        _tmpBatchNumber = _cursor.getLong(_cursorIndexOfBatchNumber);
        final Date _tmpCreationDateTime;
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfCreationDateTime);
        _tmpCreationDateTime = DateTypeConverter.toDate(_tmp);
        final int _tmpCreationAuthorId;
        _tmpCreationAuthorId = _cursor.getInt(_cursorIndexOfCreationAuthorId);
        final Date _tmpRevisionDateTime;
        final long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfRevisionDateTime);
        _tmpRevisionDateTime = DateTypeConverter.toDate(_tmp_1);
        final int _tmpRevisionAuthorId;
        _tmpRevisionAuthorId = _cursor.getInt(_cursorIndexOfRevisionAuthorId);
        final PaymentType _tmpPaymentType;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfPaymentType);
        _tmpPaymentType = PaymentTypeConverter.toPaymentType(_tmp_2);
        final TenderType _tmpTenderType;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfTenderType);
        _tmpTenderType = TenderTypeConverter.toTenderType(_tmp_3);
        final TenderStatusType _tmpTenderStatusType;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfTenderStatusType);
        _tmpTenderStatusType = TenderStatusTypeConverter.toTenderStatusType(_tmp_4);
        final TenderMethod _tmpTenderMethod;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfTenderMethod);
        _tmpTenderMethod = TenderMethodConverter.toTenderMethod(_tmp_5);
        final boolean _tmpCreatedOffline;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfCreatedOffline);
        _tmpCreatedOffline = _tmp_6 != 0;
        final boolean _tmpIsSignatureRequired;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsSignatureRequired);
        _tmpIsSignatureRequired = _tmp_7 != 0;
        final TipMethod _tmpTipMethod;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfTipMethod);
        _tmpTipMethod = TipMethodConverter.toTipMethod(_tmp_8);
        final SignatureMethod _tmpSignatureMethod;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfSignatureMethod);
        _tmpSignatureMethod = SignatureMethodConverter.toSignatureMethod(_tmp_9);
        final BigDecimal _tmpOrderAmount;
        final String _tmp_10;
        if (_cursor.isNull(_cursorIndexOfOrderAmount)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getString(_cursorIndexOfOrderAmount);
        }
        _tmpOrderAmount = BigDecimalTypeConverter.toBigDecimal(_tmp_10);
        final BigDecimal _tmpTotalAmount;
        final String _tmp_11;
        if (_cursor.isNull(_cursorIndexOfTotalAmount)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getString(_cursorIndexOfTotalAmount);
        }
        _tmpTotalAmount = BigDecimalTypeConverter.toBigDecimal(_tmp_11);
        final BigDecimal _tmpAmountReceived;
        final String _tmp_12;
        if (_cursor.isNull(_cursorIndexOfAmountReceived)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getString(_cursorIndexOfAmountReceived);
        }
        _tmpAmountReceived = BigDecimalTypeConverter.toBigDecimal(_tmp_12);
        final Long _tmpParentTenderNumber;
        if (_cursor.isNull(_cursorIndexOfParentTenderNumber)) {
          _tmpParentTenderNumber = null;
        } else {
          _tmpParentTenderNumber = _cursor.getLong(_cursorIndexOfParentTenderNumber);
        }
        final Date _tmpCompletionDateTime;
        final long _tmp_13;
        _tmp_13 = _cursor.getLong(_cursorIndexOfCompletionDateTime);
        _tmpCompletionDateTime = DateTypeConverter.toDate(_tmp_13);
        final PaymentCardType _tmpPaymentCardType;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfPaymentCardType);
        _tmpPaymentCardType = PaymentCardTypeConverter.toPaymentCardType(_tmp_14);
        final TenderCreditStatusType _tmpTenderCreditStatusType;
        final int _tmp_15;
        _tmp_15 = _cursor.getInt(_cursorIndexOfTenderCreditStatusType);
        _tmpTenderCreditStatusType = TenderCreditStatusTypeConverter.toTenderCreditStatusType(_tmp_15);
        final BigDecimal _tmpChangeAmount;
        final String _tmp_16;
        if (_cursor.isNull(_cursorIndexOfChangeAmount)) {
          _tmp_16 = null;
        } else {
          _tmp_16 = _cursor.getString(_cursorIndexOfChangeAmount);
        }
        _tmpChangeAmount = BigDecimalTypeConverter.toBigDecimal(_tmp_16);
        final BigDecimal _tmpTipAmount;
        final String _tmp_17;
        if (_cursor.isNull(_cursorIndexOfTipAmount)) {
          _tmp_17 = null;
        } else {
          _tmp_17 = _cursor.getString(_cursorIndexOfTipAmount);
        }
        _tmpTipAmount = BigDecimalTypeConverter.toBigDecimal(_tmp_17);
        final BigDecimal _tmpRefundedAmount;
        final String _tmp_18;
        if (_cursor.isNull(_cursorIndexOfRefundedAmount)) {
          _tmp_18 = null;
        } else {
          _tmp_18 = _cursor.getString(_cursorIndexOfRefundedAmount);
        }
        _tmpRefundedAmount = BigDecimalTypeConverter.toBigDecimal(_tmp_18);
        final BigDecimal _tmpRoundingAmount;
        final String _tmp_19;
        if (_cursor.isNull(_cursorIndexOfRoundingAmount)) {
          _tmp_19 = null;
        } else {
          _tmp_19 = _cursor.getString(_cursorIndexOfRoundingAmount);
        }
        _tmpRoundingAmount = BigDecimalTypeConverter.toBigDecimal(_tmp_19);
        final Boolean _tmpIsTipRefunded;
        final Integer _tmp_20;
        if (_cursor.isNull(_cursorIndexOfIsTipRefunded)) {
          _tmp_20 = null;
        } else {
          _tmp_20 = _cursor.getInt(_cursorIndexOfIsTipRefunded);
        }
        _tmpIsTipRefunded = _tmp_20 == null ? null : _tmp_20 != 0;
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final Integer _tmpGroupId;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
        }
        final String _tmpRedactedInfo;
        if (_cursor.isNull(_cursorIndexOfRedactedInfo)) {
          _tmpRedactedInfo = null;
        } else {
          _tmpRedactedInfo = _cursor.getString(_cursorIndexOfRedactedInfo);
        }
        final String _tmpSignature;
        if (_cursor.isNull(_cursorIndexOfSignature)) {
          _tmpSignature = null;
        } else {
          _tmpSignature = _cursor.getString(_cursorIndexOfSignature);
        }
        final CvmResult _tmpCvmResult;
        final String _tmp_21;
        if (_cursor.isNull(_cursorIndexOfCvmResult)) {
          _tmp_21 = null;
        } else {
          _tmp_21 = _cursor.getString(_cursorIndexOfCvmResult);
        }
        _tmpCvmResult = CvmResultConverter.toCvmResult(_tmp_21);
        final String _tmpCustomFields;
        if (_cursor.isNull(_cursorIndexOfCustomFields)) {
          _tmpCustomFields = null;
        } else {
          _tmpCustomFields = _cursor.getString(_cursorIndexOfCustomFields);
        }
        final Boolean _tmpIsCardNotPresent;
        final Integer _tmp_22;
        if (_cursor.isNull(_cursorIndexOfIsCardNotPresent)) {
          _tmp_22 = null;
        } else {
          _tmp_22 = _cursor.getInt(_cursorIndexOfIsCardNotPresent);
        }
        _tmpIsCardNotPresent = _tmp_22 == null ? null : _tmp_22 != 0;
        final Boolean _tmpIsForceAuth;
        final Integer _tmp_23;
        if (_cursor.isNull(_cursorIndexOfIsForceAuth)) {
          _tmp_23 = null;
        } else {
          _tmp_23 = _cursor.getInt(_cursorIndexOfIsForceAuth);
        }
        _tmpIsForceAuth = _tmp_23 == null ? null : _tmp_23 != 0;
        final Boolean _tmpIsTerminalCapture;
        final Integer _tmp_24;
        if (_cursor.isNull(_cursorIndexOfIsTerminalCapture)) {
          _tmp_24 = null;
        } else {
          _tmp_24 = _cursor.getInt(_cursorIndexOfIsTerminalCapture);
        }
        _tmpIsTerminalCapture = _tmp_24 == null ? null : _tmp_24 != 0;
        final String _tmpTenderName;
        if (_cursor.isNull(_cursorIndexOfTenderName)) {
          _tmpTenderName = null;
        } else {
          _tmpTenderName = _cursor.getString(_cursorIndexOfTenderName);
        }
        final SwiperType _tmpSwiperType;
        final int _tmp_25;
        _tmp_25 = _cursor.getInt(_cursorIndexOfSwiperType);
        _tmpSwiperType = SwiperTypeConverter.toSwiperType(_tmp_25);
        final Boolean _tmpIsTipAdjust;
        final Integer _tmp_26;
        if (_cursor.isNull(_cursorIndexOfIsTipAdjust)) {
          _tmp_26 = null;
        } else {
          _tmp_26 = _cursor.getInt(_cursorIndexOfIsTipAdjust);
        }
        _tmpIsTipAdjust = _tmp_26 == null ? null : _tmp_26 != 0;
        final String _tmpCardholderName;
        if (_cursor.isNull(_cursorIndexOfCardholderName)) {
          _tmpCardholderName = null;
        } else {
          _tmpCardholderName = _cursor.getString(_cursorIndexOfCardholderName);
        }
        final CardDataSourceType _tmpCardDataSourceType;
        final int _tmp_27;
        _tmp_27 = _cursor.getInt(_cursorIndexOfCardDataSourceType);
        _tmpCardDataSourceType = CardDataSourceTypeConverter.toCardDataSourceType(_tmp_27);
        final TransactionTender _item = new TransactionTender(_tmpTenderNumber,_tmpTransactionNumber,_tmpBatchNumber,_tmpCreationDateTime,_tmpCreationAuthorId,_tmpRevisionDateTime,_tmpRevisionAuthorId,_tmpPaymentType,_tmpTenderType,_tmpTenderStatusType,_tmpTenderMethod,_tmpCreatedOffline,_tmpIsSignatureRequired,_tmpTipMethod,_tmpSignatureMethod,_tmpOrderAmount,_tmpTotalAmount,_tmpAmountReceived,_tmpParentTenderNumber,_tmpCompletionDateTime,_tmpPaymentCardType,_tmpTenderCreditStatusType,_tmpChangeAmount,_tmpTipAmount,_tmpRefundedAmount,_tmpRoundingAmount,_tmpIsTipRefunded,_tmpDescription,_tmpGroupId,_tmpRedactedInfo,_tmpSignature,_tmpCvmResult,_tmpCustomFields,_tmpIsCardNotPresent,_tmpIsForceAuth,_tmpIsTerminalCapture,_tmpTenderName,_tmpSwiperType,_tmpIsTipAdjust,_tmpCardholderName,_tmpCardDataSourceType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object getTendersInBatch(final int localBatchNumber, final Continuation<? super List<TransactionTender>> continuation) {
    final String _sql = "SELECT * FROM transaction_tenders WHERE batch_number = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, localBatchNumber);
    return CoroutinesRoom.execute(__db, false, new Callable<List<TransactionTender>>() {
      @Override
      public List<TransactionTender> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTenderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "tender_number");
          final int _cursorIndexOfTransactionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_number");
          final int _cursorIndexOfBatchNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "batch_number");
          final int _cursorIndexOfCreationDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date_time");
          final int _cursorIndexOfCreationAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_author_id");
          final int _cursorIndexOfRevisionDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "revision_date_time");
          final int _cursorIndexOfRevisionAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "revision_author_id");
          final int _cursorIndexOfPaymentType = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_type_id");
          final int _cursorIndexOfTenderType = CursorUtil.getColumnIndexOrThrow(_cursor, "tender_type_id");
          final int _cursorIndexOfTenderStatusType = CursorUtil.getColumnIndexOrThrow(_cursor, "tender_status_type_id");
          final int _cursorIndexOfTenderMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "tender_method_id");
          final int _cursorIndexOfCreatedOffline = CursorUtil.getColumnIndexOrThrow(_cursor, "created_offline");
          final int _cursorIndexOfIsSignatureRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "is_signature_required");
          final int _cursorIndexOfTipMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "tip_method_id");
          final int _cursorIndexOfSignatureMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "signature_method_id");
          final int _cursorIndexOfOrderAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "order_amount");
          final int _cursorIndexOfTotalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_amount");
          final int _cursorIndexOfAmountReceived = CursorUtil.getColumnIndexOrThrow(_cursor, "amount_received");
          final int _cursorIndexOfParentTenderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_tender_number");
          final int _cursorIndexOfCompletionDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "completion_date_time");
          final int _cursorIndexOfPaymentCardType = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_card_type_id");
          final int _cursorIndexOfTenderCreditStatusType = CursorUtil.getColumnIndexOrThrow(_cursor, "tender_credit_status_type_id");
          final int _cursorIndexOfChangeAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "change_amount");
          final int _cursorIndexOfTipAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "tip_amount");
          final int _cursorIndexOfRefundedAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "refunded_amount");
          final int _cursorIndexOfRoundingAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "rounding_amount");
          final int _cursorIndexOfIsTipRefunded = CursorUtil.getColumnIndexOrThrow(_cursor, "is_tip_refunded");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
          final int _cursorIndexOfRedactedInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "redacted_info");
          final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
          final int _cursorIndexOfCvmResult = CursorUtil.getColumnIndexOrThrow(_cursor, "cvm_result");
          final int _cursorIndexOfCustomFields = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_fields");
          final int _cursorIndexOfIsCardNotPresent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_card_not_present");
          final int _cursorIndexOfIsForceAuth = CursorUtil.getColumnIndexOrThrow(_cursor, "is_force_auth");
          final int _cursorIndexOfIsTerminalCapture = CursorUtil.getColumnIndexOrThrow(_cursor, "is_terminal_capture");
          final int _cursorIndexOfTenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "tender_name");
          final int _cursorIndexOfSwiperType = CursorUtil.getColumnIndexOrThrow(_cursor, "swiper_type");
          final int _cursorIndexOfIsTipAdjust = CursorUtil.getColumnIndexOrThrow(_cursor, "is_tip_adjust");
          final int _cursorIndexOfCardholderName = CursorUtil.getColumnIndexOrThrow(_cursor, "cardholder_name");
          final int _cursorIndexOfCardDataSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "card_data_source_type");
          final List<TransactionTender> _result = new ArrayList<TransactionTender>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final long _tmpTenderNumber;
            _tmpTenderNumber = _cursor.getLong(_cursorIndexOfTenderNumber);
            final long _tmpTransactionNumber;
            _tmpTransactionNumber = _cursor.getLong(_cursorIndexOfTransactionNumber);
            final long _tmpBatchNumber;
            _tmpBatchNumber = _cursor.getLong(_cursorIndexOfBatchNumber);
            final Date _tmpCreationDateTime;
            final long _tmp;
            _tmp = _cursor.getLong(_cursorIndexOfCreationDateTime);
            _tmpCreationDateTime = DateTypeConverter.toDate(_tmp);
            final int _tmpCreationAuthorId;
            _tmpCreationAuthorId = _cursor.getInt(_cursorIndexOfCreationAuthorId);
            final Date _tmpRevisionDateTime;
            final long _tmp_1;
            _tmp_1 = _cursor.getLong(_cursorIndexOfRevisionDateTime);
            _tmpRevisionDateTime = DateTypeConverter.toDate(_tmp_1);
            final int _tmpRevisionAuthorId;
            _tmpRevisionAuthorId = _cursor.getInt(_cursorIndexOfRevisionAuthorId);
            final PaymentType _tmpPaymentType;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfPaymentType);
            _tmpPaymentType = PaymentTypeConverter.toPaymentType(_tmp_2);
            final TenderType _tmpTenderType;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfTenderType);
            _tmpTenderType = TenderTypeConverter.toTenderType(_tmp_3);
            final TenderStatusType _tmpTenderStatusType;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfTenderStatusType);
            _tmpTenderStatusType = TenderStatusTypeConverter.toTenderStatusType(_tmp_4);
            final TenderMethod _tmpTenderMethod;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfTenderMethod);
            _tmpTenderMethod = TenderMethodConverter.toTenderMethod(_tmp_5);
            final boolean _tmpCreatedOffline;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfCreatedOffline);
            _tmpCreatedOffline = _tmp_6 != 0;
            final boolean _tmpIsSignatureRequired;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsSignatureRequired);
            _tmpIsSignatureRequired = _tmp_7 != 0;
            final TipMethod _tmpTipMethod;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfTipMethod);
            _tmpTipMethod = TipMethodConverter.toTipMethod(_tmp_8);
            final SignatureMethod _tmpSignatureMethod;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfSignatureMethod);
            _tmpSignatureMethod = SignatureMethodConverter.toSignatureMethod(_tmp_9);
            final BigDecimal _tmpOrderAmount;
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfOrderAmount)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfOrderAmount);
            }
            _tmpOrderAmount = BigDecimalTypeConverter.toBigDecimal(_tmp_10);
            final BigDecimal _tmpTotalAmount;
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfTotalAmount)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfTotalAmount);
            }
            _tmpTotalAmount = BigDecimalTypeConverter.toBigDecimal(_tmp_11);
            final BigDecimal _tmpAmountReceived;
            final String _tmp_12;
            if (_cursor.isNull(_cursorIndexOfAmountReceived)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getString(_cursorIndexOfAmountReceived);
            }
            _tmpAmountReceived = BigDecimalTypeConverter.toBigDecimal(_tmp_12);
            final Long _tmpParentTenderNumber;
            if (_cursor.isNull(_cursorIndexOfParentTenderNumber)) {
              _tmpParentTenderNumber = null;
            } else {
              _tmpParentTenderNumber = _cursor.getLong(_cursorIndexOfParentTenderNumber);
            }
            final Date _tmpCompletionDateTime;
            final long _tmp_13;
            _tmp_13 = _cursor.getLong(_cursorIndexOfCompletionDateTime);
            _tmpCompletionDateTime = DateTypeConverter.toDate(_tmp_13);
            final PaymentCardType _tmpPaymentCardType;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfPaymentCardType);
            _tmpPaymentCardType = PaymentCardTypeConverter.toPaymentCardType(_tmp_14);
            final TenderCreditStatusType _tmpTenderCreditStatusType;
            final int _tmp_15;
            _tmp_15 = _cursor.getInt(_cursorIndexOfTenderCreditStatusType);
            _tmpTenderCreditStatusType = TenderCreditStatusTypeConverter.toTenderCreditStatusType(_tmp_15);
            final BigDecimal _tmpChangeAmount;
            final String _tmp_16;
            if (_cursor.isNull(_cursorIndexOfChangeAmount)) {
              _tmp_16 = null;
            } else {
              _tmp_16 = _cursor.getString(_cursorIndexOfChangeAmount);
            }
            _tmpChangeAmount = BigDecimalTypeConverter.toBigDecimal(_tmp_16);
            final BigDecimal _tmpTipAmount;
            final String _tmp_17;
            if (_cursor.isNull(_cursorIndexOfTipAmount)) {
              _tmp_17 = null;
            } else {
              _tmp_17 = _cursor.getString(_cursorIndexOfTipAmount);
            }
            _tmpTipAmount = BigDecimalTypeConverter.toBigDecimal(_tmp_17);
            final BigDecimal _tmpRefundedAmount;
            final String _tmp_18;
            if (_cursor.isNull(_cursorIndexOfRefundedAmount)) {
              _tmp_18 = null;
            } else {
              _tmp_18 = _cursor.getString(_cursorIndexOfRefundedAmount);
            }
            _tmpRefundedAmount = BigDecimalTypeConverter.toBigDecimal(_tmp_18);
            final BigDecimal _tmpRoundingAmount;
            final String _tmp_19;
            if (_cursor.isNull(_cursorIndexOfRoundingAmount)) {
              _tmp_19 = null;
            } else {
              _tmp_19 = _cursor.getString(_cursorIndexOfRoundingAmount);
            }
            _tmpRoundingAmount = BigDecimalTypeConverter.toBigDecimal(_tmp_19);
            final Boolean _tmpIsTipRefunded;
            final Integer _tmp_20;
            if (_cursor.isNull(_cursorIndexOfIsTipRefunded)) {
              _tmp_20 = null;
            } else {
              _tmp_20 = _cursor.getInt(_cursorIndexOfIsTipRefunded);
            }
            _tmpIsTipRefunded = _tmp_20 == null ? null : _tmp_20 != 0;
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final Integer _tmpGroupId;
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
              _tmpGroupId = null;
            } else {
              _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
            }
            final String _tmpRedactedInfo;
            if (_cursor.isNull(_cursorIndexOfRedactedInfo)) {
              _tmpRedactedInfo = null;
            } else {
              _tmpRedactedInfo = _cursor.getString(_cursorIndexOfRedactedInfo);
            }
            final String _tmpSignature;
            if (_cursor.isNull(_cursorIndexOfSignature)) {
              _tmpSignature = null;
            } else {
              _tmpSignature = _cursor.getString(_cursorIndexOfSignature);
            }
            final CvmResult _tmpCvmResult;
            final String _tmp_21;
            if (_cursor.isNull(_cursorIndexOfCvmResult)) {
              _tmp_21 = null;
            } else {
              _tmp_21 = _cursor.getString(_cursorIndexOfCvmResult);
            }
            _tmpCvmResult = CvmResultConverter.toCvmResult(_tmp_21);
            final String _tmpCustomFields;
            if (_cursor.isNull(_cursorIndexOfCustomFields)) {
              _tmpCustomFields = null;
            } else {
              _tmpCustomFields = _cursor.getString(_cursorIndexOfCustomFields);
            }
            final Boolean _tmpIsCardNotPresent;
            final Integer _tmp_22;
            if (_cursor.isNull(_cursorIndexOfIsCardNotPresent)) {
              _tmp_22 = null;
            } else {
              _tmp_22 = _cursor.getInt(_cursorIndexOfIsCardNotPresent);
            }
            _tmpIsCardNotPresent = _tmp_22 == null ? null : _tmp_22 != 0;
            final Boolean _tmpIsForceAuth;
            final Integer _tmp_23;
            if (_cursor.isNull(_cursorIndexOfIsForceAuth)) {
              _tmp_23 = null;
            } else {
              _tmp_23 = _cursor.getInt(_cursorIndexOfIsForceAuth);
            }
            _tmpIsForceAuth = _tmp_23 == null ? null : _tmp_23 != 0;
            final Boolean _tmpIsTerminalCapture;
            final Integer _tmp_24;
            if (_cursor.isNull(_cursorIndexOfIsTerminalCapture)) {
              _tmp_24 = null;
            } else {
              _tmp_24 = _cursor.getInt(_cursorIndexOfIsTerminalCapture);
            }
            _tmpIsTerminalCapture = _tmp_24 == null ? null : _tmp_24 != 0;
            final String _tmpTenderName;
            if (_cursor.isNull(_cursorIndexOfTenderName)) {
              _tmpTenderName = null;
            } else {
              _tmpTenderName = _cursor.getString(_cursorIndexOfTenderName);
            }
            final SwiperType _tmpSwiperType;
            final int _tmp_25;
            _tmp_25 = _cursor.getInt(_cursorIndexOfSwiperType);
            _tmpSwiperType = SwiperTypeConverter.toSwiperType(_tmp_25);
            final Boolean _tmpIsTipAdjust;
            final Integer _tmp_26;
            if (_cursor.isNull(_cursorIndexOfIsTipAdjust)) {
              _tmp_26 = null;
            } else {
              _tmp_26 = _cursor.getInt(_cursorIndexOfIsTipAdjust);
            }
            _tmpIsTipAdjust = _tmp_26 == null ? null : _tmp_26 != 0;
            final String _tmpCardholderName;
            if (_cursor.isNull(_cursorIndexOfCardholderName)) {
              _tmpCardholderName = null;
            } else {
              _tmpCardholderName = _cursor.getString(_cursorIndexOfCardholderName);
            }
            final CardDataSourceType _tmpCardDataSourceType;
            final int _tmp_27;
            _tmp_27 = _cursor.getInt(_cursorIndexOfCardDataSourceType);
            _tmpCardDataSourceType = CardDataSourceTypeConverter.toCardDataSourceType(_tmp_27);
            final TransactionTender _item = new TransactionTender(_tmpTenderNumber,_tmpTransactionNumber,_tmpBatchNumber,_tmpCreationDateTime,_tmpCreationAuthorId,_tmpRevisionDateTime,_tmpRevisionAuthorId,_tmpPaymentType,_tmpTenderType,_tmpTenderStatusType,_tmpTenderMethod,_tmpCreatedOffline,_tmpIsSignatureRequired,_tmpTipMethod,_tmpSignatureMethod,_tmpOrderAmount,_tmpTotalAmount,_tmpAmountReceived,_tmpParentTenderNumber,_tmpCompletionDateTime,_tmpPaymentCardType,_tmpTenderCreditStatusType,_tmpChangeAmount,_tmpTipAmount,_tmpRefundedAmount,_tmpRoundingAmount,_tmpIsTipRefunded,_tmpDescription,_tmpGroupId,_tmpRedactedInfo,_tmpSignature,_tmpCvmResult,_tmpCustomFields,_tmpIsCardNotPresent,_tmpIsForceAuth,_tmpIsTerminalCapture,_tmpTenderName,_tmpSwiperType,_tmpIsTipAdjust,_tmpCardholderName,_tmpCardDataSourceType);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getTaxesForTransaction(final long transactionNumber, final Continuation<? super List<TransactionTax>> continuation) {
    final String _sql = "SELECT * FROM transaction_taxes WHERE transaction_number = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, transactionNumber);
    return CoroutinesRoom.execute(__db, false, new Callable<List<TransactionTax>>() {
      @Override
      public List<TransactionTax> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTransactionTaxNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_tax_number");
          final int _cursorIndexOfTransactionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_number");
          final int _cursorIndexOfTaxId = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfTaxableSubtotal = CursorUtil.getColumnIndexOrThrow(_cursor, "taxable_subtotal");
          final int _cursorIndexOfParentTaxNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_item_tax_number");
          final List<TransactionTax> _result = new ArrayList<TransactionTax>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final long _tmpTransactionTaxNumber;
            _tmpTransactionTaxNumber = _cursor.getLong(_cursorIndexOfTransactionTaxNumber);
            final long _tmpTransactionNumber;
            _tmpTransactionNumber = _cursor.getLong(_cursorIndexOfTransactionNumber);
            final long _tmpTaxId;
            _tmpTaxId = _cursor.getLong(_cursorIndexOfTaxId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final BigDecimal _tmpRate;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfRate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfRate);
            }
            _tmpRate = BigDecimalTypeConverter.toBigDecimal(_tmp);
            final BigDecimal _tmpAmount;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAmount)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfAmount);
            }
            _tmpAmount = BigDecimalTypeConverter.toBigDecimal(_tmp_1);
            final BigDecimal _tmpTaxableSubtotal;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfTaxableSubtotal)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfTaxableSubtotal);
            }
            _tmpTaxableSubtotal = BigDecimalTypeConverter.toBigDecimal(_tmp_2);
            final Long _tmpParentTaxNumber;
            if (_cursor.isNull(_cursorIndexOfParentTaxNumber)) {
              _tmpParentTaxNumber = null;
            } else {
              _tmpParentTaxNumber = _cursor.getLong(_cursorIndexOfParentTaxNumber);
            }
            final TransactionTax _item = new TransactionTax(_tmpTransactionTaxNumber,_tmpTransactionNumber,_tmpTaxId,_tmpName,_tmpRate,_tmpAmount,_tmpTaxableSubtotal,_tmpParentTaxNumber);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public List<TransactionItemTax> getTaxesForItemSync(final long itemNumber) {
    final String _sql = "SELECT * FROM (SELECT * FROM transaction_item_taxes WHERE transaction_item_number = ?) AS subset INNER JOIN transaction_taxes ON subset.transaction_tax_number = transaction_taxes.transaction_tax_number";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, itemNumber);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTransactionItemTaxNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_item_tax_number");
      final int _cursorIndexOfTransactionTaxNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_tax_number");
      final int _cursorIndexOfTransactionItemNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_item_number");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfParentItemTaxNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_item_tax_number");
      final int _cursorIndexOfTransactionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_number");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfTaxId = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_id");
      final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
      final List<TransactionItemTax> _result = new ArrayList<TransactionItemTax>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final long _tmpTransactionItemTaxNumber;
        _tmpTransactionItemTaxNumber = _cursor.getLong(_cursorIndexOfTransactionItemTaxNumber);
        final long _tmpTransactionTaxNumber;
        _tmpTransactionTaxNumber = _cursor.getLong(_cursorIndexOfTransactionTaxNumber);
        final long _tmpTransactionItemNumber;
        _tmpTransactionItemNumber = _cursor.getLong(_cursorIndexOfTransactionItemNumber);
        final BigDecimal _tmpAmount;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfAmount)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfAmount);
        }
        _tmpAmount = BigDecimalTypeConverter.toBigDecimal(_tmp);
        final Long _tmpParentItemTaxNumber;
        if (_cursor.isNull(_cursorIndexOfParentItemTaxNumber)) {
          _tmpParentItemTaxNumber = null;
        } else {
          _tmpParentItemTaxNumber = _cursor.getLong(_cursorIndexOfParentItemTaxNumber);
        }
        final Long _tmpTransactionNumber;
        if (_cursor.isNull(_cursorIndexOfTransactionNumber)) {
          _tmpTransactionNumber = null;
        } else {
          _tmpTransactionNumber = _cursor.getLong(_cursorIndexOfTransactionNumber);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final Long _tmpTaxId;
        if (_cursor.isNull(_cursorIndexOfTaxId)) {
          _tmpTaxId = null;
        } else {
          _tmpTaxId = _cursor.getLong(_cursorIndexOfTaxId);
        }
        final BigDecimal _tmpRate;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfRate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfRate);
        }
        _tmpRate = BigDecimalTypeConverter.toBigDecimal(_tmp_1);
        final TransactionItemTax _item = new TransactionItemTax(_tmpTransactionItemTaxNumber,_tmpTransactionTaxNumber,_tmpTransactionItemNumber,_tmpAmount,_tmpParentItemTaxNumber,_tmpTransactionNumber,_tmpName,_tmpTaxId,_tmpRate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object getTaxesForItem(final long itemNumber, final Continuation<? super List<TransactionItemTax>> continuation) {
    final String _sql = "SELECT * FROM (SELECT * FROM transaction_item_taxes WHERE transaction_item_number = ?) AS subset INNER JOIN transaction_taxes ON subset.transaction_tax_number = transaction_taxes.transaction_tax_number";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, itemNumber);
    return CoroutinesRoom.execute(__db, false, new Callable<List<TransactionItemTax>>() {
      @Override
      public List<TransactionItemTax> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTransactionItemTaxNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_item_tax_number");
          final int _cursorIndexOfTransactionTaxNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_tax_number");
          final int _cursorIndexOfTransactionItemNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_item_number");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfParentItemTaxNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_item_tax_number");
          final int _cursorIndexOfTransactionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_number");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfTaxId = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_id");
          final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
          final List<TransactionItemTax> _result = new ArrayList<TransactionItemTax>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final long _tmpTransactionItemTaxNumber;
            _tmpTransactionItemTaxNumber = _cursor.getLong(_cursorIndexOfTransactionItemTaxNumber);
            final long _tmpTransactionTaxNumber;
            _tmpTransactionTaxNumber = _cursor.getLong(_cursorIndexOfTransactionTaxNumber);
            final long _tmpTransactionItemNumber;
            _tmpTransactionItemNumber = _cursor.getLong(_cursorIndexOfTransactionItemNumber);
            final BigDecimal _tmpAmount;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfAmount)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfAmount);
            }
            _tmpAmount = BigDecimalTypeConverter.toBigDecimal(_tmp);
            final Long _tmpParentItemTaxNumber;
            if (_cursor.isNull(_cursorIndexOfParentItemTaxNumber)) {
              _tmpParentItemTaxNumber = null;
            } else {
              _tmpParentItemTaxNumber = _cursor.getLong(_cursorIndexOfParentItemTaxNumber);
            }
            final Long _tmpTransactionNumber;
            if (_cursor.isNull(_cursorIndexOfTransactionNumber)) {
              _tmpTransactionNumber = null;
            } else {
              _tmpTransactionNumber = _cursor.getLong(_cursorIndexOfTransactionNumber);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final Long _tmpTaxId;
            if (_cursor.isNull(_cursorIndexOfTaxId)) {
              _tmpTaxId = null;
            } else {
              _tmpTaxId = _cursor.getLong(_cursorIndexOfTaxId);
            }
            final BigDecimal _tmpRate;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfRate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfRate);
            }
            _tmpRate = BigDecimalTypeConverter.toBigDecimal(_tmp_1);
            final TransactionItemTax _item = new TransactionItemTax(_tmpTransactionItemTaxNumber,_tmpTransactionTaxNumber,_tmpTransactionItemNumber,_tmpAmount,_tmpParentItemTaxNumber,_tmpTransactionNumber,_tmpName,_tmpTaxId,_tmpRate);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public List<TransactionItemWithTaxesAndDiscounts> itemWithDetailsSync(final long transactionNumber, final long itemNumber) {
    final String _sql = "SELECT * FROM transaction_items WHERE transaction_number = ? AND transaction_item_number = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, transactionNumber);
    _statement.bindLong(2, itemNumber);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      final int _cursorIndexOfTransactionItemNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_item_number");
      final int _cursorIndexOfTransactionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_number");
      final int _cursorIndexOfOrderQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "order_quantity");
      final int _cursorIndexOfIsPartialQuantityAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_partial_quantity_allowed");
      final int _cursorIndexOfRefundedQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "refunded_quantity");
      final int _cursorIndexOfUnitPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_price");
      final int _cursorIndexOfIsDiscountable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_discountable");
      final int _cursorIndexOfIsGiftCard = CursorUtil.getColumnIndexOrThrow(_cursor, "is_gift_card");
      final int _cursorIndexOfAdditionalInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "additional_info");
      final int _cursorIndexOfIsTrackable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_trackable");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfOriginalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "original_amount");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "comments");
      final int _cursorIndexOfPrintDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "print_date_time");
      final int _cursorIndexOfStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "station_id");
      final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
      final int _cursorIndexOfParentItemNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_item_number");
      final int _cursorIndexOfProductCode = CursorUtil.getColumnIndexOrThrow(_cursor, "product_code");
      final int _cursorIndexOfPartNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "part_number");
      final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "cost");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      final int _cursorIndexOfSubCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "subcategory_name");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfQuantityOnHand = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity_on_hand");
      final int _cursorIndexOfDiscountLevelType = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_level_type");
      final int _cursorIndexOfSalesTaxAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "sales_tax_amount");
      final int _cursorIndexOfDiscountAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_amount");
      final LongSparseArray<ArrayList<TransactionItemTax>> _collectionTaxes = new LongSparseArray<ArrayList<TransactionItemTax>>();
      final LongSparseArray<ArrayList<TransactionItemDiscount>> _collectionDiscounts = new LongSparseArray<ArrayList<TransactionItemDiscount>>();
      while (_cursor.moveToNext()) {
        final long _tmpKey_taxes = _cursor.getLong(_cursorIndexOfTransactionItemNumber);
        ArrayList<TransactionItemTax> _tmpTaxesCollection = _collectionTaxes.get(_tmpKey_taxes);
        if (_tmpTaxesCollection == null) {
          _tmpTaxesCollection = new ArrayList<TransactionItemTax>();
          _collectionTaxes.put(_tmpKey_taxes, _tmpTaxesCollection);
        }
        final long _tmpKey_discounts = _cursor.getLong(_cursorIndexOfTransactionItemNumber);
        ArrayList<TransactionItemDiscount> _tmpDiscountsCollection = _collectionDiscounts.get(_tmpKey_discounts);
        if (_tmpDiscountsCollection == null) {
          _tmpDiscountsCollection = new ArrayList<TransactionItemDiscount>();
          _collectionDiscounts.put(_tmpKey_discounts, _tmpDiscountsCollection);
        }
      }
      _cursor.moveToPosition(-1);
      __fetchRelationshiptransactionitemtaxesAscomselbetiaposmobiledataentitiesTransactionItemTax(_collectionTaxes);
      __fetchRelationshiptransactionitemdiscountsAscomselbetiaposmobiledataentitiesTransactionItemDiscount(_collectionDiscounts);
      final List<TransactionItemWithTaxesAndDiscounts> _result = new ArrayList<TransactionItemWithTaxesAndDiscounts>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final long _tmpTransactionItemNumber;
        _tmpTransactionItemNumber = _cursor.getLong(_cursorIndexOfTransactionItemNumber);
        final long _tmpTransactionNumber;
        _tmpTransactionNumber = _cursor.getLong(_cursorIndexOfTransactionNumber);
        final BigDecimal _tmpOrderQuantity;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfOrderQuantity)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfOrderQuantity);
        }
        _tmpOrderQuantity = BigDecimalTypeConverter.toBigDecimal(_tmp);
        final boolean _tmpIsPartialQuantityAllowed;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsPartialQuantityAllowed);
        _tmpIsPartialQuantityAllowed = _tmp_1 != 0;
        final BigDecimal _tmpRefundedQuantity;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfRefundedQuantity)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfRefundedQuantity);
        }
        _tmpRefundedQuantity = BigDecimalTypeConverter.toBigDecimal(_tmp_2);
        final BigDecimal _tmpUnitPrice;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfUnitPrice)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfUnitPrice);
        }
        _tmpUnitPrice = BigDecimalTypeConverter.toBigDecimal(_tmp_3);
        final boolean _tmpIsDiscountable;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsDiscountable);
        _tmpIsDiscountable = _tmp_4 != 0;
        final boolean _tmpIsGiftCard;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsGiftCard);
        _tmpIsGiftCard = _tmp_5 != 0;
        final String _tmpAdditionalInfo;
        if (_cursor.isNull(_cursorIndexOfAdditionalInfo)) {
          _tmpAdditionalInfo = null;
        } else {
          _tmpAdditionalInfo = _cursor.getString(_cursorIndexOfAdditionalInfo);
        }
        final boolean _tmpIsTrackable;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsTrackable);
        _tmpIsTrackable = _tmp_6 != 0;
        final long _tmpProductId;
        _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
        final BigDecimal _tmpOriginalAmount;
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfOriginalAmount)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfOriginalAmount);
        }
        _tmpOriginalAmount = BigDecimalTypeConverter.toBigDecimal(_tmp_7);
        final BigDecimal _tmpAmount;
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfAmount)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfAmount);
        }
        _tmpAmount = BigDecimalTypeConverter.toBigDecimal(_tmp_8);
        final String _tmpComments;
        if (_cursor.isNull(_cursorIndexOfComments)) {
          _tmpComments = null;
        } else {
          _tmpComments = _cursor.getString(_cursorIndexOfComments);
        }
        final Date _tmpPrintDateTime;
        final long _tmp_9;
        _tmp_9 = _cursor.getLong(_cursorIndexOfPrintDateTime);
        _tmpPrintDateTime = DateTypeConverter.toDate(_tmp_9);
        final Integer _tmpStationId;
        if (_cursor.isNull(_cursorIndexOfStationId)) {
          _tmpStationId = null;
        } else {
          _tmpStationId = _cursor.getInt(_cursorIndexOfStationId);
        }
        final String _tmpMetadata;
        if (_cursor.isNull(_cursorIndexOfMetadata)) {
          _tmpMetadata = null;
        } else {
          _tmpMetadata = _cursor.getString(_cursorIndexOfMetadata);
        }
        final Long _tmpParentItemNumber;
        if (_cursor.isNull(_cursorIndexOfParentItemNumber)) {
          _tmpParentItemNumber = null;
        } else {
          _tmpParentItemNumber = _cursor.getLong(_cursorIndexOfParentItemNumber);
        }
        final String _tmpProductCode;
        if (_cursor.isNull(_cursorIndexOfProductCode)) {
          _tmpProductCode = null;
        } else {
          _tmpProductCode = _cursor.getString(_cursorIndexOfProductCode);
        }
        final String _tmpPartNumber;
        if (_cursor.isNull(_cursorIndexOfPartNumber)) {
          _tmpPartNumber = null;
        } else {
          _tmpPartNumber = _cursor.getString(_cursorIndexOfPartNumber);
        }
        final BigDecimal _tmpCost;
        final String _tmp_10;
        if (_cursor.isNull(_cursorIndexOfCost)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getString(_cursorIndexOfCost);
        }
        _tmpCost = BigDecimalTypeConverter.toBigDecimal(_tmp_10);
        final String _tmpCategoryName;
        if (_cursor.isNull(_cursorIndexOfCategoryName)) {
          _tmpCategoryName = null;
        } else {
          _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
        }
        final String _tmpSubCategoryName;
        if (_cursor.isNull(_cursorIndexOfSubCategoryName)) {
          _tmpSubCategoryName = null;
        } else {
          _tmpSubCategoryName = _cursor.getString(_cursorIndexOfSubCategoryName);
        }
        final String _tmpGroupName;
        if (_cursor.isNull(_cursorIndexOfGroupName)) {
          _tmpGroupName = null;
        } else {
          _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final Boolean _tmpQuantityOnHand;
        final Integer _tmp_11;
        if (_cursor.isNull(_cursorIndexOfQuantityOnHand)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getInt(_cursorIndexOfQuantityOnHand);
        }
        _tmpQuantityOnHand = _tmp_11 == null ? null : _tmp_11 != 0;
        final DiscountLevelType _tmpDiscountLevelType;
        final Integer _tmp_12;
        if (_cursor.isNull(_cursorIndexOfDiscountLevelType)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getInt(_cursorIndexOfDiscountLevelType);
        }
        _tmpDiscountLevelType = DiscountLevelTypeConverter.toDiscountLevelType(_tmp_12);
        final BigDecimal _tmpSalesTaxAmount;
        final String _tmp_13;
        if (_cursor.isNull(_cursorIndexOfSalesTaxAmount)) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _cursor.getString(_cursorIndexOfSalesTaxAmount);
        }
        _tmpSalesTaxAmount = BigDecimalTypeConverter.toBigDecimal(_tmp_13);
        final BigDecimal _tmpDiscountAmount;
        final String _tmp_14;
        if (_cursor.isNull(_cursorIndexOfDiscountAmount)) {
          _tmp_14 = null;
        } else {
          _tmp_14 = _cursor.getString(_cursorIndexOfDiscountAmount);
        }
        _tmpDiscountAmount = BigDecimalTypeConverter.toBigDecimal(_tmp_14);
        final TransactionItem _tmpItem = new TransactionItem(_tmpTransactionItemNumber,_tmpTransactionNumber,_tmpOrderQuantity,_tmpIsPartialQuantityAllowed,_tmpRefundedQuantity,_tmpUnitPrice,_tmpIsDiscountable,_tmpIsGiftCard,_tmpAdditionalInfo,_tmpIsTrackable,_tmpProductId,_tmpOriginalAmount,_tmpAmount,_tmpComments,_tmpPrintDateTime,_tmpStationId,_tmpMetadata,_tmpParentItemNumber,_tmpProductCode,_tmpPartNumber,_tmpCost,_tmpCategoryName,_tmpSubCategoryName,_tmpGroupName,_tmpDescription,_tmpQuantityOnHand,_tmpDiscountLevelType,_tmpSalesTaxAmount,_tmpDiscountAmount);
        ArrayList<TransactionItemTax> _tmpTaxesCollection_1 = null;
        final long _tmpKey_taxes_1 = _cursor.getLong(_cursorIndexOfTransactionItemNumber);
        _tmpTaxesCollection_1 = _collectionTaxes.get(_tmpKey_taxes_1);
        if (_tmpTaxesCollection_1 == null) {
          _tmpTaxesCollection_1 = new ArrayList<TransactionItemTax>();
        }
        ArrayList<TransactionItemDiscount> _tmpDiscountsCollection_1 = null;
        final long _tmpKey_discounts_1 = _cursor.getLong(_cursorIndexOfTransactionItemNumber);
        _tmpDiscountsCollection_1 = _collectionDiscounts.get(_tmpKey_discounts_1);
        if (_tmpDiscountsCollection_1 == null) {
          _tmpDiscountsCollection_1 = new ArrayList<TransactionItemDiscount>();
        }
        final TransactionItemWithTaxesAndDiscounts _item = new TransactionItemWithTaxesAndDiscounts(_tmpItem,_tmpTaxesCollection_1,_tmpDiscountsCollection_1);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object itemWithDetails(final long transactionNumber, final long itemNumber, final Continuation<? super List<TransactionItemWithTaxesAndDiscounts>> continuation) {
    final String _sql = "SELECT * FROM transaction_items WHERE transaction_number = ? AND transaction_item_number = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, transactionNumber);
    _statement.bindLong(2, itemNumber);
    return CoroutinesRoom.execute(__db, false, new Callable<List<TransactionItemWithTaxesAndDiscounts>>() {
      @Override
      public List<TransactionItemWithTaxesAndDiscounts> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
          final int _cursorIndexOfTransactionItemNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_item_number");
          final int _cursorIndexOfTransactionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_number");
          final int _cursorIndexOfOrderQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "order_quantity");
          final int _cursorIndexOfIsPartialQuantityAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_partial_quantity_allowed");
          final int _cursorIndexOfRefundedQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "refunded_quantity");
          final int _cursorIndexOfUnitPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_price");
          final int _cursorIndexOfIsDiscountable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_discountable");
          final int _cursorIndexOfIsGiftCard = CursorUtil.getColumnIndexOrThrow(_cursor, "is_gift_card");
          final int _cursorIndexOfAdditionalInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "additional_info");
          final int _cursorIndexOfIsTrackable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_trackable");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
          final int _cursorIndexOfOriginalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "original_amount");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "comments");
          final int _cursorIndexOfPrintDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "print_date_time");
          final int _cursorIndexOfStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "station_id");
          final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
          final int _cursorIndexOfParentItemNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_item_number");
          final int _cursorIndexOfProductCode = CursorUtil.getColumnIndexOrThrow(_cursor, "product_code");
          final int _cursorIndexOfPartNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "part_number");
          final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "cost");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
          final int _cursorIndexOfSubCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "subcategory_name");
          final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfQuantityOnHand = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity_on_hand");
          final int _cursorIndexOfDiscountLevelType = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_level_type");
          final int _cursorIndexOfSalesTaxAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "sales_tax_amount");
          final int _cursorIndexOfDiscountAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_amount");
          final LongSparseArray<ArrayList<TransactionItemTax>> _collectionTaxes = new LongSparseArray<ArrayList<TransactionItemTax>>();
          final LongSparseArray<ArrayList<TransactionItemDiscount>> _collectionDiscounts = new LongSparseArray<ArrayList<TransactionItemDiscount>>();
          while (_cursor.moveToNext()) {
            final long _tmpKey_taxes = _cursor.getLong(_cursorIndexOfTransactionItemNumber);
            ArrayList<TransactionItemTax> _tmpTaxesCollection = _collectionTaxes.get(_tmpKey_taxes);
            if (_tmpTaxesCollection == null) {
              _tmpTaxesCollection = new ArrayList<TransactionItemTax>();
              _collectionTaxes.put(_tmpKey_taxes, _tmpTaxesCollection);
            }
            final long _tmpKey_discounts = _cursor.getLong(_cursorIndexOfTransactionItemNumber);
            ArrayList<TransactionItemDiscount> _tmpDiscountsCollection = _collectionDiscounts.get(_tmpKey_discounts);
            if (_tmpDiscountsCollection == null) {
              _tmpDiscountsCollection = new ArrayList<TransactionItemDiscount>();
              _collectionDiscounts.put(_tmpKey_discounts, _tmpDiscountsCollection);
            }
          }
          _cursor.moveToPosition(-1);
          __fetchRelationshiptransactionitemtaxesAscomselbetiaposmobiledataentitiesTransactionItemTax(_collectionTaxes);
          __fetchRelationshiptransactionitemdiscountsAscomselbetiaposmobiledataentitiesTransactionItemDiscount(_collectionDiscounts);
          final List<TransactionItemWithTaxesAndDiscounts> _result = new ArrayList<TransactionItemWithTaxesAndDiscounts>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final long _tmpTransactionItemNumber;
            _tmpTransactionItemNumber = _cursor.getLong(_cursorIndexOfTransactionItemNumber);
            final long _tmpTransactionNumber;
            _tmpTransactionNumber = _cursor.getLong(_cursorIndexOfTransactionNumber);
            final BigDecimal _tmpOrderQuantity;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfOrderQuantity)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfOrderQuantity);
            }
            _tmpOrderQuantity = BigDecimalTypeConverter.toBigDecimal(_tmp);
            final boolean _tmpIsPartialQuantityAllowed;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsPartialQuantityAllowed);
            _tmpIsPartialQuantityAllowed = _tmp_1 != 0;
            final BigDecimal _tmpRefundedQuantity;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfRefundedQuantity)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfRefundedQuantity);
            }
            _tmpRefundedQuantity = BigDecimalTypeConverter.toBigDecimal(_tmp_2);
            final BigDecimal _tmpUnitPrice;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfUnitPrice)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfUnitPrice);
            }
            _tmpUnitPrice = BigDecimalTypeConverter.toBigDecimal(_tmp_3);
            final boolean _tmpIsDiscountable;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsDiscountable);
            _tmpIsDiscountable = _tmp_4 != 0;
            final boolean _tmpIsGiftCard;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsGiftCard);
            _tmpIsGiftCard = _tmp_5 != 0;
            final String _tmpAdditionalInfo;
            if (_cursor.isNull(_cursorIndexOfAdditionalInfo)) {
              _tmpAdditionalInfo = null;
            } else {
              _tmpAdditionalInfo = _cursor.getString(_cursorIndexOfAdditionalInfo);
            }
            final boolean _tmpIsTrackable;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsTrackable);
            _tmpIsTrackable = _tmp_6 != 0;
            final long _tmpProductId;
            _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
            final BigDecimal _tmpOriginalAmount;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfOriginalAmount)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfOriginalAmount);
            }
            _tmpOriginalAmount = BigDecimalTypeConverter.toBigDecimal(_tmp_7);
            final BigDecimal _tmpAmount;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfAmount)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfAmount);
            }
            _tmpAmount = BigDecimalTypeConverter.toBigDecimal(_tmp_8);
            final String _tmpComments;
            if (_cursor.isNull(_cursorIndexOfComments)) {
              _tmpComments = null;
            } else {
              _tmpComments = _cursor.getString(_cursorIndexOfComments);
            }
            final Date _tmpPrintDateTime;
            final long _tmp_9;
            _tmp_9 = _cursor.getLong(_cursorIndexOfPrintDateTime);
            _tmpPrintDateTime = DateTypeConverter.toDate(_tmp_9);
            final Integer _tmpStationId;
            if (_cursor.isNull(_cursorIndexOfStationId)) {
              _tmpStationId = null;
            } else {
              _tmpStationId = _cursor.getInt(_cursorIndexOfStationId);
            }
            final String _tmpMetadata;
            if (_cursor.isNull(_cursorIndexOfMetadata)) {
              _tmpMetadata = null;
            } else {
              _tmpMetadata = _cursor.getString(_cursorIndexOfMetadata);
            }
            final Long _tmpParentItemNumber;
            if (_cursor.isNull(_cursorIndexOfParentItemNumber)) {
              _tmpParentItemNumber = null;
            } else {
              _tmpParentItemNumber = _cursor.getLong(_cursorIndexOfParentItemNumber);
            }
            final String _tmpProductCode;
            if (_cursor.isNull(_cursorIndexOfProductCode)) {
              _tmpProductCode = null;
            } else {
              _tmpProductCode = _cursor.getString(_cursorIndexOfProductCode);
            }
            final String _tmpPartNumber;
            if (_cursor.isNull(_cursorIndexOfPartNumber)) {
              _tmpPartNumber = null;
            } else {
              _tmpPartNumber = _cursor.getString(_cursorIndexOfPartNumber);
            }
            final BigDecimal _tmpCost;
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfCost)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfCost);
            }
            _tmpCost = BigDecimalTypeConverter.toBigDecimal(_tmp_10);
            final String _tmpCategoryName;
            if (_cursor.isNull(_cursorIndexOfCategoryName)) {
              _tmpCategoryName = null;
            } else {
              _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            }
            final String _tmpSubCategoryName;
            if (_cursor.isNull(_cursorIndexOfSubCategoryName)) {
              _tmpSubCategoryName = null;
            } else {
              _tmpSubCategoryName = _cursor.getString(_cursorIndexOfSubCategoryName);
            }
            final String _tmpGroupName;
            if (_cursor.isNull(_cursorIndexOfGroupName)) {
              _tmpGroupName = null;
            } else {
              _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final Boolean _tmpQuantityOnHand;
            final Integer _tmp_11;
            if (_cursor.isNull(_cursorIndexOfQuantityOnHand)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getInt(_cursorIndexOfQuantityOnHand);
            }
            _tmpQuantityOnHand = _tmp_11 == null ? null : _tmp_11 != 0;
            final DiscountLevelType _tmpDiscountLevelType;
            final Integer _tmp_12;
            if (_cursor.isNull(_cursorIndexOfDiscountLevelType)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getInt(_cursorIndexOfDiscountLevelType);
            }
            _tmpDiscountLevelType = DiscountLevelTypeConverter.toDiscountLevelType(_tmp_12);
            final BigDecimal _tmpSalesTaxAmount;
            final String _tmp_13;
            if (_cursor.isNull(_cursorIndexOfSalesTaxAmount)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getString(_cursorIndexOfSalesTaxAmount);
            }
            _tmpSalesTaxAmount = BigDecimalTypeConverter.toBigDecimal(_tmp_13);
            final BigDecimal _tmpDiscountAmount;
            final String _tmp_14;
            if (_cursor.isNull(_cursorIndexOfDiscountAmount)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getString(_cursorIndexOfDiscountAmount);
            }
            _tmpDiscountAmount = BigDecimalTypeConverter.toBigDecimal(_tmp_14);
            final TransactionItem _tmpItem = new TransactionItem(_tmpTransactionItemNumber,_tmpTransactionNumber,_tmpOrderQuantity,_tmpIsPartialQuantityAllowed,_tmpRefundedQuantity,_tmpUnitPrice,_tmpIsDiscountable,_tmpIsGiftCard,_tmpAdditionalInfo,_tmpIsTrackable,_tmpProductId,_tmpOriginalAmount,_tmpAmount,_tmpComments,_tmpPrintDateTime,_tmpStationId,_tmpMetadata,_tmpParentItemNumber,_tmpProductCode,_tmpPartNumber,_tmpCost,_tmpCategoryName,_tmpSubCategoryName,_tmpGroupName,_tmpDescription,_tmpQuantityOnHand,_tmpDiscountLevelType,_tmpSalesTaxAmount,_tmpDiscountAmount);
            ArrayList<TransactionItemTax> _tmpTaxesCollection_1 = null;
            final long _tmpKey_taxes_1 = _cursor.getLong(_cursorIndexOfTransactionItemNumber);
            _tmpTaxesCollection_1 = _collectionTaxes.get(_tmpKey_taxes_1);
            if (_tmpTaxesCollection_1 == null) {
              _tmpTaxesCollection_1 = new ArrayList<TransactionItemTax>();
            }
            ArrayList<TransactionItemDiscount> _tmpDiscountsCollection_1 = null;
            final long _tmpKey_discounts_1 = _cursor.getLong(_cursorIndexOfTransactionItemNumber);
            _tmpDiscountsCollection_1 = _collectionDiscounts.get(_tmpKey_discounts_1);
            if (_tmpDiscountsCollection_1 == null) {
              _tmpDiscountsCollection_1 = new ArrayList<TransactionItemDiscount>();
            }
            final TransactionItemWithTaxesAndDiscounts _item = new TransactionItemWithTaxesAndDiscounts(_tmpItem,_tmpTaxesCollection_1,_tmpDiscountsCollection_1);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public List<TransactionItemWithTaxesAndDiscounts> allItemsWithDetailsSync(final long transactionNumber) {
    final String _sql = "SELECT * FROM transaction_items WHERE transaction_number = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, transactionNumber);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
    try {
      final int _cursorIndexOfTransactionItemNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_item_number");
      final int _cursorIndexOfTransactionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_number");
      final int _cursorIndexOfOrderQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "order_quantity");
      final int _cursorIndexOfIsPartialQuantityAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_partial_quantity_allowed");
      final int _cursorIndexOfRefundedQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "refunded_quantity");
      final int _cursorIndexOfUnitPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_price");
      final int _cursorIndexOfIsDiscountable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_discountable");
      final int _cursorIndexOfIsGiftCard = CursorUtil.getColumnIndexOrThrow(_cursor, "is_gift_card");
      final int _cursorIndexOfAdditionalInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "additional_info");
      final int _cursorIndexOfIsTrackable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_trackable");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfOriginalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "original_amount");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "comments");
      final int _cursorIndexOfPrintDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "print_date_time");
      final int _cursorIndexOfStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "station_id");
      final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
      final int _cursorIndexOfParentItemNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_item_number");
      final int _cursorIndexOfProductCode = CursorUtil.getColumnIndexOrThrow(_cursor, "product_code");
      final int _cursorIndexOfPartNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "part_number");
      final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "cost");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      final int _cursorIndexOfSubCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "subcategory_name");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfQuantityOnHand = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity_on_hand");
      final int _cursorIndexOfDiscountLevelType = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_level_type");
      final int _cursorIndexOfSalesTaxAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "sales_tax_amount");
      final int _cursorIndexOfDiscountAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_amount");
      final LongSparseArray<ArrayList<TransactionItemTax>> _collectionTaxes = new LongSparseArray<ArrayList<TransactionItemTax>>();
      final LongSparseArray<ArrayList<TransactionItemDiscount>> _collectionDiscounts = new LongSparseArray<ArrayList<TransactionItemDiscount>>();
      while (_cursor.moveToNext()) {
        final long _tmpKey_taxes = _cursor.getLong(_cursorIndexOfTransactionItemNumber);
        ArrayList<TransactionItemTax> _tmpTaxesCollection = _collectionTaxes.get(_tmpKey_taxes);
        if (_tmpTaxesCollection == null) {
          _tmpTaxesCollection = new ArrayList<TransactionItemTax>();
          _collectionTaxes.put(_tmpKey_taxes, _tmpTaxesCollection);
        }
        final long _tmpKey_discounts = _cursor.getLong(_cursorIndexOfTransactionItemNumber);
        ArrayList<TransactionItemDiscount> _tmpDiscountsCollection = _collectionDiscounts.get(_tmpKey_discounts);
        if (_tmpDiscountsCollection == null) {
          _tmpDiscountsCollection = new ArrayList<TransactionItemDiscount>();
          _collectionDiscounts.put(_tmpKey_discounts, _tmpDiscountsCollection);
        }
      }
      _cursor.moveToPosition(-1);
      __fetchRelationshiptransactionitemtaxesAscomselbetiaposmobiledataentitiesTransactionItemTax(_collectionTaxes);
      __fetchRelationshiptransactionitemdiscountsAscomselbetiaposmobiledataentitiesTransactionItemDiscount(_collectionDiscounts);
      final List<TransactionItemWithTaxesAndDiscounts> _result = new ArrayList<TransactionItemWithTaxesAndDiscounts>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final long _tmpTransactionItemNumber;
        _tmpTransactionItemNumber = _cursor.getLong(_cursorIndexOfTransactionItemNumber);
        final long _tmpTransactionNumber;
        _tmpTransactionNumber = _cursor.getLong(_cursorIndexOfTransactionNumber);
        final BigDecimal _tmpOrderQuantity;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfOrderQuantity)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfOrderQuantity);
        }
        _tmpOrderQuantity = BigDecimalTypeConverter.toBigDecimal(_tmp);
        final boolean _tmpIsPartialQuantityAllowed;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsPartialQuantityAllowed);
        _tmpIsPartialQuantityAllowed = _tmp_1 != 0;
        final BigDecimal _tmpRefundedQuantity;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfRefundedQuantity)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfRefundedQuantity);
        }
        _tmpRefundedQuantity = BigDecimalTypeConverter.toBigDecimal(_tmp_2);
        final BigDecimal _tmpUnitPrice;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfUnitPrice)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfUnitPrice);
        }
        _tmpUnitPrice = BigDecimalTypeConverter.toBigDecimal(_tmp_3);
        final boolean _tmpIsDiscountable;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsDiscountable);
        _tmpIsDiscountable = _tmp_4 != 0;
        final boolean _tmpIsGiftCard;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsGiftCard);
        _tmpIsGiftCard = _tmp_5 != 0;
        final String _tmpAdditionalInfo;
        if (_cursor.isNull(_cursorIndexOfAdditionalInfo)) {
          _tmpAdditionalInfo = null;
        } else {
          _tmpAdditionalInfo = _cursor.getString(_cursorIndexOfAdditionalInfo);
        }
        final boolean _tmpIsTrackable;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsTrackable);
        _tmpIsTrackable = _tmp_6 != 0;
        final long _tmpProductId;
        _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
        final BigDecimal _tmpOriginalAmount;
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfOriginalAmount)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfOriginalAmount);
        }
        _tmpOriginalAmount = BigDecimalTypeConverter.toBigDecimal(_tmp_7);
        final BigDecimal _tmpAmount;
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfAmount)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfAmount);
        }
        _tmpAmount = BigDecimalTypeConverter.toBigDecimal(_tmp_8);
        final String _tmpComments;
        if (_cursor.isNull(_cursorIndexOfComments)) {
          _tmpComments = null;
        } else {
          _tmpComments = _cursor.getString(_cursorIndexOfComments);
        }
        final Date _tmpPrintDateTime;
        final long _tmp_9;
        _tmp_9 = _cursor.getLong(_cursorIndexOfPrintDateTime);
        _tmpPrintDateTime = DateTypeConverter.toDate(_tmp_9);
        final Integer _tmpStationId;
        if (_cursor.isNull(_cursorIndexOfStationId)) {
          _tmpStationId = null;
        } else {
          _tmpStationId = _cursor.getInt(_cursorIndexOfStationId);
        }
        final String _tmpMetadata;
        if (_cursor.isNull(_cursorIndexOfMetadata)) {
          _tmpMetadata = null;
        } else {
          _tmpMetadata = _cursor.getString(_cursorIndexOfMetadata);
        }
        final Long _tmpParentItemNumber;
        if (_cursor.isNull(_cursorIndexOfParentItemNumber)) {
          _tmpParentItemNumber = null;
        } else {
          _tmpParentItemNumber = _cursor.getLong(_cursorIndexOfParentItemNumber);
        }
        final String _tmpProductCode;
        if (_cursor.isNull(_cursorIndexOfProductCode)) {
          _tmpProductCode = null;
        } else {
          _tmpProductCode = _cursor.getString(_cursorIndexOfProductCode);
        }
        final String _tmpPartNumber;
        if (_cursor.isNull(_cursorIndexOfPartNumber)) {
          _tmpPartNumber = null;
        } else {
          _tmpPartNumber = _cursor.getString(_cursorIndexOfPartNumber);
        }
        final BigDecimal _tmpCost;
        final String _tmp_10;
        if (_cursor.isNull(_cursorIndexOfCost)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getString(_cursorIndexOfCost);
        }
        _tmpCost = BigDecimalTypeConverter.toBigDecimal(_tmp_10);
        final String _tmpCategoryName;
        if (_cursor.isNull(_cursorIndexOfCategoryName)) {
          _tmpCategoryName = null;
        } else {
          _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
        }
        final String _tmpSubCategoryName;
        if (_cursor.isNull(_cursorIndexOfSubCategoryName)) {
          _tmpSubCategoryName = null;
        } else {
          _tmpSubCategoryName = _cursor.getString(_cursorIndexOfSubCategoryName);
        }
        final String _tmpGroupName;
        if (_cursor.isNull(_cursorIndexOfGroupName)) {
          _tmpGroupName = null;
        } else {
          _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final Boolean _tmpQuantityOnHand;
        final Integer _tmp_11;
        if (_cursor.isNull(_cursorIndexOfQuantityOnHand)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getInt(_cursorIndexOfQuantityOnHand);
        }
        _tmpQuantityOnHand = _tmp_11 == null ? null : _tmp_11 != 0;
        final DiscountLevelType _tmpDiscountLevelType;
        final Integer _tmp_12;
        if (_cursor.isNull(_cursorIndexOfDiscountLevelType)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getInt(_cursorIndexOfDiscountLevelType);
        }
        _tmpDiscountLevelType = DiscountLevelTypeConverter.toDiscountLevelType(_tmp_12);
        final BigDecimal _tmpSalesTaxAmount;
        final String _tmp_13;
        if (_cursor.isNull(_cursorIndexOfSalesTaxAmount)) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _cursor.getString(_cursorIndexOfSalesTaxAmount);
        }
        _tmpSalesTaxAmount = BigDecimalTypeConverter.toBigDecimal(_tmp_13);
        final BigDecimal _tmpDiscountAmount;
        final String _tmp_14;
        if (_cursor.isNull(_cursorIndexOfDiscountAmount)) {
          _tmp_14 = null;
        } else {
          _tmp_14 = _cursor.getString(_cursorIndexOfDiscountAmount);
        }
        _tmpDiscountAmount = BigDecimalTypeConverter.toBigDecimal(_tmp_14);
        final TransactionItem _tmpItem = new TransactionItem(_tmpTransactionItemNumber,_tmpTransactionNumber,_tmpOrderQuantity,_tmpIsPartialQuantityAllowed,_tmpRefundedQuantity,_tmpUnitPrice,_tmpIsDiscountable,_tmpIsGiftCard,_tmpAdditionalInfo,_tmpIsTrackable,_tmpProductId,_tmpOriginalAmount,_tmpAmount,_tmpComments,_tmpPrintDateTime,_tmpStationId,_tmpMetadata,_tmpParentItemNumber,_tmpProductCode,_tmpPartNumber,_tmpCost,_tmpCategoryName,_tmpSubCategoryName,_tmpGroupName,_tmpDescription,_tmpQuantityOnHand,_tmpDiscountLevelType,_tmpSalesTaxAmount,_tmpDiscountAmount);
        ArrayList<TransactionItemTax> _tmpTaxesCollection_1 = null;
        final long _tmpKey_taxes_1 = _cursor.getLong(_cursorIndexOfTransactionItemNumber);
        _tmpTaxesCollection_1 = _collectionTaxes.get(_tmpKey_taxes_1);
        if (_tmpTaxesCollection_1 == null) {
          _tmpTaxesCollection_1 = new ArrayList<TransactionItemTax>();
        }
        ArrayList<TransactionItemDiscount> _tmpDiscountsCollection_1 = null;
        final long _tmpKey_discounts_1 = _cursor.getLong(_cursorIndexOfTransactionItemNumber);
        _tmpDiscountsCollection_1 = _collectionDiscounts.get(_tmpKey_discounts_1);
        if (_tmpDiscountsCollection_1 == null) {
          _tmpDiscountsCollection_1 = new ArrayList<TransactionItemDiscount>();
        }
        final TransactionItemWithTaxesAndDiscounts _item = new TransactionItemWithTaxesAndDiscounts(_tmpItem,_tmpTaxesCollection_1,_tmpDiscountsCollection_1);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object allItemsWithDetails(final long transactionNumber, final Continuation<? super List<TransactionItemWithTaxesAndDiscounts>> continuation) {
    final String _sql = "SELECT * FROM transaction_items WHERE transaction_number = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, transactionNumber);
    return CoroutinesRoom.execute(__db, false, new Callable<List<TransactionItemWithTaxesAndDiscounts>>() {
      @Override
      public List<TransactionItemWithTaxesAndDiscounts> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
          final int _cursorIndexOfTransactionItemNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_item_number");
          final int _cursorIndexOfTransactionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_number");
          final int _cursorIndexOfOrderQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "order_quantity");
          final int _cursorIndexOfIsPartialQuantityAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_partial_quantity_allowed");
          final int _cursorIndexOfRefundedQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "refunded_quantity");
          final int _cursorIndexOfUnitPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_price");
          final int _cursorIndexOfIsDiscountable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_discountable");
          final int _cursorIndexOfIsGiftCard = CursorUtil.getColumnIndexOrThrow(_cursor, "is_gift_card");
          final int _cursorIndexOfAdditionalInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "additional_info");
          final int _cursorIndexOfIsTrackable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_trackable");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
          final int _cursorIndexOfOriginalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "original_amount");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "comments");
          final int _cursorIndexOfPrintDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "print_date_time");
          final int _cursorIndexOfStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "station_id");
          final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
          final int _cursorIndexOfParentItemNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_item_number");
          final int _cursorIndexOfProductCode = CursorUtil.getColumnIndexOrThrow(_cursor, "product_code");
          final int _cursorIndexOfPartNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "part_number");
          final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "cost");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
          final int _cursorIndexOfSubCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "subcategory_name");
          final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfQuantityOnHand = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity_on_hand");
          final int _cursorIndexOfDiscountLevelType = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_level_type");
          final int _cursorIndexOfSalesTaxAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "sales_tax_amount");
          final int _cursorIndexOfDiscountAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_amount");
          final LongSparseArray<ArrayList<TransactionItemTax>> _collectionTaxes = new LongSparseArray<ArrayList<TransactionItemTax>>();
          final LongSparseArray<ArrayList<TransactionItemDiscount>> _collectionDiscounts = new LongSparseArray<ArrayList<TransactionItemDiscount>>();
          while (_cursor.moveToNext()) {
            final long _tmpKey_taxes = _cursor.getLong(_cursorIndexOfTransactionItemNumber);
            ArrayList<TransactionItemTax> _tmpTaxesCollection = _collectionTaxes.get(_tmpKey_taxes);
            if (_tmpTaxesCollection == null) {
              _tmpTaxesCollection = new ArrayList<TransactionItemTax>();
              _collectionTaxes.put(_tmpKey_taxes, _tmpTaxesCollection);
            }
            final long _tmpKey_discounts = _cursor.getLong(_cursorIndexOfTransactionItemNumber);
            ArrayList<TransactionItemDiscount> _tmpDiscountsCollection = _collectionDiscounts.get(_tmpKey_discounts);
            if (_tmpDiscountsCollection == null) {
              _tmpDiscountsCollection = new ArrayList<TransactionItemDiscount>();
              _collectionDiscounts.put(_tmpKey_discounts, _tmpDiscountsCollection);
            }
          }
          _cursor.moveToPosition(-1);
          __fetchRelationshiptransactionitemtaxesAscomselbetiaposmobiledataentitiesTransactionItemTax(_collectionTaxes);
          __fetchRelationshiptransactionitemdiscountsAscomselbetiaposmobiledataentitiesTransactionItemDiscount(_collectionDiscounts);
          final List<TransactionItemWithTaxesAndDiscounts> _result = new ArrayList<TransactionItemWithTaxesAndDiscounts>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final long _tmpTransactionItemNumber;
            _tmpTransactionItemNumber = _cursor.getLong(_cursorIndexOfTransactionItemNumber);
            final long _tmpTransactionNumber;
            _tmpTransactionNumber = _cursor.getLong(_cursorIndexOfTransactionNumber);
            final BigDecimal _tmpOrderQuantity;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfOrderQuantity)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfOrderQuantity);
            }
            _tmpOrderQuantity = BigDecimalTypeConverter.toBigDecimal(_tmp);
            final boolean _tmpIsPartialQuantityAllowed;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsPartialQuantityAllowed);
            _tmpIsPartialQuantityAllowed = _tmp_1 != 0;
            final BigDecimal _tmpRefundedQuantity;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfRefundedQuantity)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfRefundedQuantity);
            }
            _tmpRefundedQuantity = BigDecimalTypeConverter.toBigDecimal(_tmp_2);
            final BigDecimal _tmpUnitPrice;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfUnitPrice)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfUnitPrice);
            }
            _tmpUnitPrice = BigDecimalTypeConverter.toBigDecimal(_tmp_3);
            final boolean _tmpIsDiscountable;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsDiscountable);
            _tmpIsDiscountable = _tmp_4 != 0;
            final boolean _tmpIsGiftCard;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsGiftCard);
            _tmpIsGiftCard = _tmp_5 != 0;
            final String _tmpAdditionalInfo;
            if (_cursor.isNull(_cursorIndexOfAdditionalInfo)) {
              _tmpAdditionalInfo = null;
            } else {
              _tmpAdditionalInfo = _cursor.getString(_cursorIndexOfAdditionalInfo);
            }
            final boolean _tmpIsTrackable;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsTrackable);
            _tmpIsTrackable = _tmp_6 != 0;
            final long _tmpProductId;
            _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
            final BigDecimal _tmpOriginalAmount;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfOriginalAmount)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfOriginalAmount);
            }
            _tmpOriginalAmount = BigDecimalTypeConverter.toBigDecimal(_tmp_7);
            final BigDecimal _tmpAmount;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfAmount)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfAmount);
            }
            _tmpAmount = BigDecimalTypeConverter.toBigDecimal(_tmp_8);
            final String _tmpComments;
            if (_cursor.isNull(_cursorIndexOfComments)) {
              _tmpComments = null;
            } else {
              _tmpComments = _cursor.getString(_cursorIndexOfComments);
            }
            final Date _tmpPrintDateTime;
            final long _tmp_9;
            _tmp_9 = _cursor.getLong(_cursorIndexOfPrintDateTime);
            _tmpPrintDateTime = DateTypeConverter.toDate(_tmp_9);
            final Integer _tmpStationId;
            if (_cursor.isNull(_cursorIndexOfStationId)) {
              _tmpStationId = null;
            } else {
              _tmpStationId = _cursor.getInt(_cursorIndexOfStationId);
            }
            final String _tmpMetadata;
            if (_cursor.isNull(_cursorIndexOfMetadata)) {
              _tmpMetadata = null;
            } else {
              _tmpMetadata = _cursor.getString(_cursorIndexOfMetadata);
            }
            final Long _tmpParentItemNumber;
            if (_cursor.isNull(_cursorIndexOfParentItemNumber)) {
              _tmpParentItemNumber = null;
            } else {
              _tmpParentItemNumber = _cursor.getLong(_cursorIndexOfParentItemNumber);
            }
            final String _tmpProductCode;
            if (_cursor.isNull(_cursorIndexOfProductCode)) {
              _tmpProductCode = null;
            } else {
              _tmpProductCode = _cursor.getString(_cursorIndexOfProductCode);
            }
            final String _tmpPartNumber;
            if (_cursor.isNull(_cursorIndexOfPartNumber)) {
              _tmpPartNumber = null;
            } else {
              _tmpPartNumber = _cursor.getString(_cursorIndexOfPartNumber);
            }
            final BigDecimal _tmpCost;
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfCost)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfCost);
            }
            _tmpCost = BigDecimalTypeConverter.toBigDecimal(_tmp_10);
            final String _tmpCategoryName;
            if (_cursor.isNull(_cursorIndexOfCategoryName)) {
              _tmpCategoryName = null;
            } else {
              _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            }
            final String _tmpSubCategoryName;
            if (_cursor.isNull(_cursorIndexOfSubCategoryName)) {
              _tmpSubCategoryName = null;
            } else {
              _tmpSubCategoryName = _cursor.getString(_cursorIndexOfSubCategoryName);
            }
            final String _tmpGroupName;
            if (_cursor.isNull(_cursorIndexOfGroupName)) {
              _tmpGroupName = null;
            } else {
              _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final Boolean _tmpQuantityOnHand;
            final Integer _tmp_11;
            if (_cursor.isNull(_cursorIndexOfQuantityOnHand)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getInt(_cursorIndexOfQuantityOnHand);
            }
            _tmpQuantityOnHand = _tmp_11 == null ? null : _tmp_11 != 0;
            final DiscountLevelType _tmpDiscountLevelType;
            final Integer _tmp_12;
            if (_cursor.isNull(_cursorIndexOfDiscountLevelType)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getInt(_cursorIndexOfDiscountLevelType);
            }
            _tmpDiscountLevelType = DiscountLevelTypeConverter.toDiscountLevelType(_tmp_12);
            final BigDecimal _tmpSalesTaxAmount;
            final String _tmp_13;
            if (_cursor.isNull(_cursorIndexOfSalesTaxAmount)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getString(_cursorIndexOfSalesTaxAmount);
            }
            _tmpSalesTaxAmount = BigDecimalTypeConverter.toBigDecimal(_tmp_13);
            final BigDecimal _tmpDiscountAmount;
            final String _tmp_14;
            if (_cursor.isNull(_cursorIndexOfDiscountAmount)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getString(_cursorIndexOfDiscountAmount);
            }
            _tmpDiscountAmount = BigDecimalTypeConverter.toBigDecimal(_tmp_14);
            final TransactionItem _tmpItem = new TransactionItem(_tmpTransactionItemNumber,_tmpTransactionNumber,_tmpOrderQuantity,_tmpIsPartialQuantityAllowed,_tmpRefundedQuantity,_tmpUnitPrice,_tmpIsDiscountable,_tmpIsGiftCard,_tmpAdditionalInfo,_tmpIsTrackable,_tmpProductId,_tmpOriginalAmount,_tmpAmount,_tmpComments,_tmpPrintDateTime,_tmpStationId,_tmpMetadata,_tmpParentItemNumber,_tmpProductCode,_tmpPartNumber,_tmpCost,_tmpCategoryName,_tmpSubCategoryName,_tmpGroupName,_tmpDescription,_tmpQuantityOnHand,_tmpDiscountLevelType,_tmpSalesTaxAmount,_tmpDiscountAmount);
            ArrayList<TransactionItemTax> _tmpTaxesCollection_1 = null;
            final long _tmpKey_taxes_1 = _cursor.getLong(_cursorIndexOfTransactionItemNumber);
            _tmpTaxesCollection_1 = _collectionTaxes.get(_tmpKey_taxes_1);
            if (_tmpTaxesCollection_1 == null) {
              _tmpTaxesCollection_1 = new ArrayList<TransactionItemTax>();
            }
            ArrayList<TransactionItemDiscount> _tmpDiscountsCollection_1 = null;
            final long _tmpKey_discounts_1 = _cursor.getLong(_cursorIndexOfTransactionItemNumber);
            _tmpDiscountsCollection_1 = _collectionDiscounts.get(_tmpKey_discounts_1);
            if (_tmpDiscountsCollection_1 == null) {
              _tmpDiscountsCollection_1 = new ArrayList<TransactionItemDiscount>();
            }
            final TransactionItemWithTaxesAndDiscounts _item = new TransactionItemWithTaxesAndDiscounts(_tmpItem,_tmpTaxesCollection_1,_tmpDiscountsCollection_1);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public List<TransactionDiscount> getOrderLevelDiscountsForTransactionSync(final long transactionNumber, final int discountLevelTypeId) {
    final String _sql = "SELECT * FROM transaction_discounts WHERE transaction_number = ? AND discount_level_type_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, transactionNumber);
    _statement.bindLong(2, discountLevelTypeId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTransactionDiscountNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_discount_number");
      final int _cursorIndexOfTransactionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_number");
      final int _cursorIndexOfDiscountId = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_id");
      final int _cursorIndexOfDiscountName = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_name");
      final int _cursorIndexOfDiscountType = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_type_id");
      final int _cursorIndexOfDiscountLevelType = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_level_type_id");
      final int _cursorIndexOfDiscountMethodType = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_method_type_id");
      final int _cursorIndexOfDiscountMode = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_mode_id");
      final int _cursorIndexOfSetAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "set_amount");
      final int _cursorIndexOfSetPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "set_percentage");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfDiscountCode = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_code");
      final int _cursorIndexOfDiscountDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_description");
      final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
      final int _cursorIndexOfMinimumItems = CursorUtil.getColumnIndexOrThrow(_cursor, "minimum_items");
      final int _cursorIndexOfMaximumItems = CursorUtil.getColumnIndexOrThrow(_cursor, "maximum_items");
      final List<TransactionDiscount> _result = new ArrayList<TransactionDiscount>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final long _tmpTransactionDiscountNumber;
        _tmpTransactionDiscountNumber = _cursor.getLong(_cursorIndexOfTransactionDiscountNumber);
        final long _tmpTransactionNumber;
        _tmpTransactionNumber = _cursor.getLong(_cursorIndexOfTransactionNumber);
        final int _tmpDiscountId;
        _tmpDiscountId = _cursor.getInt(_cursorIndexOfDiscountId);
        final String _tmpDiscountName;
        if (_cursor.isNull(_cursorIndexOfDiscountName)) {
          _tmpDiscountName = null;
        } else {
          _tmpDiscountName = _cursor.getString(_cursorIndexOfDiscountName);
        }
        final DiscountType _tmpDiscountType;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfDiscountType)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfDiscountType);
        }
        _tmpDiscountType = DiscountTypeConverter.toDiscountType(_tmp);
        final DiscountLevelType _tmpDiscountLevelType;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDiscountLevelType)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfDiscountLevelType);
        }
        _tmpDiscountLevelType = DiscountLevelTypeConverter.toDiscountLevelType(_tmp_1);
        final DiscountMethodType _tmpDiscountMethodType;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDiscountMethodType)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfDiscountMethodType);
        }
        _tmpDiscountMethodType = DiscountMethodTypeConverter.toDiscountMethodType(_tmp_2);
        final DiscountMode _tmpDiscountMode;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfDiscountMode)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfDiscountMode);
        }
        _tmpDiscountMode = DiscountModeTypeConverter.toDiscountMode(_tmp_3);
        final BigDecimal _tmpSetAmount;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfSetAmount)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfSetAmount);
        }
        _tmpSetAmount = BigDecimalTypeConverter.toBigDecimal(_tmp_4);
        final BigDecimal _tmpSetPercentage;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfSetPercentage)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfSetPercentage);
        }
        _tmpSetPercentage = BigDecimalTypeConverter.toBigDecimal(_tmp_5);
        final BigDecimal _tmpAmount;
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfAmount)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfAmount);
        }
        _tmpAmount = BigDecimalTypeConverter.toBigDecimal(_tmp_6);
        final String _tmpDiscountCode;
        if (_cursor.isNull(_cursorIndexOfDiscountCode)) {
          _tmpDiscountCode = null;
        } else {
          _tmpDiscountCode = _cursor.getString(_cursorIndexOfDiscountCode);
        }
        final String _tmpDiscountDescription;
        if (_cursor.isNull(_cursorIndexOfDiscountDescription)) {
          _tmpDiscountDescription = null;
        } else {
          _tmpDiscountDescription = _cursor.getString(_cursorIndexOfDiscountDescription);
        }
        final String _tmpSku;
        if (_cursor.isNull(_cursorIndexOfSku)) {
          _tmpSku = null;
        } else {
          _tmpSku = _cursor.getString(_cursorIndexOfSku);
        }
        final Integer _tmpMinimumItems;
        if (_cursor.isNull(_cursorIndexOfMinimumItems)) {
          _tmpMinimumItems = null;
        } else {
          _tmpMinimumItems = _cursor.getInt(_cursorIndexOfMinimumItems);
        }
        final Integer _tmpMaximumItems;
        if (_cursor.isNull(_cursorIndexOfMaximumItems)) {
          _tmpMaximumItems = null;
        } else {
          _tmpMaximumItems = _cursor.getInt(_cursorIndexOfMaximumItems);
        }
        final TransactionDiscount _item = new TransactionDiscount(_tmpTransactionDiscountNumber,_tmpTransactionNumber,_tmpDiscountId,_tmpDiscountName,_tmpDiscountType,_tmpDiscountLevelType,_tmpDiscountMethodType,_tmpDiscountMode,_tmpSetAmount,_tmpSetPercentage,_tmpAmount,_tmpDiscountCode,_tmpDiscountDescription,_tmpSku,_tmpMinimumItems,_tmpMaximumItems);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object getOrderLevelDiscountsForTransaction(final long transactionNumber, final int discountLevelTypeId, final Continuation<? super List<TransactionDiscount>> continuation) {
    final String _sql = "SELECT * FROM transaction_discounts WHERE transaction_number = ? AND discount_level_type_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, transactionNumber);
    _statement.bindLong(2, discountLevelTypeId);
    return CoroutinesRoom.execute(__db, false, new Callable<List<TransactionDiscount>>() {
      @Override
      public List<TransactionDiscount> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTransactionDiscountNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_discount_number");
          final int _cursorIndexOfTransactionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_number");
          final int _cursorIndexOfDiscountId = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_id");
          final int _cursorIndexOfDiscountName = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_name");
          final int _cursorIndexOfDiscountType = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_type_id");
          final int _cursorIndexOfDiscountLevelType = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_level_type_id");
          final int _cursorIndexOfDiscountMethodType = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_method_type_id");
          final int _cursorIndexOfDiscountMode = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_mode_id");
          final int _cursorIndexOfSetAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "set_amount");
          final int _cursorIndexOfSetPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "set_percentage");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfDiscountCode = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_code");
          final int _cursorIndexOfDiscountDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_description");
          final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
          final int _cursorIndexOfMinimumItems = CursorUtil.getColumnIndexOrThrow(_cursor, "minimum_items");
          final int _cursorIndexOfMaximumItems = CursorUtil.getColumnIndexOrThrow(_cursor, "maximum_items");
          final List<TransactionDiscount> _result = new ArrayList<TransactionDiscount>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final long _tmpTransactionDiscountNumber;
            _tmpTransactionDiscountNumber = _cursor.getLong(_cursorIndexOfTransactionDiscountNumber);
            final long _tmpTransactionNumber;
            _tmpTransactionNumber = _cursor.getLong(_cursorIndexOfTransactionNumber);
            final int _tmpDiscountId;
            _tmpDiscountId = _cursor.getInt(_cursorIndexOfDiscountId);
            final String _tmpDiscountName;
            if (_cursor.isNull(_cursorIndexOfDiscountName)) {
              _tmpDiscountName = null;
            } else {
              _tmpDiscountName = _cursor.getString(_cursorIndexOfDiscountName);
            }
            final DiscountType _tmpDiscountType;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfDiscountType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfDiscountType);
            }
            _tmpDiscountType = DiscountTypeConverter.toDiscountType(_tmp);
            final DiscountLevelType _tmpDiscountLevelType;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDiscountLevelType)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfDiscountLevelType);
            }
            _tmpDiscountLevelType = DiscountLevelTypeConverter.toDiscountLevelType(_tmp_1);
            final DiscountMethodType _tmpDiscountMethodType;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfDiscountMethodType)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfDiscountMethodType);
            }
            _tmpDiscountMethodType = DiscountMethodTypeConverter.toDiscountMethodType(_tmp_2);
            final DiscountMode _tmpDiscountMode;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfDiscountMode)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfDiscountMode);
            }
            _tmpDiscountMode = DiscountModeTypeConverter.toDiscountMode(_tmp_3);
            final BigDecimal _tmpSetAmount;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfSetAmount)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfSetAmount);
            }
            _tmpSetAmount = BigDecimalTypeConverter.toBigDecimal(_tmp_4);
            final BigDecimal _tmpSetPercentage;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfSetPercentage)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfSetPercentage);
            }
            _tmpSetPercentage = BigDecimalTypeConverter.toBigDecimal(_tmp_5);
            final BigDecimal _tmpAmount;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfAmount)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfAmount);
            }
            _tmpAmount = BigDecimalTypeConverter.toBigDecimal(_tmp_6);
            final String _tmpDiscountCode;
            if (_cursor.isNull(_cursorIndexOfDiscountCode)) {
              _tmpDiscountCode = null;
            } else {
              _tmpDiscountCode = _cursor.getString(_cursorIndexOfDiscountCode);
            }
            final String _tmpDiscountDescription;
            if (_cursor.isNull(_cursorIndexOfDiscountDescription)) {
              _tmpDiscountDescription = null;
            } else {
              _tmpDiscountDescription = _cursor.getString(_cursorIndexOfDiscountDescription);
            }
            final String _tmpSku;
            if (_cursor.isNull(_cursorIndexOfSku)) {
              _tmpSku = null;
            } else {
              _tmpSku = _cursor.getString(_cursorIndexOfSku);
            }
            final Integer _tmpMinimumItems;
            if (_cursor.isNull(_cursorIndexOfMinimumItems)) {
              _tmpMinimumItems = null;
            } else {
              _tmpMinimumItems = _cursor.getInt(_cursorIndexOfMinimumItems);
            }
            final Integer _tmpMaximumItems;
            if (_cursor.isNull(_cursorIndexOfMaximumItems)) {
              _tmpMaximumItems = null;
            } else {
              _tmpMaximumItems = _cursor.getInt(_cursorIndexOfMaximumItems);
            }
            final TransactionDiscount _item = new TransactionDiscount(_tmpTransactionDiscountNumber,_tmpTransactionNumber,_tmpDiscountId,_tmpDiscountName,_tmpDiscountType,_tmpDiscountLevelType,_tmpDiscountMethodType,_tmpDiscountMode,_tmpSetAmount,_tmpSetPercentage,_tmpAmount,_tmpDiscountCode,_tmpDiscountDescription,_tmpSku,_tmpMinimumItems,_tmpMaximumItems);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAllItems(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllItems.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllItems.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAllTransactionDiscounts(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllTransactionDiscounts.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllTransactionDiscounts.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAllItemDiscounts(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllItemDiscounts.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllItemDiscounts.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAllItemTaxes(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllItemTaxes.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllItemTaxes.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAllTaxes(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllTaxes.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllTaxes.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAllTenders(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllTenders.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllTenders.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getTransactionItemCount(final Continuation<? super Integer> continuation) {
    final String _sql = "SELECT COUNT(*) FROM transaction_items";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            _result = _cursor.getInt(0);
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public int getTransactionItemCountSync() {
    final String _sql = "SELECT COUNT(*) FROM transaction_items";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object getTransactionItemTaxCount(final Continuation<? super Integer> continuation) {
    final String _sql = "SELECT COUNT(*) FROM transaction_item_taxes";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            _result = _cursor.getInt(0);
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public int getTransactionItemTaxCountSync() {
    final String _sql = "SELECT COUNT(*) FROM transaction_item_taxes";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object getTransactionItemDiscountCount(final Continuation<? super Integer> continuation) {
    final String _sql = "SELECT COUNT(*) FROM transaction_item_discounts";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            _result = _cursor.getInt(0);
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public int getTransactionItemDiscountCountSync() {
    final String _sql = "SELECT COUNT(*) FROM transaction_item_discounts";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object getTransactionDiscountCount(final Continuation<? super Integer> continuation) {
    final String _sql = "SELECT COUNT(*) FROM transaction_discounts";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            _result = _cursor.getInt(0);
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public int getTransactionDiscountCountSync() {
    final String _sql = "SELECT COUNT(*) FROM transaction_discounts";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object getTransactionTaxCount(final Continuation<? super Integer> continuation) {
    final String _sql = "SELECT COUNT(*) FROM transaction_taxes";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            _result = _cursor.getInt(0);
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public int getTransactionTaxCountSync() {
    final String _sql = "SELECT COUNT(*) FROM transaction_taxes";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getTransactionTenderCountSync() {
    final String _sql = "SELECT COUNT(*) FROM transaction_tenders";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object getTransactionTenderCount(final Continuation<? super Integer> continuation) {
    final String _sql = "SELECT COUNT(*) FROM transaction_tenders";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            _result = _cursor.getInt(0);
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public List<TransactionItem> allItemsSync() {
    final String _sql = "SELECT * FROM transaction_items";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTransactionItemNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_item_number");
      final int _cursorIndexOfTransactionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_number");
      final int _cursorIndexOfOrderQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "order_quantity");
      final int _cursorIndexOfIsPartialQuantityAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_partial_quantity_allowed");
      final int _cursorIndexOfRefundedQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "refunded_quantity");
      final int _cursorIndexOfUnitPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_price");
      final int _cursorIndexOfIsDiscountable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_discountable");
      final int _cursorIndexOfIsGiftCard = CursorUtil.getColumnIndexOrThrow(_cursor, "is_gift_card");
      final int _cursorIndexOfAdditionalInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "additional_info");
      final int _cursorIndexOfIsTrackable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_trackable");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
      final int _cursorIndexOfOriginalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "original_amount");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "comments");
      final int _cursorIndexOfPrintDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "print_date_time");
      final int _cursorIndexOfStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "station_id");
      final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
      final int _cursorIndexOfParentItemNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_item_number");
      final int _cursorIndexOfProductCode = CursorUtil.getColumnIndexOrThrow(_cursor, "product_code");
      final int _cursorIndexOfPartNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "part_number");
      final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "cost");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      final int _cursorIndexOfSubCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "subcategory_name");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfQuantityOnHand = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity_on_hand");
      final int _cursorIndexOfDiscountLevelType = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_level_type");
      final int _cursorIndexOfSalesTaxAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "sales_tax_amount");
      final int _cursorIndexOfDiscountAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_amount");
      final List<TransactionItem> _result = new ArrayList<TransactionItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final long _tmpTransactionItemNumber;
        _tmpTransactionItemNumber = _cursor.getLong(_cursorIndexOfTransactionItemNumber);
        final long _tmpTransactionNumber;
        _tmpTransactionNumber = _cursor.getLong(_cursorIndexOfTransactionNumber);
        final BigDecimal _tmpOrderQuantity;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfOrderQuantity)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfOrderQuantity);
        }
        _tmpOrderQuantity = BigDecimalTypeConverter.toBigDecimal(_tmp);
        final boolean _tmpIsPartialQuantityAllowed;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsPartialQuantityAllowed);
        _tmpIsPartialQuantityAllowed = _tmp_1 != 0;
        final BigDecimal _tmpRefundedQuantity;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfRefundedQuantity)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfRefundedQuantity);
        }
        _tmpRefundedQuantity = BigDecimalTypeConverter.toBigDecimal(_tmp_2);
        final BigDecimal _tmpUnitPrice;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfUnitPrice)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfUnitPrice);
        }
        _tmpUnitPrice = BigDecimalTypeConverter.toBigDecimal(_tmp_3);
        final boolean _tmpIsDiscountable;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsDiscountable);
        _tmpIsDiscountable = _tmp_4 != 0;
        final boolean _tmpIsGiftCard;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsGiftCard);
        _tmpIsGiftCard = _tmp_5 != 0;
        final String _tmpAdditionalInfo;
        if (_cursor.isNull(_cursorIndexOfAdditionalInfo)) {
          _tmpAdditionalInfo = null;
        } else {
          _tmpAdditionalInfo = _cursor.getString(_cursorIndexOfAdditionalInfo);
        }
        final boolean _tmpIsTrackable;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsTrackable);
        _tmpIsTrackable = _tmp_6 != 0;
        final long _tmpProductId;
        _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
        final BigDecimal _tmpOriginalAmount;
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfOriginalAmount)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfOriginalAmount);
        }
        _tmpOriginalAmount = BigDecimalTypeConverter.toBigDecimal(_tmp_7);
        final BigDecimal _tmpAmount;
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfAmount)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfAmount);
        }
        _tmpAmount = BigDecimalTypeConverter.toBigDecimal(_tmp_8);
        final String _tmpComments;
        if (_cursor.isNull(_cursorIndexOfComments)) {
          _tmpComments = null;
        } else {
          _tmpComments = _cursor.getString(_cursorIndexOfComments);
        }
        final Date _tmpPrintDateTime;
        final long _tmp_9;
        _tmp_9 = _cursor.getLong(_cursorIndexOfPrintDateTime);
        _tmpPrintDateTime = DateTypeConverter.toDate(_tmp_9);
        final Integer _tmpStationId;
        if (_cursor.isNull(_cursorIndexOfStationId)) {
          _tmpStationId = null;
        } else {
          _tmpStationId = _cursor.getInt(_cursorIndexOfStationId);
        }
        final String _tmpMetadata;
        if (_cursor.isNull(_cursorIndexOfMetadata)) {
          _tmpMetadata = null;
        } else {
          _tmpMetadata = _cursor.getString(_cursorIndexOfMetadata);
        }
        final Long _tmpParentItemNumber;
        if (_cursor.isNull(_cursorIndexOfParentItemNumber)) {
          _tmpParentItemNumber = null;
        } else {
          _tmpParentItemNumber = _cursor.getLong(_cursorIndexOfParentItemNumber);
        }
        final String _tmpProductCode;
        if (_cursor.isNull(_cursorIndexOfProductCode)) {
          _tmpProductCode = null;
        } else {
          _tmpProductCode = _cursor.getString(_cursorIndexOfProductCode);
        }
        final String _tmpPartNumber;
        if (_cursor.isNull(_cursorIndexOfPartNumber)) {
          _tmpPartNumber = null;
        } else {
          _tmpPartNumber = _cursor.getString(_cursorIndexOfPartNumber);
        }
        final BigDecimal _tmpCost;
        final String _tmp_10;
        if (_cursor.isNull(_cursorIndexOfCost)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getString(_cursorIndexOfCost);
        }
        _tmpCost = BigDecimalTypeConverter.toBigDecimal(_tmp_10);
        final String _tmpCategoryName;
        if (_cursor.isNull(_cursorIndexOfCategoryName)) {
          _tmpCategoryName = null;
        } else {
          _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
        }
        final String _tmpSubCategoryName;
        if (_cursor.isNull(_cursorIndexOfSubCategoryName)) {
          _tmpSubCategoryName = null;
        } else {
          _tmpSubCategoryName = _cursor.getString(_cursorIndexOfSubCategoryName);
        }
        final String _tmpGroupName;
        if (_cursor.isNull(_cursorIndexOfGroupName)) {
          _tmpGroupName = null;
        } else {
          _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final Boolean _tmpQuantityOnHand;
        final Integer _tmp_11;
        if (_cursor.isNull(_cursorIndexOfQuantityOnHand)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getInt(_cursorIndexOfQuantityOnHand);
        }
        _tmpQuantityOnHand = _tmp_11 == null ? null : _tmp_11 != 0;
        final DiscountLevelType _tmpDiscountLevelType;
        final Integer _tmp_12;
        if (_cursor.isNull(_cursorIndexOfDiscountLevelType)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getInt(_cursorIndexOfDiscountLevelType);
        }
        _tmpDiscountLevelType = DiscountLevelTypeConverter.toDiscountLevelType(_tmp_12);
        final BigDecimal _tmpSalesTaxAmount;
        final String _tmp_13;
        if (_cursor.isNull(_cursorIndexOfSalesTaxAmount)) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _cursor.getString(_cursorIndexOfSalesTaxAmount);
        }
        _tmpSalesTaxAmount = BigDecimalTypeConverter.toBigDecimal(_tmp_13);
        final BigDecimal _tmpDiscountAmount;
        final String _tmp_14;
        if (_cursor.isNull(_cursorIndexOfDiscountAmount)) {
          _tmp_14 = null;
        } else {
          _tmp_14 = _cursor.getString(_cursorIndexOfDiscountAmount);
        }
        _tmpDiscountAmount = BigDecimalTypeConverter.toBigDecimal(_tmp_14);
        final TransactionItem _item = new TransactionItem(_tmpTransactionItemNumber,_tmpTransactionNumber,_tmpOrderQuantity,_tmpIsPartialQuantityAllowed,_tmpRefundedQuantity,_tmpUnitPrice,_tmpIsDiscountable,_tmpIsGiftCard,_tmpAdditionalInfo,_tmpIsTrackable,_tmpProductId,_tmpOriginalAmount,_tmpAmount,_tmpComments,_tmpPrintDateTime,_tmpStationId,_tmpMetadata,_tmpParentItemNumber,_tmpProductCode,_tmpPartNumber,_tmpCost,_tmpCategoryName,_tmpSubCategoryName,_tmpGroupName,_tmpDescription,_tmpQuantityOnHand,_tmpDiscountLevelType,_tmpSalesTaxAmount,_tmpDiscountAmount);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object allItems(final Continuation<? super List<TransactionItem>> continuation) {
    final String _sql = "SELECT * FROM transaction_items";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<TransactionItem>>() {
      @Override
      public List<TransactionItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTransactionItemNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_item_number");
          final int _cursorIndexOfTransactionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_number");
          final int _cursorIndexOfOrderQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "order_quantity");
          final int _cursorIndexOfIsPartialQuantityAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_partial_quantity_allowed");
          final int _cursorIndexOfRefundedQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "refunded_quantity");
          final int _cursorIndexOfUnitPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_price");
          final int _cursorIndexOfIsDiscountable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_discountable");
          final int _cursorIndexOfIsGiftCard = CursorUtil.getColumnIndexOrThrow(_cursor, "is_gift_card");
          final int _cursorIndexOfAdditionalInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "additional_info");
          final int _cursorIndexOfIsTrackable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_trackable");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "product_id");
          final int _cursorIndexOfOriginalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "original_amount");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "comments");
          final int _cursorIndexOfPrintDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "print_date_time");
          final int _cursorIndexOfStationId = CursorUtil.getColumnIndexOrThrow(_cursor, "station_id");
          final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
          final int _cursorIndexOfParentItemNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_item_number");
          final int _cursorIndexOfProductCode = CursorUtil.getColumnIndexOrThrow(_cursor, "product_code");
          final int _cursorIndexOfPartNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "part_number");
          final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "cost");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
          final int _cursorIndexOfSubCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "subcategory_name");
          final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfQuantityOnHand = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity_on_hand");
          final int _cursorIndexOfDiscountLevelType = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_level_type");
          final int _cursorIndexOfSalesTaxAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "sales_tax_amount");
          final int _cursorIndexOfDiscountAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_amount");
          final List<TransactionItem> _result = new ArrayList<TransactionItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final long _tmpTransactionItemNumber;
            _tmpTransactionItemNumber = _cursor.getLong(_cursorIndexOfTransactionItemNumber);
            final long _tmpTransactionNumber;
            _tmpTransactionNumber = _cursor.getLong(_cursorIndexOfTransactionNumber);
            final BigDecimal _tmpOrderQuantity;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfOrderQuantity)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfOrderQuantity);
            }
            _tmpOrderQuantity = BigDecimalTypeConverter.toBigDecimal(_tmp);
            final boolean _tmpIsPartialQuantityAllowed;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsPartialQuantityAllowed);
            _tmpIsPartialQuantityAllowed = _tmp_1 != 0;
            final BigDecimal _tmpRefundedQuantity;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfRefundedQuantity)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfRefundedQuantity);
            }
            _tmpRefundedQuantity = BigDecimalTypeConverter.toBigDecimal(_tmp_2);
            final BigDecimal _tmpUnitPrice;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfUnitPrice)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfUnitPrice);
            }
            _tmpUnitPrice = BigDecimalTypeConverter.toBigDecimal(_tmp_3);
            final boolean _tmpIsDiscountable;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsDiscountable);
            _tmpIsDiscountable = _tmp_4 != 0;
            final boolean _tmpIsGiftCard;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsGiftCard);
            _tmpIsGiftCard = _tmp_5 != 0;
            final String _tmpAdditionalInfo;
            if (_cursor.isNull(_cursorIndexOfAdditionalInfo)) {
              _tmpAdditionalInfo = null;
            } else {
              _tmpAdditionalInfo = _cursor.getString(_cursorIndexOfAdditionalInfo);
            }
            final boolean _tmpIsTrackable;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsTrackable);
            _tmpIsTrackable = _tmp_6 != 0;
            final long _tmpProductId;
            _tmpProductId = _cursor.getLong(_cursorIndexOfProductId);
            final BigDecimal _tmpOriginalAmount;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfOriginalAmount)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfOriginalAmount);
            }
            _tmpOriginalAmount = BigDecimalTypeConverter.toBigDecimal(_tmp_7);
            final BigDecimal _tmpAmount;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfAmount)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfAmount);
            }
            _tmpAmount = BigDecimalTypeConverter.toBigDecimal(_tmp_8);
            final String _tmpComments;
            if (_cursor.isNull(_cursorIndexOfComments)) {
              _tmpComments = null;
            } else {
              _tmpComments = _cursor.getString(_cursorIndexOfComments);
            }
            final Date _tmpPrintDateTime;
            final long _tmp_9;
            _tmp_9 = _cursor.getLong(_cursorIndexOfPrintDateTime);
            _tmpPrintDateTime = DateTypeConverter.toDate(_tmp_9);
            final Integer _tmpStationId;
            if (_cursor.isNull(_cursorIndexOfStationId)) {
              _tmpStationId = null;
            } else {
              _tmpStationId = _cursor.getInt(_cursorIndexOfStationId);
            }
            final String _tmpMetadata;
            if (_cursor.isNull(_cursorIndexOfMetadata)) {
              _tmpMetadata = null;
            } else {
              _tmpMetadata = _cursor.getString(_cursorIndexOfMetadata);
            }
            final Long _tmpParentItemNumber;
            if (_cursor.isNull(_cursorIndexOfParentItemNumber)) {
              _tmpParentItemNumber = null;
            } else {
              _tmpParentItemNumber = _cursor.getLong(_cursorIndexOfParentItemNumber);
            }
            final String _tmpProductCode;
            if (_cursor.isNull(_cursorIndexOfProductCode)) {
              _tmpProductCode = null;
            } else {
              _tmpProductCode = _cursor.getString(_cursorIndexOfProductCode);
            }
            final String _tmpPartNumber;
            if (_cursor.isNull(_cursorIndexOfPartNumber)) {
              _tmpPartNumber = null;
            } else {
              _tmpPartNumber = _cursor.getString(_cursorIndexOfPartNumber);
            }
            final BigDecimal _tmpCost;
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfCost)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfCost);
            }
            _tmpCost = BigDecimalTypeConverter.toBigDecimal(_tmp_10);
            final String _tmpCategoryName;
            if (_cursor.isNull(_cursorIndexOfCategoryName)) {
              _tmpCategoryName = null;
            } else {
              _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            }
            final String _tmpSubCategoryName;
            if (_cursor.isNull(_cursorIndexOfSubCategoryName)) {
              _tmpSubCategoryName = null;
            } else {
              _tmpSubCategoryName = _cursor.getString(_cursorIndexOfSubCategoryName);
            }
            final String _tmpGroupName;
            if (_cursor.isNull(_cursorIndexOfGroupName)) {
              _tmpGroupName = null;
            } else {
              _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final Boolean _tmpQuantityOnHand;
            final Integer _tmp_11;
            if (_cursor.isNull(_cursorIndexOfQuantityOnHand)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getInt(_cursorIndexOfQuantityOnHand);
            }
            _tmpQuantityOnHand = _tmp_11 == null ? null : _tmp_11 != 0;
            final DiscountLevelType _tmpDiscountLevelType;
            final Integer _tmp_12;
            if (_cursor.isNull(_cursorIndexOfDiscountLevelType)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getInt(_cursorIndexOfDiscountLevelType);
            }
            _tmpDiscountLevelType = DiscountLevelTypeConverter.toDiscountLevelType(_tmp_12);
            final BigDecimal _tmpSalesTaxAmount;
            final String _tmp_13;
            if (_cursor.isNull(_cursorIndexOfSalesTaxAmount)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getString(_cursorIndexOfSalesTaxAmount);
            }
            _tmpSalesTaxAmount = BigDecimalTypeConverter.toBigDecimal(_tmp_13);
            final BigDecimal _tmpDiscountAmount;
            final String _tmp_14;
            if (_cursor.isNull(_cursorIndexOfDiscountAmount)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getString(_cursorIndexOfDiscountAmount);
            }
            _tmpDiscountAmount = BigDecimalTypeConverter.toBigDecimal(_tmp_14);
            final TransactionItem _item = new TransactionItem(_tmpTransactionItemNumber,_tmpTransactionNumber,_tmpOrderQuantity,_tmpIsPartialQuantityAllowed,_tmpRefundedQuantity,_tmpUnitPrice,_tmpIsDiscountable,_tmpIsGiftCard,_tmpAdditionalInfo,_tmpIsTrackable,_tmpProductId,_tmpOriginalAmount,_tmpAmount,_tmpComments,_tmpPrintDateTime,_tmpStationId,_tmpMetadata,_tmpParentItemNumber,_tmpProductCode,_tmpPartNumber,_tmpCost,_tmpCategoryName,_tmpSubCategoryName,_tmpGroupName,_tmpDescription,_tmpQuantityOnHand,_tmpDiscountLevelType,_tmpSalesTaxAmount,_tmpDiscountAmount);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public List<TransactionDiscount> allDiscountsSync() {
    final String _sql = "SELECT * FROM transaction_discounts";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTransactionDiscountNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_discount_number");
      final int _cursorIndexOfTransactionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_number");
      final int _cursorIndexOfDiscountId = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_id");
      final int _cursorIndexOfDiscountName = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_name");
      final int _cursorIndexOfDiscountType = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_type_id");
      final int _cursorIndexOfDiscountLevelType = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_level_type_id");
      final int _cursorIndexOfDiscountMethodType = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_method_type_id");
      final int _cursorIndexOfDiscountMode = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_mode_id");
      final int _cursorIndexOfSetAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "set_amount");
      final int _cursorIndexOfSetPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "set_percentage");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfDiscountCode = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_code");
      final int _cursorIndexOfDiscountDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_description");
      final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
      final int _cursorIndexOfMinimumItems = CursorUtil.getColumnIndexOrThrow(_cursor, "minimum_items");
      final int _cursorIndexOfMaximumItems = CursorUtil.getColumnIndexOrThrow(_cursor, "maximum_items");
      final List<TransactionDiscount> _result = new ArrayList<TransactionDiscount>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final long _tmpTransactionDiscountNumber;
        _tmpTransactionDiscountNumber = _cursor.getLong(_cursorIndexOfTransactionDiscountNumber);
        final long _tmpTransactionNumber;
        _tmpTransactionNumber = _cursor.getLong(_cursorIndexOfTransactionNumber);
        final int _tmpDiscountId;
        _tmpDiscountId = _cursor.getInt(_cursorIndexOfDiscountId);
        final String _tmpDiscountName;
        if (_cursor.isNull(_cursorIndexOfDiscountName)) {
          _tmpDiscountName = null;
        } else {
          _tmpDiscountName = _cursor.getString(_cursorIndexOfDiscountName);
        }
        final DiscountType _tmpDiscountType;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfDiscountType)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfDiscountType);
        }
        _tmpDiscountType = DiscountTypeConverter.toDiscountType(_tmp);
        final DiscountLevelType _tmpDiscountLevelType;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDiscountLevelType)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfDiscountLevelType);
        }
        _tmpDiscountLevelType = DiscountLevelTypeConverter.toDiscountLevelType(_tmp_1);
        final DiscountMethodType _tmpDiscountMethodType;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDiscountMethodType)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfDiscountMethodType);
        }
        _tmpDiscountMethodType = DiscountMethodTypeConverter.toDiscountMethodType(_tmp_2);
        final DiscountMode _tmpDiscountMode;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfDiscountMode)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfDiscountMode);
        }
        _tmpDiscountMode = DiscountModeTypeConverter.toDiscountMode(_tmp_3);
        final BigDecimal _tmpSetAmount;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfSetAmount)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfSetAmount);
        }
        _tmpSetAmount = BigDecimalTypeConverter.toBigDecimal(_tmp_4);
        final BigDecimal _tmpSetPercentage;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfSetPercentage)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfSetPercentage);
        }
        _tmpSetPercentage = BigDecimalTypeConverter.toBigDecimal(_tmp_5);
        final BigDecimal _tmpAmount;
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfAmount)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfAmount);
        }
        _tmpAmount = BigDecimalTypeConverter.toBigDecimal(_tmp_6);
        final String _tmpDiscountCode;
        if (_cursor.isNull(_cursorIndexOfDiscountCode)) {
          _tmpDiscountCode = null;
        } else {
          _tmpDiscountCode = _cursor.getString(_cursorIndexOfDiscountCode);
        }
        final String _tmpDiscountDescription;
        if (_cursor.isNull(_cursorIndexOfDiscountDescription)) {
          _tmpDiscountDescription = null;
        } else {
          _tmpDiscountDescription = _cursor.getString(_cursorIndexOfDiscountDescription);
        }
        final String _tmpSku;
        if (_cursor.isNull(_cursorIndexOfSku)) {
          _tmpSku = null;
        } else {
          _tmpSku = _cursor.getString(_cursorIndexOfSku);
        }
        final Integer _tmpMinimumItems;
        if (_cursor.isNull(_cursorIndexOfMinimumItems)) {
          _tmpMinimumItems = null;
        } else {
          _tmpMinimumItems = _cursor.getInt(_cursorIndexOfMinimumItems);
        }
        final Integer _tmpMaximumItems;
        if (_cursor.isNull(_cursorIndexOfMaximumItems)) {
          _tmpMaximumItems = null;
        } else {
          _tmpMaximumItems = _cursor.getInt(_cursorIndexOfMaximumItems);
        }
        final TransactionDiscount _item = new TransactionDiscount(_tmpTransactionDiscountNumber,_tmpTransactionNumber,_tmpDiscountId,_tmpDiscountName,_tmpDiscountType,_tmpDiscountLevelType,_tmpDiscountMethodType,_tmpDiscountMode,_tmpSetAmount,_tmpSetPercentage,_tmpAmount,_tmpDiscountCode,_tmpDiscountDescription,_tmpSku,_tmpMinimumItems,_tmpMaximumItems);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object allDiscounts(final Continuation<? super List<TransactionDiscount>> continuation) {
    final String _sql = "SELECT * FROM transaction_discounts";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<TransactionDiscount>>() {
      @Override
      public List<TransactionDiscount> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTransactionDiscountNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_discount_number");
          final int _cursorIndexOfTransactionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_number");
          final int _cursorIndexOfDiscountId = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_id");
          final int _cursorIndexOfDiscountName = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_name");
          final int _cursorIndexOfDiscountType = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_type_id");
          final int _cursorIndexOfDiscountLevelType = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_level_type_id");
          final int _cursorIndexOfDiscountMethodType = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_method_type_id");
          final int _cursorIndexOfDiscountMode = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_mode_id");
          final int _cursorIndexOfSetAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "set_amount");
          final int _cursorIndexOfSetPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "set_percentage");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfDiscountCode = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_code");
          final int _cursorIndexOfDiscountDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_description");
          final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
          final int _cursorIndexOfMinimumItems = CursorUtil.getColumnIndexOrThrow(_cursor, "minimum_items");
          final int _cursorIndexOfMaximumItems = CursorUtil.getColumnIndexOrThrow(_cursor, "maximum_items");
          final List<TransactionDiscount> _result = new ArrayList<TransactionDiscount>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final long _tmpTransactionDiscountNumber;
            _tmpTransactionDiscountNumber = _cursor.getLong(_cursorIndexOfTransactionDiscountNumber);
            final long _tmpTransactionNumber;
            _tmpTransactionNumber = _cursor.getLong(_cursorIndexOfTransactionNumber);
            final int _tmpDiscountId;
            _tmpDiscountId = _cursor.getInt(_cursorIndexOfDiscountId);
            final String _tmpDiscountName;
            if (_cursor.isNull(_cursorIndexOfDiscountName)) {
              _tmpDiscountName = null;
            } else {
              _tmpDiscountName = _cursor.getString(_cursorIndexOfDiscountName);
            }
            final DiscountType _tmpDiscountType;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfDiscountType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfDiscountType);
            }
            _tmpDiscountType = DiscountTypeConverter.toDiscountType(_tmp);
            final DiscountLevelType _tmpDiscountLevelType;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDiscountLevelType)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfDiscountLevelType);
            }
            _tmpDiscountLevelType = DiscountLevelTypeConverter.toDiscountLevelType(_tmp_1);
            final DiscountMethodType _tmpDiscountMethodType;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfDiscountMethodType)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfDiscountMethodType);
            }
            _tmpDiscountMethodType = DiscountMethodTypeConverter.toDiscountMethodType(_tmp_2);
            final DiscountMode _tmpDiscountMode;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfDiscountMode)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfDiscountMode);
            }
            _tmpDiscountMode = DiscountModeTypeConverter.toDiscountMode(_tmp_3);
            final BigDecimal _tmpSetAmount;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfSetAmount)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfSetAmount);
            }
            _tmpSetAmount = BigDecimalTypeConverter.toBigDecimal(_tmp_4);
            final BigDecimal _tmpSetPercentage;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfSetPercentage)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfSetPercentage);
            }
            _tmpSetPercentage = BigDecimalTypeConverter.toBigDecimal(_tmp_5);
            final BigDecimal _tmpAmount;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfAmount)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfAmount);
            }
            _tmpAmount = BigDecimalTypeConverter.toBigDecimal(_tmp_6);
            final String _tmpDiscountCode;
            if (_cursor.isNull(_cursorIndexOfDiscountCode)) {
              _tmpDiscountCode = null;
            } else {
              _tmpDiscountCode = _cursor.getString(_cursorIndexOfDiscountCode);
            }
            final String _tmpDiscountDescription;
            if (_cursor.isNull(_cursorIndexOfDiscountDescription)) {
              _tmpDiscountDescription = null;
            } else {
              _tmpDiscountDescription = _cursor.getString(_cursorIndexOfDiscountDescription);
            }
            final String _tmpSku;
            if (_cursor.isNull(_cursorIndexOfSku)) {
              _tmpSku = null;
            } else {
              _tmpSku = _cursor.getString(_cursorIndexOfSku);
            }
            final Integer _tmpMinimumItems;
            if (_cursor.isNull(_cursorIndexOfMinimumItems)) {
              _tmpMinimumItems = null;
            } else {
              _tmpMinimumItems = _cursor.getInt(_cursorIndexOfMinimumItems);
            }
            final Integer _tmpMaximumItems;
            if (_cursor.isNull(_cursorIndexOfMaximumItems)) {
              _tmpMaximumItems = null;
            } else {
              _tmpMaximumItems = _cursor.getInt(_cursorIndexOfMaximumItems);
            }
            final TransactionDiscount _item = new TransactionDiscount(_tmpTransactionDiscountNumber,_tmpTransactionNumber,_tmpDiscountId,_tmpDiscountName,_tmpDiscountType,_tmpDiscountLevelType,_tmpDiscountMethodType,_tmpDiscountMode,_tmpSetAmount,_tmpSetPercentage,_tmpAmount,_tmpDiscountCode,_tmpDiscountDescription,_tmpSku,_tmpMinimumItems,_tmpMaximumItems);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public List<TransactionTax> allTaxesSync() {
    final String _sql = "SELECT * FROM transaction_taxes";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTransactionTaxNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_tax_number");
      final int _cursorIndexOfTransactionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_number");
      final int _cursorIndexOfTaxId = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfTaxableSubtotal = CursorUtil.getColumnIndexOrThrow(_cursor, "taxable_subtotal");
      final int _cursorIndexOfParentTaxNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_item_tax_number");
      final List<TransactionTax> _result = new ArrayList<TransactionTax>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final long _tmpTransactionTaxNumber;
        _tmpTransactionTaxNumber = _cursor.getLong(_cursorIndexOfTransactionTaxNumber);
        final long _tmpTransactionNumber;
        _tmpTransactionNumber = _cursor.getLong(_cursorIndexOfTransactionNumber);
        final long _tmpTaxId;
        _tmpTaxId = _cursor.getLong(_cursorIndexOfTaxId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final BigDecimal _tmpRate;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfRate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfRate);
        }
        _tmpRate = BigDecimalTypeConverter.toBigDecimal(_tmp);
        final BigDecimal _tmpAmount;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfAmount)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfAmount);
        }
        _tmpAmount = BigDecimalTypeConverter.toBigDecimal(_tmp_1);
        final BigDecimal _tmpTaxableSubtotal;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfTaxableSubtotal)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfTaxableSubtotal);
        }
        _tmpTaxableSubtotal = BigDecimalTypeConverter.toBigDecimal(_tmp_2);
        final Long _tmpParentTaxNumber;
        if (_cursor.isNull(_cursorIndexOfParentTaxNumber)) {
          _tmpParentTaxNumber = null;
        } else {
          _tmpParentTaxNumber = _cursor.getLong(_cursorIndexOfParentTaxNumber);
        }
        final TransactionTax _item = new TransactionTax(_tmpTransactionTaxNumber,_tmpTransactionNumber,_tmpTaxId,_tmpName,_tmpRate,_tmpAmount,_tmpTaxableSubtotal,_tmpParentTaxNumber);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object allTaxes(final Continuation<? super List<TransactionTax>> continuation) {
    final String _sql = "SELECT * FROM transaction_taxes";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<TransactionTax>>() {
      @Override
      public List<TransactionTax> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTransactionTaxNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_tax_number");
          final int _cursorIndexOfTransactionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_number");
          final int _cursorIndexOfTaxId = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfTaxableSubtotal = CursorUtil.getColumnIndexOrThrow(_cursor, "taxable_subtotal");
          final int _cursorIndexOfParentTaxNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_item_tax_number");
          final List<TransactionTax> _result = new ArrayList<TransactionTax>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final long _tmpTransactionTaxNumber;
            _tmpTransactionTaxNumber = _cursor.getLong(_cursorIndexOfTransactionTaxNumber);
            final long _tmpTransactionNumber;
            _tmpTransactionNumber = _cursor.getLong(_cursorIndexOfTransactionNumber);
            final long _tmpTaxId;
            _tmpTaxId = _cursor.getLong(_cursorIndexOfTaxId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final BigDecimal _tmpRate;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfRate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfRate);
            }
            _tmpRate = BigDecimalTypeConverter.toBigDecimal(_tmp);
            final BigDecimal _tmpAmount;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAmount)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfAmount);
            }
            _tmpAmount = BigDecimalTypeConverter.toBigDecimal(_tmp_1);
            final BigDecimal _tmpTaxableSubtotal;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfTaxableSubtotal)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfTaxableSubtotal);
            }
            _tmpTaxableSubtotal = BigDecimalTypeConverter.toBigDecimal(_tmp_2);
            final Long _tmpParentTaxNumber;
            if (_cursor.isNull(_cursorIndexOfParentTaxNumber)) {
              _tmpParentTaxNumber = null;
            } else {
              _tmpParentTaxNumber = _cursor.getLong(_cursorIndexOfParentTaxNumber);
            }
            final TransactionTax _item = new TransactionTax(_tmpTransactionTaxNumber,_tmpTransactionNumber,_tmpTaxId,_tmpName,_tmpRate,_tmpAmount,_tmpTaxableSubtotal,_tmpParentTaxNumber);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public List<TransactionTender> allTendersSync() {
    final String _sql = "SELECT * FROM transaction_tenders";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTenderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "tender_number");
      final int _cursorIndexOfTransactionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_number");
      final int _cursorIndexOfBatchNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "batch_number");
      final int _cursorIndexOfCreationDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date_time");
      final int _cursorIndexOfCreationAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_author_id");
      final int _cursorIndexOfRevisionDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "revision_date_time");
      final int _cursorIndexOfRevisionAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "revision_author_id");
      final int _cursorIndexOfPaymentType = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_type_id");
      final int _cursorIndexOfTenderType = CursorUtil.getColumnIndexOrThrow(_cursor, "tender_type_id");
      final int _cursorIndexOfTenderStatusType = CursorUtil.getColumnIndexOrThrow(_cursor, "tender_status_type_id");
      final int _cursorIndexOfTenderMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "tender_method_id");
      final int _cursorIndexOfCreatedOffline = CursorUtil.getColumnIndexOrThrow(_cursor, "created_offline");
      final int _cursorIndexOfIsSignatureRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "is_signature_required");
      final int _cursorIndexOfTipMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "tip_method_id");
      final int _cursorIndexOfSignatureMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "signature_method_id");
      final int _cursorIndexOfOrderAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "order_amount");
      final int _cursorIndexOfTotalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_amount");
      final int _cursorIndexOfAmountReceived = CursorUtil.getColumnIndexOrThrow(_cursor, "amount_received");
      final int _cursorIndexOfParentTenderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_tender_number");
      final int _cursorIndexOfCompletionDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "completion_date_time");
      final int _cursorIndexOfPaymentCardType = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_card_type_id");
      final int _cursorIndexOfTenderCreditStatusType = CursorUtil.getColumnIndexOrThrow(_cursor, "tender_credit_status_type_id");
      final int _cursorIndexOfChangeAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "change_amount");
      final int _cursorIndexOfTipAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "tip_amount");
      final int _cursorIndexOfRefundedAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "refunded_amount");
      final int _cursorIndexOfRoundingAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "rounding_amount");
      final int _cursorIndexOfIsTipRefunded = CursorUtil.getColumnIndexOrThrow(_cursor, "is_tip_refunded");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfRedactedInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "redacted_info");
      final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
      final int _cursorIndexOfCvmResult = CursorUtil.getColumnIndexOrThrow(_cursor, "cvm_result");
      final int _cursorIndexOfCustomFields = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_fields");
      final int _cursorIndexOfIsCardNotPresent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_card_not_present");
      final int _cursorIndexOfIsForceAuth = CursorUtil.getColumnIndexOrThrow(_cursor, "is_force_auth");
      final int _cursorIndexOfIsTerminalCapture = CursorUtil.getColumnIndexOrThrow(_cursor, "is_terminal_capture");
      final int _cursorIndexOfTenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "tender_name");
      final int _cursorIndexOfSwiperType = CursorUtil.getColumnIndexOrThrow(_cursor, "swiper_type");
      final int _cursorIndexOfIsTipAdjust = CursorUtil.getColumnIndexOrThrow(_cursor, "is_tip_adjust");
      final int _cursorIndexOfCardholderName = CursorUtil.getColumnIndexOrThrow(_cursor, "cardholder_name");
      final int _cursorIndexOfCardDataSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "card_data_source_type");
      final List<TransactionTender> _result = new ArrayList<TransactionTender>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final long _tmpTenderNumber;
        _tmpTenderNumber = _cursor.getLong(_cursorIndexOfTenderNumber);
        final long _tmpTransactionNumber;
        _tmpTransactionNumber = _cursor.getLong(_cursorIndexOfTransactionNumber);
        final long _tmpBatchNumber;
        _tmpBatchNumber = _cursor.getLong(_cursorIndexOfBatchNumber);
        final Date _tmpCreationDateTime;
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfCreationDateTime);
        _tmpCreationDateTime = DateTypeConverter.toDate(_tmp);
        final int _tmpCreationAuthorId;
        _tmpCreationAuthorId = _cursor.getInt(_cursorIndexOfCreationAuthorId);
        final Date _tmpRevisionDateTime;
        final long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfRevisionDateTime);
        _tmpRevisionDateTime = DateTypeConverter.toDate(_tmp_1);
        final int _tmpRevisionAuthorId;
        _tmpRevisionAuthorId = _cursor.getInt(_cursorIndexOfRevisionAuthorId);
        final PaymentType _tmpPaymentType;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfPaymentType);
        _tmpPaymentType = PaymentTypeConverter.toPaymentType(_tmp_2);
        final TenderType _tmpTenderType;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfTenderType);
        _tmpTenderType = TenderTypeConverter.toTenderType(_tmp_3);
        final TenderStatusType _tmpTenderStatusType;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfTenderStatusType);
        _tmpTenderStatusType = TenderStatusTypeConverter.toTenderStatusType(_tmp_4);
        final TenderMethod _tmpTenderMethod;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfTenderMethod);
        _tmpTenderMethod = TenderMethodConverter.toTenderMethod(_tmp_5);
        final boolean _tmpCreatedOffline;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfCreatedOffline);
        _tmpCreatedOffline = _tmp_6 != 0;
        final boolean _tmpIsSignatureRequired;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsSignatureRequired);
        _tmpIsSignatureRequired = _tmp_7 != 0;
        final TipMethod _tmpTipMethod;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfTipMethod);
        _tmpTipMethod = TipMethodConverter.toTipMethod(_tmp_8);
        final SignatureMethod _tmpSignatureMethod;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfSignatureMethod);
        _tmpSignatureMethod = SignatureMethodConverter.toSignatureMethod(_tmp_9);
        final BigDecimal _tmpOrderAmount;
        final String _tmp_10;
        if (_cursor.isNull(_cursorIndexOfOrderAmount)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getString(_cursorIndexOfOrderAmount);
        }
        _tmpOrderAmount = BigDecimalTypeConverter.toBigDecimal(_tmp_10);
        final BigDecimal _tmpTotalAmount;
        final String _tmp_11;
        if (_cursor.isNull(_cursorIndexOfTotalAmount)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getString(_cursorIndexOfTotalAmount);
        }
        _tmpTotalAmount = BigDecimalTypeConverter.toBigDecimal(_tmp_11);
        final BigDecimal _tmpAmountReceived;
        final String _tmp_12;
        if (_cursor.isNull(_cursorIndexOfAmountReceived)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getString(_cursorIndexOfAmountReceived);
        }
        _tmpAmountReceived = BigDecimalTypeConverter.toBigDecimal(_tmp_12);
        final Long _tmpParentTenderNumber;
        if (_cursor.isNull(_cursorIndexOfParentTenderNumber)) {
          _tmpParentTenderNumber = null;
        } else {
          _tmpParentTenderNumber = _cursor.getLong(_cursorIndexOfParentTenderNumber);
        }
        final Date _tmpCompletionDateTime;
        final long _tmp_13;
        _tmp_13 = _cursor.getLong(_cursorIndexOfCompletionDateTime);
        _tmpCompletionDateTime = DateTypeConverter.toDate(_tmp_13);
        final PaymentCardType _tmpPaymentCardType;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfPaymentCardType);
        _tmpPaymentCardType = PaymentCardTypeConverter.toPaymentCardType(_tmp_14);
        final TenderCreditStatusType _tmpTenderCreditStatusType;
        final int _tmp_15;
        _tmp_15 = _cursor.getInt(_cursorIndexOfTenderCreditStatusType);
        _tmpTenderCreditStatusType = TenderCreditStatusTypeConverter.toTenderCreditStatusType(_tmp_15);
        final BigDecimal _tmpChangeAmount;
        final String _tmp_16;
        if (_cursor.isNull(_cursorIndexOfChangeAmount)) {
          _tmp_16 = null;
        } else {
          _tmp_16 = _cursor.getString(_cursorIndexOfChangeAmount);
        }
        _tmpChangeAmount = BigDecimalTypeConverter.toBigDecimal(_tmp_16);
        final BigDecimal _tmpTipAmount;
        final String _tmp_17;
        if (_cursor.isNull(_cursorIndexOfTipAmount)) {
          _tmp_17 = null;
        } else {
          _tmp_17 = _cursor.getString(_cursorIndexOfTipAmount);
        }
        _tmpTipAmount = BigDecimalTypeConverter.toBigDecimal(_tmp_17);
        final BigDecimal _tmpRefundedAmount;
        final String _tmp_18;
        if (_cursor.isNull(_cursorIndexOfRefundedAmount)) {
          _tmp_18 = null;
        } else {
          _tmp_18 = _cursor.getString(_cursorIndexOfRefundedAmount);
        }
        _tmpRefundedAmount = BigDecimalTypeConverter.toBigDecimal(_tmp_18);
        final BigDecimal _tmpRoundingAmount;
        final String _tmp_19;
        if (_cursor.isNull(_cursorIndexOfRoundingAmount)) {
          _tmp_19 = null;
        } else {
          _tmp_19 = _cursor.getString(_cursorIndexOfRoundingAmount);
        }
        _tmpRoundingAmount = BigDecimalTypeConverter.toBigDecimal(_tmp_19);
        final Boolean _tmpIsTipRefunded;
        final Integer _tmp_20;
        if (_cursor.isNull(_cursorIndexOfIsTipRefunded)) {
          _tmp_20 = null;
        } else {
          _tmp_20 = _cursor.getInt(_cursorIndexOfIsTipRefunded);
        }
        _tmpIsTipRefunded = _tmp_20 == null ? null : _tmp_20 != 0;
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final Integer _tmpGroupId;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
        }
        final String _tmpRedactedInfo;
        if (_cursor.isNull(_cursorIndexOfRedactedInfo)) {
          _tmpRedactedInfo = null;
        } else {
          _tmpRedactedInfo = _cursor.getString(_cursorIndexOfRedactedInfo);
        }
        final String _tmpSignature;
        if (_cursor.isNull(_cursorIndexOfSignature)) {
          _tmpSignature = null;
        } else {
          _tmpSignature = _cursor.getString(_cursorIndexOfSignature);
        }
        final CvmResult _tmpCvmResult;
        final String _tmp_21;
        if (_cursor.isNull(_cursorIndexOfCvmResult)) {
          _tmp_21 = null;
        } else {
          _tmp_21 = _cursor.getString(_cursorIndexOfCvmResult);
        }
        _tmpCvmResult = CvmResultConverter.toCvmResult(_tmp_21);
        final String _tmpCustomFields;
        if (_cursor.isNull(_cursorIndexOfCustomFields)) {
          _tmpCustomFields = null;
        } else {
          _tmpCustomFields = _cursor.getString(_cursorIndexOfCustomFields);
        }
        final Boolean _tmpIsCardNotPresent;
        final Integer _tmp_22;
        if (_cursor.isNull(_cursorIndexOfIsCardNotPresent)) {
          _tmp_22 = null;
        } else {
          _tmp_22 = _cursor.getInt(_cursorIndexOfIsCardNotPresent);
        }
        _tmpIsCardNotPresent = _tmp_22 == null ? null : _tmp_22 != 0;
        final Boolean _tmpIsForceAuth;
        final Integer _tmp_23;
        if (_cursor.isNull(_cursorIndexOfIsForceAuth)) {
          _tmp_23 = null;
        } else {
          _tmp_23 = _cursor.getInt(_cursorIndexOfIsForceAuth);
        }
        _tmpIsForceAuth = _tmp_23 == null ? null : _tmp_23 != 0;
        final Boolean _tmpIsTerminalCapture;
        final Integer _tmp_24;
        if (_cursor.isNull(_cursorIndexOfIsTerminalCapture)) {
          _tmp_24 = null;
        } else {
          _tmp_24 = _cursor.getInt(_cursorIndexOfIsTerminalCapture);
        }
        _tmpIsTerminalCapture = _tmp_24 == null ? null : _tmp_24 != 0;
        final String _tmpTenderName;
        if (_cursor.isNull(_cursorIndexOfTenderName)) {
          _tmpTenderName = null;
        } else {
          _tmpTenderName = _cursor.getString(_cursorIndexOfTenderName);
        }
        final SwiperType _tmpSwiperType;
        final int _tmp_25;
        _tmp_25 = _cursor.getInt(_cursorIndexOfSwiperType);
        _tmpSwiperType = SwiperTypeConverter.toSwiperType(_tmp_25);
        final Boolean _tmpIsTipAdjust;
        final Integer _tmp_26;
        if (_cursor.isNull(_cursorIndexOfIsTipAdjust)) {
          _tmp_26 = null;
        } else {
          _tmp_26 = _cursor.getInt(_cursorIndexOfIsTipAdjust);
        }
        _tmpIsTipAdjust = _tmp_26 == null ? null : _tmp_26 != 0;
        final String _tmpCardholderName;
        if (_cursor.isNull(_cursorIndexOfCardholderName)) {
          _tmpCardholderName = null;
        } else {
          _tmpCardholderName = _cursor.getString(_cursorIndexOfCardholderName);
        }
        final CardDataSourceType _tmpCardDataSourceType;
        final int _tmp_27;
        _tmp_27 = _cursor.getInt(_cursorIndexOfCardDataSourceType);
        _tmpCardDataSourceType = CardDataSourceTypeConverter.toCardDataSourceType(_tmp_27);
        final TransactionTender _item = new TransactionTender(_tmpTenderNumber,_tmpTransactionNumber,_tmpBatchNumber,_tmpCreationDateTime,_tmpCreationAuthorId,_tmpRevisionDateTime,_tmpRevisionAuthorId,_tmpPaymentType,_tmpTenderType,_tmpTenderStatusType,_tmpTenderMethod,_tmpCreatedOffline,_tmpIsSignatureRequired,_tmpTipMethod,_tmpSignatureMethod,_tmpOrderAmount,_tmpTotalAmount,_tmpAmountReceived,_tmpParentTenderNumber,_tmpCompletionDateTime,_tmpPaymentCardType,_tmpTenderCreditStatusType,_tmpChangeAmount,_tmpTipAmount,_tmpRefundedAmount,_tmpRoundingAmount,_tmpIsTipRefunded,_tmpDescription,_tmpGroupId,_tmpRedactedInfo,_tmpSignature,_tmpCvmResult,_tmpCustomFields,_tmpIsCardNotPresent,_tmpIsForceAuth,_tmpIsTerminalCapture,_tmpTenderName,_tmpSwiperType,_tmpIsTipAdjust,_tmpCardholderName,_tmpCardDataSourceType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object allTenders(final Continuation<? super List<TransactionTender>> continuation) {
    final String _sql = "SELECT * FROM transaction_tenders";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<TransactionTender>>() {
      @Override
      public List<TransactionTender> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTenderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "tender_number");
          final int _cursorIndexOfTransactionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_number");
          final int _cursorIndexOfBatchNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "batch_number");
          final int _cursorIndexOfCreationDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date_time");
          final int _cursorIndexOfCreationAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_author_id");
          final int _cursorIndexOfRevisionDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "revision_date_time");
          final int _cursorIndexOfRevisionAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "revision_author_id");
          final int _cursorIndexOfPaymentType = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_type_id");
          final int _cursorIndexOfTenderType = CursorUtil.getColumnIndexOrThrow(_cursor, "tender_type_id");
          final int _cursorIndexOfTenderStatusType = CursorUtil.getColumnIndexOrThrow(_cursor, "tender_status_type_id");
          final int _cursorIndexOfTenderMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "tender_method_id");
          final int _cursorIndexOfCreatedOffline = CursorUtil.getColumnIndexOrThrow(_cursor, "created_offline");
          final int _cursorIndexOfIsSignatureRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "is_signature_required");
          final int _cursorIndexOfTipMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "tip_method_id");
          final int _cursorIndexOfSignatureMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "signature_method_id");
          final int _cursorIndexOfOrderAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "order_amount");
          final int _cursorIndexOfTotalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_amount");
          final int _cursorIndexOfAmountReceived = CursorUtil.getColumnIndexOrThrow(_cursor, "amount_received");
          final int _cursorIndexOfParentTenderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_tender_number");
          final int _cursorIndexOfCompletionDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "completion_date_time");
          final int _cursorIndexOfPaymentCardType = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_card_type_id");
          final int _cursorIndexOfTenderCreditStatusType = CursorUtil.getColumnIndexOrThrow(_cursor, "tender_credit_status_type_id");
          final int _cursorIndexOfChangeAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "change_amount");
          final int _cursorIndexOfTipAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "tip_amount");
          final int _cursorIndexOfRefundedAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "refunded_amount");
          final int _cursorIndexOfRoundingAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "rounding_amount");
          final int _cursorIndexOfIsTipRefunded = CursorUtil.getColumnIndexOrThrow(_cursor, "is_tip_refunded");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
          final int _cursorIndexOfRedactedInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "redacted_info");
          final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
          final int _cursorIndexOfCvmResult = CursorUtil.getColumnIndexOrThrow(_cursor, "cvm_result");
          final int _cursorIndexOfCustomFields = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_fields");
          final int _cursorIndexOfIsCardNotPresent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_card_not_present");
          final int _cursorIndexOfIsForceAuth = CursorUtil.getColumnIndexOrThrow(_cursor, "is_force_auth");
          final int _cursorIndexOfIsTerminalCapture = CursorUtil.getColumnIndexOrThrow(_cursor, "is_terminal_capture");
          final int _cursorIndexOfTenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "tender_name");
          final int _cursorIndexOfSwiperType = CursorUtil.getColumnIndexOrThrow(_cursor, "swiper_type");
          final int _cursorIndexOfIsTipAdjust = CursorUtil.getColumnIndexOrThrow(_cursor, "is_tip_adjust");
          final int _cursorIndexOfCardholderName = CursorUtil.getColumnIndexOrThrow(_cursor, "cardholder_name");
          final int _cursorIndexOfCardDataSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "card_data_source_type");
          final List<TransactionTender> _result = new ArrayList<TransactionTender>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final long _tmpTenderNumber;
            _tmpTenderNumber = _cursor.getLong(_cursorIndexOfTenderNumber);
            final long _tmpTransactionNumber;
            _tmpTransactionNumber = _cursor.getLong(_cursorIndexOfTransactionNumber);
            final long _tmpBatchNumber;
            _tmpBatchNumber = _cursor.getLong(_cursorIndexOfBatchNumber);
            final Date _tmpCreationDateTime;
            final long _tmp;
            _tmp = _cursor.getLong(_cursorIndexOfCreationDateTime);
            _tmpCreationDateTime = DateTypeConverter.toDate(_tmp);
            final int _tmpCreationAuthorId;
            _tmpCreationAuthorId = _cursor.getInt(_cursorIndexOfCreationAuthorId);
            final Date _tmpRevisionDateTime;
            final long _tmp_1;
            _tmp_1 = _cursor.getLong(_cursorIndexOfRevisionDateTime);
            _tmpRevisionDateTime = DateTypeConverter.toDate(_tmp_1);
            final int _tmpRevisionAuthorId;
            _tmpRevisionAuthorId = _cursor.getInt(_cursorIndexOfRevisionAuthorId);
            final PaymentType _tmpPaymentType;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfPaymentType);
            _tmpPaymentType = PaymentTypeConverter.toPaymentType(_tmp_2);
            final TenderType _tmpTenderType;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfTenderType);
            _tmpTenderType = TenderTypeConverter.toTenderType(_tmp_3);
            final TenderStatusType _tmpTenderStatusType;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfTenderStatusType);
            _tmpTenderStatusType = TenderStatusTypeConverter.toTenderStatusType(_tmp_4);
            final TenderMethod _tmpTenderMethod;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfTenderMethod);
            _tmpTenderMethod = TenderMethodConverter.toTenderMethod(_tmp_5);
            final boolean _tmpCreatedOffline;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfCreatedOffline);
            _tmpCreatedOffline = _tmp_6 != 0;
            final boolean _tmpIsSignatureRequired;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsSignatureRequired);
            _tmpIsSignatureRequired = _tmp_7 != 0;
            final TipMethod _tmpTipMethod;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfTipMethod);
            _tmpTipMethod = TipMethodConverter.toTipMethod(_tmp_8);
            final SignatureMethod _tmpSignatureMethod;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfSignatureMethod);
            _tmpSignatureMethod = SignatureMethodConverter.toSignatureMethod(_tmp_9);
            final BigDecimal _tmpOrderAmount;
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfOrderAmount)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfOrderAmount);
            }
            _tmpOrderAmount = BigDecimalTypeConverter.toBigDecimal(_tmp_10);
            final BigDecimal _tmpTotalAmount;
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfTotalAmount)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfTotalAmount);
            }
            _tmpTotalAmount = BigDecimalTypeConverter.toBigDecimal(_tmp_11);
            final BigDecimal _tmpAmountReceived;
            final String _tmp_12;
            if (_cursor.isNull(_cursorIndexOfAmountReceived)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getString(_cursorIndexOfAmountReceived);
            }
            _tmpAmountReceived = BigDecimalTypeConverter.toBigDecimal(_tmp_12);
            final Long _tmpParentTenderNumber;
            if (_cursor.isNull(_cursorIndexOfParentTenderNumber)) {
              _tmpParentTenderNumber = null;
            } else {
              _tmpParentTenderNumber = _cursor.getLong(_cursorIndexOfParentTenderNumber);
            }
            final Date _tmpCompletionDateTime;
            final long _tmp_13;
            _tmp_13 = _cursor.getLong(_cursorIndexOfCompletionDateTime);
            _tmpCompletionDateTime = DateTypeConverter.toDate(_tmp_13);
            final PaymentCardType _tmpPaymentCardType;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfPaymentCardType);
            _tmpPaymentCardType = PaymentCardTypeConverter.toPaymentCardType(_tmp_14);
            final TenderCreditStatusType _tmpTenderCreditStatusType;
            final int _tmp_15;
            _tmp_15 = _cursor.getInt(_cursorIndexOfTenderCreditStatusType);
            _tmpTenderCreditStatusType = TenderCreditStatusTypeConverter.toTenderCreditStatusType(_tmp_15);
            final BigDecimal _tmpChangeAmount;
            final String _tmp_16;
            if (_cursor.isNull(_cursorIndexOfChangeAmount)) {
              _tmp_16 = null;
            } else {
              _tmp_16 = _cursor.getString(_cursorIndexOfChangeAmount);
            }
            _tmpChangeAmount = BigDecimalTypeConverter.toBigDecimal(_tmp_16);
            final BigDecimal _tmpTipAmount;
            final String _tmp_17;
            if (_cursor.isNull(_cursorIndexOfTipAmount)) {
              _tmp_17 = null;
            } else {
              _tmp_17 = _cursor.getString(_cursorIndexOfTipAmount);
            }
            _tmpTipAmount = BigDecimalTypeConverter.toBigDecimal(_tmp_17);
            final BigDecimal _tmpRefundedAmount;
            final String _tmp_18;
            if (_cursor.isNull(_cursorIndexOfRefundedAmount)) {
              _tmp_18 = null;
            } else {
              _tmp_18 = _cursor.getString(_cursorIndexOfRefundedAmount);
            }
            _tmpRefundedAmount = BigDecimalTypeConverter.toBigDecimal(_tmp_18);
            final BigDecimal _tmpRoundingAmount;
            final String _tmp_19;
            if (_cursor.isNull(_cursorIndexOfRoundingAmount)) {
              _tmp_19 = null;
            } else {
              _tmp_19 = _cursor.getString(_cursorIndexOfRoundingAmount);
            }
            _tmpRoundingAmount = BigDecimalTypeConverter.toBigDecimal(_tmp_19);
            final Boolean _tmpIsTipRefunded;
            final Integer _tmp_20;
            if (_cursor.isNull(_cursorIndexOfIsTipRefunded)) {
              _tmp_20 = null;
            } else {
              _tmp_20 = _cursor.getInt(_cursorIndexOfIsTipRefunded);
            }
            _tmpIsTipRefunded = _tmp_20 == null ? null : _tmp_20 != 0;
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final Integer _tmpGroupId;
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
              _tmpGroupId = null;
            } else {
              _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
            }
            final String _tmpRedactedInfo;
            if (_cursor.isNull(_cursorIndexOfRedactedInfo)) {
              _tmpRedactedInfo = null;
            } else {
              _tmpRedactedInfo = _cursor.getString(_cursorIndexOfRedactedInfo);
            }
            final String _tmpSignature;
            if (_cursor.isNull(_cursorIndexOfSignature)) {
              _tmpSignature = null;
            } else {
              _tmpSignature = _cursor.getString(_cursorIndexOfSignature);
            }
            final CvmResult _tmpCvmResult;
            final String _tmp_21;
            if (_cursor.isNull(_cursorIndexOfCvmResult)) {
              _tmp_21 = null;
            } else {
              _tmp_21 = _cursor.getString(_cursorIndexOfCvmResult);
            }
            _tmpCvmResult = CvmResultConverter.toCvmResult(_tmp_21);
            final String _tmpCustomFields;
            if (_cursor.isNull(_cursorIndexOfCustomFields)) {
              _tmpCustomFields = null;
            } else {
              _tmpCustomFields = _cursor.getString(_cursorIndexOfCustomFields);
            }
            final Boolean _tmpIsCardNotPresent;
            final Integer _tmp_22;
            if (_cursor.isNull(_cursorIndexOfIsCardNotPresent)) {
              _tmp_22 = null;
            } else {
              _tmp_22 = _cursor.getInt(_cursorIndexOfIsCardNotPresent);
            }
            _tmpIsCardNotPresent = _tmp_22 == null ? null : _tmp_22 != 0;
            final Boolean _tmpIsForceAuth;
            final Integer _tmp_23;
            if (_cursor.isNull(_cursorIndexOfIsForceAuth)) {
              _tmp_23 = null;
            } else {
              _tmp_23 = _cursor.getInt(_cursorIndexOfIsForceAuth);
            }
            _tmpIsForceAuth = _tmp_23 == null ? null : _tmp_23 != 0;
            final Boolean _tmpIsTerminalCapture;
            final Integer _tmp_24;
            if (_cursor.isNull(_cursorIndexOfIsTerminalCapture)) {
              _tmp_24 = null;
            } else {
              _tmp_24 = _cursor.getInt(_cursorIndexOfIsTerminalCapture);
            }
            _tmpIsTerminalCapture = _tmp_24 == null ? null : _tmp_24 != 0;
            final String _tmpTenderName;
            if (_cursor.isNull(_cursorIndexOfTenderName)) {
              _tmpTenderName = null;
            } else {
              _tmpTenderName = _cursor.getString(_cursorIndexOfTenderName);
            }
            final SwiperType _tmpSwiperType;
            final int _tmp_25;
            _tmp_25 = _cursor.getInt(_cursorIndexOfSwiperType);
            _tmpSwiperType = SwiperTypeConverter.toSwiperType(_tmp_25);
            final Boolean _tmpIsTipAdjust;
            final Integer _tmp_26;
            if (_cursor.isNull(_cursorIndexOfIsTipAdjust)) {
              _tmp_26 = null;
            } else {
              _tmp_26 = _cursor.getInt(_cursorIndexOfIsTipAdjust);
            }
            _tmpIsTipAdjust = _tmp_26 == null ? null : _tmp_26 != 0;
            final String _tmpCardholderName;
            if (_cursor.isNull(_cursorIndexOfCardholderName)) {
              _tmpCardholderName = null;
            } else {
              _tmpCardholderName = _cursor.getString(_cursorIndexOfCardholderName);
            }
            final CardDataSourceType _tmpCardDataSourceType;
            final int _tmp_27;
            _tmp_27 = _cursor.getInt(_cursorIndexOfCardDataSourceType);
            _tmpCardDataSourceType = CardDataSourceTypeConverter.toCardDataSourceType(_tmp_27);
            final TransactionTender _item = new TransactionTender(_tmpTenderNumber,_tmpTransactionNumber,_tmpBatchNumber,_tmpCreationDateTime,_tmpCreationAuthorId,_tmpRevisionDateTime,_tmpRevisionAuthorId,_tmpPaymentType,_tmpTenderType,_tmpTenderStatusType,_tmpTenderMethod,_tmpCreatedOffline,_tmpIsSignatureRequired,_tmpTipMethod,_tmpSignatureMethod,_tmpOrderAmount,_tmpTotalAmount,_tmpAmountReceived,_tmpParentTenderNumber,_tmpCompletionDateTime,_tmpPaymentCardType,_tmpTenderCreditStatusType,_tmpChangeAmount,_tmpTipAmount,_tmpRefundedAmount,_tmpRoundingAmount,_tmpIsTipRefunded,_tmpDescription,_tmpGroupId,_tmpRedactedInfo,_tmpSignature,_tmpCvmResult,_tmpCustomFields,_tmpIsCardNotPresent,_tmpIsForceAuth,_tmpIsTerminalCapture,_tmpTenderName,_tmpSwiperType,_tmpIsTipAdjust,_tmpCardholderName,_tmpCardDataSourceType);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  private void __fetchRelationshiptransactionitemtaxesAscomselbetiaposmobiledataentitiesTransactionItemTax(final LongSparseArray<ArrayList<TransactionItemTax>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<TransactionItemTax>> _tmpInnerMap = new LongSparseArray<ArrayList<TransactionItemTax>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if(_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshiptransactionitemtaxesAscomselbetiaposmobiledataentitiesTransactionItemTax(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<TransactionItemTax>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshiptransactionitemtaxesAscomselbetiaposmobiledataentitiesTransactionItemTax(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `transaction_item_tax_number`,`transaction_tax_number`,`transaction_item_number`,`amount`,`parent_item_tax_number`,`transaction_number`,`name`,`tax_id`,`rate` FROM `transaction_item_taxes` WHERE `transaction_item_number` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "transaction_item_number");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfTransactionItemTaxNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_item_tax_number");
      final int _cursorIndexOfTransactionTaxNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_tax_number");
      final int _cursorIndexOfTransactionItemNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_item_number");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfParentItemTaxNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_item_tax_number");
      final int _cursorIndexOfTransactionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_number");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfTaxId = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_id");
      final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "rate");
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          ArrayList<TransactionItemTax> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final long _tmpTransactionItemTaxNumber;
            _tmpTransactionItemTaxNumber = _cursor.getLong(_cursorIndexOfTransactionItemTaxNumber);
            final long _tmpTransactionTaxNumber;
            _tmpTransactionTaxNumber = _cursor.getLong(_cursorIndexOfTransactionTaxNumber);
            final long _tmpTransactionItemNumber;
            _tmpTransactionItemNumber = _cursor.getLong(_cursorIndexOfTransactionItemNumber);
            final BigDecimal _tmpAmount;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfAmount)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfAmount);
            }
            _tmpAmount = BigDecimalTypeConverter.toBigDecimal(_tmp);
            final Long _tmpParentItemTaxNumber;
            if (_cursor.isNull(_cursorIndexOfParentItemTaxNumber)) {
              _tmpParentItemTaxNumber = null;
            } else {
              _tmpParentItemTaxNumber = _cursor.getLong(_cursorIndexOfParentItemTaxNumber);
            }
            final Long _tmpTransactionNumber;
            if (_cursor.isNull(_cursorIndexOfTransactionNumber)) {
              _tmpTransactionNumber = null;
            } else {
              _tmpTransactionNumber = _cursor.getLong(_cursorIndexOfTransactionNumber);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final Long _tmpTaxId;
            if (_cursor.isNull(_cursorIndexOfTaxId)) {
              _tmpTaxId = null;
            } else {
              _tmpTaxId = _cursor.getLong(_cursorIndexOfTaxId);
            }
            final BigDecimal _tmpRate;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfRate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfRate);
            }
            _tmpRate = BigDecimalTypeConverter.toBigDecimal(_tmp_1);
            final TransactionItemTax _item_1 = new TransactionItemTax(_tmpTransactionItemTaxNumber,_tmpTransactionTaxNumber,_tmpTransactionItemNumber,_tmpAmount,_tmpParentItemTaxNumber,_tmpTransactionNumber,_tmpName,_tmpTaxId,_tmpRate);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  private void __fetchRelationshiptransactionitemdiscountsAscomselbetiaposmobiledataentitiesTransactionItemDiscount(final LongSparseArray<ArrayList<TransactionItemDiscount>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<TransactionItemDiscount>> _tmpInnerMap = new LongSparseArray<ArrayList<TransactionItemDiscount>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if(_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshiptransactionitemdiscountsAscomselbetiaposmobiledataentitiesTransactionItemDiscount(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<TransactionItemDiscount>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshiptransactionitemdiscountsAscomselbetiaposmobiledataentitiesTransactionItemDiscount(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `transaction_item_discount_number`,`transaction_discount_number`,`transaction_item_number`,`parent_transaction_item_discount_number`,`amount`,`transaction_number`,`discount_code`,`discount_description`,`sku`,`discount_name`,`discount_type_id`,`discount_level_type_id`,`discount_method_type_id`,`discount_mode_id`,`set_amount`,`set_percentage`,`discount_id`,`minimum_items`,`maximum_items` FROM `transaction_item_discounts` WHERE `transaction_item_number` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "transaction_item_number");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfTransactionItemDiscountNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_item_discount_number");
      final int _cursorIndexOfTransactionDiscountNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_discount_number");
      final int _cursorIndexOfTransactionItemNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_item_number");
      final int _cursorIndexOfParentItemDiscountNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_transaction_item_discount_number");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfTransactionNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_number");
      final int _cursorIndexOfDiscountCode = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_code");
      final int _cursorIndexOfDiscountDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_description");
      final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
      final int _cursorIndexOfDiscountName = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_name");
      final int _cursorIndexOfDiscountType = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_type_id");
      final int _cursorIndexOfDiscountLevelType = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_level_type_id");
      final int _cursorIndexOfDiscountMethodType = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_method_type_id");
      final int _cursorIndexOfDiscountMode = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_mode_id");
      final int _cursorIndexOfSetAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "set_amount");
      final int _cursorIndexOfSetPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "set_percentage");
      final int _cursorIndexOfDiscountId = CursorUtil.getColumnIndexOrThrow(_cursor, "discount_id");
      final int _cursorIndexOfMinimumItems = CursorUtil.getColumnIndexOrThrow(_cursor, "minimum_items");
      final int _cursorIndexOfMaximumItems = CursorUtil.getColumnIndexOrThrow(_cursor, "maximum_items");
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          ArrayList<TransactionItemDiscount> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final long _tmpTransactionItemDiscountNumber;
            _tmpTransactionItemDiscountNumber = _cursor.getLong(_cursorIndexOfTransactionItemDiscountNumber);
            final long _tmpTransactionDiscountNumber;
            _tmpTransactionDiscountNumber = _cursor.getLong(_cursorIndexOfTransactionDiscountNumber);
            final long _tmpTransactionItemNumber;
            _tmpTransactionItemNumber = _cursor.getLong(_cursorIndexOfTransactionItemNumber);
            final Integer _tmpParentItemDiscountNumber;
            if (_cursor.isNull(_cursorIndexOfParentItemDiscountNumber)) {
              _tmpParentItemDiscountNumber = null;
            } else {
              _tmpParentItemDiscountNumber = _cursor.getInt(_cursorIndexOfParentItemDiscountNumber);
            }
            final BigDecimal _tmpAmount;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfAmount)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfAmount);
            }
            _tmpAmount = BigDecimalTypeConverter.toBigDecimal(_tmp);
            final String _tmpTransactionNumber;
            if (_cursor.isNull(_cursorIndexOfTransactionNumber)) {
              _tmpTransactionNumber = null;
            } else {
              _tmpTransactionNumber = _cursor.getString(_cursorIndexOfTransactionNumber);
            }
            final String _tmpDiscountCode;
            if (_cursor.isNull(_cursorIndexOfDiscountCode)) {
              _tmpDiscountCode = null;
            } else {
              _tmpDiscountCode = _cursor.getString(_cursorIndexOfDiscountCode);
            }
            final String _tmpDiscountDescription;
            if (_cursor.isNull(_cursorIndexOfDiscountDescription)) {
              _tmpDiscountDescription = null;
            } else {
              _tmpDiscountDescription = _cursor.getString(_cursorIndexOfDiscountDescription);
            }
            final String _tmpSku;
            if (_cursor.isNull(_cursorIndexOfSku)) {
              _tmpSku = null;
            } else {
              _tmpSku = _cursor.getString(_cursorIndexOfSku);
            }
            final String _tmpDiscountName;
            if (_cursor.isNull(_cursorIndexOfDiscountName)) {
              _tmpDiscountName = null;
            } else {
              _tmpDiscountName = _cursor.getString(_cursorIndexOfDiscountName);
            }
            final DiscountType _tmpDiscountType;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDiscountType)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfDiscountType);
            }
            _tmpDiscountType = DiscountTypeConverter.toDiscountType(_tmp_1);
            final DiscountLevelType _tmpDiscountLevelType;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfDiscountLevelType)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfDiscountLevelType);
            }
            _tmpDiscountLevelType = DiscountLevelTypeConverter.toDiscountLevelType(_tmp_2);
            final DiscountMethodType _tmpDiscountMethodType;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfDiscountMethodType)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfDiscountMethodType);
            }
            _tmpDiscountMethodType = DiscountMethodTypeConverter.toDiscountMethodType(_tmp_3);
            final DiscountMode _tmpDiscountMode;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfDiscountMode)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfDiscountMode);
            }
            _tmpDiscountMode = DiscountModeTypeConverter.toDiscountMode(_tmp_4);
            final BigDecimal _tmpSetAmount;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfSetAmount)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfSetAmount);
            }
            _tmpSetAmount = BigDecimalTypeConverter.toBigDecimal(_tmp_5);
            final BigDecimal _tmpSetPercentage;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfSetPercentage)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfSetPercentage);
            }
            _tmpSetPercentage = BigDecimalTypeConverter.toBigDecimal(_tmp_6);
            final Integer _tmpDiscountId;
            if (_cursor.isNull(_cursorIndexOfDiscountId)) {
              _tmpDiscountId = null;
            } else {
              _tmpDiscountId = _cursor.getInt(_cursorIndexOfDiscountId);
            }
            final Integer _tmpMinimumItems;
            if (_cursor.isNull(_cursorIndexOfMinimumItems)) {
              _tmpMinimumItems = null;
            } else {
              _tmpMinimumItems = _cursor.getInt(_cursorIndexOfMinimumItems);
            }
            final Integer _tmpMaximumItems;
            if (_cursor.isNull(_cursorIndexOfMaximumItems)) {
              _tmpMaximumItems = null;
            } else {
              _tmpMaximumItems = _cursor.getInt(_cursorIndexOfMaximumItems);
            }
            final TransactionItemDiscount _item_1 = new TransactionItemDiscount(_tmpTransactionItemDiscountNumber,_tmpTransactionDiscountNumber,_tmpTransactionItemNumber,_tmpParentItemDiscountNumber,_tmpAmount,_tmpTransactionNumber,_tmpDiscountCode,_tmpDiscountDescription,_tmpSku,_tmpDiscountName,_tmpDiscountType,_tmpDiscountLevelType,_tmpDiscountMethodType,_tmpDiscountMode,_tmpSetAmount,_tmpSetPercentage,_tmpDiscountId,_tmpMinimumItems,_tmpMaximumItems);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
