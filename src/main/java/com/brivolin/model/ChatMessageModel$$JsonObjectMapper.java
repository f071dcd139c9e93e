/*
 * Converts ChatMessageModel to and from JSON for LoganSquare. parse walks one object's fields and
 * passes each to parseField. parseField matches keys exactly and case-sensitively, with
 * "EventDescription" and "ParentId" capitalized, and assigns each through its setter. serialize
 * writes the two numeric fields every time and the string fields only when they are non-null.
 */
package com.brivolin.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ChatMessageModel$$JsonObjectMapper extends JsonMapper<ChatMessageModel> {

  @Override
  public ChatMessageModel parse(JsonParser jsonParser) throws IOException {
    ChatMessageModel instance = new ChatMessageModel();
    // At top level the parser may not have read any token yet, so it is advanced to the first one.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object value is skipped and yields null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips over any object or array value that parseField left unread so the loop resumes at
      // the next field name.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ChatMessageModel instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("attachmentCount".equals(fieldName)) {
      // Jackson yields 0 for a value it cannot convert to an int.
      instance.setAttachMentCount(jsonParser.getValueAsInt());
    }
    else if ("attachment".equals(fieldName)) {
      // getValueAsString(null) returns null for JSON null, objects and arrays, but the text of
      // scalars, so a number 5 becomes "5".
      instance.setAttachment(jsonParser.getValueAsString(null));
    }
    else if ("EventDescription".equals(fieldName)) {
      instance.setEventDescrption(jsonParser.getValueAsString(null));
    }
    else if ("messageText".equals(fieldName)) {
      instance.setMessageText(jsonParser.getValueAsString(null));
    }
    else if ("messageTime".equals(fieldName)) {
      instance.setMessageTime(jsonParser.getValueAsLong());
    }
    else if ("messageUser".equals(fieldName)) {
      instance.setMessageUser(jsonParser.getValueAsString(null));
    }
    else if ("ParentId".equals(fieldName)) {
      instance.setParentId(jsonParser.getValueAsString(null));
    }
    else if ("relation".equals(fieldName)) {
      instance.setRelation(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(ChatMessageModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Numeric fields are always written, as 0 when unset.
    jsonGenerator.writeNumberField("attachmentCount", object.getAttachMentCount());
    // Null string fields are omitted, so they read back as null.
    if (object.getAttachment() != null) {
      jsonGenerator.writeStringField("attachment", object.getAttachment());
    }
    if (object.getEventDescrption() != null) {
      jsonGenerator.writeStringField("EventDescription", object.getEventDescrption());
    }
    if (object.getMessageText() != null) {
      jsonGenerator.writeStringField("messageText", object.getMessageText());
    }
    jsonGenerator.writeNumberField("messageTime", object.getMessageTime());
    if (object.getMessageUser() != null) {
      jsonGenerator.writeStringField("messageUser", object.getMessageUser());
    }
    if (object.getParentId() != null) {
      jsonGenerator.writeStringField("ParentId", object.getParentId());
    }
    if (object.getRelation() != null) {
      jsonGenerator.writeStringField("relation", object.getRelation());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
