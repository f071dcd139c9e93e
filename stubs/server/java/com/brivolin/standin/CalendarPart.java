/*
 * Calendar part of the REST server stand-in: GET api/App_ReadCalendarEventsById/App?Eventid=<id>
 * answers the event as a one-element array (none for an unknown id or one of a school that is not
 * the parent's children's). The backend and the Firebase database hold the same events, so the
 * events are read from the Firebase stand-in's data (firebase-data.json on the class path,
 * <SCHOOL>/Calendar-V2/<event id>) and their Firebase names turned into the JSON keys of the app's
 * EventItemModel mapper.
 */
package com.brivolin.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

class CalendarPart implements AppServer.Part {

    /** Firebase property names and the JSON keys they have in the app's EventItemModel mapper. */
    private static final String[][] KEYS = {
            {"startDate", "StartDate"}, {"endDate", "EndDate"}, {"eventTitle", "EventTitle"},
            {"eventDescription", "EventDescription"}, {"venue", "Venue"}, {"attachment", "Attachment"},
            {"schoolId", "SchoolId"}, {"sectionId", "SectionId"}, {"standardId", "StandardId"},
            {"sectionName", "sectionName"}, {"standardName", "standardName"}};

    private final AppServer server;
    private final JsonObject firebase;

    CalendarPart(AppServer server) {
        this.server = server;
        try (InputStream in = CalendarPart.class.getResourceAsStream("/firebase-data.json")) {
            firebase = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public AppServer.Reply handle(String method, String path, Map<String, String> query, JsonObject parent, String body) {
        if (!method.equals("GET") || !path.equals("api/App_ReadCalendarEventsById/App")) {
            return null;
        }
        String id = query.get("eventid");
        JsonArray found = new JsonArray();
        for (JsonElement childId : parent.getAsJsonArray("Children")) {
            JsonObject event = event(school(childId.getAsString()), id);
            if (event != null && found.size() == 0) {
                found.add(event);
            }
        }
        return AppServer.ok(found.toString());
    }

    private String school(String childId) {
        for (JsonElement child : server.data().getAsJsonArray("children")) {
            if (AppServer.str(child.getAsJsonObject(), "ChildId").equals(childId)) {
                return AppServer.str(child.getAsJsonObject(), "SchoolId").toUpperCase();
            }
        }
        return null;
    }

    private JsonObject event(String school, String id) {
        JsonObject node = firebase.getAsJsonObject(school);
        JsonObject events = node == null ? null : node.getAsJsonObject("Calendar-V2");
        if (events == null || id == null || !events.has(id)) {
            return null;
        }
        JsonObject event = new JsonObject();
        for (String[] key : KEYS) {
            String value = AppServer.str(events.getAsJsonObject(id), key[0]);
            if (value != null) {
                event.addProperty(key[1], value);
            }
        }
        return event;
    }
}
