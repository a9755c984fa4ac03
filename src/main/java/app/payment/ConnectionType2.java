package app.payment;

public enum ConnectionType2 {
    /**
     * A wired connection via the audio jack.
     */
    AUDIO_JACK,
    /**
     * A wireless connection via Bluetooth.
     */
    BLUETOOTH,
    /**
     * A wired connection via IP.
     */
    TCP_IP,
    /**
     * A wired connection via USB.
     */
    USB
}
