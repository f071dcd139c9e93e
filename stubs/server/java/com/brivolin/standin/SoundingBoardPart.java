/*
 * The sounding board's endpoints: categories, messages (private and public) and replies, on the
 * state's "sbCategories" and "sbMessages". A stored message keeps the mapper's keys (Subject,
 * Description, CategoryName, ...) plus id, childId, schoolId, parentId, type ("Private" or
 * "Public"), readBy (ids of the parents who have opened it) and replies; answers use the keys of
 * ItemModel, CategoryModel and SimpleStatusModel.
 */
package com.brivolin.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

class SoundingBoardPart implements AppServer.Part {

    private final AppServer server;

    SoundingBoardPart(AppServer server) {
        this.server = server;
    }

    @Override
    public AppServer.Reply handle(String method, String path, Map<String, String> q, JsonObject parent, String body) {
        switch (path) {
            case "api/GetCategoryListV2/App":
                return AppServer.ok(categories(q.get("schoolid")).toString());
            case "api/PostSBMessageV2/App":
                return status(post(AppServer.json(body), parent));
            case "api/GetSBPrivateAndPublicMessageV2":
                return AppServer.ok(list(q, parent).toString());
            case "api/GetSBPrivateAndPublicMessageByMessageIdV2":
                return AppServer.ok(open(q.get("messageid"), parent).toString());
            case "api/PostSBPrivateAndPublicMessageByMessageIdV2":
                return status(reply(AppServer.json(body), parent));
            case "api/SBUnreadMessageCount":
                boolean own = server.child(parent, q.get("childid")) != null;
                return AppServer.ok("{\"SbCount\":" + (own ? unread(parent, q.get("childid")) : 0) + ",\"Status\":" + (own ? 1 : 0) + "}");
            default:
                return null;
        }
    }

    private JsonArray categories(String schoolId) {
        JsonArray out = new JsonArray();
        for (JsonElement c : server.array("sbCategories")) {
            if (c.getAsJsonObject().get("SchoolId").getAsString().equalsIgnoreCase(String.valueOf(schoolId))) {
                JsonObject category = new JsonObject();
                category.addProperty("Id", AppServer.str(c.getAsJsonObject(), "Id"));
                category.addProperty("category_name", AppServer.str(c.getAsJsonObject(), "category_name"));
                out.add(category);
            }
        }
        return out;
    }

    /** Stores a new message of one of the parent's children; false when it is not complete. */
    private boolean post(JsonObject m, JsonObject parent) {
        JsonObject child = server.child(parent, AppServer.str(m, "ChildId"));
        String type = AppServer.str(m, "Type");
        JsonObject category = null;
        for (JsonElement c : categories(AppServer.str(m, "Schoolid"))) {
            if (c.getAsJsonObject().get("Id").getAsString().equals(AppServer.str(m, "CategoryKey"))) {
                category = c.getAsJsonObject();
            }
        }
        if (child == null || category == null || blank(m, "Subject") || blank(m, "Description")
                || !("Private".equalsIgnoreCase(type) || "Public".equalsIgnoreCase(type))) {
            server.log("sounding board: message refused");
            return false;
        }
        JsonObject stored = new JsonObject();
        for (String key : new String[]{"Subject", "Description", "ParentName", "ChildName", "StandardId", "SectionId",
                "Relation", "Attachment"}) {
            if (m.has(key)) {
                stored.add(key, m.get(key));
            }
        }
        stored.addProperty("IsParentReplied", m.has("IsParentReplied") && m.get("IsParentReplied").getAsBoolean());
        stored.addProperty("IsActive", m.has("IsActive") && m.get("IsActive").getAsBoolean());
        stored.addProperty("id", UUID.randomUUID().toString());
        stored.addProperty("childId", child.get("ChildId").getAsString());
        stored.addProperty("schoolId", child.get("SchoolId").getAsString());
        stored.addProperty("parentId", parent.get("Id").getAsString());
        stored.addProperty("type", "Private".equalsIgnoreCase(type) ? "Private" : "Public");
        stored.addProperty("CategoryKey", category.get("Id").getAsString());
        stored.addProperty("CategoryName", category.get("category_name").getAsString());
        stored.addProperty("CreatedById", parent.get("Id").getAsString());
        stored.addProperty("CreatedByName", AppServer.str(m, "CreatedByName"));
        stored.addProperty("CreatedDate", now());
        stored.addProperty("IsStaffReplied", false);
        JsonArray readBy = new JsonArray();
        readBy.add(parent.get("Id"));
        stored.add("readBy", readBy);
        stored.add("replies", new JsonArray());
        server.array("sbMessages").add(stored);
        server.log("sounding board: " + stored.get("type").getAsString() + " message " + stored.get("id").getAsString());
        return true;
    }

    /** One page of the private messages of a child of the parent, or of the public ones of its school; newest first. */
    private JsonObject list(Map<String, String> q, JsonObject parent) {
        boolean isPrivate = "Private".equalsIgnoreCase(q.get("type"));
        String schoolId = String.valueOf(q.get("schoolid"));
        JsonObject child = server.child(parent, q.get("childid"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : server.array("sbMessages")) {
            JsonObject m = e.getAsJsonObject();
            if (child == null || !m.get("schoolId").getAsString().equalsIgnoreCase(schoolId)
                    || !m.get("type").getAsString().equalsIgnoreCase(q.get("type"))) {
                continue;
            }
            if (!isPrivate || (m.get("childId").getAsString().equals(child.get("ChildId").getAsString())
                    && m.get("parentId").getAsString().equals(parent.get("Id").getAsString()))) {
                found.add(m);
            }
        }
        found.sort((a, b) -> created(b).compareTo(created(a)));
        int size = Math.max(1, parse(q.get("pagesize"), 20));
        int page = Math.max(1, parse(q.get("pagenumber"), 1));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            items.add(item(found.get(i), parent));
        }
        JsonObject out = new JsonObject();
        out.addProperty("TotalPages", (found.size() + size - 1) / size);
        out.add("items", items);
        return out;
    }

    /** The message as a one-element list, now read by the parent; empty when the parent may not see it. */
    private JsonArray open(String id, JsonObject parent) {
        JsonArray out = new JsonArray();
        JsonObject m = visible(id, parent);
        if (m != null) {
            JsonPrimitive me = new JsonPrimitive(parent.get("Id").getAsString());
            if (!m.getAsJsonArray("readBy").contains(me)) {
                m.getAsJsonArray("readBy").add(me);
            }
            out.add(item(m, parent));
        }
        return out;
    }

    private boolean reply(JsonObject r, JsonObject parent) {
        JsonObject m = visible(AppServer.str(r, "id"), parent);
        if (m == null || blank(r, "Description")) {
            return false;
        }
        JsonObject stored = new JsonObject();
        stored.addProperty("Description", AppServer.str(r, "Description"));
        stored.addProperty("IsParentReplied", r.has("IsParentReplied") && r.get("IsParentReplied").getAsBoolean());
        stored.addProperty("CreatedById", parent.get("Id").getAsString());
        stored.addProperty("CreatedDate", now());
        replies(m).add(stored);
        m.addProperty("IsParentReplied", stored.get("IsParentReplied").getAsBoolean());
        m.addProperty("UpdatedDate", stored.get("CreatedDate").getAsString());
        server.log("sounding board: reply to " + m.get("id").getAsString());
        return true;
    }

    /** A private message of the parent, or a public one of a school one of its children attends. */
    private JsonObject visible(String id, JsonObject parent) {
        for (JsonElement e : server.array("sbMessages")) {
            JsonObject m = e.getAsJsonObject();
            if (!m.get("id").getAsString().equalsIgnoreCase(String.valueOf(id))) {
                continue;
            }
            if ("Private".equals(m.get("type").getAsString())) {
                return m.get("parentId").getAsString().equals(parent.get("Id").getAsString()) ? m : null;
            }
            for (JsonElement childId : parent.getAsJsonArray("Children")) {
                JsonObject child = server.child(parent, childId.getAsString());
                if (child != null && child.get("SchoolId").getAsString().equalsIgnoreCase(m.get("schoolId").getAsString())) {
                    return m;
                }
            }
        }
        return null;
    }

    /** The message under ItemModel's keys, as the parent sees it. */
    private JsonObject item(JsonObject m, JsonObject parent) {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> field : m.entrySet()) {
            if (Character.isUpperCase(field.getKey().charAt(0))) {
                out.add(field.getKey(), field.getValue());
            }
        }
        out.addProperty("Id", m.get("id").getAsString());
        out.addProperty("ChildId", m.get("childId").getAsString());
        out.addProperty("Schoolid", m.get("schoolId").getAsString());
        out.addProperty("ParentId", m.get("parentId").getAsString());
        out.addProperty("Type", m.get("type").getAsString());
        out.addProperty("DidRead", m.getAsJsonArray("readBy").contains(parent.get("Id")));
        out.addProperty("IsParentReplied", m.has("IsParentReplied") && m.get("IsParentReplied").getAsBoolean());
        out.addProperty("CommentsCount", replies(m).size());
        out.addProperty("SBcount", unread(parent, m.get("childId").getAsString()));
        return out;
    }

    /** Messages to the parent about the child that the parent has not opened yet. */
    private int unread(JsonObject parent, String childId) {
        int count = 0;
        for (JsonElement e : server.array("sbMessages")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("childId").getAsString().equals(childId) && m.get("parentId").getAsString().equals(parent.get("Id").getAsString())
                    && !m.getAsJsonArray("readBy").contains(parent.get("Id"))) {
                count++;
            }
        }
        return count;
    }

    /** The replies of a message; a message kept only for the unread count may have none yet. */
    private static JsonArray replies(JsonObject m) {
        if (!m.has("replies")) {
            m.add("replies", new JsonArray());
        }
        return m.getAsJsonArray("replies");
    }

    private static AppServer.Reply status(boolean done) {
        return AppServer.ok("{\"Status\":" + (done ? 1 : 0) + "}");
    }

    private static String created(JsonObject m) {
        return m.has("CreatedDate") ? m.get("CreatedDate").getAsString() : "";
    }

    private static boolean blank(JsonObject o, String key) {
        String value = AppServer.str(o, key);
        return value == null || value.trim().isEmpty();
    }

    private static int parse(String number, int otherwise) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** The server's time format, in UTC. */
    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }
}
