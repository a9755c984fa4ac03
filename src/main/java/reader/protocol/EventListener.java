package reader.protocol;

public interface EventListener {
    /**
     * extra is untyped, so a handler must check its type before using it.
     */
    void onEvent(int eventType, int code, int data, Object extra);
}
