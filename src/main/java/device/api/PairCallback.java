/*
 * Receives pairing add, update and remove events, each with address and real name.
 */
package device.api;

public interface PairCallback {
	void onPairAdded(String address,String realName);
	void onPairUpdated(String address,String realName);
	void onPairRemoved(String address,String realName);
}
