/*
 * Holds the state of a checkout in progress: the current screen, current tender, card entry
 * details, gift card lists, split-balance data, selected custom tender and several flags. Apart
 * from the copy constructor, the class only stores and returns values, and its getters hand back
 * the live lists and objects. The copy constructor builds an independent snapshot: it makes new
 * tender, gift card and custom tender objects and new lists, while strings, enums, numbers and
 * flags are copied as values.
 */
package com.selbetia.pos.library.domainobjects;

import com.selbetia.pos.library.webservices.enums.PaymentCardType;
import com.selbetia.pos.library.webservices.enums.TenderMethod;
import com.selbetia.pos.library.webservices.transferobjects.BaseDto;
import com.selbetia.pos.library.webservices.transferobjects.CustomTenderResponseDto;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CheckoutState
    extends BaseDto
{
    /**
     * Null until set; it holds one of the four CurrentScreen values.
     */
    private CurrentScreen		mCurrentScreen;
    /**
     * A copy gets a new TxDbTender built from the source's tender, so the two states do not share
     * this object.
     */
    private TxDbTender			mCurrentTender;
    private String				mPaymentActionState;
    /**
     * Both gift card lists are copied entry by entry into new CartObject instances, so editing one
     * state's cards leaves the other's alone.
     */
    private List<CartObject>	mListTerminalGiftCards;
    private List<CartObject>	mListTerminalGiftCardsActionSuccess;
    private boolean				mIsLoyaltyOffered;
    private boolean				mIsInventoryQuantityChecked;
    /**
     * Every boolean flag is false in a new state and is copied directly by the copy constructor.
     */
    private boolean				mIsSafeToSwipe;
    private boolean				mIsFinishOnComplete;
    private String				mPaymentProcessType;
    /**
     * A copy gets a new list holding the same BigDecimal values; because BigDecimal is immutable,
     * neither state can change the other's amounts through these elements.
     */
    private List<BigDecimal>	mSplitBalanceTotalsDue;
    /**
     * Zero by default; it is stored apart from the totals list and copied as a plain int.
     */
    private int					mSplitBalanceWays;
    private boolean				mIsInitialZeroTotalDialogCheckComplete;
    /**
     * Card entry strings are copied by reference, which is enough because Strings are immutable.
     */
    private String				mMaskedCardNumber;
    private String				mExpirationDate;
    private String				mForcedAuthCode;
    private String				mKeyedGiftCardNumber;
    private boolean				mIsCardNotPresent;
    private boolean				mIsForcedAuth;
    private boolean				mIsKeyedCard;
    private TenderMethod		mTenderMethod;
    private PaymentCardType		mPaymentCardType;
    /**
     * A copy gets its own object, built through the CustomTenderResponseDto constructor that takes
     * another instance.
     */
    private CustomTenderResponseDto mSelectedCustomTender;
    private String              mSelectedFlavorPaymentMethod;
    private String              mTemporaryFlavorPaymentMethod;
    
    /**
     * The screens the checkout can be on; a null mCurrentScreen means none has been set yet.
     */
    public enum CurrentScreen {
        Main,
        Tip,
        Signature,
        ReceiptSelection
    }

    /**
     * All fields start at Java defaults: null references, false flags and zero split ways.
     */
    public CheckoutState() {
        super();

        return;
    }

    public CurrentScreen getCurrentScreen() {
        return this.mCurrentScreen;
    }
    
    public TxDbTender getCurrentTender() {
        return this.mCurrentTender;
    }

    public String getExpirationDate() {
        return mExpirationDate;
    }

    public String getForcedAuthCode() {
        return mForcedAuthCode;
    }

    public String getKeyedGiftCardNumber() {
        return mKeyedGiftCardNumber;
    }

    /**
     * Returns the live list, not a copy; adding or removing entries through it changes this state.
     */
    public List<CartObject> getListTerminalGiftCards() {
        return mListTerminalGiftCards;
    }

    public List<CartObject> getListTerminalGiftCardsActionSuccess() {
        return mListTerminalGiftCardsActionSuccess;
    }

    public String getMaskedCardNumber() {
        return mMaskedCardNumber;
    }

    public String getPaymentActionState() {
        return mPaymentActionState;
    }

    public PaymentCardType getPaymentCardType() {
        return mPaymentCardType;
    }

    public String getPaymentProcessType() {
        return mPaymentProcessType;
    }

    public CustomTenderResponseDto getSelectedCustomTender() {
        return mSelectedCustomTender;
    }

    public String getSelectedFlavorPaymentMethod() {
        return mSelectedFlavorPaymentMethod;
    }

    /**
     * Returns the stored list itself; null means no split totals have been set.
     */
    public List<BigDecimal> getSplitBalanceTotalsDue() {
        return mSplitBalanceTotalsDue;
    }

    public int getSplitBalanceWays() {
        return mSplitBalanceWays;
    }
    
    public String getTemporaryFlavorPaymentMethod() {
        return this.mTemporaryFlavorPaymentMethod;
    }
    
    public TenderMethod getTenderMethod() {
        return this.mTenderMethod;
    }

    public boolean isCardNotPresent() {
        return mIsCardNotPresent;
    }

    public boolean isFinishOnComplete() {
        return mIsFinishOnComplete;
    }

    public boolean isForcedAuth() {
        return mIsForcedAuth;
    }

    public boolean isInitialZeroTotalDialogCheckComplete() {
        return mIsInitialZeroTotalDialogCheckComplete;
    }

    public boolean isInventoryQuantityChecked() {
        return mIsInventoryQuantityChecked;
    }

    public boolean isKeyedCard() {
        return mIsKeyedCard;
    }

    public boolean isLoyaltyOffered() {
        return mIsLoyaltyOffered;
    }

    public boolean isSafeToSwipe() {
        return mIsSafeToSwipe;
    }

    public void setCardNotPresent(boolean pIsCardNotPresent) {
        this.mIsCardNotPresent = pIsCardNotPresent;
    }

    public void setCurrentScreen(CurrentScreen pCurrentScreen) {
        this.mCurrentScreen = pCurrentScreen;
    }

    public void setCurrentTender(TxDbTender pCurrentTender) {
        this.mCurrentTender = pCurrentTender;
    }

    public void setExpirationDate(String pExpirationDate) {
        this.mExpirationDate = pExpirationDate;
    }

    public void setFinishOnComplete(boolean pIsFinishOnComplete) {
        this.mIsFinishOnComplete = pIsFinishOnComplete;
    }

    public void setForcedAuth(boolean pIsForcedAuth) {
        this.mIsForcedAuth = pIsForcedAuth;
    }

    public void setForcedAuthCode(String pForcedAuthCode) {
        this.mForcedAuthCode = pForcedAuthCode;
    }

    public void setInitialZeroTotalDialogCheckComplete(boolean pIsInitialZeroTotalDialogCheckComplete) {
        this.mIsInitialZeroTotalDialogCheckComplete = pIsInitialZeroTotalDialogCheckComplete;
    }

    public void setInventoryQuantityChecked(boolean pIsInventoryQuantityChecked) {
        this.mIsInventoryQuantityChecked = pIsInventoryQuantityChecked;
    }

    public void setKeyedCard(boolean pIsKeyedCard) {
        this.mIsKeyedCard = pIsKeyedCard;
    }

    public void setKeyedGiftCardNumber(String pKeyedGiftCardNumber) {
        this.mKeyedGiftCardNumber = pKeyedGiftCardNumber;
    }

    /**
     * Keeps the caller's list by reference; the copy constructor is the way to get an independent
     * snapshot.
     */
    public void setListTerminalGiftCards(List<CartObject> pListTerminalGiftCards) {
        this.mListTerminalGiftCards = pListTerminalGiftCards;
    }

    public void setListTerminalGiftCardsActionSuccess(List<CartObject> pListTerminalGiftCardsActionSuccess) {
        this.mListTerminalGiftCardsActionSuccess = pListTerminalGiftCardsActionSuccess;
    }

    public void setLoyaltyOffered(boolean pIsLoyaltyOffered) {
        this.mIsLoyaltyOffered = pIsLoyaltyOffered;
    }

    public void setMaskedCardNumber(String pMaskedCardNumber) {
        this.mMaskedCardNumber = pMaskedCardNumber;
    }

    public void setPaymentActionState(String pPaymentActionState) {
        this.mPaymentActionState = pPaymentActionState;
    }

    public void setPaymentCardType(PaymentCardType pPaymentCardType) {
        this.mPaymentCardType = pPaymentCardType;
    }

    public void setPaymentProcessType(String pPaymentProcessType) {
        this.mPaymentProcessType = pPaymentProcessType;
    }

    public void setSafeToSwipe(boolean pIsSafeToSwipe) {
        this.mIsSafeToSwipe = pIsSafeToSwipe;
    }

    public void setSelectedCustomTender(CustomTenderResponseDto pSelectedCustomTender) {
        this.mSelectedCustomTender = pSelectedCustomTender;
    }

    public void setSelectedFlavorPaymentMethod(String pSelectedFlavorPaymentMethod) {
        this.mSelectedFlavorPaymentMethod = pSelectedFlavorPaymentMethod;
    }

    public void setSplitBalanceTotalsDue(List<BigDecimal> pSplitBalanceTotalsDue) {
        this.mSplitBalanceTotalsDue = pSplitBalanceTotalsDue;
    }

    public void setSplitBalanceWays(int pSplitBalanceWays) {
        this.mSplitBalanceWays = pSplitBalanceWays;
    }

    public void setTemporaryFlavorPaymentMethod(String pTemporaryFlavorPaymentMethod) {
        this.mTemporaryFlavorPaymentMethod = pTemporaryFlavorPaymentMethod;
    }

    public void setTenderMethod(TenderMethod pTenderMethod) {
        this.mTenderMethod = pTenderMethod;
    }

    /**
	 * Constructor for copying an existing CheckoutState
	 */
	public CheckoutState(CheckoutState pState) {
		super();

		// A null source leaves every field at its default rather than failing.
		if (pState == null)
			return;

		this.mCurrentScreen = pState.getCurrentScreen();

		// A null tender stays null; otherwise a new TxDbTender is made from it.
		if (pState.getCurrentTender() != null)
			this.mCurrentTender = new TxDbTender(pState.getCurrentTender());

		this.mPaymentActionState = pState.getPaymentActionState();

		if (pState.getListTerminalGiftCards() != null) {
			// Pre-sizes the new list to the source size, then adds a new CartObject for each entry
			// in the same order, so a list of two cards yields two new objects in the same
			// positions.
			this.mListTerminalGiftCards = new ArrayList<CartObject>(
					pState.getListTerminalGiftCards().size());
			for (CartObject vCartObject : pState.getListTerminalGiftCards()) {
				this.mListTerminalGiftCards.add(new CartObject(vCartObject));
			}
		}

		// The same entry-by-entry copy, applied to the cards whose action succeeded.
		if (pState.getListTerminalGiftCardsActionSuccess() != null) {
			this.mListTerminalGiftCardsActionSuccess = new ArrayList<CartObject>(
					pState.getListTerminalGiftCardsActionSuccess().size());
			for (CartObject vCartObject : pState
					.getListTerminalGiftCardsActionSuccess()) {
				this.mListTerminalGiftCardsActionSuccess
						.add(new CartObject(vCartObject));
			}
		}

		this.mIsLoyaltyOffered = pState.isLoyaltyOffered();
		this.mIsInventoryQuantityChecked = pState.isInventoryQuantityChecked();
		this.mIsSafeToSwipe = pState.isSafeToSwipe();
		this.mIsFinishOnComplete = pState.isFinishOnComplete();
		this.mPaymentProcessType = pState.getPaymentProcessType();

		// Copies the list but not the amounts, e.g. [10.00, 10.00] becomes a new list holding the
		// same two values.
		if (pState.getSplitBalanceTotalsDue() != null) {
			this.mSplitBalanceTotalsDue = new ArrayList<BigDecimal>(pState
					.getSplitBalanceTotalsDue().size());
			this.mSplitBalanceTotalsDue.addAll(pState
					.getSplitBalanceTotalsDue());
		}

		this.mSplitBalanceWays = pState.getSplitBalanceWays();
		this.mIsInitialZeroTotalDialogCheckComplete = pState
				.isInitialZeroTotalDialogCheckComplete();
		// Strings are immutable and enum constants are shared, so these direct assignments are
		// enough for the snapshot.
		this.mMaskedCardNumber = pState.getMaskedCardNumber();
		this.mExpirationDate = pState.getExpirationDate();
		this.mForcedAuthCode = pState.getForcedAuthCode();
		this.mKeyedGiftCardNumber = pState.getKeyedGiftCardNumber();
		this.mIsCardNotPresent = pState.isCardNotPresent();
		this.mIsForcedAuth = pState.isForcedAuth();
		this.mIsKeyedCard = pState.isKeyedCard();
		this.mTenderMethod = pState.getTenderMethod();
		this.mPaymentCardType = pState.getPaymentCardType();
		this.mSelectedFlavorPaymentMethod = pState
				.getSelectedFlavorPaymentMethod();
		this.mTemporaryFlavorPaymentMethod = pState
				.getTemporaryFlavorPaymentMethod();

		// The selected custom tender is rebuilt from the source rather than shared, and a null one
		// stays null.
		if (pState.getSelectedCustomTender() != null) {
			this.mSelectedCustomTender = new CustomTenderResponseDto(
					pState.getSelectedCustomTender());
		}

		return;
	}
}
