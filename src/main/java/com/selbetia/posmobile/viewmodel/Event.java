/*
 * Carries a payload to the UI with an optional title and message, plus a handled flag that callers
 * set once they have acted on it.
 */
package com.selbetia.posmobile.viewmodel;

import java.util.Objects;

public class Event<T> {

    private T data;
    private String title;
    private String message;
    private boolean handled;

    public Event(T data) {
        // Title and message both stay null, and handled starts false.
        this(data, null, null);
    }

    public Event(T data, String message) {
        // Only the message is set; the title stays null.
        this(data, null, message);
    }

    public Event(T data, String title, String message) {
        this.data = data;
        this.title = title;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
    public void setMessage(String message) {
        this.message = message;
    }

    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    public T getData() {
        return data;
    }

    public boolean isHandled() {
        return handled;
    }
    public void setHandled(boolean handled) {
        this.handled = handled;
    }

    @Override
    public String toString() {
        return "Event{" + "\n" +
                "mType=" + data + "'," + "\n" +
                " mMessage='" + message + "'," + "\n" +
                " mTitle='" + title + "'," + "\n" +
                " mHandled=" + handled +
                "'}";
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Compares exact classes, so an instance of any subclass never equals a plain Event.
        if (obj == null || Event.class != obj.getClass()) return false;
        Event<?> that = (Event<?>) obj;
        // The boolean handled is boxed for Objects.equals, so two events with the same data and
        // message compare unequal once only one of them is marked handled.
        return Objects.equals(data, that.data) && Objects.equals(message, that.message)
                && Objects.equals(handled, that.handled);
    }
}
