package app.logs;

import com.vitalpos.posmobile.R;

/**
 * The texts the terminal controller shows, as string resources.
 */
final class MessageId {

    static final int BATTERY_LEVEL_ERROR = R.string.terminal_battery_level_error;
    static final int CARD_READ_FAILED = R.string.terminal_card_read_failed;
    static final int CONNECTING = R.string.terminal_connecting;
    static final int DEVICE_BUSY = R.string.terminal_device_busy;
    static final int DISCONNECT_FAILED = R.string.terminal_disconnect_failed;
    static final int DO_NOT_REMOVE_CARD = R.string.terminal_do_not_remove_card;
    static final int ENTER_PIN = R.string.terminal_enter_pin;
    static final int FALLBACK_SWIPE = R.string.terminal_fallback_swipe;
    static final int INIT_FAILED = R.string.terminal_init_failed;
    static final int INSERT_CARD = R.string.terminal_insert_card;
    static final int INSERT_SWIPE_OR_OTHER_CARD = R.string.terminal_insert_swipe_or_other_card;
    static final int LAST_PIN_ATTEMPT = R.string.terminal_last_pin_attempt;
    static final int LICENSE_ID_MISSING = R.string.terminal_license_id_missing;
    static final int MULTIPLE_CARDS = R.string.terminal_multiple_cards;
    static final int NON_CREDIT_PROVIDER = R.string.terminal_non_credit_provider;
    static final int NO_ACTION_FOR_RESPONSE = R.string.terminal_no_action_for_response;
    static final int NO_PROVIDER_CONFIG = R.string.terminal_no_provider_config;
    static final int PASSWORD_MISSING = R.string.terminal_password_missing;
    static final int PAYMENT_REQUEST_NULL = R.string.terminal_payment_request_null;
    static final int PIN_ACCEPTED = R.string.terminal_pin_accepted;
    static final int PIN_MISSING = R.string.terminal_pin_missing;
    static final int PORTICO_TERMINAL_ID_MISSING = R.string.terminal_portico_terminal_id_missing;
    static final int PROCESSING = R.string.terminal_processing;
    static final int REMOVE_CARD = R.string.terminal_remove_card;
    static final int REQUEST_NULL = R.string.terminal_request_null;
    static final int RETRY_PIN = R.string.terminal_retry_pin;
    static final int SEE_PHONE = R.string.terminal_see_phone;
    static final int SITE_ID_MISSING = R.string.terminal_site_id_missing;
    static final int TERMINAL_INFO_NULL = R.string.terminal_terminal_info_null;
    static final int TRANSIT_KEY_MISSING = R.string.terminal_transit_key_missing;
    static final int TRANSIT_TERMINAL_ID_MISSING = R.string.terminal_transit_terminal_id_missing;
    static final int TRY_CONTACT = R.string.terminal_try_contact;
    static final int USERNAME_MISSING = R.string.terminal_username_missing;
    static final int WAITING_FOR_CARD = R.string.terminal_waiting_for_card;

    private MessageId() {}
}
