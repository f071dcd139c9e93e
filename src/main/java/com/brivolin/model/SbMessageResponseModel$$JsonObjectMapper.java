/*
 * Maps between JSON objects and SbMessageResponseModel for LoganSquare. The model holds a
 * TotalPages integer and an items array, whose elements are handed one by one to the ItemModel
 * mapper. parse walks the outer object's fields, parseField builds the list, and serialize writes
 * the list and the page count back.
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

public final class SbMessageResponseModel$$JsonObjectMapper extends JsonMapper<SbMessageResponseModel> {
  /**
   * Looked up once when this class loads, then shared by every parse and serialize call.
   */
  private static final JsonMapper<ItemModel> itemModelMapper = LoganSquare.mapperFor(ItemModel.class);

  @Override
  public SbMessageResponseModel parse(JsonParser jsonParser) throws IOException {
    SbMessageResponseModel object = new SbMessageResponseModel();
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
      parseField(object, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return object;
  }

  @Override
  public void parseField(SbMessageResponseModel object, String fieldName, JsonParser jsonParser) throws IOException {
    if ("items".equals(fieldName)) {
      // An empty array gives an empty list. A JSON null or any other non-array value stores null;
      // if the value is an object, parse then skips it with skipChildren.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<ItemModel> list = new ArrayList<ItemModel>();
        // Each element is passed on with the parser on its first token. The loop ends on the
        // closing bracket, so the skipChildren in parse finds nothing left to skip.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          list.add(itemModelMapper.parse(jsonParser));
        }
        object.setItems(list);
      } else {
        object.setItems(null);
      }
    } else if ("TotalPages".equals(fieldName)) {
      object.setTotalPages(jsonParser.getValueAsInt());
    }
  }

  @Override
  public void serialize(SbMessageResponseModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<ItemModel> lslist = object.getItems();
    // A null list leaves the key out. Null entries inside the list are not written, so a list of
    // three with one null comes out as an array of two.
    if (lslist != null) {
      jsonGenerator.writeFieldName("items");
      jsonGenerator.writeStartArray();
      for (ItemModel lslistItem : lslist) {
        if (lslistItem != null) {
          itemModelMapper.serialize(lslistItem, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    jsonGenerator.writeNumberField("TotalPages", object.getTotalPages());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
