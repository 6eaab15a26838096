/*
 * Checks that the teacher's in-room controls reach a second client logged in as the student: chat
 * in both directions, room mode and lock, the bulletin, and granting speech from the user list.
 * Each test enters through enterWithStudent, which connects the student before the teacher's
 * device logs in, and closes the student with try-with-resources. The base class resets the room's
 * mode and lock after every test.
 */
package com.valteza.ct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The device is the teacher of Math Class, a second client the student Li Lei (1002). */
public class InRoomJobsTest extends MathClassTest {

    @Test
    public void chatToAllAndBackWithAnEmptyCheck() throws Exception {
        try (SecondClient student = enterWithStudent()) {
            device.tap("btnChat");
            device.tap("btnSend");
            // An empty message must raise this toast instead of being sent.
            assertEquals("聊天内容不能为空!", toast());
            device.type("editInput", "hello class");
            device.tap("btnSend");
            assertTrue(student.read(2000).toString().contains("hello class"));
            // The student, 1002, sends to receiver 1001, the teacher on the device.
            student.send("SendChatMessagewithsender", "sender", 1002, "receivers", "[1001]", "color", 0,
                    "text", "hello teacher", "font", "{}");
            await("hello teacher");
        }
    }

    @Test
    public void modeAndLockReachEveryone() throws Exception {
        try (SecondClient student = enterWithStudent()) {
            device.tap("btnChangeRoomMode");
            device.tap("btnChangeRoomStatus");
            device.waitFor(500);
            String seen = student.read(2000).toString();
            // The mode change arrives as NotifyRoomMode and the lock as a "looked" field set to 1.
            assertTrue(seen, seen.contains("NotifyRoomMode") && seen.contains("\"looked\":1"));
        }
    }

    @Test
    public void bulletinReachesEveryoneWithAnEmptyCheck() throws Exception {
        try (SecondClient student = enterWithStudent()) {
            device.tap("btnBullon");
            device.tap("btnSend");
            assertEquals("公告内容不能为空!", toast());
            device.type("editInput", "exam on friday");
            device.tap("btnSend");
            assertTrue(student.read(2000).toString().contains("exam on friday"));
        }
    }

    @Test
    public void theTeacherGrantsTheStudentSpeech() throws Exception {
        try (SecondClient student = enterWithStudent()) {
            // The user list button is used in landscape; the short wait lets the rotation settle.
            device.rotate("land");
            device.waitFor(300);
            device.tap("btnUserList");
            await("PhoneUserListDialogStyleActivity");
            android.support.v7.widget.RecyclerView list = top().findViewById(R.id.userList);
            // Clicks the audio button of the row at adapter position 1; the student must then
            // receive a speech-state notice.
            list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivAudio).performClick();
            device.waitFor(500);
            assertTrue(student.read(2000).toString().contains("NotifyUserSpeekState"));
        }
    }
}
