/*
 * Converts a point-of-sale cart, with its notes, items, discounts, taxes and tenders, into
 * transfer objects for the web service. It also wraps them in a group that carries the register,
 * location, authenticated user and batch details. getTransactionDto copies the cart's header
 * fields, then calls setObjectsFromCart to build the item, discount and tax lists while holding
 * the cart's lock, and finally converts the qualifying tenders through getTenderDto. Item taxes
 * fill a map of taxable subtotals per tax number, and the tax loop later reads that map, so items
 * must be processed before taxes. Category names for items come from a synchronous database
 * lookup.
 */
package com.selbetia.posmobile.data.utils;

import json.GsonFactory;

import com.selbetia.pos.library.constants.enums.TenderRecordStatus;
import com.selbetia.pos.library.domainobjects.Cart;
import com.selbetia.pos.library.domainobjects.CartDiscount;
import com.selbetia.pos.library.domainobjects.CartItem;
import com.selbetia.pos.library.domainobjects.CartObject;
import com.selbetia.pos.library.domainobjects.CartTax;
import com.selbetia.pos.library.domainobjects.TxDbNote;
import com.selbetia.pos.library.domainobjects.TxDbTender;
import com.selbetia.pos.library.utils.CurrencyFormatter;
import com.selbetia.pos.library.webservices.enums.DiscountMode;
import com.selbetia.pos.library.webservices.enums.PaymentType;
import com.selbetia.pos.library.webservices.enums.TipMethod;
import com.selbetia.pos.library.webservices.enums.TransactionType;
import com.selbetia.pos.library.webservices.transferobjects.NoteDto;
import com.selbetia.pos.library.webservices.transferobjects.TenderDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionDiscountDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionGroupDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionItemDiscountDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionItemDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionItemTaxDto;
import com.selbetia.pos.library.webservices.transferobjects.TransactionTaxDto;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.data.daos.CategoryDao;
import com.selbetia.posmobile.data.entities.Batch;
import com.selbetia.posmobile.data.entities.Category;
import com.selbetia.posmobile.utils.LocaleManager;
import com.selbetia.posmobile.utils.CollectionUtils;
import com.selbetia.posmobile.utils.MobileDatabaseHelper;
import com.selbetia.posmobile.utils.TerminalManager;
import com.vitalpos.posmobile.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TransactionHelper {

	/**
	 * Private so the class is used only through its static methods.
	 */
	private TransactionHelper() {
		super();
	}

	/**
	 * Builds the group envelope around transactions that are already converted. The user id comes
	 * from the app's authenticated user. With a null batch, the five batch fields stay unset. The
	 * transaction list is stored as given.
	 */
	public static TransactionGroupDto createTransactionGroupDto(int registerOid, int terminalLocationId, Batch batch, List<TransactionDto> transactionDtos) {
		TransactionGroupDto txGroup = new TransactionGroupDto();
		txGroup.setUserId(PosMobileApp.getInstance().getUserRepo().getAuthenticatedUserId());
		txGroup.setRegisterId(registerOid);
		txGroup.setAccountLocationId(terminalLocationId);

		if (batch != null) {
			txGroup.setBatchNumber(batch.getBatchNumber());
			txGroup.setBatchLocalNumber(batch.getLocalBatchNumber());
			txGroup.setBatchCreationDateTime(batch.getCreationDateTime());
			// The batch keeps its metadata as a JSON string, which is parsed into a map for the
			// group.
			txGroup.setBatchMetaData(GsonFactory.fromJsonMap(batch.getMetaData()));
			txGroup.setBatchStartingCash(batch.getStartingCash());
		}

		txGroup.setTransactions(transactionDtos);
		return txGroup;
	}

	/**
	 * Copies one stored tender into its transfer object. tipMethod only decides the tip-adjust
	 * flag. Parent and group ids are copied only when they hold real values (parent above zero,
	 * group other than -1); otherwise they are left unset rather than sent as placeholders.
	 */
	private static TenderDto getTenderDto(TxDbTender tender, TipMethod tipMethod) {
		TenderDto t = new TenderDto();
		t.setTenderNumber(tender.getTenderNumber());

		// Parent tender
		if (tender.getParentTenderNumber() > 0) {
			t.setParentTenderNumber(tender.getParentTenderNumber());
		}

		t.setTransactionNumber(tender.getTransactionNumber());
		t.setBatchNumber(tender.getBatchNumber());
		t.setCreationDateTime(tender.getCreationDateTime());
		t.setCreationUserId(tender.getCreationUserId());
		t.setRevisionDateTime(tender.getRevisionDateTime());
		t.setRevisionUserId(tender.getRevisionUserId());
		t.setCompletionDateTime(tender.getCompletionDateTime());

		// Payment type
		t.setPaymentType(tender.getPaymentType());
		t.setPaymentCardType(tender.getPaymentCardType());

		// Tender type
		t.setTenderType(tender.getTenderType());
		t.setTenderStatusType(tender.getTenderStatusType());
		t.setTenderCreditStatusType(tender.getTenderCreditStatusType());
		t.setTenderMethod(tender.getTenderMethod());
		t.setCardNotPresent(tender.isCardNotPresent());
		t.setForceAuth(tender.isForceAuth());
		t.setTerminalCapture(tender.isTerminalCapture());
		t.setFullyIntegrated(tender.isFullyIntegrated());
		t.setSignatureRequired(tender.isSignatureRequired());
		t.setTipMethod(tender.getTipMethod());
		t.setSignatureMethod(tender.getSignatureMethod());

		// Amounts
		t.setOrderAmount(tender.getOrderAmount());

		// Change and tip
		t.setChangeAmount(tender.getChangeAmount());
		// A tender without a tip is sent with zero instead of null, through getTipAmount.
		t.setTipAmount(getTipAmount(tender));

		t.setTotalAmount(tender.getTotalAmount());
		t.setAmountReceived(tender.getAmountReceived());
		t.setRefundedAmount(tender.getRefundedAmount());
		t.setTipRefunded(tender.isTipRefunded());
		t.setDescription(tender.getDescription());

		if (tender.getGroupId() != -1) {
			t.setGroupId(tender.getGroupId());
		}

		t.setRedactedInfo(tender.getRedactedInfo());
		t.setGatewayAuthCode(tender.getAuthCode());
		t.setSignature(tender.getSignature());
		// Additional info is optional. When it is absent, both its JSON form and the cardholder
		// name are skipped.
		if (tender.getAdditionalInfo() != null) {
			t.setAdditionalInfo(tender.getAdditionalInfo().toJson());
			t.setCardholderName(tender.getAdditionalInfo().getCardholderName());
		}

		t.setReceiptMetaData(tender.getReceiptMetaData());
		if(tender.getCustomFields() != null) {
			t.setCustomFields(tender.getCustomFields().toJson());
		}
		t.setCvmResult(tender.getCvmResult());

		// Tip adjust is offered only for the Restaurant and Retail tip methods. A
		// terminal-captured tender qualifies only if the terminal reports tip adjust as available;
		// any other tender qualifies directly. In every other case the flag is never set.
		if (tipMethod == TipMethod.Restaurant || tipMethod == TipMethod.Retail) {
			if (tender.isTerminalCapture()) {
				if (TerminalManager.isTipAdjustAvailable())
					t.setTipAdjust(Boolean.TRUE);
			} else {
				t.setTipAdjust(Boolean.TRUE);
			}
		}

		// Tender names are sent only for cash tenders.
		if (tender.getPaymentType() == PaymentType.Cash) {
			t.setTenderName(tender.getTenderName());
		}

		// The gateway, EMV and card-source fields all come from the additional info, so this whole
		// block depends on it being present. The auth code is set again here from the tender, with
		// the same value as before.
		if (tender.getAdditionalInfo() != null) {
			t.setSwiperType(tender.getAdditionalInfo().getSwiperType());
			t.setSAFAuthCode(tender.getAdditionalInfo().getTerminalTenderSafId());
			t.setGatewayIdentifier(tender.getAdditionalInfo().getGatewayIdentifier());
			t.setGatewayGroupIdentifier(tender.getAdditionalInfo().getGatewayGroupIdentifier());
			t.setGatewayAuthCode(tender.getAuthCode());
			t.setGatewayAuthResponse(tender.getAdditionalInfo().getGatewayAuthResponse());
			t.setGatewayEMVIssuerIdentifier(tender.getAdditionalInfo().getGatewayEMVIssuerIdentifier());
			t.setGatewayEMVIssuerAuthenticationData(tender.getAdditionalInfo().getGatewayEMVIssuerAuthenticationData());
			t.setGatewayEMVIssuerScripts(tender.getAdditionalInfo().getGatewayEMVIssuerScripts());
			t.setGatewayCardToken(tender.getAdditionalInfo().getGatewayCardToken());
			t.setGatewayAuthDateTime(tender.getAdditionalInfo().getGatewayAuthDateTime());
			t.setCardDataSourceType(tender.getAdditionalInfo().getCardDataSourceType());
		}

		return t;
	}

	/**
	 * Maps a missing tip to BigDecimal.ZERO and returns a present value unchanged.
	 */
	private static BigDecimal getTipAmount(TxDbTender tender) {
		if (tender.getTipAmount() == null) {
			return BigDecimal.ZERO;
		} else {
			return tender.getTipAmount();
		}
	}

	/**
	 * Converts a cart into one transaction transfer object stamped with the given batch number,
	 * whatever batch the cart itself refers to. Header fields are copied directly, then notes,
	 * items, discounts, taxes and tenders are added. tipMethod is passed on to each tender
	 * conversion.
	 */
	public static TransactionDto getTransactionDto(Cart cart, long batchNumber, TipMethod tipMethod) {
		TransactionDto t = new TransactionDto();
		t.setTransactionNumber(cart.getTransactionNumber());

		// Parent txn
		if (cart.getParentTransactionNumber() > 0) {
			t.setParentTransactionNumber(cart.getParentTransactionNumber());
		}

		t.setReceiptIdentifier(cart.getReceiptIdentifier());
		t.setBatchNumber(batchNumber);
		t.setBatchOrderNumber(cart.getBatchOrderNumber());
		t.setRegisterId(cart.getTransactionRegisterId());
		t.setRegisterName(cart.getTransactionRegisterName());
		t.setTransactionOnServer(cart.isTransactionOnServer());
		// Only a positive server id is sent; zero or a negative value leaves the field unset.
		if (cart.getServerTransactionId() > 0) {
			t.setServerTransactionId(cart.getServerTransactionId());
		}

		t.setCreationDateTime(cart.getTransactionCreationDateTime());
		t.setCreationUserId(cart.getTransactionCreationUserId());
		t.setRevisionDateTime(cart.getTransactionRevisionDateTime());
		t.setRevisionUserId(cart.getTransactionRevisionUserId());
		t.setCompletionDateTime(cart.getTransactionCompletionDateTime());
		t.setClaimDateTime(cart.getTransactionClaimDateTime());
		t.setAcknowledgmentDateTime(cart.getTransactionAcknowledgmentDateTime());
		t.setReadyDateTime(cart.getTransactionReadyDateTime());
		t.setPickupDateTime(cart.getTransactionPickupDateTime());

		t.setTransactionType(cart.getTransactionType());
		t.setTransactionStatusType(cart.getTransactionStatusType());
		t.setTransactionSourceType(cart.getTransactionSourceType());
		t.setOrderType(cart.getTransactionOrderType());
		t.setOrderName(cart.getTransactionOrderName());
		t.setOrderTypeId(cart.getTransactionOrderTypeId());
		t.setIdentifierName(cart.getTransactionIdentifierName());

		t.setOrderAhead(cart.isTransactionOrderAhead());
		t.setPrePaid(cart.isTransactionPrePaid());
		t.setItemsNotPrinted(cart.getTransactionItemsNotPrinted());

		t.setUserId(cart.getTransactionUserId());
		t.setUserName(cart.getTransactionUsername());

		t.setCustomerId(cart.getTransactionCustomerId());
		t.setCustomerPhone(cart.getTransactionCustomerPhone());

		t.setTaxExempt(cart.isTaxExempt());
		t.setTaxExemptNumber(cart.getTransactionTaxExemptNumber());

		// Open amount refunds send all amounts negated
		if (cart.getTransactionType() == TransactionType.OpenAmountRefund) {
			t.setDiscountAmount(cart.getDiscountTotal().negate());
			t.setDiscountableSubtotal(cart.getDiscountableSubtotal().negate());
			t.setSubtotal(cart.getSubtotal().negate());
			t.setSalesTaxAmount(cart.getTaxAmount().negate());
			t.setTotalDue(cart.getTotalDue().negate());
			t.setTotalPaid(cart.getTotalPaid().negate());
			t.setTotalTips(cart.getTotalTips().negate());
			t.setTotalChange(cart.getTotalChange().negate());
			t.setGrandTotal(cart.getGrandTotal().negate());
		} else {
			t.setDiscountAmount(cart.getDiscountTotal());
			t.setDiscountableSubtotal(cart.getDiscountableSubtotal());
			t.setSubtotal(cart.getSubtotal());
			t.setSalesTaxAmount(cart.getTaxAmount());
			t.setTotalDue(cart.getTotalDue());
			t.setTotalPaid(cart.getTotalPaid());
			t.setTotalTips(cart.getTotalTips());
			t.setTotalChange(cart.getTotalChange());
			t.setGrandTotal(cart.getGrandTotal());
		}

		t.setReceiptEmail(cart.getTransactionReceiptEmail());
		t.setSendReceiptEmail(cart.isTransactionSendReceiptEmail());
		t.setReceiptEmailSentDateTime(cart.getTransactionReceiptEmailSentDateTime());
		t.setComments(cart.getTransactionComments());
		t.setNotificationType(cart.getTransactionNotificationType());

		t.setMetaData(cart.getTransactionMetaData());

		t.setCustomerLoyaltyId(cart.getTransactionCustomerLoyaltyId());
		// The loyalty flag is derived rather than stored: it is true exactly when a loyalty id is
		// present.
		t.setLoyaltyCustomer(cart.getTransactionCustomerLoyaltyId() != null);

		t.setCustomerInvoiceNumber(cart.getTransactionCustomerInvoiceNumber());
		t.setInvoiceCustomerId(cart.getTransactionInvoiceCustomerId());
		t.setInvoiceId(cart.getTransactionInvoiceId());

		// Setup transaction notes
		if (!CollectionUtils.isEmpty(cart.getTransactionNotes())) {
			List<NoteDto> transactionNoteDtos = new ArrayList<>();
			for (TxDbNote tn : cart.getTransactionNotes()) {
				NoteDto tnd = new NoteDto();
				tnd.setBatchNumber(tn.getBatchNumber());
				tnd.setTransactionNumber(tn.getTransactionNumber());
				tnd.setCreationDateTime(tn.getCreationDateTime());
				tnd.setNote(tn.getNote());
				tnd.setMetaData(tn.getMetaData());
				tnd.setCreationUserId(tn.getCreationUserId());
				tnd.setNoteNumber(tn.getNoteNumber());
				tnd.setNoteType(tn.getNoteType());
				tnd.setParentNoteNumber(tn.getParentNoteNumber());
				tnd.setRevisionDateTime(tn.getRevisionDateTime());
				tnd.setRevisionUserId(tn.getRevisionUserId());
				transactionNoteDtos.add(tnd);
			}
			t.setNotes(transactionNoteDtos);
		}

		// Items, discounts and taxes
		setObjectsFromCart(cart, t);

		// Tenders
		List<TenderDto> tenderDtos = new ArrayList<>();
		// Only Finalized and ActionRequired tenders are sent; other record statuses are dropped.
		// The tender list is always set, and it is empty when the cart returns null or has no
		// qualifying tenders.
		List<TxDbTender> allTenders = cart.getAllTenders();
		if (allTenders != null) {
			for (TxDbTender tender : allTenders) {
				if (tender.getTenderRecordStatus() == TenderRecordStatus.Finalized || tender.getTenderRecordStatus() == TenderRecordStatus.ActionRequired) {
					tenderDtos.add(getTenderDto(tender, tipMethod));
				}
			}
		}
		t.setTenders(tenderDtos);

		return t;
	}

	/**
	 * Fills the transaction's item, discount and tax lists from the cart. Items are walked first
	 * because each item tax adds the item's discounted total to itemTaxTotals, keyed by tax
	 * number, and the tax loop then reads those sums as taxable subtotals. All three lists are
	 * assigned at the end, even when empty, replacing whatever the DTO held.
	 */
	private static void setObjectsFromCart(Cart cart, TransactionDto transactionDto) {
		List<TransactionItemDto> transactionItemDtos = new ArrayList<>();
		List<TransactionDiscountDto> transactionDiscountDtos = new ArrayList<>();
		List<TransactionTaxDto> transactionTaxDtos = new ArrayList<>();

		// Taxable subtotal per tax number
		Map<Long, BigDecimal> itemTaxTotals = new HashMap<Long, BigDecimal>();
		List<CartObject> cartObjects = cart.getCartObjects();
		// The cart is read while holding its monitor, so other code that synchronizes on the same
		// cart cannot run between these reads. The object list reference itself is fetched just
		// before the lock is taken.
		synchronized (cart) {

			// Non-item cart objects are skipped here; discounts and taxes come from their own cart
			// lists further down.
			for (CartObject co : cartObjects) {

				// Items and their properties
				if (co.isItem()) {
					CartItem cartItem = co.getCartItem();
					TransactionItemDto itemDto = new TransactionItemDto();
					itemDto.setItemNumber(cartItem.getItemNumber());

					if (cartItem.getParentItemNumber() > 0) {
						itemDto.setParentItemNumber(cartItem.getParentItemNumber());
					}

					// Transaction number
					itemDto.setTransactionNumber(transactionDto.getTransactionNumber());

					// Item details
					itemDto.setProductId(cartItem.getInventoryId());
					itemDto.setProductCode(cartItem.getProductCode());
					itemDto.setPartNumber(cartItem.getPartNumber());
					itemDto.setDescription(cartItem.getTitle());
					itemDto.setOrderQuantity(cartItem.getQuantity());
					itemDto.setAllowPartial(cartItem.isAllowPartial());
					itemDto.setRefundedQuantity(cartItem.getRefundedQuantity());

					// Set amounts
					// Open amount refunds send the amounts negated
					if (cart.getTransactionType() == TransactionType.OpenAmountRefund) {
						itemDto.setUnitPrice(CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).roundValue(cartItem.getUnitPrice()).negate());
						itemDto.setOriginalAmount(cartItem.getAdjustedTotal().negate());
						itemDto.setAmount(cartItem.getAdjustedTotalWithModifiersAndDiscounts().negate());
					} else {
						itemDto.setUnitPrice(CurrencyFormatter.getInstance(LocaleManager.getCurrentLocale()).roundValue(cartItem.getUnitPrice()));
						itemDto.setOriginalAmount(cartItem.getAdjustedTotal());
						itemDto.setAmount(cartItem.getAdjustedTotalWithModifiersAndDiscounts());
					}
					itemDto.setModifierAmount(cartItem.getModifiersTotal());
					itemDto.setDiscountAmount(cartItem.getDiscountTotal());
					itemDto.setSalesTaxAmount(cartItem.getTaxTotal());

					// Printing
					itemDto.setPrintDateTime(cartItem.getPrintDateTime());
					if (cartItem.getPrintStationId() > 0) {
						itemDto.setStationId(cartItem.getPrintStationId());
					}

					itemDto.setDiscountable(cartItem.isDiscountable());
					itemDto.setGiftCard(cartItem.isGiftCard());
					itemDto.setComments(cartItem.getComments());
					// getMetaData and getAdditionalInfo are used without null checks, so every
					// item must carry both.
					itemDto.setMetaData(cartItem.getMetaData().toJson());
					itemDto.setTrackable(cartItem.isTrackable());
					itemDto.setCost(cartItem.getCost());
					itemDto.setAllowPartial(cartItem.isAllowPartial());
					itemDto.setAdditionalInfo(cartItem.getAdditionalInfo().toJson());

					// Discount numbers and discount amounts are read as parallel lists at the same
					// index i, so the amount list must be at least as long as the number list.
					if (cartItem.getAssociatedDiscountNumbers() != null && cartItem.getAssociatedDiscountNumbers().size() > 0 && cartItem.getAssociatedDiscountAmounts() != null && cartItem.getAssociatedDiscountAmounts().size() > 0) {
						List<TransactionItemDiscountDto> discountDtos = new ArrayList<TransactionItemDiscountDto>();
						int discountSort = 0;

						for (int i = 0; i < cartItem.getAssociatedDiscountNumbers().size(); i++) {
							CartDiscount discount = null;
							BigDecimal amount = BigDecimal.ZERO;
							long itemDiscountNumber = -1;
							long parentItemDiscountNumber = -1;
							long cartObjectDiscountNumber = cartItem.getAssociatedDiscountNumbers().get(i);

							// Reassigning co only changes this local variable; the enhanced for
							// loop still advances through cartObjects as before.
							co = cart.getDiscountByCartObjectNumber(cartObjectDiscountNumber);

							if (co != null) {
								CartDiscount cartDiscount = co.getCartDiscount();
								discount = cartDiscount;
								amount = cartItem.getAssociatedDiscountAmounts().get(i);
								// Finds this item's position j among the discount's associated
								// items, then takes the entries at j from the parallel
								// item-discount and parent lists. If there is no match,
								// itemDiscountNumber stays -1 and the DTO is still built with that
								// value.
								for (int j = 0; j < cartDiscount.getAssociatedItemNumbers().size(); j++) {
									if (cartItem.getItemNumber() == cartDiscount.getAssociatedItemNumbers().get(j)) {
										itemDiscountNumber = cartDiscount.getAssociatedItemDiscountNumbers().get(j);
										if (cartDiscount.getParentItemDiscountNumbers() != null && cartDiscount.getParentItemDiscountNumbers().size() > 0)
											parentItemDiscountNumber = cartDiscount.getParentItemDiscountNumbers().get(j);
										break;
									}
								}
							}

							// Discounts not found in the cart are skipped and do not use up a sort
							// value, so sort values run 1, 2, 3 over the found discounts only. For
							// example, numbers [4, 9, 6] where 9 is missing give sort values 1 and
							// 2.
							if (discount != null) {
								discountSort++;

								// Associated CartItem Discounts
								TransactionItemDiscountDto tid = new TransactionItemDiscountDto();
								tid.setItemDiscountNumber(itemDiscountNumber);

								// Parent CartItem Discounts
								if (parentItemDiscountNumber > 0) {
									tid.setParentItemDiscountNumber(parentItemDiscountNumber);
								}

								tid.setItemNumber(cartItem.getItemNumber());
								tid.setDiscountNumber(discount.getDiscountNumber());
								tid.setAmount(amount);
								tid.setDiscountCode(discount.getCode());
								tid.setDiscountName(discount.getName());
								tid.setDiscountDescription(discount.getDescription());
								tid.setSetAmount(discount.getSetAmount());
								tid.setSetPercentage(discount.getSetPercentage());
								tid.setSortValue(discountSort);
								tid.setSku(discount.getSku());

								// Promotions send their inventory id as promotionId. Other
								// non-manual discounts with a positive id send it as discountId.
								// Manual discounts send neither.
								if (discount.getMode() == DiscountMode.Promotion) {
									tid.setPromotionId(discount.getInventoryId());
								} else if (discount.getMode() != DiscountMode.Manual && discount.getInventoryId() > 0) {
									tid.setDiscountId(discount.getInventoryId());
								}

								tid.setMinimumItems(discount.getMinItems());
								tid.setMaximumItems(discount.getMaxItems());
								tid.setDiscountType(discount.getType());
								tid.setDiscountLevelType(discount.getLevelType());
								tid.setDiscountMethodType(discount.getMethodType());
								tid.setLoyaltyReward(discount.isLoyaltyReward());
								tid.setDiscountMode(discount.getMode());
								discountDtos.add(tid);
							}
						}
						itemDto.setDiscounts(discountDtos);
					}

					// As with discounts, the tax numbers, tax amounts and parent tax numbers are
					// parallel lists indexed by i.
					if (cartItem.getAssociatedItemTaxNumbers() != null && cartItem.getAssociatedItemTaxNumbers().size() > 0 && cartItem.getAssociatedItemTaxAmounts() != null && cartItem.getAssociatedItemTaxAmounts().size() > 0) {
						List<TransactionItemTaxDto> taxDtos = new ArrayList<TransactionItemTaxDto>();
						for (int i = 0; i < cartItem.getAssociatedItemTaxNumbers().size(); i++) {

							CartTax tax = null;
							BigDecimal amount = BigDecimal.ZERO;
							long itemTaxNumber = -1;
							long parentItemTaxNumber = -1;
							long taxNumber = -1;

							// Searches every cart tax for one whose associated item tax numbers
							// include the i-th number. The first match wins, and both loops stop
							// there.
							for (CartTax cartTax : cart.getTaxes()) {
								for (long associatedItemTaxNumber : cartTax.getAssociatedItemTaxNumbers()) {
									if (associatedItemTaxNumber == cartItem.getAssociatedItemTaxNumbers().get(i)) {
										tax = cartTax;
										itemTaxNumber = associatedItemTaxNumber;

										//Setup line item tax
										if (cartItem.getParentItemTaxNumbers() != null && cartItem.getParentItemTaxNumbers().size() > 0) {
											parentItemTaxNumber = cartItem.getParentItemTaxNumbers().get(i);
										}

										taxNumber = cartTax.getTaxNumber();
										amount = cartItem.getAssociatedItemTaxAmounts().get(i);
										break;
									}
								}

								if (tax != null) {
									break;
								}
							}

							// A tax number with no owning cart tax produces no DTO and adds
							// nothing to the taxable subtotals.
							if (tax != null) {
								//Associated DTO
								TransactionItemTaxDto tt = new TransactionItemTaxDto();
								tt.setItemTaxNumber(itemTaxNumber);

								//Parent DTO
								if (parentItemTaxNumber > 0) {
									tt.setParentItemTaxNumber(parentItemTaxNumber);
								}

								tt.setTaxNumber(taxNumber);
								tt.setItemNumber(cartItem.getItemNumber());
								tt.setTaxId(tax.getInventoryId());
								tt.setName(tax.getName());
								tt.setRate(tax.getRate());
								tt.setAmount(amount);
								taxDtos.add(tt);

								// Taxable subtotals
								BigDecimal taxTotal = itemTaxTotals.get(tax.getTaxNumber());
								if (taxTotal == null) {
									itemTaxTotals.put(tax.getTaxNumber(), cartItem.getAdjustedTotalWithModifiersAndDiscounts());
								} else {
									itemTaxTotals.put(tax.getTaxNumber(), taxTotal.add(cartItem.getAdjustedTotalWithModifiersAndDiscounts()));
								}
							}
						}
						itemDto.setTaxes(taxDtos);
					}

					// A category id of -1 means the item has no category, and all three names use
					// the register label. Otherwise the names are looked up in the database
					// synchronously on the calling thread.
					int categoryId = cartItem.getAdditionalInfo().getCategoryId();
					if (categoryId != -1) {
						CategoryDao catDao = MobileDatabaseHelper.getOrCreateInstance(PosMobileApp.getInstance().getConfigRepo().isOfflineDemoMode()).getCategoryDao();
						Category category = catDao.getCategoryByIdSync(categoryId);

						int subCategoryId = -1;
						int groupId = -1;

						if (category != null) {
							// Walk up to two parent levels: top category, sub category, group
							int parentId = -1;
							// Walks at most two parent links. For C under B under A, where A's
							// parent is 0, the first step gives sub=C and category=B, and the
							// second gives group=C, sub=B and category=A, so the names are A, B
							// and C. For C under B, the result is category B and sub C, with no
							// group. For a top-level C, only its own name is set. Deeper trees
							// stop after two steps and use the name of the third category reached.
							if (category.getParentId() != 0) {
								subCategoryId = categoryId;
								parentId = category.getParentId();
								category = catDao.getCategoryByIdSync(parentId);
							}

							if (category != null && category.getParentId() != 0) {
								groupId = subCategoryId;
								subCategoryId = parentId;
								category = catDao.getCategoryByIdSync(category.getParentId());
							}

							// A lookup that returns null at any level falls back to the undefined
							// label.
							itemDto.setCategoryName(category != null ? category.getName() : PosMobileApp.getInstance().getString(R.string.undefined));
							if (subCategoryId != -1) {
								category = catDao.getCategoryByIdSync(subCategoryId);
								if (category != null) {
									itemDto.setSubCategoryName(category.getName());
								} else {
									itemDto.setSubCategoryName(PosMobileApp.getInstance().getString(R.string.undefined));
								}
							}
							if (groupId != -1) {
								category = catDao.getCategoryByIdSync(groupId);
								if (category != null) {
									itemDto.setGroupName(category.getName());
								} else {
									itemDto.setGroupName(PosMobileApp.getInstance().getString(R.string.undefined));
								}
							}
						} else {
							itemDto.setCategoryName(PosMobileApp.getInstance().getString(R.string.undefined));
						}
					} else {
						itemDto.setCategoryName(PosMobileApp.getInstance().getString(R.string.register));
						itemDto.setSubCategoryName(PosMobileApp.getInstance().getString(R.string.register));
						itemDto.setGroupName(PosMobileApp.getInstance().getString(R.string.register));
					}
					// add item to list
					transactionItemDtos.add(itemDto);
				}
			}

			// Discounts
			if (cart.getDiscounts() != null) {
				// Sort values start at 1 and follow the cart's discount order.
				int discountSort = 0;
				for (CartObject o : cart.getDiscounts()) {
					// Convert all properties
					CartDiscount cartDiscount = o.getCartDiscount();
					discountSort++;

					TransactionDiscountDto t = new TransactionDiscountDto();
					t.setDiscountNumber(cartDiscount.getDiscountNumber());

					if (cartDiscount.getParentDiscountNumber() > 0) {
						t.setParentDiscountNumber(cartDiscount.getParentDiscountNumber());
					}

					t.setTransactionNumber(cart.getTransactionNumber());
					t.setDiscountName(cartDiscount.getName());
					t.setAmount(cartDiscount.getAmount());
					t.setDiscountCode(cartDiscount.getCode());
					t.setSku(cartDiscount.getSku());
					t.setDiscountDescription(cartDiscount.getDescription());
					t.setSetAmount(cartDiscount.getSetAmount());
					t.setSetPercentage(cartDiscount.getSetPercentage());
					t.setLoyaltyReward(cartDiscount.isLoyaltyReward());
					t.setSortValue(discountSort);

					if (cartDiscount.getMode() == DiscountMode.Promotion) {
						t.setPromotionId(cartDiscount.getInventoryId());
					} else if (cartDiscount.getMode() != DiscountMode.Manual && cartDiscount.getInventoryId() > 0) {
						t.setDiscountId(cartDiscount.getInventoryId());
					}

					t.setDiscountLevelType(cartDiscount.getLevelType());
					t.setDiscountMethodType(cartDiscount.getMethodType());
					t.setDiscountType(cartDiscount.getType());
					t.setDiscountMode(cartDiscount.getMode());
					// The discount's additional info is used without a null check, so every cart
					// discount must have one.
					t.setAdditionalInfo(cartDiscount.getAdditionalInfo().toJson());
					transactionDiscountDtos.add(t);
				}
			}

			// Tax
			if (cart.getTaxes() != null) {
				for (CartTax ct : cart.getTaxes()) {
					TransactionTaxDto t = new TransactionTaxDto();
					t.setTaxNumber(ct.getTaxNumber());

					// Parent tax numbers are sent only when positive, like the other parent
					// numbers in this class.
					if (ct.getParentTaxNumber() > 0) {
						t.setParentTaxNumber(ct.getParentTaxNumber());
					}

					t.setTransactionNumber(cart.getTransactionNumber());
					t.setTaxId(ct.getInventoryId());
					t.setName(ct.getName());
					t.setRate(ct.getRate());
					// Reads the sums built in the item loop. A tax that no item line referenced
					// gets a null taxable subtotal.
					t.setTaxableSubtotal(itemTaxTotals.get(ct.getTaxNumber()));
					t.setAmount(ct.getAmount());
					transactionTaxDtos.add(t);
				}
			}
		}

		// Apply CartObjects/Item/Discount/Tax
		transactionDto.setItems(transactionItemDtos);
		transactionDto.setDiscounts(transactionDiscountDtos);
		transactionDto.setTaxes(transactionTaxDtos);
	}

	/**
	 * Wraps a single cart as a one-transaction group stamped with the batch's number. Unlike the
	 * list overload, batch must not be null here, because its number is read before the group is
	 * built. The transaction list passed on is immutable.
	 */
	public static TransactionGroupDto createTransactionGroupDto(int registerOid, int terminalLocationId, TipMethod tipMethod, Batch batch,
	                                                            Cart cart) {
		return createTransactionGroupDto(registerOid, terminalLocationId, batch,
				Collections.singletonList(getTransactionDto(cart, batch.getBatchNumber(), tipMethod)));
	}
}
