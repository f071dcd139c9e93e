/*
 * Converts between JSON objects and NBAdminMessageModel using Jackson's streaming parser and
 * generator. parse steps through the keys of one object and passes each to parseField, which calls
 * the matching setter and ignores unknown keys. serialize writes the seven string properties back
 * under the same keys, so the two directions agree.
 */
package com.brivolin.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class NBAdminMessageModel$$JsonObjectMapper extends JsonMapper<NBAdminMessageModel> {
  /**
   * Returns null, after skipping the value, when the parser is not on an object. Otherwise it
   * returns a new instance filled from the keys it recognizes.
   */
  @Override
  public NBAdminMessageModel parse(JsonParser jsonParser) throws IOException {
    NBAdminMessageModel instance = new NBAdminMessageModel();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips any nested object or array so that the next nextToken lands on the next key.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(NBAdminMessageModel instance, String fieldName, JsonParser jsonParser) throws IOException {
    // The plural key Attachments is stored through setAttachment, which writes the same field as
    // setAttachments.
    if ("Attachments".equals(fieldName)) {
      instance.setAttachment(jsonParser.getValueAsString(null));
    } else if ("DateTime".equals(fieldName)) {
      instance.setDateTime(jsonParser.getValueAsString(null));
    } else if ("Icon".equals(fieldName)) {
      instance.setIcon(jsonParser.getValueAsString(null));
    } else if ("Id".equals(fieldName)) {
      instance.setId(jsonParser.getValueAsString(null));
    } else if ("Message".equals(fieldName)) {
      instance.setMessage(jsonParser.getValueAsString(null));
    } else if ("Name".equals(fieldName)) {
      instance.setName(jsonParser.getValueAsString(null));
    } else if ("Subject".equals(fieldName)) {
      instance.setSubject(jsonParser.getValueAsString(null));
    }
  }

  /**
   * Every property is a String, so each one is written only when non-null. An instance with no
   * fields set becomes {} when writeStartAndEnd is true, and produces no output when it is false.
   */
  @Override
  public void serialize(NBAdminMessageModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getAttachment() != null) {
      jsonGenerator.writeStringField("Attachments", object.getAttachment());
    }
    if (object.getDateTime() != null) {
      jsonGenerator.writeStringField("DateTime", object.getDateTime());
    }
    if (object.getIcon() != null) {
      jsonGenerator.writeStringField("Icon", object.getIcon());
    }
    if (object.getId() != null) {
      jsonGenerator.writeStringField("Id", object.getId());
    }
    if (object.getMessage() != null) {
      jsonGenerator.writeStringField("Message", object.getMessage());
    }
    if (object.getName() != null) {
      jsonGenerator.writeStringField("Name", object.getName());
    }
    if (object.getSubject() != null) {
      jsonGenerator.writeStringField("Subject", object.getSubject());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
