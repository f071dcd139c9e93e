/*
 * Converts between JSON and NbResponseModel using Jackson's streaming parser and generator. parse
 * walks the top-level object key by key and hands each value to parseField, which passes every
 * element of the "items" array to the shared NoticeBoardModel mapper. serialize writes the same
 * two keys back out. On return from parse, the parser sits on the object's END_OBJECT.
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

public final class NbResponseModel$$JsonObjectMapper extends JsonMapper<NbResponseModel> {
  /**
   * Looked up once when the class loads, then shared by parse and serialize for every element of
   * the items list.
   */
  private static final JsonMapper<NoticeBoardModel> NOTICE_BOARD_MODEL_MAPPER = LoganSquare.mapperFor(NoticeBoardModel.class);

  @Override
  public NbResponseModel parse(JsonParser jsonParser) throws IOException {
    NbResponseModel instance = new NbResponseModel();
    // A fresh parser has no current token yet, so it is advanced once; a parser already placed by
    // an enclosing mapper is left where it is.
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
      // Consumes any object or array that parseField left unread, such as the value of an unknown
      // key, so the loop resumes at the next key; on scalars or a finished items array it does
      // nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(NbResponseModel instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("items".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<NoticeBoardModel> collection1 = new ArrayList<NoticeBoardModel>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          NoticeBoardModel mappedValue1;
          // An element that is not an object comes back as null and is still added, so the list
          // may hold nulls.
          mappedValue1 = NOTICE_BOARD_MODEL_MAPPER.parse(jsonParser);
          collection1.add(mappedValue1);
        }
        instance.setItems(collection1);
      } else {
        // A JSON null or any non-array value leaves the list null rather than empty.
        instance.setItems(null);
      }
    } else if ("TotalPages".equals(fieldName)) {
      instance.setTotalPages(jsonParser.getValueAsInt());
    }
  }

  @Override
  public void serialize(NbResponseModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<NoticeBoardModel> lslocal = object.getItems();
    // A null list omits the key entirely, and null elements are skipped, so [a, null] is written
    // as a one-element array.
    if (lslocal != null) {
      jsonGenerator.writeFieldName("items");
      jsonGenerator.writeStartArray();
      for (NoticeBoardModel element : lslocal) {
        if (element != null) {
          NOTICE_BOARD_MODEL_MAPPER.serialize(element, jsonGenerator, true);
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
