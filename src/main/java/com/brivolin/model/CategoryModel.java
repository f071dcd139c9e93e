/*
 * Holds one category as three strings that the mapper fills by key; toString lists all three
 * values, and a value that was never set shows as null.
 */
package com.brivolin.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * A sounding board category. The id is sent back as the category key of a new message.
 */
@JsonObject
public class CategoryModel {
    /**
     * Kept as text: getValueAsString turns a numeric JSON id such as 7 into "7", and a JSON null
     * leaves the field null.
     */
    @JsonField(name = "Id")
    private String id;
    @JsonField(name = "category_name")
    private String category_name;
    /**
     * Filled the same way as the other two keys; if the response leaves the key out, the field
     * stays null.
     */
    @JsonField(name = "ResponseStatus")
    private String responseStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(String responseStatus) {
        this.responseStatus = responseStatus;
    }

    @Override
    public String toString() {
        return "CategoryModel{" +
                "id='" + id + '\'' +
                ", category_name='" + category_name + '\'' +
                ", responseStatus='" + responseStatus + '\'' +
                '}';
    }
}
