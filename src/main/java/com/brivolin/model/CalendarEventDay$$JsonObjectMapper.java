/*
 * LoganSquare mapper for CalendarEventDay that maps no fields, since parseField ignores every key.
 * parse consumes one JSON object and returns a fresh instance with time and color both 0, or null
 * for a non-object value. serialize writes at most an empty object.
 */
package com.brivolin.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class CalendarEventDay$$JsonObjectMapper extends JsonMapper<CalendarEventDay> {

  @Override
  public CalendarEventDay parse(JsonParser jsonParser) throws IOException {
    CalendarEventDay instance = new CalendarEventDay();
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
      // Since no field is read, this skips every nested object or array value so the loop stays on
      // field names.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(CalendarEventDay instance, String fieldName, JsonParser jsonParser) throws IOException {
  }

  @Override
  public void serialize(CalendarEventDay object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // With writeStartAndEnd true the output is exactly {}; with false nothing is written.
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
