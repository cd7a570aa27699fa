/*
 * Builds the Gson instances that turn model objects into JSON and back. getGson adds serializers
 * for stations, reviews and locations that first serialize with a plain inner Gson, then strip or
 * rewrite properties, plus a rule hiding descriptive outlet fields; getLocalGson writes every
 * field as is. Both use underscore field naming and the same date pattern.
 */
package com.brarator.plugshare.data;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.internal.bind.DateTypeAdapter;
import com.brarator.plugshare.data.model.Outlet;
import com.brarator.plugshare.data.model.PSLocation;
import com.brarator.plugshare.data.model.Review;
import com.brarator.plugshare.data.model.Station;
import com.brarator.plugshare.data.model.appconfig.ReferenceOutlet;

import java.lang.reflect.Type;
import java.util.Date;

public class GsonFactory {

	public static Gson getGson() {
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		gsonBuilder.registerTypeAdapter(Date.class, new DateTypeAdapter());
		gsonBuilder.addSerializationExclusionStrategy(new OutletSerializationExclusionStrategy());
		gsonBuilder.registerTypeAdapter(Station.class, new StationSerializer());
		gsonBuilder.registerTypeAdapter(Review.class, new ReviewSerializer());
		gsonBuilder.registerTypeAdapter(PSLocation.class, new LocationSerializer());
		gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
		return gsonBuilder.create();
	}
	/**
	 * Same date handling and naming as getGson, but with no custom serializers or exclusions, so
	 * ids, timestamps and nested objects are all kept.
	 */
	public static Gson getLocalGson() {
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		gsonBuilder.registerTypeAdapter(Date.class, new DateTypeAdapter());
		gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
		return gsonBuilder.create();
	}
	private static class ReviewSerializer implements JsonSerializer<Review> {
		@Override
		public JsonElement serialize(Review review, Type type, JsonSerializationContext jsonSerializationContext) {
			// A fresh Gson without this serializer is needed: serializing a Review through a Gson
			// that has it registered would call this method again and recurse without end. It also
			// lacks the outer date settings.
			GsonBuilder gsonBuilder = new GsonBuilder();
			gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
			Gson gson = gsonBuilder.create();
			JsonElement jsonElement = gson.toJsonTree(review, Review.class);
			JsonObject jsonObject = jsonElement.getAsJsonObject();
			jsonObject.remove("created_at");
			// The nested user object is replaced by just its id under user_id.
			if (review.getUser() != null) {
				jsonObject.addProperty("user_id", review.getUser().getId());
				jsonObject.remove("user");
			}
			jsonObject.remove("id");
			jsonObject.remove("finished");
			if (review.getFinished() != null) {
				// Seconds from the current time until finished, truncated by integer division:
				// finished 90,500 ms after now gives 90.
				jsonObject.addProperty("duration", (review.getFinished().getTime() - new Date().getTime()) / 1000);
			}
			return jsonObject;
		}
	}

	private static class LocationSerializer implements JsonSerializer<PSLocation> {
		@Override
		public JsonElement serialize(PSLocation psLocation, Type type, JsonSerializationContext jsonSerializationContext) {
			GsonBuilder gsonBuilder = new GsonBuilder();
			gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
			// Nested reviews and stations pass through their own serializers, so they lose the
			// same properties as when serialized directly.
			gsonBuilder.registerTypeAdapter(Review.class, new ReviewSerializer());
			gsonBuilder.registerTypeAdapter(Station.class, new StationSerializer());
			Gson gson = gsonBuilder.create();
			JsonElement jsonElement = gson.toJsonTree(psLocation, PSLocation.class);
			JsonObject jsonObject = jsonElement.getAsJsonObject();
			if (psLocation.getOwner() != null) {
				jsonObject.remove("owner");
				jsonObject.addProperty("owner_id", psLocation.getOwner().getId());
			}
			// Only when access equals 3 are cost, open247 and payment_enabled dropped; other
			// access values keep them.
			if (psLocation.getAccess() == 3) {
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

	private static class StationSerializer implements JsonSerializer<Station> {
		@Override
		public JsonElement serialize(Station station, Type type, JsonSerializationContext jsonSerializationContext) {
			GsonBuilder gsonBuilder = new GsonBuilder();
			gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
					.addSerializationExclusionStrategy(new OutletSerializationExclusionStrategy());
			Gson gson = gsonBuilder.create();
			JsonElement jsonElement = gson.toJsonTree(station, Station.class);
			JsonObject jsonObject = jsonElement.getAsJsonObject();
			jsonObject.remove("available");
			jsonObject.remove("id");
			jsonObject.remove("is_info_loaded_from_external");
			jsonObject.remove("pwps_version");
			jsonObject.remove("qr_enabled");
			// A network id of 0 drops both network_id and the network object.
			if (station.getNetworkId() == 0) {
				jsonObject.remove("network_id");
				jsonObject.remove("network");
			}
			return jsonObject;
		}
	}

	/**
	 * Used by getGson and by StationSerializer's inner Gson. Names are the declared Java field
	 * names, checked before the naming policy applies, which is why shortName appears in camel
	 * case.
	 */
	private static class OutletSerializationExclusionStrategy implements ExclusionStrategy {
		@Override
		public boolean shouldSkipField(FieldAttributes f) {
			// Only fields whose declaring class is exactly Outlet or ReferenceOutlet are skipped;
			// an id or name on any other model is still written.
			if (f.getDeclaringClass() == Outlet.class || f.getDeclaringClass() == ReferenceOutlet.class) {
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
		@Override
		public boolean shouldSkipClass(Class<?> clazz) {
			return false;
		}
	}
}
