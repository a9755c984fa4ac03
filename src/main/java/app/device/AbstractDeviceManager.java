/*
 * Base for reader managers that create their own display and settings handlers on demand. Each
 * getter builds its handler on the first call, stores it in an inherited field and returns that
 * object afterward. The display handler sends a fixed payload over the inherited transport.
 */
package app.device;

import app.callbacks.MessageListener;
import app.vellerel.PendingCommand;
import app.reader.model.ReaderCommand;
import device.api.DeviceConfig;
import device.api.EventHandler;

/**
 * Device manager superclass to be subclassed by reader model specific implementations
 *
 */
abstract class AbstractDeviceManager extends BaseCommManager {

    /**
     * @return the event display handler
     */
    @Override
    public EventHandler getEventHandler() {
        // Built only on the first call, so repeated calls return the same handler.
        if (channelFactory == null) {
            channelFactory = new DisplayControlHandler(this);
        }
        return channelFactory;
    }

    /**
     * @return the settings handler
     */
    @Override
    public DeviceConfig getState() {
        if (channelConfig == null) {
            channelConfig = new SettingsHandler(this);
        }
        return channelConfig;
    }

    protected class SettingsHandler extends DeviceConfig {
        SettingsHandler(AbstractVellerelReader reader) {

        }
    }

    protected class DisplayControlHandler implements EventHandler {

        public DisplayControlHandler(AbstractVellerelReader reader) {
        }

        @Override
        public void onDisplayControl(MessageListener listener) {
            // Each call sends a new command with the inherited timeout, and CommandCallback passes
            // the result to the caller's listener.
            new PendingCommand(ReaderCommand.DisplayControl, "FF0400FE0000", timeout)
                .execute(transport, new CommandCallback(listener));
        }

    }
}
