/*
 * Holds one page of notice board results, the item list and the total page count, with JSON keys
 * bound by the JsonField annotations that NbResponseModel$$JsonObjectMapper reads and writes.
 */
package com.brivolin.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

@JsonObject
public class NbResponseModel {

    @JsonField(name = "TotalPages")
    private int totalPages;
    @JsonField(name = "items")
    private List<NoticeBoardModel> items = null;

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public List<NoticeBoardModel> getItems() {
        return items;
    }

    public void setItems(List<NoticeBoardModel> items) {
        this.items = items;
    }

    @Override
    public String toString() {
        return "NbResponseModel{" +
                "totalPages=" + totalPages +
                ", items=" + items +
                '}';
    }
}
