package com.quaderix.plugshare.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import com.quaderix.plugshare.stubs.server.ApiServer.ApiError;
import com.quaderix.plugshare.stubs.server.ApiServer.Req;

/**
 * Stand-in endpoints of photos (PhotoService, PlugShareService profile photo): a location's
 * photos, uploading (multipart), captions, deleting, and the uploaded files themselves.
 */
final class PhotoHandlers {

    private PhotoHandlers() {
    }

    static void register(ApiServer s) {
        Store store = s.store;
        s.route("GET", "v3/locations/{location_id}/photos", r -> {
            store.get("locations", r.intParam("location_id"));
            JsonArray out = new JsonArray();
            for (JsonObject photo : store.where("photos", "location_id", r.intParam("location_id"))) out.add(view(s, photo));
            return out;
        });
        s.route("POST", "v3/locations/{location_id}/photos", r -> {
            int user = r.requireUser();
            if (r.q("user_id") != null && r.qInt("user_id", 0) != user) throw new ApiError(403, "Forbidden");
            JsonObject photo = new JsonObject();
            photo.addProperty("location_id", store.get("locations", r.intParam("location_id")).get("id").getAsInt());
            photo.addProperty("user_id", user);
            if (r.q("caption") != null) photo.addProperty("caption", r.q("caption"));
            if (r.q("latitude") != null) photo.addProperty("latitude", r.qDouble("latitude", 0));
            if (r.q("longitude") != null) photo.addProperty("longitude", r.qDouble("longitude", 0));
            return view(s, upload(store, r, photo));
        });
        s.route("POST", "v3/users/{user_id}/photos", r -> {
            int user = r.requireSelf("user_id");
            JsonObject photo = new JsonObject();
            photo.addProperty("user_id", user);
            photo.addProperty("profile", true);
            JsonObject view = view(s, upload(store, r, photo));
            store.get("users", user).add("photo_url", view.get("url"));
            return view;
        });
        s.route("PUT", "v3/photos/{photo_id}", r -> {
            JsonObject photo = own(store, r);
            JsonObject body = r.json();
            if (!body.has("caption")) throw new ApiError(422, "Missing caption");
            photo.add("caption", body.get("caption"));
            return view(s, photo);
        });
        s.route("DELETE", "v3/photos/{photo_id}", r -> {
            JsonObject photo = own(store, r);
            store.table("photos").remove(photo.get("id").getAsInt());
            store.photoFiles.remove(photo.get("id").getAsInt());
            return null;
        });
        s.route("GET", "photos/{file}", r -> {
            String file = r.params.get("file");
            byte[] data = file.endsWith(".jpg") ? store.photoFiles.get(Integer.parseInt(file.substring(0, file.length() - 4))) : null;
            if (data == null) throw new ApiError(404, "No such photo");
            return new ApiServer.Bytes("image/jpeg", data);
        });
    }

    private static JsonObject own(Store store, Req r) throws ApiError {
        int user = r.requireUser();
        JsonObject photo = store.get("photos", r.intParam("photo_id"));
        if (photo.get("user_id").getAsInt() != user) throw new ApiError(403, "Only the author can change this photo");
        return photo;
    }

    /** Stores the file part of the multipart body as a new photo. */
    private static JsonObject upload(Store store, Req r, JsonObject photo) throws ApiError {
        byte[] file = filePart(r.header("Content-Type"), r.body);
        photo.addProperty("created_at", Store.now());
        store.insert("photos", photo);
        int id = photo.get("id").getAsInt();
        store.photoFiles.put(id, file);
        for (String k : new String[]{"url", "thumbnail", "thumbnail2x"}) photo.addProperty(k, "photos/" + id + ".jpg");
        return photo;
    }

    /** The content of the first part of a multipart/form-data body. */
    static byte[] filePart(String contentType, byte[] body) throws ApiError {
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) throw new ApiError(400, "Expected a multipart body");
        byte[] boundary = ("--" + contentType.substring(b + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, boundary, 0);
        int headersEnd = start < 0 ? -1 : indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
        int end = headersEnd < 0 ? -1 : indexOf(body, ("\r\n" + new String(boundary, StandardCharsets.ISO_8859_1)).getBytes(StandardCharsets.ISO_8859_1), headersEnd);
        if (end < 0 || end <= headersEnd + 4) throw new ApiError(400, "The photo is missing");
        return Arrays.copyOfRange(body, headersEnd + 4, end);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    /** A photo as the app reads it (Photo), with absolute URLs on this server. */
    static JsonObject view(ApiServer s, JsonObject photo) {
        JsonObject o = photo.deepCopy();
        for (String k : new String[]{"url", "thumbnail", "thumbnail2x"}) {
            String url = Store.str(o, k);
            if (url != null && !url.startsWith("http")) o.addProperty(k, s.url() + url);
        }
        o.addProperty("is_visible", true);
        return o;
    }
}
