/*
 * Converts PinnedEventsModel to and from JSON for LoganSquare using Jackson's streaming API. parse
 * checks for an opening object, then hands each key and its value to parseField. parseField copies
 * the recognised string keys into setters and ignores the rest. serialize emits the same seven
 * keys, each only when it is non-null, so a round trip keeps every field that was set.
 */
package com.brivolin.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class PinnedEventsModel$$JsonObjectMapper extends JsonMapper<PinnedEventsModel> {

	@Override
	public PinnedEventsModel parse(JsonParser jsonParser) throws IOException {
		PinnedEventsModel instance = new PinnedEventsModel();
		// A parser that has not been advanced yet has no current token, so it steps to the first
		// one before checking for an object.
		if (jsonParser.getCurrentToken() == null) {
			jsonParser.nextToken();
		}
		if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
			// For non-object input the whole value is skipped and null is returned, so callers
			// must handle a null result.
			jsonParser.skipChildren();
			return null;
		}
		while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
			String fieldName = jsonParser.getCurrentName();
			jsonParser.nextToken();
			parseField(instance, fieldName, jsonParser);
			// Consumes any array or object left under the key, so a nested value under an unknown
			// key does not derail the loop.
			jsonParser.skipChildren();
		}
		return instance;
	}

	@Override
	public void parseField(PinnedEventsModel instance, String fieldName, JsonParser jsonParser) throws IOException {
		if ("event_desc".equals(fieldName)) {
			// Every key here is a string: a JSON null, object or array becomes null, and numbers
			// or booleans arrive as their text.
			instance.setEvent_desc(jsonParser.getValueAsString(null));
		} else if ("event_end_date".equals(fieldName)) {
			instance.setEvent_end_date(jsonParser.getValueAsString(null));
		} else if ("event_start_date".equals(fieldName)) {
			instance.setEvent_start_date(jsonParser.getValueAsString(null));
		} else if ("event_title".equals(fieldName)) {
			instance.setEvent_title(jsonParser.getValueAsString(null));
		} else if ("event_type".equals(fieldName)) {
			instance.setEvent_type(jsonParser.getValueAsString(null));
		} else if ("fbKey".equals(fieldName)) {
			instance.setFbKey(jsonParser.getValueAsString(null));
		} else if ("image_src".equals(fieldName)) {
			instance.setImage_src(jsonParser.getValueAsString(null));
		}
	}

	@Override
	public void serialize(PinnedEventsModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}
		if (object.getEvent_desc() != null) {
			jsonGenerator.writeStringField("event_desc", object.getEvent_desc());
		}
		if (object.getEvent_end_date() != null) {
			jsonGenerator.writeStringField("event_end_date", object.getEvent_end_date());
		}
		if (object.getEvent_start_date() != null) {
			jsonGenerator.writeStringField("event_start_date", object.getEvent_start_date());
		}
		if (object.getEvent_title() != null) {
			jsonGenerator.writeStringField("event_title", object.getEvent_title());
		}
		if (object.getEvent_type() != null) {
			jsonGenerator.writeStringField("event_type", object.getEvent_type());
		}
		if (object.getFbKey() != null) {
			jsonGenerator.writeStringField("fbKey", object.getFbKey());
		}
		if (object.getImage_src() != null) {
			jsonGenerator.writeStringField("image_src", object.getImage_src());
		}
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject();
		}
	}
}
