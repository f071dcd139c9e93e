/*
 * Maps between JSON objects and SBPushNotificatoinCountModel for LoganSquare. parse walks the
 * fields of one object, parseField stores the integers under SbCount and Status and ignores other
 * keys, and serialize writes both back.
 */
package com.brivolin.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class SBPushNotificatoinCountModel$$JsonObjectMapper extends JsonMapper<SBPushNotificatoinCountModel> {
  @Override
  public SBPushNotificatoinCountModel parse(JsonParser jsonParser) throws IOException {
    SBPushNotificatoinCountModel object = new SBPushNotificatoinCountModel();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Non-object input, including a JSON null, is skipped and yields null rather than a model with
    // zero counts.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(object, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return object;
  }

  @Override
  public void parseField(SBPushNotificatoinCountModel object, String fieldName, JsonParser jsonParser) throws IOException {
    // getValueAsInt gives 0 for a JSON null, so a null count looks the same as a missing one.
    if ("SbCount".equals(fieldName)) {
      object.setSbCount(jsonParser.getValueAsInt());
    } else if ("Status".equals(fieldName)) {
      object.setStatus(jsonParser.getValueAsInt());
    }
  }

  @Override
  public void serialize(SBPushNotificatoinCountModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Both fields are always written; a model never filled gives {"SbCount":0,"Status":0}.
    jsonGenerator.writeNumberField("SbCount", object.getSbCount());
    jsonGenerator.writeNumberField("Status", object.getStatus());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
