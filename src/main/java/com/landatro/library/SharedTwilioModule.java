/*
 * Lets JavaScript disconnect a Twilio Video room held in a static field that every instance of the
 * module shares.
 */
package com.landatro.library;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.twilio.video.Room;

public class SharedTwilioModule extends ReactContextBaseJavaModule {
    public static Room twilioRoom;

    public SharedTwilioModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void leaveJustInCase() {
        // The field is reset only after a disconnect is issued here, so a room that is already
        // disconnected stays referenced.
        if (twilioRoom != null && twilioRoom.getState() != Room.State.DISCONNECTED) {
            twilioRoom.disconnect();
            twilioRoom = null;
        }
    }
    @Override
    public String getName() {
        // JavaScript finds the module in NativeModules under this name.
        return "SharedTwilioModule";
    }
}
