/*
 * Stand-in data for the web API and conference servers, which can't be had: users, rooms and room
 * members loaded from a JSON file (stubs/data/standin.json) and shared by both stand-in servers.
 * Password, nickname and avatar changes are kept in memory while the servers run. Thread-safe:
 * the lists are fixed after loading and the mutable user fields are volatile.
 */
package host;

import com.google.gson.Gson;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class StandInData {

    public static class User {
        public int id;
        public String name;
        volatile String password;
        volatile String nickname;
        transient volatile byte[] face;

        public String password() { return password; }
        public String nickname() { return nickname; }
        public byte[] face() { return face; }
    }

    public static class Room {
        public int id;
        public String name;
        public int capacity;
        public Map<String, Integer> members;
    }

    /** Address of the conference server handed out to clients (a setting pointing at this machine). */
    public String conferenceAddress;
    List<User> users;
    List<Room> rooms;

    public static StandInData load(String path) throws IOException {
        try (Reader in = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)) {
            StandInData data = new Gson().fromJson(in, StandInData.class);
            data.users = Collections.unmodifiableList(new ArrayList<>(data.users));
            data.rooms = Collections.unmodifiableList(new ArrayList<>(data.rooms));
            for (Room room : data.rooms) {
                room.members = Collections.unmodifiableMap(room.members);
            }
            return data;
        }
    }

    public List<User> users() {
        return users;
    }

    public List<Room> rooms() {
        return rooms;
    }

    public User user(String name) {
        for (User user : users) {
            if (user.name.equals(name)) return user;
        }
        return null;
    }

    public User user(int id) {
        for (User user : users) {
            if (user.id == id) return user;
        }
        return null;
    }

    public Room room(int id) {
        for (Room room : rooms) {
            if (room.id == id) return room;
        }
        return null;
    }

    /** The user's web role (1 visitor .. 6 recorder) in the room, or 0 if not a member. */
    public int role(Room room, User user) {
        Integer role = room.members.get(user.name);
        return role == null ? 0 : role;
    }

    /** The user whose name and password match, or null. */
    public User authenticate(String name, String password) {
        User user = user(name);
        return user != null && user.password.equals(password) ? user : null;
    }

    /** Sets the new password if the old one matches; false otherwise. */
    public synchronized boolean changePassword(User user, String oldPassword, String newPassword) {
        if (!user.password.equals(oldPassword)) return false;
        user.password = newPassword;
        return true;
    }

    public void setNickname(User user, String nickname) {
        user.nickname = nickname;
    }

    public void setFace(User user, byte[] image) {
        user.face = image;
    }
}
