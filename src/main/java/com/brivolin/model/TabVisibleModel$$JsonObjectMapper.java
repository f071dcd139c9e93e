/*
 * Converts TabVisibleModel to and from JSON with a streaming Jackson parser and generator. parse
 * walks one JSON object key by key and hands each value to parseField. parseField matches the key
 * against fixed names and calls the matching setter, and parse then skips whatever the value left
 * unread. serialize writes the same keys back. It always emits the boolean and int fields, but
 * emits the strings, the list and the untyped values only when they are non-null. The shared
 * OBJECT_MAPPER handles the fields whose JSON shape is not fixed.
 */
package com.brivolin.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class TabVisibleModel$$JsonObjectMapper extends JsonMapper<TabVisibleModel> {
    /**
     * Library mapper for values typed as Object, used for Categories elements and for HasSections,
     * HighestSection and SelectedStandards.
     */
    private static final JsonMapper<Object> OBJECT_MAPPER = LoganSquare.mapperFor(Object.class);

    @Override
    public TabVisibleModel parse(JsonParser jp) throws IOException {
        TabVisibleModel instance = new TabVisibleModel();
        // A parser that has not been advanced has no current token, so one step lets callers pass
        // either a fresh parser or one already on the opening brace.
        if (jp.getCurrentToken() == null) {
            jp.nextToken();
        }
        // Anything other than an object, such as JSON null or an array, is skipped as a whole and
        // yields null instead of a half-filled model.
        if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
            jp.skipChildren();
            return null;
        }
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jp.getCurrentName();
            jp.nextToken();
            parseField(instance, fieldName, jp);
            // If parseField left a nested object or array unread, as with an unknown key, this
            // skips to its matching end so the loop resumes on the next field name. On scalars,
            // and on values already read to their end, it does nothing.
            jp.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(TabVisibleModel instance, String fieldName, JsonParser jp) throws IOException {
        if ("AllowPrivateSoundingBoard".equals(fieldName)) {
            // getValueAsBoolean converts loosely: true or the string "true" gives true, a nonzero
            // number gives true, and null or anything unconvertible gives false.
            instance.setAlllowPrivateSoundingBoard(jp.getValueAsBoolean());
        } else if ("AllowCalendar".equals(fieldName)) {
            instance.setAllowCalender(jp.getValueAsBoolean());
        } else if ("AllowCategories".equals(fieldName)) {
            instance.setAllowCatagories(jp.getValueAsBoolean());
        } else if ("AllowDeliveryReport".equals(fieldName)) {
            instance.setAllowDeliveryReport(jp.getValueAsBoolean());
        } else if ("AllowERPIntegration".equals(fieldName)) {
            instance.setAllowErpIntegration(jp.getValueAsBoolean());
        } else if ("AllowParentToParentChat".equals(fieldName)) {
            instance.setAllowParentToParentChat(jp.getValueAsBoolean());
        } else if ("AllowPublicSoundingBoard".equals(fieldName)) {
            instance.setAllowPublicSoundingBoard(jp.getValueAsBoolean());
        } else if ("AllowSectionChat".equals(fieldName)) {
            instance.setAllowSectionChat(jp.getValueAsBoolean());
        } else if ("AllowStaff".equals(fieldName)) {
            instance.setAllowStaff(jp.getValueAsBoolean());
        } else if ("Categories".equals(fieldName)) {
            // A non-array value, including JSON null, sets the list to null rather than keeping
            // the model's initial empty list.
            if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<Object> collection1 = new ArrayList<Object>();
                // OBJECT_MAPPER leaves the parser on each element's last token, so nextToken lands
                // on the next element or on END_ARRAY. For example, [1,"a"] yields two entries.
                while (jp.nextToken() != JsonToken.END_ARRAY) {
                    collection1.add(OBJECT_MAPPER.parse(jp));
                }
                instance.setCategories(collection1);
            } else {
                instance.setCategories(null);
            }
        } else if ("HasSections".equals(fieldName)) {
            instance.setHasSections(OBJECT_MAPPER.parse(jp));
        } else if ("HighestSection".equals(fieldName)) {
            instance.setHighestSection(OBJECT_MAPPER.parse(jp));
        } else if ("Id".equals(fieldName)) {
            // Scalars are stored as their text, so "Id": 42 becomes "42"; null, objects and arrays
            // store null.
            instance.setId(jp.getValueAsString(null));
        } else if ("SchoolUsers".equals(fieldName)) {
            instance.setSchoolUsers(jp.getValueAsString(null));
        } else if ("SelectedStandards".equals(fieldName)) {
            instance.setSelectedStandards(OBJECT_MAPPER.parse(jp));
        } else if ("ShowMoreSections".equals(fieldName)) {
            instance.setShowMoreSections(jp.getValueAsBoolean());
        } else if ("StaffCount".equals(fieldName)) {
            // Numeric strings convert too, so "StaffCount": "12" gives 12; an unconvertible value
            // gives 0.
            instance.setStaffCount(jp.getValueAsInt());
        } else if ("UsersAllowed".equals(fieldName)) {
            instance.setUsersAllowed(jp.getValueAsInt());
        }
    }

    @Override
    public void serialize(TabVisibleModel object, JsonGenerator jg, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jg.writeStartObject();
        }

        jg.writeBooleanField("AllowPrivateSoundingBoard", object.isAlllowPrivateSoundingBoard());
        jg.writeBooleanField("AllowCalendar", object.isAllowCalender());
        jg.writeBooleanField("AllowCategories", object.isAllowCatagories());
        jg.writeBooleanField("AllowDeliveryReport", object.isAllowDeliveryReport());
        jg.writeBooleanField("AllowERPIntegration", object.isAllowErpIntegration());
        jg.writeBooleanField("AllowParentToParentChat", object.isAllowParentToParentChat());
        jg.writeBooleanField("AllowPublicSoundingBoard", object.isAllowPublicSoundingBoard());
        jg.writeBooleanField("AllowSectionChat", object.isAllowSectionChat());
        jg.writeBooleanField("AllowStaff", object.isAllowStaff());


        // A null list omits the key. The model starts with an empty list, which writes
        // "Categories": [].
        List<Object> lcategories = object.getCategories();
        if (lcategories != null) {
            jg.writeFieldName("Categories");
            jg.writeStartArray();

            for (Object object1 : lcategories) {
                // Null entries are dropped, so fewer elements are written than the list holds.
                if (object1 != null) {
                    OBJECT_MAPPER.serialize(object1, jg, false);
                }
            }

            jg.writeEndArray();
        }


        if (object.getHasSections() != null) {
            jg.writeFieldName("HasSections");
            OBJECT_MAPPER.serialize(object.getHasSections(), jg, true);
        }

        if (object.getHighestSection() != null) {
            jg.writeFieldName("HighestSection");
            OBJECT_MAPPER.serialize(object.getHighestSection(), jg, true);
        }

        if (object.getId() != null) {
            jg.writeStringField("Id", object.getId());
        }
        if (object.getSchoolUsers() != null) {
            jg.writeStringField("SchoolUsers", object.getSchoolUsers());
        }

        if (object.getSelectedStandards() != null) {
            jg.writeFieldName("SelectedStandards");
            OBJECT_MAPPER.serialize(object.getSelectedStandards(), jg, true);
        }

        jg.writeBooleanField("ShowMoreSections", object.isShowMoreSections());
        jg.writeNumberField("StaffCount", object.getStaffCount());
        jg.writeNumberField("UsersAllowed", object.getUsersAllowed());
        if (writeStartAndEnd) {
            jg.writeEndObject();
        }
    }
}
