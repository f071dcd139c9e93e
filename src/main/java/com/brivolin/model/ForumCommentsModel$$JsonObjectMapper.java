/*
 * Converts ForumCommentsModel to and from JSON for LoganSquare using Jackson streaming calls.
 * parse reads one object key by key through parseField, and serialize writes the fields back under
 * the same names. String fields are skipped when null, but the boolean isActive and the int
 * numberUploaded have no null state and are always written.
 */
package com.brivolin.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ForumCommentsModel$$JsonObjectMapper extends JsonMapper<ForumCommentsModel> {
	@Override
	public ForumCommentsModel parse(JsonParser jsonParser) throws IOException {
		ForumCommentsModel instance = new ForumCommentsModel();
		// Moves a parser that has not started onto its first token before the type check.
		if (jsonParser.getCurrentToken() == null) {
			jsonParser.nextToken();
		}
		// Input that is not an object is skipped, and null is returned.
		if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
			jsonParser.skipChildren();
			return null;
		}
		while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
			String fieldName = jsonParser.getCurrentName();
			jsonParser.nextToken();
			parseField(instance, fieldName, jsonParser);
			// Skips nested values that parseField left unread, so the loop stays aligned on field
			// names.
			jsonParser.skipChildren();
		}
		return instance;
	}

	@Override
	public void parseField(ForumCommentsModel instance, String fieldName, JsonParser jsonParser) throws IOException {
		if ("isActive".equals(fieldName)) {
			// getValueAsBoolean returns false for JSON null and for other values it cannot read as
			// a boolean.
			instance.setActive(jsonParser.getValueAsBoolean());
		} else if ("attachment".equals(fieldName)) {
			instance.setAttachment(jsonParser.getValueAsString(null));
		} else if ("commentedById".equals(fieldName)) {
			instance.setCommentedById(jsonParser.getValueAsString(null));
		} else if ("commentedByName".equals(fieldName)) {
			instance.setCommentedByName(jsonParser.getValueAsString(null));
		} else if ("commentedOn".equals(fieldName)) {
			instance.setCommentedOn(jsonParser.getValueAsString(null));
		} else if ("forumId".equals(fieldName)) {
			// The key "forumId" goes through setForumid, with a lower-case i; the model has two
			// setters that write the same field.
			instance.setForumid(jsonParser.getValueAsString(null));
		} else if ("message".equals(fieldName)) {
			instance.setMessage(jsonParser.getValueAsString(null));
		} else if ("numberUploaded".equals(fieldName)) {
			// getValueAsInt returns 0 for null or non-numeric values, and numeric strings are
			// parsed.
			instance.setNumberUploaded(jsonParser.getValueAsInt());
		} else if ("schoolId".equals(fieldName)) {
			instance.setSchoolId(jsonParser.getValueAsString(null));
		} else if ("updatedDate".equals(fieldName)) {
			// The key "updatedDate" is stored through setUpdateddate, one of two setter spellings
			// for the same field.
			instance.setUpdateddate(jsonParser.getValueAsString(null));
		}
	}

	@Override
	public void serialize(ForumCommentsModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}
		// Always written, even for a comment that was never filled from JSON, in which case it
		// takes the model's default.
		jsonGenerator.writeBooleanField("isActive", object.isActive());
		if (object.getAttachment() != null) {
			jsonGenerator.writeStringField("attachment", object.getAttachment());
		}
		if (object.getCommentedById() != null) {
			jsonGenerator.writeStringField("commentedById", object.getCommentedById());
		}
		if (object.getCommentedByName() != null) {
			jsonGenerator.writeStringField("commentedByName", object.getCommentedByName());
		}
		if (object.getCommentedOn() != null) {
			jsonGenerator.writeStringField("commentedOn", object.getCommentedOn());
		}
		if (object.getForumid() != null) {
			jsonGenerator.writeStringField("forumId", object.getForumid());
		}
		if (object.getMessage() != null) {
			jsonGenerator.writeStringField("message", object.getMessage());
		}
		// Always written; an unset count appears as 0.
		jsonGenerator.writeNumberField("numberUploaded", object.getNumberUploaded());
		if (object.getSchoolId() != null) {
			jsonGenerator.writeStringField("schoolId", object.getSchoolId());
		}
		if (object.getUpdateddate() != null) {
			jsonGenerator.writeStringField("updatedDate", object.getUpdateddate());
		}
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject();
		}
	}
}
