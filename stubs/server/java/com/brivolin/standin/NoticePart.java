/*
 * The notice board's part of the REST stand-in: the school's feature flags, the notices a child
 * may see (paged, newest first), one notice's details, the app's own admin notices, and the
 * notices' attachment files under upload/<name>.
 */
package com.brivolin.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

class NoticePart implements AppServer.Part {

    /** The keys of the app's NoticeBoardModel that a notice in the data file may hold. */
    private static final String[] NOTICE_KEYS = {"Id", "SchoolUserId", "SchoolId", "Attachments", "IsEntireSchool",
            "IsParticularClass", "IsParticularParent", "IsParticularSection", "Subject", "Message", "StandardId",
            "SectionId", "ShouldDelete", "DateTimeSent", "IsPriority", "SMS"};
    /** The school's flags, as the app's TabVisibleModel reads them. */
    private static final String[] SCHOOL_FLAGS = {"AllowPublicSoundingBoard", "AllowPrivateSoundingBoard",
            "AllowParentToParentChat", "AllowSectionChat", "AllowCalendar", "AllowCategories", "AllowDeliveryReport",
            "AllowERPIntegration", "AllowStaff", "ShowMoreSections", "StaffCount", "UsersAllowed"};

    private final AppServer server;

    NoticePart(AppServer server) {
        this.server = server;
    }

    @Override
    public AppServer.Reply handle(String method, String path, Map<String, String> q, JsonObject parent, String body) {
        if (!method.equals("GET")) {
            return null;
        }
        if (path.startsWith("upload/")) {
            return file(path.substring("upload/".length()));
        }
        switch (path) {
            case "api/AppUser/GetSchoolDetails":
                return schoolDetails(parent, q.get("schoolid"));
            case "api/AppUser/api/GetNoticeBoardMsg":
                return notices(parent, q);
            case "api/AppUser/GetNotificationDetails":
                return details(parent, q.get("id"));
            case "api/AppUser/GetAdminNotifications":
                return page(list("adminNotices"), number(q.get("page"), 1), number(q.get("pagesize"), 20));
            default:
                return null;
        }
    }

    /** The flags of the school, in a list as the app expects; empty for a school none of the parent's children attend. */
    private AppServer.Reply schoolDetails(JsonObject parent, String schoolId) {
        JsonArray out = new JsonArray();
        JsonObject school = school(schoolId);
        if (school != null && attends(parent, schoolId)) {
            JsonObject flags = new JsonObject();
            flags.addProperty("Id", AppServer.str(school, "SchoolId"));
            for (String key : SCHOOL_FLAGS) {
                if (school.has(key)) {
                    flags.add(key, school.get(key));
                }
            }
            out.add(flags);
        }
        return AppServer.ok(out.toString());
    }

    private AppServer.Reply notices(JsonObject parent, Map<String, String> q) {
        JsonObject child = server.child(parent, q.get("childid"));
        if (child == null) {
            return new AppServer.Reply(403, "{\"Message\":\"Not a child of this parent\"}");
        }
        List<JsonObject> seen = new ArrayList<>();
        for (JsonObject notice : list("notices")) {
            if (AppServer.str(child, "SchoolId").equalsIgnoreCase(q.getOrDefault("schoolid", ""))
                    && reaches(notice, child, parent)) {
                seen.add(item(notice));
            }
        }
        return page(seen, number(q.get("pagenumber"), 1), number(q.get("pagesize"), 20));
    }

    /** Whether the notice is addressed to the child: the whole school, its class, its section or its parent. */
    private static boolean reaches(JsonObject notice, JsonObject child, JsonObject parent) {
        if (!AppServer.str(notice, "SchoolId").equalsIgnoreCase(AppServer.str(child, "SchoolId"))) {
            return false;
        }
        return flag(notice, "IsEntireSchool")
                || flag(notice, "IsParticularClass") && AppServer.str(child, "StandardId").equals(AppServer.str(notice, "StandardId"))
                || flag(notice, "IsParticularSection") && AppServer.str(child, "SectionId").equals(AppServer.str(notice, "SectionId"))
                || flag(notice, "IsParticularParent") && notice.has("ParentIds")
                        && notice.getAsJsonArray("ParentIds").contains(parent.get("Id"));
    }

    /** A notice as the list sends it: its own keys and the school's name. */
    private JsonObject item(JsonObject notice) {
        JsonObject out = new JsonObject();
        for (String key : NOTICE_KEYS) {
            if (notice.has(key)) {
                out.add(key, notice.get(key));
            }
        }
        JsonObject school = school(AppServer.str(notice, "SchoolId"));
        if (school != null) {
            out.addProperty("SchoolName", AppServer.str(school, "SchoolName"));
        }
        return out;
    }

    /** Newest first, pageSize a page; a page past the end has no items. */
    private static AppServer.Reply page(List<JsonObject> all, int pageNumber, int pageSize) {
        all.sort((a, b) -> AppServer.str(b, "DateTimeSent").compareTo(AppServer.str(a, "DateTimeSent")));
        JsonArray items = new JsonArray();
        for (int i = (pageNumber - 1) * pageSize; i >= 0 && i < Math.min(all.size(), pageNumber * pageSize); i++) {
            items.add(all.get(i));
        }
        JsonObject out = new JsonObject();
        out.addProperty("TotalPages", (all.size() + pageSize - 1) / pageSize);
        out.add("items", items);
        return AppServer.ok(out.toString());
    }

    /** One notice that reaches one of the parent's children, or an admin notice. */
    private AppServer.Reply details(JsonObject parent, String id) {
        for (JsonObject notice : list("notices")) {
            if (notice.get("Id").getAsString().equals(id)) {
                for (JsonElement childId : parent.getAsJsonArray("Children")) {
                    JsonObject child = server.child(parent, childId.getAsString());
                    if (child != null && reaches(notice, child, parent)) {
                        JsonObject school = school(AppServer.str(notice, "SchoolId"));
                        return AppServer.ok(details(notice, AppServer.str(notice, "Name"), AppServer.str(school, "Logo")));
                    }
                }
            }
        }
        for (JsonObject notice : list("adminNotices")) {
            if (notice.get("Id").getAsString().equals(id)) {
                return AppServer.ok(details(notice, AppServer.str(notice, "SchoolName"), null));
            }
        }
        return new AppServer.Reply(404, "{\"Message\":\"No such notice\"}");
    }

    private static String details(JsonObject notice, String name, String icon) {
        JsonObject out = new JsonObject();
        out.addProperty("Id", AppServer.str(notice, "Id"));
        out.addProperty("Subject", AppServer.str(notice, "Subject"));
        out.addProperty("Message", AppServer.str(notice, "Message"));
        out.addProperty("DateTime", AppServer.str(notice, "DateTimeSent"));
        out.addProperty("Attachments", notice.has("Attachments") ? AppServer.str(notice, "Attachments") : "");
        out.addProperty("Name", name);
        out.addProperty("Icon", icon);
        return out.toString();
    }

    /** An attachment of a notice, from the resources' notices folder; null for any other name. */
    private AppServer.Reply file(String name) {
        boolean attached = false;
        for (JsonObject notice : list("notices")) {
            attached |= notice.has("Attachments")
                    && Arrays.asList(AppServer.str(notice, "Attachments").split(";")).contains(name);
        }
        InputStream in = attached ? NoticePart.class.getResourceAsStream("/notices/" + name) : null;
        if (in == null) {
            return null;
        }
        try (InputStream file = in) {
            byte[] out = AppServer.readAll(file);
            server.log("file " + name + ": " + out.length + " bytes");
            return new AppServer.Reply(out, type(name));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String type(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "pdf":
                return "application/pdf";
            case "png":
                return "image/png";
            case "jpg":
                return "image/jpeg";
            case "csv":
                return "text/csv";
            default:
                return "application/octet-stream";
        }
    }

    private List<JsonObject> list(String key) {
        List<JsonObject> out = new ArrayList<>();
        if (server.data().has(key)) {
            for (JsonElement e : server.data().getAsJsonArray(key)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private JsonObject school(String schoolId) {
        for (JsonObject school : list("schools")) {
            if (AppServer.str(school, "SchoolId").equalsIgnoreCase(schoolId)) {
                return school;
            }
        }
        return null;
    }

    private boolean attends(JsonObject parent, String schoolId) {
        for (JsonElement childId : parent.getAsJsonArray("Children")) {
            JsonObject child = server.child(parent, childId.getAsString());
            if (child != null && AppServer.str(child, "SchoolId").equalsIgnoreCase(schoolId)) {
                return true;
            }
        }
        return false;
    }

    private static boolean flag(JsonObject o, String key) {
        return o.has(key) && o.get(key).getAsBoolean();
    }

    private static int number(String value, int otherwise) {
        try {
            return value == null ? otherwise : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
