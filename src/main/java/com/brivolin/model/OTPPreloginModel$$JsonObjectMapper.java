/*
 * Reads and writes OTPPreloginModel's single Status key under LoganSquare's JsonMapper contract,
 * keeping a JSON null distinct from false.
 */
package com.brivolin.model;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class OTPPreloginModel$$JsonObjectMapper extends JsonMapper<OTPPreloginModel> {

	@Override
	public OTPPreloginModel parse(JsonParser jsonParser) throws IOException {
		OTPPreloginModel instance = new OTPPreloginModel();
		if (jsonParser.getCurrentToken() == null) {
			jsonParser.nextToken();
		}
		if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
			jsonParser.skipChildren();
			return null;
		}
		// The loop passes each key to parseField, and skipChildren steps over any nested value, so
		// keys other than Status are read past and dropped.
		while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
			String fieldName = jsonParser.getCurrentName();
			jsonParser.nextToken();
			parseField(instance, fieldName, jsonParser);
			jsonParser.skipChildren();
		}
		return instance;
	}

	@Override
	public void parseField(OTPPreloginModel instance, String fieldName, JsonParser jsonParser) throws IOException {
		if ("Status".equals(fieldName)) {
			    // getValueAsBoolean alone would turn a JSON null into false, so VALUE_NULL is
			    // checked first and stored as null.
			    instance.setStatus(jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : jsonParser.getValueAsBoolean());
			}
	}

	@Override
	public void serialize(OTPPreloginModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}
		// A null Status is left out entirely, so parsing the output restores null.
		if (object.getStatus() != null) {
		    jsonGenerator.writeBooleanField("Status", object.getStatus());
		}
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject();
		}
	}
}
