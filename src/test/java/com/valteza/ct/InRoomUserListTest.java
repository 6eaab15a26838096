/*
 * Exercises the landscape speak and control buttons, the screen-layout dialog, the unread chat
 * badge, private chat, video broadcast from the user list and a student's lack of permission, each
 * observed through second clients. row maps a user id to its list row, so it needs the user list
 * window opened by openUserList first. awaitSeen repeatedly reads a client's notices until a text
 * appears and fails with everything the client received.
 */
package com.valteza.ct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Speak and control buttons, the user list (private chat, video broadcast), a student's permissions. */
public class InRoomUserListTest extends MathClassTest {

    /** The user list row of the user, in the user list window. */
    private android.view.View row(int userId) {
        // Takes the index of the user in the user manager's list and uses the holder at the same
        // adapter position, so the adapter must keep the manager's order.
        android.support.v7.widget.RecyclerView list = top().findViewById(R.id.userList);
        java.util.List<com.valteza.beans.OnlineUser> users =
                com.valteza.ct.managers.LiveRoomUserManager.getInstance().getUserList();
        for (int i = 0; i < users.size(); i++) {
            if (users.get(i).id == userId) return list.findViewHolderForAdapterPosition(i).itemView;
        }
        // A user missing from the manager's list fails the test.
        throw new AssertionError("no row for " + userId);
    }

    private void openUserList() {
        device.rotate("land");
        device.waitFor(300);
        device.tap("btnUserList");
        await("PhoneUserListDialogStyleActivity");
    }

    private String awaitSeen(SecondClient client, String text) throws Exception {
        // Up to twenty reads, each with a 500 ms argument, before giving up.
        for (int i = 0; i < 20; i++) {
            String seen = client.read(500).toString();
            if (seen.contains(text)) return seen;
        }
        throw new AssertionError("never seen: " + text + "\n" + client.notices);
    }

    @Test
    public void speakAndControlFromTheLandscapeButtons() throws Exception {
        try (SecondClient student = enterWithStudent()) {
            device.rotate("land");
            device.waitFor(300);
            device.tap("btnChangeSpeaksStatus");
            // Tapping speak must reach the student as speech state 2 for the teacher, 1001.
            awaitSeen(student, "\"userId\":1001,\"speekState\":2");
            device.tap("btnChangeControlStatus");
            awaitSeen(student, "\"userId\":1001,\"controlState\":2");
        }
    }

    @Test
    public void theControllersScreenLayoutReachesEveryone() throws Exception {
        try (SecondClient student = enterWithStudent()) {
            device.rotate("land");
            device.waitFor(300);
            // The layout button is awaited only after control is confirmed, so taking control has
            // to come first.
            device.tap("btnChangeControlStatus");
            awaitSeen(student, "\"userId\":1001,\"controlState\":2");
            await("#id_layoutManager");
            device.tap("id_layoutManager");
            await("RoomLayoutChangeDialogStyleActivity");
            device.tap("id_screen_nine");
            // Choosing the nine-way screen must reach the student as a split count of 9.
            awaitSeen(student, "\"splitCount\":9");
        }
    }

    @Test
    public void anIncomingChatMarksTheChatButton() throws Exception {
        try (SecondClient student = enterWithStudent()) {
            student.send("SendChatMessagewithsender", "sender", 1002, "receivers", "[1001]", "color", 0,
                    "text", "psst", "font", "{}");
            android.view.View chat = device.find("btnChat");
            // Reads the chat button's private mNumber field by reflection, up to 50 times 100 ms,
            // until the incoming message raises it; exactly one message must be counted.
            for (int i = 0; i < 50 && (int) org.robolectric.util.ReflectionHelpers.getField(chat, "mNumber") == 0; i++) {
                device.waitFor(100);
            }
            assertEquals(1, (int) org.robolectric.util.ReflectionHelpers.getField(chat, "mNumber"));
        }
    }

    @Test
    public void privateChatFromTheUserList() throws Exception {
        // A second student, student2, is also in the room, to show that a private message does not
        // reach other users.
        try (SecondClient other = new SecondClient("student2", "student123", 1);
                SecondClient student = enterWithStudent()) {
            openUserList();
            row(1002).findViewById(R.id.iv_msg_target).performClick();
            device.settle();
            android.widget.EditText input = (android.widget.EditText) device.find("editInput");
            // A key typed at the caret must land after the prefilled target, which ends in a tab,
            // so the caret sits at the end.
            input.getText().insert(input.getSelectionStart(), "x"); // a key typed at the caret stays
            assertTrue(input.getText().toString(), input.getText().toString().endsWith("\tx"));
            device.type("editInput", "just for you");
            device.tap("btnSend");
            awaitSeen(student, "just for you");
            // The other student gets one second of notices and must not have received the private
            // text.
            assertTrue(!other.read(1000).toString().contains("just for you"));
        }
    }

    @Test
    public void broadcastsAUsersVideoFromTheUserList() throws Exception {
        try (SecondClient other = new SecondClient("student2", "student123", 1)) {
            // Student2 reports two cameras and keeps the second ssid; student1 reports one; only
            // then does the teacher log in and open the list.
            int two = other.call("AddVideoDevwithCount", "count", 2).get("ssids").getAsJsonArray().get(1).getAsInt();
            try (SecondClient student = new SecondClient("student1", "student123", 1)) {
                int one = student.call("AddVideoDevwithCount", "count", 1).get("ssids").getAsJsonArray().get(0).getAsInt();
                login("teacher", "teacher123");
                await("Math Class");
                device.tap("Math Class");
                await("Li Lei");
                openUserList();
                row(1002).findViewById(R.id.ivVideo).performClick();
                awaitSeen(student, "\"operation\":\"NotifyStartSendVideo\",\"userId\":1002,\"ssid\":" + one);
                row(1003).findViewById(R.id.ivVideo).performClick();
                device.settle();
                // For a user with two cameras a source chooser opens; source 2 must send that
                // user's second ssid.
                device.tap("视频源2");
                awaitSeen(other, "\"operation\":\"NotifyStartSendVideo\",\"userId\":1003,\"ssid\":" + two);
            }
        }
    }

    @Test
    public void theStudentHasNoPermission() throws Exception {
        // The teacher is connected first as a second client, so the student's device sees Teacher
        // Wang in the room.
        try (SecondClient teacher = new SecondClient("teacher", "teacher123", 1)) {
            login("student1", "student123");
            await("Math Class");
            device.tap("Math Class");
            String screen = await("Teacher Wang");
            // The student's screen has no mode or lock buttons.
            assertTrue(screen, !screen.contains("#btnChangeRoomMode") && !screen.contains("#btnChangeRoomStatus"));
            openUserList();
            // Tapping the audio or control button on the teacher's row must answer with the
            // no-permission toast.
            row(1001).findViewById(R.id.ivAudio).performClick();
            assertEquals("您没有此操作的权限", toast());
            row(1001).findViewById(R.id.ivControl).performClick();
            assertEquals("您没有此操作的权限", toast());
        }
    }
}
