/*
 * Every value is set through the constructor and only getters are exposed. The category list is
 * kept as the caller passed it, so later changes to that list show through getCategory.
 */
package com.brivolin.model;

import java.util.ArrayList;

/**
 * One advertisement card. The image is a drawable resource id.
 */
public class AdvertisementModel {
    private String name;
    private ArrayList<String> category;
    private String date;
    private String website;
    /**
     * A resource id such as an R.drawable constant, which is passed to a view and is not a URL.
     */
    private int image;

    public AdvertisementModel(String name, ArrayList<String> category, String date, String website, int image) {
        this.name = name;
        this.category = category;
        this.date = date;
        this.website = website;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public ArrayList<String> getCategory() {
        return category;
    }

    public String getDate() {
        return date;
    }

    public String getWebsite() {
        return website;
    }

    public int getImage() {
        return image;
    }
}
