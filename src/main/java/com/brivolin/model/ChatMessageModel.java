/*
 * Holds one chat message: text, sender, send time in epoch milliseconds, attachment and attachment
 * count, parent id, relation and event description. LoganSquare annotations map each field to a
 * JSON key. The six-argument constructor stamps the current time, while the no-argument one, used
 * by the mapper, leaves the time at 0 and every string null.
 */
package com.brivolin.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.Date;

@JsonObject
public class ChatMessageModel {

    /**
     * JSON key is capitalized "ParentId", unlike the field.
     */
    @JsonField (name = "ParentId")
    private String parentId;

    public String getEventDescrption() {
        return eventDescrption;
    }

    public void setEventDescrption(String eventDescrption) {
        this.eventDescrption = eventDescrption;
    }
    @JsonField (name = "EventDescription")
    private String eventDescrption;

    public int getAttachMentCount() {
        return attachMentCount;
    }

    public void setAttachMentCount(int attachMentCount) {
        this.attachMentCount = attachMentCount;
    }

    /**
     * LoganSquare uses this name, so the key is "attachmentCount" despite the field's different
     * casing.
     */
    @JsonField (name = "attachmentCount")
    private int attachMentCount;
    @JsonField (name = "attachment")
    private String attachment;
    @JsonField (name = "messageText")
    private String messageText;
    @JsonField (name = "messageUser")
    private String messageUser;
    @JsonField (name = "messageTime")
    private long messageTime;
    @JsonField (name = "relation")
    private String relation;

   public void setParentId(String parentId){
       this.parentId = parentId;
   }

    public ChatMessageModel() {
    }


    /**
     * Time is not a parameter; eventDescrption is left null here.
     */
    public ChatMessageModel(String messageText, String messageUser,String attachment,int attachementCount,String parentId,String relation) {
        this.messageText = messageText;
        this.messageUser = messageUser;
        // Milliseconds since the epoch from the device clock at the moment of creation.
        this.messageTime = (new Date()).getTime();
        this.attachment=attachment;
        this.attachMentCount=attachementCount;
        this.parentId=parentId;
        this.relation=relation;
    }

    public String getMessageText() {
        return messageText;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public String getMessageUser() {
        return messageUser;
    }

    public void setMessageUser(String messageUser) {
        this.messageUser = messageUser;
    }

    public long getMessageTime() {
        return messageTime;
    }

    public void setMessageTime(long messageTime) {
        this.messageTime = messageTime;
    }
    public String getAttachment() {
        return attachment;
    }
    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }
    public String getParentId(){
        return parentId;
    }
    public String getRelation() {
        return relation;
    }
    public void setRelation(String relation) {
        this.relation = relation;
    }
}
