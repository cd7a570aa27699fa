/*
 * Builds Gson instances that use snake_case keys and a fixed date pattern. getGson is for outgoing
 * data: it hides several outlet fields and sends stations, reviews and locations through custom
 * serializers. Each of those serializers turns the object into a JSON tree with its own inner Gson
 * and then removes or replaces keys. getLocalGson applies only the date pattern and naming, so
 * every field is kept.
 */
package com.quaderix.plugshare.core.data;

import androidx.annotation.NonNull;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.quaderix.plugshare.core.data.model.Outlet;
import com.quaderix.plugshare.core.data.model.PSLocation;
import com.quaderix.plugshare.core.data.model.Station;
import com.quaderix.plugshare.core.data.model.appconfig.ReferenceOutlet;
import com.quaderix.plugshare.core.data.model.review.Review;

import java.lang.reflect.Type;
import java.util.Date;

public class GsonFactory {

    @NonNull
    public static Gson getGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();

        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ssX");
        // Applies only when writing JSON, so reading still fills the outlet fields this strategy
        // hides.
        gsonBuilder.addSerializationExclusionStrategy(new OutletSerializationExclusionStrategy());
        // registerTypeAdapter matches these exact classes only, so subclasses of them are
        // serialized without these serializers.
        gsonBuilder.registerTypeAdapter(Station.class, new StationSerializer());
        gsonBuilder.registerTypeAdapter(Review.class, new ReviewSerializer());
        gsonBuilder.registerTypeAdapter(PSLocation.class, new LocationSerializer());
        // Keys are derived from field names, so networkId becomes network_id. That is why the
        // serializers below remove snake_case keys.
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);

        return gsonBuilder.create();
    }

    @NonNull
    public static Gson getLocalGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();

        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ssX");
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);

        return gsonBuilder.create();
    }

    private static class OutletSerializationExclusionStrategy implements ExclusionStrategy {

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }

        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            // skip these outlet fields when serializing
            if (f.getDeclaringClass() == Outlet.class || f.getDeclaringClass() == ReferenceOutlet.class) {
                // These are Java field names before the naming policy applies, so shortName
                // matches and short_name would not. A field inherited from a superclass reports
                // that superclass as its declaring class and is not skipped.
                if (f.getName().equals("id")) {
                    return true;
                }

                if (f.getName().equals("name")) {
                    return true;
                }

                if (f.getName().equals("shortName")) {
                    return true;
                }

                if (f.getName().equals("kilowatts")) {
                    return true;
                }

                if (f.getName().equals("available")) {
                    return true;
                }

                if (f.getName().equals("image")) {
                    return true;
                }
            }

            return false;
        }
    }

    private static class StationSerializer implements JsonSerializer<Station> {
        @Override
        public JsonElement serialize(Station station, Type type, JsonSerializationContext jsonSerializationContext) {
            // A separate Gson without the Station adapter, so toJsonTree does not call this
            // serializer again. It shares none of getGson's settings.
            GsonBuilder gsonBuilder = new GsonBuilder();

            gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
            // Added again so that outlets nested in the station still lose the fields listed
            // above.
            gsonBuilder.addSerializationExclusionStrategy(new OutletSerializationExclusionStrategy());

            JsonElement stationElement = gsonBuilder.create().toJsonTree(station, Station.class);
            JsonObject jsonObject = stationElement.getAsJsonObject();

            jsonObject.remove("available");
            jsonObject.remove("id");
            jsonObject.remove("is_info_loaded_from_external");
            jsonObject.remove("pwps_version");
            jsonObject.remove("qr_enabled");

            // A network id of 0 is treated as no network, so both the id and the nested network
            // object are dropped.
            if (station.getNetworkId() == 0) {
                jsonObject.remove("network_id");
                jsonObject.remove("network");
            }

            return jsonObject;
        }
    }

    private static class ReviewSerializer implements JsonSerializer<Review> {
        @Override
        public JsonElement serialize(Review review, Type type, JsonSerializationContext jsonSerializationContext) {
            GsonBuilder gsonBuilder = new GsonBuilder();

            gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);

            JsonElement reviewElement = gsonBuilder.create().toJsonTree(review, Review.class);
            JsonObject jsonObject = reviewElement.getAsJsonObject();

            jsonObject.remove("created_at");

            // Replaces the nested user object with just its id. When the user is null, Gson
            // already leaves out the user key, since it does not write nulls by default.
            if (review.getUser() != null) {
                jsonObject.addProperty("user_id", review.getUser().getId());
                jsonObject.remove("user");
            }

            jsonObject.remove("id");
            jsonObject.remove("finished");

            // add duration
            if (review.getFinished() != null) {
                // Milliseconds from now until finished, truncated to whole seconds: finished
                // 90,500 ms after now gives 90.
                long duration = (review.getFinished().getTime() - new Date().getTime()) / 1000;
                jsonObject.addProperty("duration", duration);
            }

            return jsonObject;
        }
    }

    private static class LocationSerializer implements JsonSerializer<PSLocation> {
        @Override
        public JsonElement serialize(PSLocation location, Type type, JsonSerializationContext jsonSerializationContext) {
            GsonBuilder gsonBuilder = new GsonBuilder();

            gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
            // Nested reviews and stations in the location go through the serializers above.
            gsonBuilder.registerTypeAdapter(Review.class, new ReviewSerializer());
            gsonBuilder.registerTypeAdapter(Station.class, new StationSerializer());

            JsonElement locationElement = gsonBuilder.create().toJsonTree(location, PSLocation.class);
            JsonObject jsonObject = locationElement.getAsJsonObject();

            // The same swap as for review users: the owner object becomes owner_id.
            if (location.getOwner() != null) {
                jsonObject.remove("owner");
                jsonObject.addProperty("owner_id", location.getOwner().getId());
            }

            // For private locations, cost, open247 and payment_enabled are never sent.
            if (location.getAccess() == PSLocation.ACCESS_PRIVATE) {
                jsonObject.remove("cost");
                jsonObject.remove("open247");
                jsonObject.remove("payment_enabled");
            }

            jsonObject.remove("id");
            jsonObject.remove("pwps_version");
            jsonObject.remove("locked");
            jsonObject.remove("score");

            return jsonObject;
        }
    }
}
