/*
 * Converts CalendarEventAPIModel to and from JSON for LoganSquare through the Jackson streaming
 * API. parse walks the fields of one object and passes each to parseField. parseField fills
 * "items" through the EventItemModel mapper, which is looked up once and kept in a static field,
 * and fills "TotalPages" as an int. Unknown keys are ignored. serialize writes the same two keys
 * back.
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

public final class CalendarEventAPIModel$$JsonObjectMapper extends JsonMapper<CalendarEventAPIModel> {
  private static final JsonMapper<EventItemModel> COM_BRIVOLIN_MODEL_EVENTITEMMODEL__JSONOBJECTMAPPER = LoganSquare.mapperFor(EventItemModel.class);

  @Override
  public CalendarEventAPIModel parse(JsonParser jsonParser) throws IOException {
    CalendarEventAPIModel instance = new CalendarEventAPIModel();
    // At top level the parser may not have read any token yet, so it is advanced to the first one.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A value that is not an object, such as JSON null or a number, is skipped and yields null
    // instead of an instance.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // When parseField ignored an object or array value, this jumps past its contents so the loop
      // resumes at the next field name; after a scalar it does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(CalendarEventAPIModel instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("items".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<EventItemModel> collection1 = new ArrayList<EventItemModel>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // Whatever the item mapper returns, null included, is added to the list as-is.
          EventItemModel item1 = COM_BRIVOLIN_MODEL_EVENTITEMMODEL__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(item1);
        }
        instance.setItems(collection1);
      } else {
        // Any non-array value, JSON null included, leaves items null.
        instance.setItems(null);
      }
    }
    else if ("TotalPages".equals(fieldName)) {
      // Jackson's getValueAsInt yields 0 for a value it cannot convert, such as a non-numeric
      // string.
      instance.setTotalPages(jsonParser.getValueAsInt());
    }
  }

  @Override
  public void serialize(CalendarEventAPIModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // Passing false lets a caller write these fields into an object it has already opened.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<EventItemModel> lslist = object.getItems();
    // A null list omits the "items" key entirely, and null elements are dropped, so [a, null, b]
    // is written as two objects.
    if (lslist != null) {
      jsonGenerator.writeFieldName("items");
      jsonGenerator.writeStartArray();
      for (EventItemModel lsitem : lslist) {
        if (lsitem != null) {
          COM_BRIVOLIN_MODEL_EVENTITEMMODEL__JSONOBJECTMAPPER.serialize(lsitem, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    // Always written, as 0 when never set.
    jsonGenerator.writeNumberField("TotalPages", object.getTotalPages());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
