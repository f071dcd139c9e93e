/*
 * Holds one page of a message response: the total page count and the list of ItemModel entries,
 * each tied to its JSON key by @JsonField.
 */
package com.brivolin.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

@JsonObject
public class SbMessageResponseModel {

    @JsonField(name = "TotalPages")
    private int totalPages;

    public int getTotalPages() {
        return totalPages;
    }

    @Override
    public String toString() {
        return "SbMessageResponseModel{" +
                "totalPages=" + totalPages +
                ", items=" + items +
                '}';
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    @JsonField(name = "items")
    private List<ItemModel> items = null;

    public List<ItemModel> getItems() {
        return items;
    }

    public void setItems(List<ItemModel> items) {
        this.items = items;
    }

}
