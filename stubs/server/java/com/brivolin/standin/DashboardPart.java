/*
 * Part of the server stand-in: the dashboard's calls. The signed-in parent's children and profile,
 * the notifications opt-in, feedback, device registration, and file upload with the files served
 * back under upload/<name> (the app's download URL). State is kept in the server's data: the
 * parent object (OffersOptedIn), and the top-level "uploads", "devices" and "feedback" entries.
 */
package com.brivolin.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLConnection;
import java.time.Instant;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;

final class DashboardPart implements AppServer.Part {

    private final AppServer server;

    DashboardPart(AppServer server) {
        this.server = server;
    }

    @Override
    public AppServer.Reply handle(String method, String path, Map<String, String> query, JsonObject parent, String body) {
        String call = method + " " + path;
        if (method.equals("GET") && path.startsWith("upload/")) {
            return download(path.substring("upload/".length()));
        }
        if (parent == null) {
            return null;
        }
        switch (call) {
            case "GET api/Child/GetChildrenV2Mapping":
                return AppServer.ok(children(parent).toString());
            case "GET api/AppUser/GetProfile":
                return AppServer.ok(profile(parent).toString());
            case "POST api/AppUser/SetOfferOptIn":
                return optIn(parent, query.get("isyes"));
            case "POST api/AppUser/SendFeedbackV2":
                return feedback(parent, AppServer.json(body));
            case "POST api/AppUser/PostAppUserDevicev2":
                return device(parent, AppServer.json(body));
            case "POST api/Storage/UploadFilev2":
                return upload(parent, AppServer.json(body));
            default:
                return null;
        }
    }

    private JsonArray children(JsonObject parent) {
        JsonArray mine = new JsonArray();
        JsonArray ids = parent.getAsJsonArray("Children");
        for (JsonElement child : server.data().getAsJsonArray("children")) {
            if (ids.contains(child.getAsJsonObject().get("ChildId"))) {
                mine.add(child);
            }
        }
        return mine;
    }

    private static JsonObject profile(JsonObject parent) {
        JsonObject profile = new JsonObject();
        for (String key : new String[]{"Id", "FirstName", "LastName", "EmailAddress", "Gender", "OffersOptedIn"}) {
            profile.add(key, parent.get(key));
        }
        return profile;
    }

    private AppServer.Reply optIn(JsonObject parent, String isYes) {
        if (!"true".equalsIgnoreCase(isYes) && !"false".equalsIgnoreCase(isYes)) {
            return bad("isYes must be true or false");
        }
        parent.addProperty("OffersOptedIn", Boolean.parseBoolean(isYes.toLowerCase()));
        return AppServer.ok("{\"Status\":1}");
    }

    private AppServer.Reply feedback(JsonObject parent, JsonObject sent) {
        String text = AppServer.str(sent, "FeedBack");
        if (text == null || text.trim().isEmpty()) {
            return bad("FeedBack is required");
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("ParentId", AppServer.str(parent, "Id"));
        entry.addProperty("FeedBack", text);
        entry.addProperty("Received", Instant.now().toString());
        server.array("feedback").add(entry);
        return AppServer.ok("{\"Status\":1}");
    }

    /** A device id belongs to one parent: registering it again moves it to the one signed in. */
    private AppServer.Reply device(JsonObject parent, JsonObject sent) {
        String deviceId = AppServer.str(sent, "DeviceId");
        if (deviceId == null || deviceId.isEmpty()) {
            return bad("DeviceId is required");
        }
        JsonArray devices = server.array("devices");
        for (int i = devices.size() - 1; i >= 0; i--) {
            if (deviceId.equals(AppServer.str(devices.get(i).getAsJsonObject(), "DeviceId"))) {
                devices.remove(i);
            }
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("ParentId", AppServer.str(parent, "Id"));
        entry.addProperty("DeviceId", deviceId);
        devices.add(entry);
        return AppServer.ok("{\"Status\":1}");
    }

    /**
     * A profile picture is kept as <parent id>.png, replacing the earlier one (the app sends PNG
     * data); any other file gets a new name ending in the sent file name.
     */
    private AppServer.Reply upload(JsonObject parent, JsonObject sent) {
        String base64 = AppServer.str(sent, "base64");
        byte[] bytes;
        try {
            bytes = base64 == null ? new byte[0] : Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            return bad("base64 is not valid Base64");
        }
        if (bytes.length == 0) {
            return bad("base64 is required");
        }
        boolean profile = sent.has("isProfile") && sent.get("isProfile").getAsBoolean();
        String sentName = AppServer.str(sent, "filename");
        String name = profile ? AppServer.str(parent, "Id") + ".png"
                : UUID.randomUUID().toString().substring(0, 8) + "_" + (sentName == null ? "file" : sentName);
        JsonObject file = new JsonObject();
        file.addProperty("FileType", profile ? "image/png" : AppServer.str(sent, "filetype"));
        file.addProperty("Base64", Base64.getEncoder().encodeToString(bytes));
        uploads().add(name, file);
        server.log("stored upload/" + name + " (" + bytes.length + " bytes)");
        JsonObject reply = new JsonObject();
        reply.addProperty("filename", name);
        return AppServer.ok(reply.toString());
    }

    private AppServer.Reply download(String name) {
        JsonObject file = uploads().getAsJsonObject(name);
        if (file == null) {
            return null;
        }
        String type = AppServer.str(file, "FileType");
        if (type == null) {
            type = URLConnection.guessContentTypeFromName(name);
        }
        return new AppServer.Reply(Base64.getDecoder().decode(AppServer.str(file, "Base64")),
                type == null ? "application/octet-stream" : type);
    }

    private JsonObject uploads() {
        if (!server.data().has("uploads")) {
            server.data().add("uploads", new JsonObject());
        }
        return server.data().getAsJsonObject("uploads");
    }

    private static AppServer.Reply bad(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("Message", message);
        return new AppServer.Reply(400, reply.toString());
    }
}
