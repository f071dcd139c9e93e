/*
 * Converts ForumMessagesPublishedTo to and from JSON for LoganSquare with Jackson streaming calls.
 * parse reads one object and passes each key to parseField, which sets the matching field.
 * serialize writes the fields back under the same keys, leaving out null strings but always
 * writing entireSchool.
 */
package com.brivolin.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ForumMessagesPublishedTo$$JsonObjectMapper extends JsonMapper<ForumMessagesPublishedTo> {
	@Override
	public ForumMessagesPublishedTo parse(JsonParser jsonParser) throws IOException {
		ForumMessagesPublishedTo instance = new ForumMessagesPublishedTo();
		// Advances a parser that has not started so that the object check sees the first token.
		if (jsonParser.getCurrentToken() == null) {
			jsonParser.nextToken();
		}
		// Non-object input is skipped and gives null.
		if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
			jsonParser.skipChildren();
			return null;
		}
		// Reads the key, then moves onto its value before dispatching.
		while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
			String fieldName = jsonParser.getCurrentName();
			jsonParser.nextToken();
			parseField(instance, fieldName, jsonParser);
			// Passes over nested values that went unread, such as an unknown key holding an
			// object.
			jsonParser.skipChildren();
		}
		return instance;
	}

	@Override
	public void parseField(ForumMessagesPublishedTo instance, String fieldName, JsonParser jsonParser) throws IOException {
		if ("childId".equals(fieldName)) {
			instance.setChildId(jsonParser.getValueAsString(null));
		} else if ("className".equals(fieldName)) {
			instance.setClassName(jsonParser.getValueAsString(null));
		} else if ("entireSchool".equals(fieldName)) {
			// Gives false for JSON null and for other values that cannot be read as a boolean.
			instance.setEntireSchool(jsonParser.getValueAsBoolean());
		} else if ("msgKey".equals(fieldName)) {
			instance.setMsgKey(jsonParser.getValueAsString(null));
		} else if ("parentId".equals(fieldName)) {
			instance.setParentId(jsonParser.getValueAsString(null));
		} else if ("sectionName".equals(fieldName)) {
			instance.setSectionName(jsonParser.getValueAsString(null));
		}
	}

	@Override
	public void serialize(ForumMessagesPublishedTo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}
		if (object.getChildId() != null) {
			jsonGenerator.writeStringField("childId", object.getChildId());
		}
		if (object.getClassName() != null) {
			jsonGenerator.writeStringField("className", object.getClassName());
		}
		// Written unconditionally; an unset flag appears as false.
		jsonGenerator.writeBooleanField("entireSchool", object.isEntireSchool());
		if (object.getMsgKey() != null) {
			jsonGenerator.writeStringField("msgKey", object.getMsgKey());
		}
		if (object.getParentId() != null) {
			jsonGenerator.writeStringField("parentId", object.getParentId());
		}
		if (object.getSectionName() != null) {
			jsonGenerator.writeStringField("sectionName", object.getSectionName());
		}
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject();
		}
	}
}
