package com.quaderix.plugshare.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import com.quaderix.plugshare.stubs.server.ApiServer.ApiError;
import com.quaderix.plugshare.stubs.server.ApiServer.Req;

/**
 * Stand-in endpoints of check-ins (ReviewService, PlugShareService reviews): a location's
 * check-ins, the signed-in user's, creating, editing, checking out and deleting them, the questions, helpful
 * reactions, review summary reports and survey prompts.
 */
final class ReviewHandlers {

    /** DraftReview fields stored as sent. */
    private static final String[] DRAFT = {"rating", "vehicle_type", "kilowatts", "waiting", "problem",
            "station_selection_response", "station_id", "connector_type", "comment", "latitude", "longitude",
            "geo_accuracy", "user_answers", "can_create_survey_prompt", "vehicle_name"};

    private ReviewHandlers() {
    }

    static void register(ApiServer s) {
        Store store = s.store;
        s.route("GET", "v3/locations/{location_id}/reviews", r -> {
            store.get("locations", r.intParam("location_id"));
            List<JsonObject> reviews = newestFirst(store.where("reviews", "location_id", r.intParam("location_id")));
            int count = Math.max(0, r.qInt("count", 50)), from = Math.max(0, r.qInt("page", 1) - 1) * count;
            JsonArray out = new JsonArray();
            for (int i = from; i < Math.min(reviews.size(), from + count); i++) out.add(view(s, reviews.get(i)));
            return out;
        });
        s.route("GET", "v3/users/reviews", r -> {
            int user = r.requireUser();
            List<JsonObject> reviews = new ArrayList<>();
            for (JsonObject review : newestFirst(store.where("reviews", "user_id", user))) {
                if (r.q("location_id") == null || (int) Store.num(review, "location_id", -1) == r.qInt("location_id", 0)) reviews.add(review);
            }
            JsonObject o = new JsonObject();
            JsonArray list = new JsonArray();
            for (int i = 0; i < Math.min(reviews.size(), r.qInt("count", 20)); i++) list.add(withLocation(s, reviews.get(i)));
            o.add("reviews", list);
            o.addProperty("total_user_reviews_count", reviews.size());
            return o;
        });
        s.route("POST", "v3/locations/{location_id}/reviews", r -> {
            int user = r.requireUser();
            int locationId = store.get("locations", r.intParam("location_id")).get("id").getAsInt();
            JsonObject draft = r.json();
            if (draft.has("user_id") && draft.get("user_id").getAsInt() != user) throw new ApiError(403, "Forbidden");
            JsonObject review = new JsonObject();
            review.addProperty("location_id", locationId);
            review.addProperty("user_id", user);
            review.addProperty("created_at", Store.now());
            apply(review, draft);
            return view(s, store.insert("reviews", review));
        });
        s.route("PUT", "v3/reviews/{review_id}", r -> {
            JsonObject review = own(store, r);
            apply(review, r.json());
            return view(s, review);
        });
        s.route("POST", "v3/reviews/{review_id}/finish", r -> {
            // Check-out: the ongoing check-in ends now.
            own(store, r).addProperty("finished", Store.now());
            return null;
        });
        s.route("DELETE", "v3/reviews/{review_id}", r -> {
            JsonObject review = own(store, r);
            store.table("reviews").remove(review.get("id").getAsInt());
            store.table("review_reactions").values().removeIf(x -> x.get("review_id").getAsInt() == review.get("id").getAsInt());
            return null;
        });
        s.route("GET", "v3/reviews/questions", r -> Store.array(store.table("questions").values()));
        s.route("POST", "v3/review_reactions", r -> {
            int user = r.requireUser();
            JsonObject body = r.json();
            JsonObject review = store.get("reviews", (int) Store.num(body, "review_id", -1));
            String type = reactionType(Store.str(body, "reaction_type"));
            if (findReaction(store, review, user, type) == null) {
                JsonObject reaction = new JsonObject();
                reaction.add("review_id", review.get("id"));
                reaction.addProperty("user_id", user);
                reaction.addProperty("reaction_type", type);
                store.insert("review_reactions", reaction);
            }
            return view(s, review);
        });
        s.route("DELETE", "v3/reviews/{review_id}/review_reactions/{reaction_type}", r -> {
            int user = r.requireUser();
            JsonObject review = store.get("reviews", r.intParam("review_id"));
            JsonObject reaction = findReaction(store, review, user, reactionType(r.params.get("reaction_type")));
            if (reaction == null) throw new ApiError(404, "No such reaction");
            store.table("review_reactions").remove(reaction.get("id").getAsInt());
            return view(s, review);
        });
        s.route("GET", "v3/review_reactions/locations/{location_id}", r -> {
            int user = r.requireUser();
            JsonObject out = new JsonObject();
            for (JsonObject review : store.where("reviews", "location_id", r.intParam("location_id"))) {
                JsonArray mine = new JsonArray();
                for (JsonObject reaction : store.where("review_reactions", "review_id", review.get("id").getAsInt())) {
                    if (reaction.get("user_id").getAsInt() == user) mine.add(reaction.get("reaction_type"));
                }
                if (mine.size() > 0) out.add(review.get("id").getAsString(), mine);
            }
            return out;
        });
        s.route("POST", "v3/review_summaries/{review_summary_id}/report", r -> {
            JsonObject body = r.json();
            String type = Store.str(body, "report_type");
            boolean known = false;
            for (JsonElement t : Store.arr(store.config, "review_summary_report_types")) {
                known |= t.getAsJsonObject().get("id").getAsString().equals(type);
            }
            if (!known) throw new ApiError(422, "Unknown report type " + type);
            JsonObject report = body.deepCopy();
            report.addProperty("kind", "review_summary");
            report.addProperty("review_summary_id", r.intParam("review_summary_id"));
            report.addProperty("created_at", Store.now());
            store.insert("reports", report);
            return null;
        });
        s.route("POST", "v3/survey_prompts", r -> {
            JsonObject prompt = r.json();
            prompt.addProperty("user_id", r.requireUser());
            store.insert("survey_prompts", prompt);
            return null;
        });
        s.route("POST", "v3/survey_prompt_events", r -> {
            JsonObject event = r.json();
            event.addProperty("received_at", Store.now());
            store.insert("survey_prompt_events", event);
            return null;
        });
        s.route("PUT", "v3/survey_prompts/{uuid}", r -> {
            r.requireUser();
            JsonObject status = r.json();
            status.addProperty("uuid", r.params.get("uuid"));
            store.insert("survey_prompt_statuses", status);
            return null;
        });
    }

    private static String reactionType(String type) throws ApiError {
        if (!"HELPFUL".equals(type)) throw new ApiError(422, "Unknown reaction " + type);
        return type;
    }

    private static JsonObject findReaction(Store store, JsonObject review, int user, String type) {
        for (JsonObject reaction : store.where("review_reactions", "review_id", review.get("id").getAsInt())) {
            if (reaction.get("user_id").getAsInt() == user && reaction.get("reaction_type").getAsString().equals(type)) return reaction;
        }
        return null;
    }

    /** The check-in of the path, for its author only. */
    private static JsonObject own(Store store, Req r) throws ApiError {
        int user = r.requireUser();
        JsonObject review = store.get("reviews", r.intParam("review_id"));
        if (review.get("user_id").getAsInt() != user) throw new ApiError(403, "Only the author can change this check-in");
        return review;
    }

    /** Stores the DraftReview fields; a duration (seconds) sets when charging finishes. */
    private static void apply(JsonObject review, JsonObject draft) throws ApiError {
        for (String k : DRAFT) {
            if (draft.has(k)) review.add(k, draft.get(k).deepCopy());
        }
        if (draft.has("duration") && !draft.get("duration").isJsonNull()) {
            review.addProperty("finished", Store.date(new Date(System.currentTimeMillis() + draft.get("duration").getAsLong() * 1000)));
        }
        if (!review.has("rating")) throw new ApiError(422, "A check-in needs a rating");
    }

    /** Newest first; check-ins of the same second by id. */
    static List<JsonObject> newestFirst(List<JsonObject> reviews) {
        reviews.sort(Comparator.comparing((JsonObject x) -> Store.str(x, "created_at")).thenComparingInt(x -> x.get("id").getAsInt()).reversed());
        return reviews;
    }

    /** A check-in as the app reads it (Review): author, reaction counts. */
    static JsonObject view(ApiServer s, JsonObject review) {
        JsonObject o = review.deepCopy();
        o.remove("user_id");
        JsonObject user = s.store.table("users").get((int) Store.num(review, "user_id", -1));
        if (user != null) o.add("user", UserHandlers.publicUser(user));
        JsonObject counts = new JsonObject();
        for (JsonObject reaction : s.store.where("review_reactions", "review_id", review.get("id").getAsInt())) {
            String type = reaction.get("reaction_type").getAsString();
            counts.addProperty(type, (counts.has(type) ? counts.get(type).getAsInt() : 0) + 1);
        }
        o.add("review_reaction_counts", counts);
        return o;
    }

    /** A check-in with the location it belongs to (the user's own list and activity). */
    static JsonObject withLocation(ApiServer s, JsonObject review) {
        JsonObject o = view(s, review);
        JsonObject location = s.store.table("locations").get((int) Store.num(review, "location_id", -1));
        if (location != null) {
            o.add("location", Store.pick(location, "id", "name", "address", "latitude", "longitude", "icon_type", "access"));
        }
        return o;
    }
}
