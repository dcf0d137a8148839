/*
 * Plays React Native's part: asks SharedTwilioPackage for its modules and calls leaveJustInCase()
 * as JavaScript would. Run with: mvn -B test -Dtest=SharedTwilioExample
 */
package com.landatro.library;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.twilio.video.Room;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedTwilioExample {
    @Test
    public void run() {
        // A Robolectric application backs the context, so the module is built without a device.
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        SharedTwilioModule module = null;
        // The module is picked by the name it reports, as React Native would. If no module reports
        // that name, module stays null and the first leaveJustInCase call throws
        // NullPointerException.
        for (NativeModule candidate : new SharedTwilioPackage().createNativeModules(context)) {
            if (candidate.getName().equals("SharedTwilioModule")) {
                module = (SharedTwilioModule) candidate;
            }
        }
        // A new stub Room reports CONNECTED. In that state leaveJustInCase disconnects the room
        // and clears twilioRoom, as the module test asserts.
        Room room = new Room();
        // twilioRoom is static and reached through the class, so it is set directly rather than
        // through the module instance.
        SharedTwilioModule.twilioRoom = room;
        System.out.println("room before leaveJustInCase: " + room.getState());
        module.leaveJustInCase();
        System.out.println("room after leaveJustInCase: " + room.getState());
        System.out.println("twilioRoom is empty: " + (SharedTwilioModule.twilioRoom == null));
        // This call finds twilioRoom null; reaching the next line shows it returns without
        // throwing.
        module.leaveJustInCase();
        System.out.println("leaveJustInCase with no room: nothing failed");
    }
}
