package com.quaderix.plugshare.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import com.quaderix.plugshare.stubs.server.ApiServer.ApiError;
import com.quaderix.plugshare.stubs.server.ApiServer.Req;

/**
 * Stand-in endpoints of messages between users (PlugShareService messages): the signed-in user's
 * messages (with their hidden flags), one message (by token, or by email and password as a mail link gives), sending,
 * marking read and hiding.
 */
final class MessageHandlers {

    /** Message.status once the recipient has read it (PlugShareRemoteDataSource.markMessageRead). */
    static final int STATUS_READ = 3;
    static final int STATUS_SENT = 1;

    private MessageHandlers() {
    }

    static void register(ApiServer s) {
        Store store = s.store;
        s.route("GET", "v3/users/{user_id}/messages", r -> {
            int user = r.requireSelf("user_id");
            JsonArray out = new JsonArray();
            for (JsonObject m : store.table("messages").values()) {
                // Hidden ones too: the app reads their hidden_from_* flags to know which threads the user deleted.
                if (m.get("sender_id").getAsInt() == user || m.get("recipient_id").getAsInt() == user) out.add(view(store, m));
            }
            return out;
        });
        s.route("GET", "v3/messages/{message_id}", r -> view(store, participantOf(store, r, reader(store, r))));
        s.route("POST", "v3/users/{user_id}/message", r -> {
            int sender = r.requireUser();
            int recipient = store.get("users", r.intParam("user_id")).get("id").getAsInt();
            JsonObject payload = r.json();
            if (payload.has("from") && payload.get("from").getAsInt() != sender) throw new ApiError(403, "Forbidden");
            String text = Store.str(payload, "message");
            if (text == null || text.trim().isEmpty()) throw new ApiError(422, "The message is empty");
            if (recipient == sender) throw new ApiError(422, "You cannot message yourself");
            JsonObject m = new JsonObject();
            m.addProperty("sender_id", sender);
            m.addProperty("recipient_id", recipient);
            m.addProperty("content", text);
            m.addProperty("status", STATUS_SENT);
            m.addProperty("sent_at", Store.now());
            store.insert("messages", m);
            int thread = (int) Store.num(payload, "thread_id", 0);
            m.addProperty("thread_id", thread != 0 ? thread : m.get("id").getAsInt());
            return view(store, m);
        });
        s.route("PUT", "v3/messages/{message_id}", r -> {
            int user = r.requireUser();
            JsonObject m = participantOf(store, r, user);
            for (Map.Entry<String, JsonElement> e : r.json().entrySet()) {
                switch (e.getKey()) {
                    case "status":
                        if (m.get("recipient_id").getAsInt() != user) throw new ApiError(403, "Only the recipient marks a message");
                        m.add("status", e.getValue());
                        break;
                    case "hidden_from_sender":
                    case "hidden_from_recipient":
                        String side = e.getKey().equals("hidden_from_sender") ? "sender_id" : "recipient_id";
                        // The app sends both flags as "1"/"0", resending the other side's unchanged.
                        String flag = e.getValue().getAsString();
                        boolean hidden = flag.equals("1") || flag.equalsIgnoreCase("true");
                        if (m.get(side).getAsInt() != user && hidden != Store.bool(m, e.getKey())) throw new ApiError(403, "Forbidden");
                        m.addProperty(e.getKey(), hidden);
                        break;
                    default:
                        throw new ApiError(422, "Cannot change " + e.getKey());
                }
            }
            return view(store, m);
        });
    }

    /** The reader: the token's user, else the user whose email and password the headers give. */
    private static int reader(Store store, Req r) throws ApiError {
        Integer user = r.user();
        if (user != null) return user;
        String email = r.header("user_email"), password = r.header("user_password");
        for (JsonObject u : store.table("users").values()) {
            if (email != null && email.equalsIgnoreCase(Store.str(u, "email")) && password != null
                    && password.equals(Store.str(u, "password"))) return u.get("id").getAsInt();
        }
        throw new ApiError(401, "Not authorized");
    }

    private static JsonObject participantOf(Store store, Req r, int user) throws ApiError {
        JsonObject m = store.get("messages", r.intParam("message_id"));
        if (m.get("sender_id").getAsInt() != user && m.get("recipient_id").getAsInt() != user) {
            throw new ApiError(404, "Not found: message");
        }
        return m;
    }

    /** A message as the app reads it (Message), with sender and recipient. */
    static JsonObject view(Store store, JsonObject m) {
        JsonObject o = Store.pick(m, "id", "thread_id", "sent_at", "content", "status", "hidden_from_sender", "hidden_from_recipient");
        for (String side : new String[]{"sender", "recipient"}) {
            JsonObject user = store.table("users").get(m.get(side + "_id").getAsInt());
            if (user != null) o.add(side, UserHandlers.publicUser(user));
        }
        return o;
    }
}
