/*
 * Holds one comment's details, filled and written by its LoganSquare mapper; each @JsonField gives
 * the JSON key of the field beside it. The fields are package-private, so the mapper in this
 * package reads Description and Sucject and sets IsParentReplied directly.
 */
package com.brivolin.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class SBCommentsDetailModel {

    @JsonField(name = "id")
    String id;
    @JsonField(name = "IsParentReplied")
    boolean IsParentReplied;
    @JsonField(name = "DidRead")
    boolean DidRead;
    @JsonField(name = "Sucject")
    String Sucject;
    @JsonField(name = "Description")
    String Description;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isParentReplied() {
        return IsParentReplied;
    }

    public void setParentReplied(boolean parentReplied) {
        IsParentReplied = parentReplied;
    }

    public boolean isDidRead() {
        return DidRead;
    }

    public void setDidRead(boolean didRead) {
        DidRead = didRead;
    }

    /**
     * Returns the Sucject string. The mapper reads the field itself rather than calling this.
     */
    public String isSucject() {
        return Sucject;
    }

    public void setSucject(String sucject) {
        Sucject = sucject;
    }

    public String isDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }
}
