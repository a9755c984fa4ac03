/*
 * Expands a reader's LED status bytes into a frame-by-frame list of on/off states for four LEDs.
 * parse reads one state code per colour and turns every LED on if none is lit or blinking. It then
 * reads a repetition count and emits two frames per repetition. A blinking LED is on in even
 * frames and off in odd ones.
 */
package app.reader.config;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.emv.ByteUtil;
import app.emv.HexConverter;

public class LedSequence {
    private static final String TAG = LedSequence.class.getSimpleName();
    private final Boolean blueOn;
    private final Boolean yellowOn;
    private final Boolean orangeOn;
    private final Boolean redOn;

    static {
        new LedSequence(Boolean.TRUE, Boolean.TRUE, Boolean.TRUE, Boolean.TRUE);
        new LedSequence(Boolean.FALSE, Boolean.FALSE, Boolean.FALSE, Boolean.FALSE);
    }

    /**
     * The parameter order is red, yellow, orange, blue, which differs from the field order, and
     * parse passes its values in this order.
     */
    public LedSequence(Boolean redOn, Boolean yellowOn,Boolean orangeOn,Boolean blueOn) {
        this.blueOn = blueOn;
        this.yellowOn = yellowOn;
        this.orangeOn = orangeOn;
        this.redOn = redOn;
    }

    public static ArrayList<LedSequence> parse(byte[] bytes){
        Map<LedColor,LedState> ledStateMap = new HashMap<>();
        ArrayList<LedSequence> ledSequences = new ArrayList<>();
        Log.d(TAG, "Bytes returned + " +ByteUtil.bytesToHex(bytes));

        // Bytes 2 through length-3 each map to a colour: byte 2 is Blue, 3 is Orange, 4 is Yellow
        // and 5 is Red, and any later bytes map to Unknown. The state is the byte mod 3, where 0
        // means AlwaysOn, 1 AlwaysOff and 2 Blink. A negative byte gives a negative remainder and
        // so Unknown.
        for (int i = 2; i < (bytes.length - 2); i++) {
            LedState state = LedState.fromIndex(bytes[i]%3);
            ledStateMap.put(LedColor.fromIndex(i-2),state);
        }
        // If no entry is AlwaysOn or Blink, every colour in the map is set to AlwaysOn, with
        // Unknown counting as off for this test. Setting the values of existing keys does not
        // change the map's structure, so the loop can update entries while iterating.
        boolean allOff = !(ledStateMap.values().contains(LedState.AlwaysOn) || ledStateMap.values().contains(LedState.Blink)) ;
        if(allOff){
            Log.d(TAG, "All LEDs are off, setting to on");
            for(Map.Entry<LedColor,LedState> entry : ledStateMap.entrySet()) {
                ledStateMap.put(entry.getKey(), LedState.AlwaysOn);
            }
        }
        Log.d(TAG, "Led state map \n"+ledStateMap.toString());

        byte[] repetitionBytes = new byte[2];
        // Bytes 6 and 7 are decoded by HexConverter into the repetition count, so the input must
        // be at least 8 bytes long or arraycopy throws.
        System.arraycopy(bytes,6,repetitionBytes,0,2);
        int numRepetitions = HexConverter.bytesToInt(repetitionBytes);
        Log.d(TAG, "Led sequence duration::"+numRepetitions);

        // For example, with Blue on Blink, Red on AlwaysOn and a count of 2, this gives four
        // frames. Red is on in all four, and Blue is on in frames 0 and 2 and off in frames 1 and
        // 3. A colour missing from the map gives null and counts as off.
        for(int i =0; i<numRepetitions*2;i++){
            boolean blue = ledStateMap.get(LedColor.Blue) == LedState.AlwaysOn || ledStateMap.get(LedColor.Blue) == LedState.Blink && i%2 ==0 ;
            boolean orange = ledStateMap.get(LedColor.Orange) == LedState.AlwaysOn || ledStateMap.get(LedColor.Orange) == LedState.Blink && i%2 ==0;
            boolean yellow = ledStateMap.get(LedColor.Yellow) == LedState.AlwaysOn || ledStateMap.get(LedColor.Yellow) == LedState.Blink && i%2 ==0;
            boolean red = ledStateMap.get(LedColor.Red) == LedState.AlwaysOn || ledStateMap.get(LedColor.Red) == LedState.Blink && i%2 ==0;
            LedSequence ledSequence= new LedSequence(red, yellow, orange, blue);
            ledSequences.add(ledSequence);
            Log.d(TAG, ledSequence.toString());
        }

        return ledSequences;
    }

    @Override
    public String toString() {
        return "{ blueOn=" + blueOn +
                ", yellowOn=" + yellowOn +
                ", orangeOn=" + orangeOn +
                ", redOn=" + redOn +
                '}';
    }

    private enum LedState {
        AlwaysOn,
        AlwaysOff,
        Blink,
        Unknown;

        public static LedState fromIndex(int index){
            if(index == 0)
                return AlwaysOn;
            else if(index ==1)
                return AlwaysOff;
            else if(index == 2)
                return Blink;
            else return Unknown;
        }
    }

    private enum LedColor{
        Blue,
        Orange,
        Yellow,
        Red,
        Unknown;

        public static LedColor fromIndex(int index){
            if(index == 0)
                return Blue;
            else if(index ==1)
                return Orange;
            else if(index == 2)
                return Yellow;
            else if(index == 3)
                return Red;
            else return Unknown;
        }
    }


}
