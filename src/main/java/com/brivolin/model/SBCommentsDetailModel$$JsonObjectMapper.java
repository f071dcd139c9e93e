/*
 * Converts between JSON objects and SBCommentsDetailModel for LoganSquare, using Jackson's
 * streaming parser and generator. parse walks the fields of one object and passes each name and
 * value to parseField, which copies the five known keys into the model and ignores all others;
 * serialize writes the same five keys back.
 */
package com.brivolin.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class SBCommentsDetailModel$$JsonObjectMapper extends JsonMapper<SBCommentsDetailModel> {
  @Override
  public SBCommentsDetailModel parse(JsonParser jsonParser) throws IOException {
    SBCommentsDetailModel object = new SBCommentsDetailModel();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any input that does not start an object, such as an array or a JSON null, is skipped whole
    // and yields null rather than a half-filled model.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each pass lands on a field name and moves to its value. skipChildren then steps over a
    // nested object or array under an unhandled key, so the next pass lands on the next name.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(object, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return object;
  }

  @Override
  public void parseField(SBCommentsDetailModel object, String fieldName, JsonParser jsonParser) throws IOException {
    if ("Description".equals(fieldName)) {
      object.setDescription(jsonParser.getValueAsString(null));
    } else if ("DidRead".equals(fieldName)) {
      object.setDidRead(jsonParser.getValueAsBoolean());
    } else if ("IsParentReplied".equals(fieldName)) {
      object.IsParentReplied = jsonParser.getValueAsBoolean();
    } else if ("Sucject".equals(fieldName)) {
      object.setSucject(jsonParser.getValueAsString(null));
    } else if ("id".equals(fieldName)) {
      object.setId(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(SBCommentsDetailModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Null strings are left out, but both booleans are always written. A key left out therefore
    // parses back as null.
    if (object.Description != null) {
      jsonGenerator.writeStringField("Description", object.Description);
    }
    jsonGenerator.writeBooleanField("DidRead", object.isDidRead());
    jsonGenerator.writeBooleanField("IsParentReplied", object.isParentReplied());
    if (object.Sucject != null) {
      jsonGenerator.writeStringField("Sucject", object.Sucject);
    }
    if (object.getId() != null) {
      jsonGenerator.writeStringField("id", object.getId());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
