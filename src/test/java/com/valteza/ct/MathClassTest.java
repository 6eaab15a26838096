package com.valteza.ct;

import org.junit.After;
import org.robolectric.shadows.ShadowToast;

/** Base of the in-room job tests: the device is the teacher of Math Class, a second client the student Li Lei (1002). */
public abstract class MathClassTest extends DeviceJobTest {

    protected SecondClient enterWithStudent() throws Exception {
        SecondClient student = new SecondClient("student1", "student123", 1);
        login("teacher", "teacher123");
        await("Math Class");
        device.tap("Math Class");
        await("Li Lei");
        return student;
    }

    /** Puts Math Class back to free mode, unlocked, whatever a test left (an assistant may). */
    @After
    public void restoreRoom() throws Exception {
        try (SecondClient assistant = new SecondClient("assistant", "assistant123", 1)) {
            assistant.call("SetRoomModewithmode", "mode", 0);
            assistant.call("LockRoomwithlocked", "locked", 0);
        }
    }

    protected String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }
}
