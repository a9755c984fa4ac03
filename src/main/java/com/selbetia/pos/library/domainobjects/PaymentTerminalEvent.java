/*
 * Pairs an event type with a display message in a mutable object whose setters return it so calls
 * can be chained.
 */
package com.selbetia.pos.library.domainobjects;

public class PaymentTerminalEvent {
  private String mMessage;
  private Type mType;

  public PaymentTerminalEvent() {
    // The default state is UNKNOWN with an empty message, which is also the starting state of the
    // event embedded in every PaymentTerminalError.
    this(Type.UNKNOWN, "");
  }

  public PaymentTerminalEvent(Type type, String message) {
    // Neither argument is checked, so a null type or message is stored as given and printed as
    // "null" by toString.
    this.mType = type;
    this.mMessage = message;
  }

  // region Getters

  public String getMessage() {
    return mMessage;
  }

  public Type getType() {
    return mType;
  }

  // endregion

  // region Setters

  public PaymentTerminalEvent setMessage(String message) {
    this.mMessage = message;
    return this;
  }

  public PaymentTerminalEvent setType(Type type) {
    this.mType = type;
    return this;
  }

  // endregion

  // region Operations

  @Override
  public String toString() {
    return "Event{" + "Type=" + mType + ", Message=" + mMessage + "}";
  }

  // endregion

  // region Nested Type: Type

  public enum Type {
    /**
     * UNKNOWN, last in the list, is the default type for a new event and for an error built
     * without a type.
     */
    CONFIGURING,
    CONNECTING,
    READY_FOR_TRANSACTION,
    SWIPE_OLD_CARD,
    SWIPE_NEW_CARD,
    BATTERY_LEVEL,
    CARD_SWIPED,
    CARD_TAPPED,
    CARD_INSERTED,
    PROCESSING,
    GATEWAY_RESPONSE,
    INSERT_CARD_INSTEAD,
    INSERT_SWIPE_OR_TRY_ANOTHER_CARD,
    FALLBACK_SWIPE,
    REMOVE_CARD,
    ENTER_CARD_INFO,
    ENTER_PIN,
    PIN_DIGIT_ADDED,
    PIN_DIGIT_REMOVED,
    CARD_READ_ERROR,
    CONTACTLESS_FAILED,
    CARD_EXPIRED,
    DEVICE_BUSY,
    CONFIGURATION_ERROR,
    COMMUNICATION_ERROR,
    PROCESSING_ERROR,
    TIP_NOT_ALLOWED_ERROR,
    SURCHARGE_NOT_ALLOWED_ERROR,
    DEMO_MODE_STATUS_ERROR,
    DEMO_MODE_CHANGE_ERROR,
    ABORTED,
    BATCH_OPEN,
    UNKNOWN
  }

  // endregion
}
