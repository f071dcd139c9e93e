/*
 * Holds the audience of a forum message, with child, parent, class, section, a message key and an
 * entire-school flag. It is bound to JSON only through the generated mapper; it is not Parcelable
 * and has only the implicit no-argument constructor that the mapper uses.
 */
package com.brivolin.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class ForumMessagesPublishedTo {

	@JsonField(name = "childId")
	private String childId;
	@JsonField(name = "className")
	private String className;
	/**
	 * A primitive boolean, so it is false until set, and JSON null also parses to false.
	 */
	@JsonField(name = "entireSchool")
	private boolean entireSchool;
	@JsonField(name = "msgKey")
	private String msgKey;
	@JsonField(name = "parentId")
	private String parentId;
	@JsonField(name = "sectionName")
	private String sectionName;

	public String getChildId() {
		return childId;
	}

	/**
	 * Stores the value as given, null included; serialize then leaves the key out.
	 */
	public void setChildId(String childId) {
		this.childId = childId;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public boolean isEntireSchool() {
		return entireSchool;
	}

	public void setEntireSchool(boolean entireSchool) {
		this.entireSchool = entireSchool;
	}

	public String getMsgKey() {
		return msgKey;
	}

	public void setMsgKey(String msgKey) {
		this.msgKey = msgKey;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getSectionName() {
		return sectionName;
	}

	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}
}
