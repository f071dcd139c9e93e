/*
 * Converts NoticeBoardModel to and from JSON through Jackson's streaming parser and generator, as
 * a LoganSquare JsonMapper. parse walks one JSON object token by token and hands each key to
 * parseField. parseField matches the key by exact, case-sensitive name and calls the matching
 * setter; keys it does not know are ignored. serialize writes the same keys back and leaves out
 * null strings, so an object that is parsed and then serialized keeps every key it had except the
 * nulls, while unRead is always present.
 */
package com.brivolin.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class NoticeBoardModel$$JsonObjectMapper extends JsonMapper<NoticeBoardModel> {

	@Override
	public NoticeBoardModel parse(JsonParser jsonParser) throws IOException {
		// The instance is created before the input is checked, so non-object input discards it and
		// returns null rather than an empty model.
		NoticeBoardModel instance = new NoticeBoardModel();
		// A parser that has not been advanced yet has no current token, so it steps once to reach
		// the first token.
		if (jsonParser.getCurrentToken() == null) {
			jsonParser.nextToken();
		}
		// Any input that is not an object, such as an array or a bare value, is skipped whole and
		// yields null.
		if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
			jsonParser.skipChildren();
			return null;
		}
		// Each pass starts on a FIELD_NAME token: the name is read, the parser moves onto the
		// value, and skipChildren then consumes any nested object or array left under that key, so
		// the next nextToken lands on the following field name instead of inside the value.
		while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
			String fieldName = jsonParser.getCurrentName();
			jsonParser.nextToken();
			parseField(instance, fieldName, jsonParser);
			jsonParser.skipChildren();
		}
		return instance;
	}

	@Override
	public void parseField(NoticeBoardModel instance, String fieldName, JsonParser jsonParser) throws IOException {
		// String fields use getValueAsString(null): a JSON null, object or array gives null, while
		// numbers and booleans come back as their text, so "Id": 42 is stored as "42".
		if ("DateTimeSent".equals(fieldName)) {
			instance.setDateTimeSent(jsonParser.getValueAsString(null));
		} else if ("IsPriority".equals(fieldName)) {
			instance.setIsPriority(jsonParser.getValueAsString(null));
		} else if ("ShouldDelete".equals(fieldName)) {
			instance.setShouldDelete(jsonParser.getValueAsString(null));
		} else if ("Attachments".equals(fieldName)) {
			instance.setAttachments(jsonParser.getValueAsString(null));
		} else if ("Id".equals(fieldName)) {
			instance.setId(jsonParser.getValueAsString(null));
		} else if ("IsEntireSchool".equals(fieldName)) {
			instance.setIsEntireSchool(jsonParser.getValueAsString(null));
		} else if ("IsParticularClass".equals(fieldName)) {
			instance.setIsParticularClass(jsonParser.getValueAsString(null));
		} else if ("IsParticularParent".equals(fieldName)) {
			instance.setIsParticularParent(jsonParser.getValueAsString(null));
		} else if ("IsParticularSection".equals(fieldName)) {
			instance.setIsParticularSection(jsonParser.getValueAsString(null));
		} else if ("Message".equals(fieldName)) {
			instance.setMessage(jsonParser.getValueAsString(null));
		} else if ("SchoolId".equals(fieldName)) {
			instance.setSchoolId(jsonParser.getValueAsString(null));
		} else if ("SchoolName".equals(fieldName)) {
			instance.setSchoolName(jsonParser.getValueAsString(null));
		} else if ("SchoolUserId".equals(fieldName)) {
			instance.setSchoolUserId(jsonParser.getValueAsString(null));
		} else if ("SectionId".equals(fieldName)) {
			instance.setSectionId(jsonParser.getValueAsString(null));
		} else if ("SMS".equals(fieldName)) {
			instance.setSms(jsonParser.getValueAsString(null));
		} else if ("StandardId".equals(fieldName)) {
			instance.setStandardId(jsonParser.getValueAsString(null));
		} else if ("Subject".equals(fieldName)) {
			instance.setSubject(jsonParser.getValueAsString(null));
		} else if ("unRead".equals(fieldName)) {
			// getValueAsInt converts numeric text too, so "unRead": "3" gives 3; a null or
			// non-numeric value gives 0, and an absent key leaves the field at its default of 0.
			instance.setUnRead(jsonParser.getValueAsInt());
		}
	}

	@Override
	public void serialize(NoticeBoardModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
		// Passing false writes only the fields, so a caller can place them inside an object it has
		// already opened.
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}
		if (object.getDateTimeSent() != null) {
			jsonGenerator.writeStringField("DateTimeSent", object.getDateTimeSent());
		}
		if (object.getIsPriority() != null) {
			jsonGenerator.writeStringField("IsPriority", object.getIsPriority());
		}
		if (object.getShouldDelete() != null) {
			jsonGenerator.writeStringField("ShouldDelete", object.getShouldDelete());
		}
		if (object.getAttachments() != null) {
			jsonGenerator.writeStringField("Attachments", object.getAttachments());
		}
		if (object.getId() != null) {
			jsonGenerator.writeStringField("Id", object.getId());
		}
		if (object.getIsEntireSchool() != null) {
			jsonGenerator.writeStringField("IsEntireSchool", object.getIsEntireSchool());
		}
		if (object.getIsParticularClass() != null) {
			jsonGenerator.writeStringField("IsParticularClass", object.getIsParticularClass());
		}
		if (object.getIsParticularParent() != null) {
			jsonGenerator.writeStringField("IsParticularParent", object.getIsParticularParent());
		}
		if (object.getIsParticularSection() != null) {
			jsonGenerator.writeStringField("IsParticularSection", object.getIsParticularSection());
		}
		if (object.getMessage() != null) {
			jsonGenerator.writeStringField("Message", object.getMessage());
		}
		if (object.getSchoolId() != null) {
			jsonGenerator.writeStringField("SchoolId", object.getSchoolId());
		}
		if (object.getSchoolName() != null) {
			jsonGenerator.writeStringField("SchoolName", object.getSchoolName());
		}
		if (object.getSchoolUserId() != null) {
			jsonGenerator.writeStringField("SchoolUserId", object.getSchoolUserId());
		}
		if (object.getSectionId() != null) {
			jsonGenerator.writeStringField("SectionId", object.getSectionId());
		}
		if (object.getSms() != null) {
			jsonGenerator.writeStringField("SMS", object.getSms());
		}
		if (object.getStandardId() != null) {
			jsonGenerator.writeStringField("StandardId", object.getStandardId());
		}
		if (object.getSubject() != null) {
			jsonGenerator.writeStringField("Subject", object.getSubject());
		}
		// unRead is a primitive int with no null state, so it is written on every call, as 0 when
		// it was never set.
		jsonGenerator.writeNumberField("unRead", object.getUnRead());
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject();
		}
	}
}
