/*
 * Converts EventItemModel to and from JSON for LoganSquare, using Jackson's streaming parser and
 * generator. parse walks a single JSON object and hands each key to parseField, which matches it
 * against the model's JSON names and calls the matching setter. serialize writes the same fields
 * back under the same keys. Only the eleven string fields take part; the pin flag, the
 * before-today flag and Id are neither read nor written here.
 */
package com.brivolin.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class EventItemModel$$JsonObjectMapper extends JsonMapper<EventItemModel> {
	@Override
	public EventItemModel parse(JsonParser jsonParser) throws IOException {
		EventItemModel instance = new EventItemModel();
		// A fresh parser has no current token yet, so it is advanced once to make the START_OBJECT
		// check look at real input.
		if (jsonParser.getCurrentToken() == null) {
			jsonParser.nextToken();
		}
		// Any other input, such as a JSON null, an array or a scalar, is skipped as a whole and
		// gives null instead of an empty model, so callers must handle a null result.
		if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
			jsonParser.skipChildren();
			return null;
		}
		// Each pass starts on a field name: the name is read, then the parser steps onto its
		// value, which is where parseField expects to be.
		while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
			String fieldName = jsonParser.getCurrentName();
			jsonParser.nextToken();
			parseField(instance, fieldName, jsonParser);
			// After parseField, this passes over any object or array value that parseField did not
			// consume, such as an unknown key holding nested data, so the next nextToken lands on
			// the next field name. For scalar values it does nothing.
			jsonParser.skipChildren();
		}
		return instance;
	}

	@Override
	public void parseField(EventItemModel instance, String fieldName, JsonParser jsonParser) throws IOException {
		// Key matching is exact and case-sensitive, and unknown keys are ignored.
		// getValueAsString(null) returns the text of strings, the text form of numbers and
		// booleans, and null for JSON null, objects and arrays.
		if ("Attachment".equals(fieldName)) {
			instance.setAttachment(jsonParser.getValueAsString(null));
		} else if ("EndDate".equals(fieldName)) {
			instance.setEndDate(jsonParser.getValueAsString(null));
		} else if ("EventDescription".equals(fieldName)) {
			instance.setEventDescription(jsonParser.getValueAsString(null));
		} else if ("EventTitle".equals(fieldName)) {
			instance.setEventTitle(jsonParser.getValueAsString(null));
		} else if ("SchoolId".equals(fieldName)) {
			instance.setSchoolId(jsonParser.getValueAsString(null));
		} else if ("SectionId".equals(fieldName)) {
			instance.setSectionId(jsonParser.getValueAsString(null));
		} else if ("StandardId".equals(fieldName)) {
			instance.setStandardId(jsonParser.getValueAsString(null));
		} else if ("StartDate".equals(fieldName)) {
			instance.setStartDate(jsonParser.getValueAsString(null));
		} else if ("Venue".equals(fieldName)) {
			instance.setVenue(jsonParser.getValueAsString(null));
		} else if ("sectionName".equals(fieldName)) {
			instance.setSectionName(jsonParser.getValueAsString(null));
		} else if ("standardName".equals(fieldName)) {
			instance.setStandardName(jsonParser.getValueAsString(null));
		}
	}

	@Override
	public void serialize(EventItemModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
		// Passing false lets a caller write these fields into an object it has already opened.
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}
		// A null field is left out rather than written as JSON null, so after a round trip its key
		// is absent.
		if (object.getAttachment() != null) {
			jsonGenerator.writeStringField("Attachment", object.getAttachment());
		}
		if (object.getEndDate() != null) {
			jsonGenerator.writeStringField("EndDate", object.getEndDate());
		}
		if (object.getEventDescription() != null) {
			jsonGenerator.writeStringField("EventDescription", object.getEventDescription());
		}
		if (object.getEventTitle() != null) {
			jsonGenerator.writeStringField("EventTitle", object.getEventTitle());
		}
		if (object.getSchoolId() != null) {
			jsonGenerator.writeStringField("SchoolId", object.getSchoolId());
		}
		if (object.getSectionId() != null) {
			jsonGenerator.writeStringField("SectionId", object.getSectionId());
		}
		if (object.getStandardId() != null) {
			jsonGenerator.writeStringField("StandardId", object.getStandardId());
		}
		if (object.getStartDate() != null) {
			jsonGenerator.writeStringField("StartDate", object.getStartDate());
		}
		if (object.getVenue() != null) {
			jsonGenerator.writeStringField("Venue", object.getVenue());
		}
		if (object.getSectionName() != null) {
			jsonGenerator.writeStringField("sectionName", object.getSectionName());
		}
		if (object.getStandardName() != null) {
			jsonGenerator.writeStringField("standardName", object.getStandardName());
		}
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject();
		}
	}
}
