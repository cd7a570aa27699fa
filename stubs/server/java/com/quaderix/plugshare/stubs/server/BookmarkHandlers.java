package com.quaderix.plugshare.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.quaderix.plugshare.stubs.server.ApiServer.ApiError;

/**
 * Stand-in endpoints of bookmarks (BookmarksService): the signed-in user's bookmarked locations,
 * paged by id, with the distance from the user when the query gives a position; adding and
 * deleting them.
 */
final class BookmarkHandlers {

    private BookmarkHandlers() {
    }

    static void register(ApiServer s) {
        Store store = s.store;
        s.route("GET", "v3/users/{user_id}/bookmarks", r -> {
            int user = r.requireSelf("user_id");
            int after = r.qInt("after_id", Integer.MIN_VALUE), count = r.qInt("count", 50);
            JsonArray out = new JsonArray();
            for (JsonObject b : store.where("bookmarks", "user_id", user)) {
                if (b.get("id").getAsInt() <= after || out.size() >= count) continue;
                JsonObject location = store.table("locations").get(b.get("location_id").getAsInt());
                if (location == null) continue;
                JsonObject o = Store.pick(b, "id", "location_id");
                o.add("location", LocationHandlers.full(s, location));
                o.addProperty("distance_to_user", r.q("latitude") == null || r.q("longitude") == null ? 0
                        : (float) LocationHandlers.distance(r.qDouble("latitude", 0), r.qDouble("longitude", 0), location));
                out.add(o);
            }
            return out;
        });
        s.route("POST", "v3/users/{user_id}/bookmarks", r -> {
            int user = r.requireSelf("user_id");
            int locationId = store.get("locations", (int) Store.num(r.json(), "location_id", -1)).get("id").getAsInt();
            JsonObject bookmark = null;
            for (JsonObject b : store.where("bookmarks", "user_id", user)) {
                if (b.get("location_id").getAsInt() == locationId) bookmark = b;
            }
            if (bookmark == null) {
                bookmark = new JsonObject();
                bookmark.addProperty("user_id", user);
                bookmark.addProperty("location_id", locationId);
                store.insert("bookmarks", bookmark);
            }
            JsonObject o = Store.pick(bookmark, "id", "location_id");
            o.add("location", LocationHandlers.full(s, store.get("locations", locationId)));
            o.addProperty("distance_to_user", 0);
            return o;
        });
        s.route("DELETE", "v3/bookmarks/{bookmark_id}", r -> {
            int user = r.requireUser();
            JsonObject bookmark = store.get("bookmarks", r.intParam("bookmark_id"));
            if (bookmark.get("user_id").getAsInt() != user) throw new ApiError(404, "Not found: bookmark");
            store.table("bookmarks").remove(bookmark.get("id").getAsInt());
            return null;
        });
    }
}
