/*
 * Covers app start and login on a Robolectric device: the fields shown at boot, the room list
 * after login, the client-side checks, the server's refusal, the room filter and pull-to-refresh.
 * The tests use DeviceJobTest's boot, login and await. Request counts are read from the web server
 * through servers.web.
 */
package com.valteza.ct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valteza.api.SubscribeManager;
import com.valteza.ct.ui.activity.PhoneLoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import rx.internal.util.SubscriptionList;

public class StartAndLoginTest extends DeviceJobTest {

    @Test
    public void theStartReachesTheLoginScreen() {
        boot();
        String screen = device.screen();
        assertEquals(PhoneLoginActivity.class, top().getClass());
        assertTrue(screen, screen.contains("#editAddress") && screen.contains("#editAccount")
                && screen.contains("#editPassword") && screen.contains("#login_bt"));
    }

    @Test
    public void loginListsTheUsersRoomsWithRolesAndCounts() {
        SubscribeManager.clear(); // as in a new process: earlier tests' apps left theirs
        login("student1", "student123");
        String screen = await("English Corner");
        assertTrue(screen, screen.contains("Math Class") && screen.contains("0/30"));
        // The one-second wait lets finished requests leave SubscribeManager's static requests list
        // before it is read by reflection; any subscription still held fails the test.
        device.waitFor(1000);
        // the finished requests are not kept (nor their callbacks and screens)
        assertFalse(((SubscriptionList) ReflectionHelpers.getStaticField(SubscribeManager.class, "requests")).hasSubscriptions());
    }

    @Test
    public void theLoginChecksComeInTheCodesOrder() {
        boot();
        // Each step fixes the previous field and empties the next, so each tap stops at the next
        // check and the latest toast belongs to that check.
        device.type("editAddress", "");
        device.tap("login_bt");
        String emptyAddress = ShadowToast.getTextOfLatestToast().toString();
        device.type("editAddress", "not an address");
        device.tap("login_bt");
        String badAddress = ShadowToast.getTextOfLatestToast().toString();
        device.type("editAddress", "127.0.0.1");
        device.type("editAccount", "");
        device.tap("login_bt");
        String emptyUser = ShadowToast.getTextOfLatestToast().toString();
        device.type("editAccount", "teacher");
        device.type("editPassword", "");
        device.tap("login_bt");
        String emptyPassword = ShadowToast.getTextOfLatestToast().toString();
        // Four distinct texts show that four distinct checks fired, and the screen never left the
        // login activity.
        assertEquals(4, new java.util.HashSet<>(java.util.Arrays.asList(emptyAddress, badAddress, emptyUser, emptyPassword)).size());
        assertEquals(PhoneLoginActivity.class, top().getClass());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        boot();
        device.type("editAddress", "127.0.0.1");
        device.type("editAccount", "teacher");
        device.type("editPassword", "wrong");
        device.tap("login_bt");
        // This text must come from the server's answer.
        await("Wrong user name or password");
    }

    @Test
    public void theFilterNarrowsByKeywordAndPinyin() {
        login("teacher", "teacher123");
        await("物理实验室");
        // A pinyin abbreviation must match the Chinese room name and a plain keyword the English
        // one; each must exclude the other room.
        device.type("roomSearchFilterEdit", "wlsy");
        String screen = device.screen();
        assertTrue(screen, screen.contains("物理实验室") && !screen.contains("Math Class"));
        device.type("roomSearchFilterEdit", "math");
        screen = device.screen();
        assertTrue(screen, screen.contains("Math Class") && !screen.contains("物理实验室"));
        // Emptying the filter must bring the full list back.
        device.type("roomSearchFilterEdit", "");
        await("English Corner");
    }

    @Test
    public void pullToRefreshAsksForTheRoomsAgain() {
        login("teacher", "teacher123");
        await("English Corner");
        // The count before the swipe is the baseline, so only a request made by the refresh can
        // raise it.
        int asked = servers.web.requests("/listRoom");
        device.swipe("room_list_view", "down");
        device.waitFor(1000);
        assertTrue(servers.web.requests("/listRoom") > asked);
    }
}
