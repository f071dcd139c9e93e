/*
 * Maps between JSON objects and SBMessageChatModel for LoganSquare, using Jackson's streaming API.
 * parse checks that the parser sits on an object start and then walks each field name, moving to
 * its value before handing both to parseField. parseField matches the name against 25 keys and
 * calls the model's setter; it ignores unknown keys. serialize writes those 25 keys back through
 * the getters, because every field of the model is private.
 */
package com.brivolin.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class SBMessageChatModel$$JsonObjectMapper extends JsonMapper<SBMessageChatModel> {
  @Override
  public SBMessageChatModel parse(JsonParser jsonParser) throws IOException {
    SBMessageChatModel object = new SBMessageChatModel();
    // A fresh parser has no current token, so it is moved once onto the first one. When this
    // mapper is called for a nested value, the parser already sits on that value and is left in
    // place.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Input that is not an object, such as an array or a JSON null, is skipped whole and yields
    // null, not an empty model.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each pass lands on a field name. After parseField, skipChildren steps over a value that was
    // not consumed, such as a nested object under an unknown key, so the next pass lands on the
    // next name. For a scalar value it does nothing.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(object, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return object;
  }

  @Override
  public void parseField(SBMessageChatModel object, String fieldName, JsonParser jsonParser) throws IOException {
    // Keys are matched exactly and are case sensitive. For a JSON null, getValueAsBoolean gives
    // false, getValueAsInt gives 0 and getValueAsString(null) gives null.
    if ("IsActive".equals(fieldName)) {
      object.setActive(jsonParser.getValueAsBoolean());
    } else if ("Attachment".equals(fieldName)) {
      object.setAttachment(jsonParser.getValueAsString(null));
    } else if ("AttachmentCount".equals(fieldName)) {
      object.setAttachmentCount(jsonParser.getValueAsInt());
    } else if ("CategoryKey".equals(fieldName)) {
      object.setCategoryKey(jsonParser.getValueAsString(null));
    } else if ("CategoryName".equals(fieldName)) {
      object.setCatogaryName(jsonParser.getValueAsString(null));
    } else if ("ChildId".equals(fieldName)) {
      object.setChildId(jsonParser.getValueAsString(null));
    } else if ("ChildName".equals(fieldName)) {
      object.setChildName(jsonParser.getValueAsString(null));
    } else if ("CommentsCount".equals(fieldName)) {
      object.setCommentsCount(jsonParser.getValueAsInt());
    } else if ("CreatedById".equals(fieldName)) {
      object.setCreatedById(jsonParser.getValueAsString(null));
    } else if ("CreatedByName".equals(fieldName)) {
      object.setCreatedByName(jsonParser.getValueAsString(null));
    } else if ("CreatedDate".equals(fieldName)) {
      object.setCreatedDate(jsonParser.getValueAsString(null));
    } else if ("Description".equals(fieldName)) {
      object.setDescription(jsonParser.getValueAsString(null));
    } else if ("DidRead".equals(fieldName)) {
      object.setDidRead(jsonParser.getValueAsBoolean());
    } else if ("Id".equals(fieldName)) {
      object.setId(jsonParser.getValueAsString(null));
    } else if ("LikesCount".equals(fieldName)) {
      object.setLikesCount(jsonParser.getValueAsInt());
    } else if ("Type".equals(fieldName)) {
      object.setMessageType(jsonParser.getValueAsString(null));
    } else if ("ParentId".equals(fieldName)) {
      object.setParentId(jsonParser.getValueAsString(null));
    } else if ("ParentName".equals(fieldName)) {
      object.setParentName(jsonParser.getValueAsString(null));
    } else if ("IsParentReplied".equals(fieldName)) {
      object.setParentReplied(jsonParser.getValueAsBoolean());
    } else if ("Relation".equals(fieldName)) {
      object.setRelation(jsonParser.getValueAsString(null));
    } else if ("Schoolid".equals(fieldName)) {
      object.setSchooldId(jsonParser.getValueAsString(null));
    } else if ("SectionId".equals(fieldName)) {
      object.setSectionId(jsonParser.getValueAsString(null));
    } else if ("StandardId".equals(fieldName)) {
      object.setStandardId(jsonParser.getValueAsString(null));
    } else if ("Subject".equals(fieldName)) {
      object.setSubject(jsonParser.getValueAsString(null));
    } else if ("UpdatedDate".equals(fieldName)) {
      object.setUpdatedDate(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(SBMessageChatModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // With false, the fields go into an object the caller has already opened, and the caller
    // writes the braces.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Booleans and ints are always written, even when false or 0. Each string key is left out when
    // its value is null, so parsing the output leaves those fields null.
    jsonGenerator.writeBooleanField("IsActive", object.isActive());
    if (object.getAttachment() != null) {
      jsonGenerator.writeStringField("Attachment", object.getAttachment());
    }
    // A model with no attachments still writes "AttachmentCount":0.
    jsonGenerator.writeNumberField("AttachmentCount", object.getAttachmentCount());
    if (object.getCategoryKey() != null) {
      jsonGenerator.writeStringField("CategoryKey", object.getCategoryKey());
    }
    if (object.getCatogaryName() != null) {
      jsonGenerator.writeStringField("CategoryName", object.getCatogaryName());
    }
    if (object.getChildId() != null) {
      jsonGenerator.writeStringField("ChildId", object.getChildId());
    }
    if (object.getChildName() != null) {
      jsonGenerator.writeStringField("ChildName", object.getChildName());
    }
    jsonGenerator.writeNumberField("CommentsCount", object.getCommentsCount());
    if (object.getCreatedById() != null) {
      jsonGenerator.writeStringField("CreatedById", object.getCreatedById());
    }
    if (object.getCreatedByName() != null) {
      jsonGenerator.writeStringField("CreatedByName", object.getCreatedByName());
    }
    if (object.getCreatedDate() != null) {
      jsonGenerator.writeStringField("CreatedDate", object.getCreatedDate());
    }
    if (object.getDescription() != null) {
      jsonGenerator.writeStringField("Description", object.getDescription());
    }
    jsonGenerator.writeBooleanField("DidRead", object.isDidRead());
    if (object.getId() != null) {
      jsonGenerator.writeStringField("Id", object.getId());
    }
    jsonGenerator.writeNumberField("LikesCount", object.getLikesCount());
    if (object.getMessageType() != null) {
      jsonGenerator.writeStringField("Type", object.getMessageType());
    }
    if (object.getParentId() != null) {
      jsonGenerator.writeStringField("ParentId", object.getParentId());
    }
    if (object.getParentName() != null) {
      jsonGenerator.writeStringField("ParentName", object.getParentName());
    }
    jsonGenerator.writeBooleanField("IsParentReplied", object.isParentReplied());
    if (object.getRelation() != null) {
      jsonGenerator.writeStringField("Relation", object.getRelation());
    }
    if (object.getSchooldId() != null) {
      jsonGenerator.writeStringField("Schoolid", object.getSchooldId());
    }
    if (object.getSectionId() != null) {
      jsonGenerator.writeStringField("SectionId", object.getSectionId());
    }
    if (object.getStandardId() != null) {
      jsonGenerator.writeStringField("StandardId", object.getStandardId());
    }
    if (object.getSubject() != null) {
      jsonGenerator.writeStringField("Subject", object.getSubject());
    }
    if (object.getUpdatedDate() != null) {
      jsonGenerator.writeStringField("UpdatedDate", object.getUpdatedDate());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
