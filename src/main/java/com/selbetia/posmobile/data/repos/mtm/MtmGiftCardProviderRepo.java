/*
 * Turns each gift card operation (balance check, sale, void, refund, activation, activation void,
 * unload and replacement) into a LiveData of Resource, each built from its own anonymous
 * WebCreatedResource. In every operation, createCall runs the blocking data source call on the
 * networkIO executor and posts the ApiWrapper it returns. loadFromDb then maps the returned DTO to
 * the result value in memory, and saveCallResult is empty, so nothing is stored. The sale, void,
 * refund, activation and activation-void paths reset the shared SessionId after any non-empty
 * response. The balance, unload and replace paths record audit events carrying masked card
 * numbers.
 */
package com.selbetia.posmobile.data.repos.mtm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import executors.AppExecutors;

import app.api.ApiWrapper;

import com.selbetia.pos.library.webservices.enums.TenderMethod;
import com.selbetia.pos.library.webservices.transferobjects.GatewayDto;
import com.selbetia.pos.library.webservices.transferobjects.StatusResponseDto;
import com.selbetia.posmobile.data.datasources.GiftCardProviderDataSource;
import com.selbetia.posmobile.data.model.GiftCardResponse;
import com.selbetia.posmobile.data.repos.GiftCardProviderRepo;
import com.selbetia.posmobile.data.repos.WebCreatedResource;
import com.selbetia.posmobile.ui.wrapper.TenderDataToProcess;
import com.selbetia.posmobile.utils.AppLogger;
import com.selbetia.posmobile.utils.SessionId;
import com.selbetia.posmobile.utils.PaymentGatewayMapper;
import com.selbetia.posmobile.utils.AppRunMode;
import com.selbetia.posmobile.utils.AuditEventLogger;
import com.selbetia.posmobile.utils.TextFormatter;
import com.selbetia.posmobile.viewmodel.Resource;

import java.math.BigDecimal;

import app.payment2.TenderRecord;
import app.payment2.CartItem2;

/**
 * Holds no state beyond the executors and data source given at construction. Each public call
 * builds a fresh resource whose hooks capture that call's arguments, so calls share only static
 * helpers such as SessionId and AuditEventLogger.
 */
public class MtmGiftCardProviderRepo implements GiftCardProviderRepo {

    /**
     * Count of trailing card digits passed to TextFormatter.maskAllButLast, together with the "*"
     * prefix below, wherever a card number is written into an audit event.
     */
    public static final int LAST_DIGITS_DISPLAY_COUNT = 4;
    public static final String PREFIX_DISPLAY_CARD_NUMBER = "*";

    /**
     * getName returns the fully qualified class name, so log and audit entries carry the package
     * as well as the class.
     */
    private static final String TAG = MtmGiftCardProviderRepo.class.getName();

    /**
     * Passed to every WebCreatedResource and also used for its networkIO executor, which runs the
     * blocking data source calls off the calling thread.
     */
    private final AppExecutors mMobileExecutors;
    private final GiftCardProviderDataSource mGiftCardProviderDataSource;

    public MtmGiftCardProviderRepo(AppExecutors mobileExecutors, GiftCardProviderDataSource giftCardProviderDataSource) {
        mMobileExecutors = mobileExecutors;
        mGiftCardProviderDataSource = giftCardProviderDataSource;
    }

    @Override
    public LiveData<Resource<BigDecimal>> checkBalance(String giftCardNumber) {
        AppLogger.logInfo(TAG, "checkBalance() invoked");

        return new WebCreatedResource<BigDecimal, GatewayDto>(mMobileExecutors) {

            @Override
            protected void saveCallResult(GatewayDto item) {}

            @Override
            protected void onCreateFailed(ApiWrapper<GatewayDto> failed) {
                // Records the failure using the wrapper's log event and the Manual tender method,
                // then calls super so the base class still does its own failure handling; dropping
                // the super call would skip it.
                AuditEventLogger.logGiftCardBalanceCheckFailed(TAG, TenderMethod.Manual.name(), failed.getLogEvent());
                super.onCreateFailed(failed);
            }

            @Override
            protected LiveData<BigDecimal> loadFromDb(GatewayDto item) {
                MutableLiveData<BigDecimal> liveData = new MutableLiveData<>();

                // A gateway reply without a success part returns a LiveData that is never given a
                // value, so an observer of this source receives nothing in that case.
                if(item.getSuccess() != null) {
                    // The audit entry holds the masked card number, the gateway identifier, the
                    // currency-formatted balance and the auth code, all read from the same success
                    // object.
                    AuditEventLogger.logGiftCardBalanceChecked(TAG, TextFormatter.maskAllButLast(giftCardNumber, LAST_DIGITS_DISPLAY_COUNT, PREFIX_DISPLAY_CARD_NUMBER), item.getSuccess().getGatewayIdentifier(), TenderMethod.Manual.name(), TextFormatter.formatCurrency(item.getSuccess().getGiftCardRemainingBalance()), item.getSuccess().getAuthCode());
                    // postValue hands the value to the main thread later, so the LiveData is
                    // returned empty and filled afterwards.
                    liveData.postValue(item.getSuccess().getGiftCardRemainingBalance());
                }

                return liveData;
            }

            @Override
            protected LiveData<ApiWrapper<GatewayDto>> createCall() {
                MutableLiveData<ApiWrapper<GatewayDto>> liveData = new MutableLiveData<>();
                // The LiveData is returned at once with no value, and the wrapper is posted only
                // when the data source call on the network thread returns.
                mMobileExecutors.networkIO().execute(() -> {
                    liveData.postValue(mGiftCardProviderDataSource.checkBalance(giftCardNumber));
                });

                return liveData;
            }
        }.asLiveData();
    }

    @Override
    public boolean isNetworkConnected() {
        // Answers from the static AppRunMode state, without touching the data source or executors.
        return AppRunMode.isConnected();
    }

    @Override
    public LiveData<Resource<GiftCardResponse>> performSale(TenderDataToProcess tenderDataToProcess) {
        AppLogger.logInfo(TAG, "performSale() invoked");

        return new WebCreatedResource<GiftCardResponse, GatewayDto>(mMobileExecutors) {

            @Override
            protected void saveCallResult(GatewayDto item) {
            }

            @Override
            protected LiveData<GiftCardResponse> loadFromDb(GatewayDto item) {
                MutableLiveData<GiftCardResponse> liveData = new MutableLiveData<>();
                // Unlike the other operations, the response is built from both the original tender
                // data and the gateway DTO.
                liveData.postValue(PaymentGatewayMapper.toApprovedResponse(tenderDataToProcess, item));

                return liveData;
            }

            @Override
            protected LiveData<ApiWrapper<GatewayDto>> createCall() {
                MutableLiveData<ApiWrapper<GatewayDto>> liveData = new MutableLiveData<>();
                mMobileExecutors.networkIO().execute(() -> {
                    // The request DTO is built on the network thread, so a mapping exception here
                    // happens off the caller's thread.
                    ApiWrapper<GatewayDto> gatewayDtoApiWrapper = mGiftCardProviderDataSource.performSale(PaymentGatewayMapper.buildProcessGatewayDto(tenderDataToProcess));

                    // An empty result is answered with a freshly created EmptyApiWrapper and
                    // leaves the session id unchanged. Any other wrapper, success or error, first
                    // resets the session id, so the new id is already in place before observers
                    // see the posted result.
                    if(gatewayDtoApiWrapper instanceof ApiWrapper.EmptyApiWrapper) {
                        liveData.postValue(new ApiWrapper.EmptyApiWrapper<>());
                    } else {
                        SessionId.resetSessionId();
                        liveData.postValue(gatewayDtoApiWrapper);
                    }
                });

                return liveData;
            }
        }.asLiveData();
    }

    @Override
    public LiveData<Resource<GiftCardResponse>> performVoid(TenderRecord cartTender) {
        AppLogger.logInfo(TAG, "performVoid() invoked");

        return new WebCreatedResource<GiftCardResponse, GatewayDto>(mMobileExecutors) {

            @Override
            protected void saveCallResult(GatewayDto item) {}

            @Override
            protected LiveData<GiftCardResponse> loadFromDb(GatewayDto item) {
                MutableLiveData<GiftCardResponse> liveData = new MutableLiveData<>();
                liveData.postValue(PaymentGatewayMapper.toGiftCardResponse(item));

                return liveData;
            }

            @Override
            protected LiveData<ApiWrapper<GatewayDto>> createCall() {
                MutableLiveData<ApiWrapper<GatewayDto>> liveData = new MutableLiveData<>();
                mMobileExecutors.networkIO().execute(() -> {
                    ApiWrapper<GatewayDto> gatewayDtoApiWrapper = mGiftCardProviderDataSource.performVoid(PaymentGatewayMapper.buildCompletedTenderDto(cartTender));

                    if(gatewayDtoApiWrapper instanceof ApiWrapper.EmptyApiWrapper) {
                        liveData.postValue(new ApiWrapper.EmptyApiWrapper<>());
                    } else {
                        SessionId.resetSessionId();
                        liveData.postValue(gatewayDtoApiWrapper);
                    }
                });

                return liveData;
            }
        }.asLiveData();
    }

    @Override
    public LiveData<Resource<GiftCardResponse>> performRefund(long transactionNumber, TenderRecord cartTender, BigDecimal refundAmount) {
        AppLogger.logInfo(TAG, "performRefund() invoked");

        return new WebCreatedResource<GiftCardResponse, GatewayDto>(mMobileExecutors) {

            @Override
            protected void saveCallResult(GatewayDto item) {}

            @Override
            protected LiveData<GiftCardResponse> loadFromDb(GatewayDto item) {
                MutableLiveData<GiftCardResponse> liveData = new MutableLiveData<>();
                liveData.postValue(PaymentGatewayMapper.toGiftCardResponse(item));

                return liveData;
            }

            @Override
            protected LiveData<ApiWrapper<GatewayDto>> createCall() {
                MutableLiveData<ApiWrapper<GatewayDto>> liveData = new MutableLiveData<>();
                mMobileExecutors.networkIO().execute(() -> {
                    ApiWrapper<GatewayDto> gatewayDtoApiWrapper = mGiftCardProviderDataSource.performRefund(PaymentGatewayMapper.buildTenderGatewayDto(transactionNumber, cartTender, refundAmount));

                    if(gatewayDtoApiWrapper instanceof ApiWrapper.EmptyApiWrapper) {
                        liveData.postValue(new ApiWrapper.EmptyApiWrapper<>());
                    } else {
                        SessionId.resetSessionId();
                        liveData.postValue(gatewayDtoApiWrapper);
                    }
                });

                return liveData;
            }
        }.asLiveData();
    }

    @Override
    public LiveData<Resource<GiftCardResponse>> activateCard(String giftCardNumber, BigDecimal amount) {
        AppLogger.logInfo(TAG, "activateCard() invoked");

        return new WebCreatedResource<GiftCardResponse, GatewayDto>(mMobileExecutors) {

            @Override
            protected void saveCallResult(GatewayDto item) {}

            @Override
            protected LiveData<GiftCardResponse> loadFromDb(GatewayDto item) {
                MutableLiveData<GiftCardResponse> liveData = new MutableLiveData<>();
                liveData.postValue(PaymentGatewayMapper.toGiftCardResponse(item));

                return liveData;
            }

            @Override
            protected LiveData<ApiWrapper<GatewayDto>> createCall() {
                MutableLiveData<ApiWrapper<GatewayDto>> liveData = new MutableLiveData<>();
                mMobileExecutors.networkIO().execute(() -> {
                    ApiWrapper<GatewayDto> gatewayDtoApiWrapper = mGiftCardProviderDataSource.activateCard(PaymentGatewayMapper.buildCardGatewayDto(giftCardNumber, amount));

                    if(gatewayDtoApiWrapper instanceof ApiWrapper.EmptyApiWrapper) {
                        liveData.postValue(new ApiWrapper.EmptyApiWrapper<>());
                    } else {
                        SessionId.resetSessionId();
                        liveData.postValue(gatewayDtoApiWrapper);
                    }
                });

                return liveData;
            }
        }.asLiveData();
    }

    @Override
    public LiveData<Resource<GiftCardResponse>> voidCardActivation(CartItem2 giftCard) {
        return new WebCreatedResource<GiftCardResponse, GatewayDto>(mMobileExecutors) {

            @Override
            protected void saveCallResult(GatewayDto item) {}

            @Override
            protected LiveData<GiftCardResponse> loadFromDb(GatewayDto item) {
                MutableLiveData<GiftCardResponse> liveData = new MutableLiveData<>();
                liveData.postValue(PaymentGatewayMapper.toGiftCardResponse(item));

                return liveData;
            }

            @Override
            protected LiveData<ApiWrapper<GatewayDto>> createCall() {
                MutableLiveData<ApiWrapper<GatewayDto>> liveData = new MutableLiveData<>();
                mMobileExecutors.networkIO().execute(() -> {
                    ApiWrapper<GatewayDto> gatewayDtoApiWrapper = mGiftCardProviderDataSource.voidCardActivation(PaymentGatewayMapper.buildGiftCardGatewayDto(giftCard));

                    if(gatewayDtoApiWrapper instanceof ApiWrapper.EmptyApiWrapper) {
                        liveData.postValue(new ApiWrapper.EmptyApiWrapper<>());
                    } else {
                        SessionId.resetSessionId();
                        liveData.postValue(gatewayDtoApiWrapper);
                    }
                });

                return liveData;
            }
        }.asLiveData();
    }

    @Override
    public LiveData<Resource<Void>> unloadCard(String giftCardNumber) {
        AppLogger.logInfo(TAG, "unloadCard() invoked");

        return new WebCreatedResource<Void, StatusResponseDto>(mMobileExecutors) {

            @Override
            protected void saveCallResult(StatusResponseDto item) {}

            @Override
            protected void onCreateFailed(ApiWrapper<StatusResponseDto> failed) {
                // This audit method takes the log event before the tender method, the reverse of
                // the balance-check failure call.
                AuditEventLogger.logGiftCardUnloadFailed(TAG, failed.getLogEvent(), TenderMethod.Manual.name());
                super.onCreateFailed(failed);
            }

            @Override
            protected LiveData<Void> loadFromDb(StatusResponseDto item) {
                // The unload audit entry is written before the value is posted and without reading
                // anything from the StatusResponseDto.
                AuditEventLogger.logGiftCardUnloaded(TAG, TextFormatter.maskAllButLast(giftCardNumber, LAST_DIGITS_DISPLAY_COUNT, PREFIX_DISPLAY_CARD_NUMBER), TenderMethod.Manual.name());

                MutableLiveData<Void> liveData = new MutableLiveData<>();
                // null is the only value this LiveData ever carries, so observers must treat its
                // arrival as completion rather than inspect it.
                liveData.postValue(null);

                return liveData;
            }

            @Override
            protected LiveData<ApiWrapper<StatusResponseDto>> createCall() {
                MutableLiveData<ApiWrapper<StatusResponseDto>> liveData = new MutableLiveData<>();
                mMobileExecutors.networkIO().execute(() -> {
                    liveData.postValue(mGiftCardProviderDataSource.unloadCard(giftCardNumber));
                });

                return liveData;
            }
        }.asLiveData();
    }

    @Override
    public LiveData<Resource<BigDecimal>> replaceCard(GatewayDto giftCardRequest) {
        AppLogger.logInfo(TAG, "replaceCard() invoked");

        return new WebCreatedResource<BigDecimal, GatewayDto>(mMobileExecutors) {

            @Override
            protected void saveCallResult(GatewayDto item) {}

            @Override
            protected void onCreateFailed(ApiWrapper<GatewayDto> failed) {
                // The failure entry masks both the old card number and the replacement card number
                // with the same digit count and prefix.
                AuditEventLogger.logGiftCardReplaceFailed(TAG, TextFormatter.maskAllButLast(giftCardRequest.getCardNumber(), LAST_DIGITS_DISPLAY_COUNT, PREFIX_DISPLAY_CARD_NUMBER), TextFormatter.maskAllButLast(giftCardRequest.getGiftCardReplaceNewCardNumber(), LAST_DIGITS_DISPLAY_COUNT, PREFIX_DISPLAY_CARD_NUMBER), TenderMethod.Manual.name());
                super.onCreateFailed(failed);
            }

            @Override
            protected LiveData<BigDecimal> loadFromDb(GatewayDto item) {
                MutableLiveData<BigDecimal> liveData = new MutableLiveData<>();

                if(item.getSuccess() != null) {
                    // The success entry names only the old card number, while the posted value is
                    // the remaining balance from the success part. With no success part, nothing
                    // is posted, as in checkBalance.
                    AuditEventLogger.logGiftCardReplaced(TAG, TextFormatter.maskAllButLast(giftCardRequest.getCardNumber(), LAST_DIGITS_DISPLAY_COUNT, PREFIX_DISPLAY_CARD_NUMBER), item.getSuccess().getGatewayIdentifier(), TenderMethod.Manual.name(), item.getSuccess().getAuthCode());
                    liveData.postValue(item.getSuccess().getGiftCardRemainingBalance());
                }

                return liveData;
            }

            @Override
            protected LiveData<ApiWrapper<GatewayDto>> createCall() {
                MutableLiveData<ApiWrapper<GatewayDto>> liveData = new MutableLiveData<>();
                mMobileExecutors.networkIO().execute(() -> {
                    liveData.postValue(mGiftCardProviderDataSource.replaceCard(giftCardRequest));
                });

                return liveData;
            }
        }.asLiveData();
    }
}
