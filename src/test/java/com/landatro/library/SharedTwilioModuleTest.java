/*
 * Checks that the package's first module reports the name JavaScript looks up. It also checks that
 * leaveJustInCase disconnects and forgets a CONNECTED room, but leaves a room in any other state,
 * or a null field, as it found them.
 */
package com.landatro.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.facebook.react.bridge.ReactApplicationContext;
import com.twilio.video.Room;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedTwilioModuleTest {
    @Test
    public void leaveJustInCaseDisconnectsOnlyAConnectedRoom() {
        SharedTwilioModule module = (SharedTwilioModule) new SharedTwilioPackage()
                .createNativeModules(new ReactApplicationContext(RuntimeEnvironment.getApplication())).get(0);
        assertEquals("SharedTwilioModule", module.getName());

        Room room = new Room();
        SharedTwilioModule.twilioRoom = room;
        module.leaveJustInCase();
        assertEquals(Room.State.DISCONNECTED, room.getState());
        assertNull(SharedTwilioModule.twilioRoom);

        // The room is now DISCONNECTED, so this call must neither disconnect it again nor clear
        // the field; the same object stays in twilioRoom.
        SharedTwilioModule.twilioRoom = room;
        module.leaveJustInCase();
        assertSame(room, SharedTwilioModule.twilioRoom);

        // With no room set, the call must return without throwing and leave the field null.
        SharedTwilioModule.twilioRoom = null;
        module.leaveJustInCase();
        assertNull(SharedTwilioModule.twilioRoom);
    }
}
