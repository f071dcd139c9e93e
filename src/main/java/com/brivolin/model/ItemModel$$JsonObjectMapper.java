/*
 * Converts between JSON objects and ItemModel instances using a streaming Jackson parser and
 * generator. parse walks the tokens of one object and hands each key and its value to parseField.
 * parseField matches the key against a fixed set of names and calls the matching ItemModel setter,
 * and it drops any other key. serialize does the reverse, reading ItemModel getters and writing
 * the same key names, so a value written here reads back into the same property. The key strings
 * here must stay in step with the @JsonField names on ItemModel.
 */
package com.brivolin.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ItemModel$$JsonObjectMapper extends JsonMapper<ItemModel> {
  /**
   * Returns a new ItemModel filled from the object at the parser's position, or null when that
   * position is not an object. For example, the input null or [1,2] yields null, while {} yields
   * an ItemModel with every field at its default.
   */
  @Override
  public ItemModel parse(JsonParser jsonParser) throws IOException {
    ItemModel instance = new ItemModel();
    // A parser that has not been advanced yet has no current token, so it is moved onto the first
    // one; a parser that already sits on a token is left where it is.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // When the value is an array, skipChildren moves past all of it, so the parser ends after the
    // rejected value rather than inside it.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each pass reads a FIELD_NAME token, steps onto its value and lets parseField consume it; the
    // loop stops at the END_OBJECT that closes this object.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // parseField never reads a nested object or array, so without this call the parser would
      // stay inside it and the next nextToken would return an inner token instead of the next key;
      // on a scalar value this call does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  /**
   * Sets at most one property per call. When a key is repeated, its later value overwrites the
   * earlier one.
   */
  @Override
  public void parseField(ItemModel instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Number and boolean keys use Jackson's coercing getters, which return 0 or false when the
    // value cannot be converted. String keys pass null as the default, so a JSON null leaves the
    // field null.
    if ("SBcount".equals(fieldName)) {
      instance.setSBcount(jsonParser.getValueAsInt());
    } else if ("IsActive".equals(fieldName)) {
      instance.setActive(jsonParser.getValueAsBoolean());
    } else if ("Attachment".equals(fieldName)) {
      instance.setAttachment(jsonParser.getValueAsString(null));
    } else if ("AttachmentCount".equals(fieldName)) {
      instance.setAttachmentCount(jsonParser.getValueAsInt());
    } else if ("CategoryKey".equals(fieldName)) {
      instance.setCategoryKey(jsonParser.getValueAsString(null));
    } else if ("CategoryName".equals(fieldName)) {
      // The key CategoryName feeds the catogaryName property, and Type below feeds messageType, so
      // here the JSON key and the Java name differ.
      instance.setCatogaryName(jsonParser.getValueAsString(null));
    } else if ("ChildId".equals(fieldName)) {
      instance.setChildId(jsonParser.getValueAsString(null));
    } else if ("ChildName".equals(fieldName)) {
      instance.setChildName(jsonParser.getValueAsString(null));
    } else if ("CommentsCount".equals(fieldName)) {
      instance.setCommentsCount(jsonParser.getValueAsInt());
    } else if ("CreatedById".equals(fieldName)) {
      instance.setCreatedById(jsonParser.getValueAsString(null));
    } else if ("CreatedByName".equals(fieldName)) {
      instance.setCreatedByName(jsonParser.getValueAsString(null));
    } else if ("CreatedDate".equals(fieldName)) {
      instance.setCreatedDate(jsonParser.getValueAsString(null));
    } else if ("Description".equals(fieldName)) {
      instance.setDescription(jsonParser.getValueAsString(null));
    } else if ("DidRead".equals(fieldName)) {
      instance.setDidRead(jsonParser.getValueAsString(null));
    } else if ("Id".equals(fieldName)) {
      instance.setId(jsonParser.getValueAsString(null));
    } else if ("LikesCount".equals(fieldName)) {
      instance.setLikesCount(jsonParser.getValueAsInt());
    } else if ("Type".equals(fieldName)) {
      instance.setMessageType(jsonParser.getValueAsString(null));
    } else if ("ParentId".equals(fieldName)) {
      instance.setParentId(jsonParser.getValueAsString(null));
    } else if ("ParentName".equals(fieldName)) {
      instance.setParentName(jsonParser.getValueAsString(null));
    } else if ("IsParentReplied".equals(fieldName)) {
      instance.setParentReplied(jsonParser.getValueAsString(null));
    } else if ("Relation".equals(fieldName)) {
      instance.setRelation(jsonParser.getValueAsString(null));
    } else if ("Schoolid".equals(fieldName)) {
      instance.setSchooldId(jsonParser.getValueAsString(null));
    } else if ("SectionId".equals(fieldName)) {
      instance.setSectionId(jsonParser.getValueAsString(null));
    } else if ("IsStaffReplied".equals(fieldName)) {
      instance.setStaffReplied(jsonParser.getValueAsString(null));
    } else if ("StandardId".equals(fieldName)) {
      instance.setStandardId(jsonParser.getValueAsString(null));
    } else if ("Subject".equals(fieldName)) {
      instance.setSubject(jsonParser.getValueAsString(null));
    } else if ("UpdatedDate".equals(fieldName)) {
      instance.setUpdatedDate(jsonParser.getValueAsString(null));
    }
  }

  /**
   * With writeStartAndEnd false, only the fields are written, for a caller that has already opened
   * the object and will close it.
   */
  @Override
  public void serialize(ItemModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // The int and boolean properties have no null state, so they are always written. An ItemModel
    // with only Id set produces SBcount, IsActive, AttachmentCount, CommentsCount, Id and
    // LikesCount, in that order, with 0 or false as the other values.
    jsonGenerator.writeNumberField("SBcount", object.getSBcount());
    jsonGenerator.writeBooleanField("IsActive", object.isActive());
    // Strings are written only when non-null, so a null field is absent from the output and stays
    // null when the object is parsed back.
    if (object.getAttachment() != null) {
      jsonGenerator.writeStringField("Attachment", object.getAttachment());
    }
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
    if (object.getDidRead() != null) {
      jsonGenerator.writeStringField("DidRead", object.getDidRead());
    }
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
    if (object.getParentReplied() != null) {
      jsonGenerator.writeStringField("IsParentReplied", object.getParentReplied());
    }
    if (object.getRelation() != null) {
      jsonGenerator.writeStringField("Relation", object.getRelation());
    }
    if (object.getSchooldId() != null) {
      jsonGenerator.writeStringField("Schoolid", object.getSchooldId());
    }
    if (object.getSectionId() != null) {
      jsonGenerator.writeStringField("SectionId", object.getSectionId());
    }
    if (object.getStaffReplied() != null) {
      jsonGenerator.writeStringField("IsStaffReplied", object.getStaffReplied());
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
