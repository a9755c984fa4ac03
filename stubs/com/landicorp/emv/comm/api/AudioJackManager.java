// Stand-in for the reader vendor's comm SDK (no registry serves it): the audio-jack channel.
package com.landicorp.emv.comm.api;

public class AudioJackManager extends CommunicationManagerBase {

    AudioJackManager() {
        super(DeviceCommunicationChannel.AUDIOJACK);
    }

    public void closeAudioResource() {
        closeResource();
    }
}
