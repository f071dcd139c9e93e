/*
 * School contacts and the school forum: GetSchoolContacts, GetForumMessage (the forum's messages,
 * each with its count of comments) and GetForumComments, read from "schoolContacts",
 * "forumMessages" and "forumComments" in server-data.json.
 */
package com.brivolin.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class ContactsForumPart implements AppServer.Part {

    private final AppServer server;

    ContactsForumPart(AppServer server) {
        this.server = server;
    }

    @Override
    public AppServer.Reply handle(String method, String path, Map<String, String> query, JsonObject parent, String body) {
        if (!method.equals("GET")) {
            return null;
        }
        String school = query.get("schoolid");
        switch (path) {
            case "api/AppUser/api/GetSchoolContacts":
                return AppServer.ok(select("schoolContacts", "SchoolId", school, null, null).toString());
            case "api/GetForumMessage":
                JsonArray messages = select("forumMessages", "schoolId", school, null, null);
                for (JsonElement message : messages) {
                    JsonObject m = message.getAsJsonObject();
                    m.addProperty("numberOfComments", select("forumComments", "schoolId", school, "forumId", AppServer.str(m, "id")).size());
                }
                return AppServer.ok(messages.toString());
            case "api/GetForumComments":
                return AppServer.ok(select("forumComments", "schoolId", school, "forumId", query.get("forumid")).toString());
            default:
                return null;
        }
    }

    /** Copies of the entries of the list whose keys hold the values (ids compared ignoring case). */
    private JsonArray select(String list, String key, String value, String key2, String value2) {
        JsonArray out = new JsonArray();
        for (JsonElement e : server.data().getAsJsonArray(list)) {
            JsonObject o = e.getAsJsonObject();
            if (value != null && value.equalsIgnoreCase(AppServer.str(o, key))
                    && (key2 == null || (value2 != null && value2.equalsIgnoreCase(AppServer.str(o, key2))))) {
                out.add(o.deepCopy());
            }
        }
        return out;
    }
}
