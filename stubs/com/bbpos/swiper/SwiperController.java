// Stand-in for the BBPOS swiper SDK (no registry serves it): an audio-jack swiper that is always
// plugged in and reads the test card that the system properties standin.reader.track1 and
// standin.reader.track2 give. Presence is answered on the main looper, the rest on the calling
// thread.
package com.bbpos.swiper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SwiperController {

    public enum SwiperControllerState {
        STATE_IDLE,
        STATE_WAITING_FOR_CARD_SWIPE
    }

    public enum DecodeResult {
        DECODE_SWIPE_FAIL,
        DECODE_TAP_FAIL,
        DECODE_CRC_ERROR,
        DECODE_COMM_ERROR,
        DECODE_CARD_NOT_SUPPORTED
    }

    public interface SwiperStateChangedListener {
        void onCardSwipeDetected();

        void onDecodeCompleted(HashMap<String, String> params);

        void onDecodeError(DecodeResult result);

        void onDevicePlugged();

        void onDeviceUnplugged();

        void onError(String message);

        void onGetKsnCompleted(String ksn);

        void onInterrupted();

        void onNoDeviceDetected();

        void onSwiperHere(boolean here);

        void onTimeout();

        void onWaitingForCardSwipe();

        void onWaitingForDevice();
    }

    private static final Pattern TRACK1 = Pattern.compile("%?B(\\d{1,19})\\^([^^]*)\\^(\\d{4}).*");
    private static final Pattern TRACK2 = Pattern.compile(";?(\\d{1,19})=(\\d{4}).*");
    private static SwiperController instance;
    private final SwiperStateChangedListener listener;
    private SwiperControllerState state = SwiperControllerState.STATE_IDLE;

    private SwiperController(SwiperStateChangedListener listener) {
        this.listener = listener;
    }

    public static void createInstance(Context context, SwiperStateChangedListener listener) {
        instance = new SwiperController(listener);
    }

    public static SwiperController getInstance() {
        return instance;
    }

    public static String getSwiperAPIVersion() {
        return "stand-in";
    }

    public static String packEncTrackData(String formatId, String encTrack, String partialTrack) {
        return encTrack == null ? null : "$" + formatId + "$" + encTrack;
    }

    public SwiperControllerState getSwiperControllerState() {
        return state;
    }

    public String getSwiperFirmwareVersion() {
        return "stand-in";
    }

    public void isSwiperHere() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onSwiperHere(true));
    }

    /**
     * Waits for a swipe and reads the test card at once; without one the swiper keeps waiting.
     */
    public void startSwiper() {
        state = SwiperControllerState.STATE_WAITING_FOR_CARD_SWIPE;
        listener.onWaitingForCardSwipe();
        String track1 = System.getProperty("standin.reader.track1");
        String track2 = System.getProperty("standin.reader.track2");
        if (track1 == null && track2 == null) {
            return;
        }
        listener.onCardSwipeDetected();
        state = SwiperControllerState.STATE_IDLE;
        Matcher m1 = TRACK1.matcher(track1 == null ? "" : track1);
        Matcher m2 = TRACK2.matcher(track2 == null ? "" : track2);
        String pan = m1.matches() ? m1.group(1) : m2.matches() ? m2.group(1) : null;
        if (pan == null || pan.length() < 10) {
            listener.onDecodeError(DecodeResult.DECODE_SWIPE_FAIL);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("maskedPAN", pan.substring(0, 6) + pan.substring(6, pan.length() - 4).replaceAll(".", "*") + pan.substring(pan.length() - 4));
        params.put("expiryDate", m1.matches() ? m1.group(3) : m2.group(2));
        if (m1.matches()) {
            params.put("cardholderName", m1.group(2).trim());
        }
        params.put("track1Status", track1 != null ? "0" : "1");
        params.put("track2Status", track2 != null ? "0" : "1");
        listener.onDecodeCompleted(params);
    }

    public void stopSwiper() {
        state = SwiperControllerState.STATE_IDLE;
        listener.onInterrupted();
    }

    public void deleteSwiper() {
        instance = null;
    }

    public void setDetectDeviceChange(boolean detect) {
    }

    public void setFskRequired(boolean required) {
    }

    public void setSwipeTimeout(double seconds) {
    }

    public void setChargeUpTime(double seconds) {
    }

    public void setKsnChargeUpTime(double seconds) {
    }
}
