// Stand-in for com.twilio.video.Room, whose native engine can't connect here: a new Room is one that the service has connected.
package com.twilio.video;

public class Room {
    public enum State {
        CONNECTING,
        CONNECTED,
        RECONNECTING,
        DISCONNECTED
    }

    private State state = State.CONNECTED;

    public State getState() {
        return state;
    }

    public void disconnect() {
        state = State.DISCONNECTED;
    }
}
