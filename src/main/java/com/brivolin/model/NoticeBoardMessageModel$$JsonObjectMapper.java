/*
 * Converts between JSON and NoticeBoardMessageModel with Jackson's streaming API. parse checks for
 * an opening object, then for each key moves to its value and lets parseField match the key by
 * exact, case-sensitive name and convert it with a lenient getValueAs call. Unknown keys match
 * nothing and are skipped. serialize writes the same keys, always emitting the boolean and int
 * fields but string fields only when non-null.
 */
package com.brivolin.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class NoticeBoardMessageModel$$JsonObjectMapper extends JsonMapper<NoticeBoardMessageModel> {
  @Override
  public NoticeBoardMessageModel parse(JsonParser jsonParser) throws IOException {
    NoticeBoardMessageModel instance = new NoticeBoardMessageModel();
    // A fresh parser has no current token, so it is advanced once; a parser already on a token is
    // left in place.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      // Any non-object value, such as a JSON null, is consumed and yields null instead of a
      // message.
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips the nested object or array of an unknown key so the next nextToken lands on the
      // following key.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(NoticeBoardMessageModel instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("IsEntireSchool".equals(fieldName)) {
      // getValueAsBoolean gives false for values it cannot convert; a non-zero integer or the text
      // "true" gives true.
      instance.setEntireSchool(jsonParser.getValueAsBoolean());
    } else if ("IsParticularClass".equals(fieldName)) {
      instance.setParticularClass(jsonParser.getValueAsBoolean());
    } else if ("IsParticularParent".equals(fieldName)) {
      instance.setParticularParent(jsonParser.getValueAsBoolean());
    } else if ("IsParticularSection".equals(fieldName)) {
      instance.setParticularSection(jsonParser.getValueAsBoolean());
    } else if ("Attachments".equals(fieldName)) {
      // getValueAsString(null) returns null for a JSON null, object or array, and the text form of
      // other scalars, so "Id": 42 becomes the string "42".
      instance.setAttachments(jsonParser.getValueAsString(null));
    } else if ("Classes".equals(fieldName)) {
      instance.setClasses(jsonParser.getValueAsString(null));
    } else if ("DateTimeSent".equals(fieldName)) {
      instance.setDateTimeSent(jsonParser.getValueAsString(null));
    } else if ("Id".equals(fieldName)) {
      instance.setId(jsonParser.getValueAsString(null));
    } else if ("imageId".equals(fieldName)) {
      // imageId and unRead are matched with a lowercase first letter, unlike the other keys; the
      // text "5" gives 5 and unconvertible values give 0.
      instance.setImageId(jsonParser.getValueAsInt());
    } else if ("SchoolName".equals(fieldName)) {
      instance.setSchoolName(jsonParser.getValueAsString(null));
    } else if ("Sections".equals(fieldName)) {
      instance.setSections(jsonParser.getValueAsString(null));
    } else if ("Subject".equals(fieldName)) {
      instance.setSubject(jsonParser.getValueAsString(null));
    } else if ("Type".equals(fieldName)) {
      instance.setType(jsonParser.getValueAsInt());
    } else if ("unRead".equals(fieldName)) {
      instance.setUnRead(jsonParser.getValueAsInt());
    }
  }

  @Override
  public void serialize(NoticeBoardMessageModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // With writeStartAndEnd false only the fields are written, so a caller can place them inside
    // an object it already opened.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Booleans and ints have no null state, so they are written every time; a message parsed
    // without these keys is written back with false and 0.
    jsonGenerator.writeBooleanField("IsEntireSchool", object.isEntireSchool());
    jsonGenerator.writeBooleanField("IsParticularClass", object.isParticularClass());
    jsonGenerator.writeBooleanField("IsParticularParent", object.isParticularParent());
    jsonGenerator.writeBooleanField("IsParticularSection", object.isParticularSection());
    // Null strings are left out rather than written as JSON null, and parsing the output leaves
    // them null again.
    if (object.getAttachments() != null) {
      jsonGenerator.writeStringField("Attachments", object.getAttachments());
    }
    if (object.getClasses() != null) {
      jsonGenerator.writeStringField("Classes", object.getClasses());
    }
    if (object.getDateTimeSent() != null) {
      jsonGenerator.writeStringField("DateTimeSent", object.getDateTimeSent());
    }
    if (object.getId() != null) {
      jsonGenerator.writeStringField("Id", object.getId());
    }
    jsonGenerator.writeNumberField("imageId", object.getImageId());
    if (object.getSchoolName() != null) {
      jsonGenerator.writeStringField("SchoolName", object.getSchoolName());
    }
    if (object.getSections() != null) {
      jsonGenerator.writeStringField("Sections", object.getSections());
    }
    if (object.getSubject() != null) {
      jsonGenerator.writeStringField("Subject", object.getSubject());
    }
    jsonGenerator.writeNumberField("Type", object.getType());
    jsonGenerator.writeNumberField("unRead", object.getUnRead());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
