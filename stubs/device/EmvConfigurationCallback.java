// Stand-in for the payments SDK's EMV configuration callback (no registry serves the SDK).
package device;

public interface EmvConfigurationCallback {
    void onConfigurationLoaded();

    void onError(String error);
}
