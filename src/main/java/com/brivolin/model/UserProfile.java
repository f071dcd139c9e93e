/*
 * Holds the profile fields that LoganSquare maps from the keys Id, FirstName, LastName,
 * EmailAddress, Gender and OffersOptedIn, and the accessors only read and write them. The four
 * strings stay null until set, while gender defaults to 0 and offersOptedIn to false. Those
 * defaults are what the mapper writes out for an unset profile.
 */
package com.brivolin.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * Profile of the signed-in parent. Gender is a code, where 1 means female.
 */
@JsonObject
public class UserProfile {
    @JsonField(name = "Id")
    private String id;
    @JsonField(name = "FirstName")
    private String firstName;
    @JsonField(name = "LastName")
    private String lastName;
    @JsonField(name = "EmailAddress")
    private String emailAddress;
    /**
     * Stored as a plain int; nothing here checks that a value is one of the known codes.
     */
    @JsonField(name = "Gender")
    private int gender;
    @JsonField(name = "OffersOptedIn")
    private boolean offersOptedIn;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    /**
     * The boolean getter uses the is prefix, and the mapper calls it as isOffersOptedIn.
     */
    public boolean isOffersOptedIn() {
        return offersOptedIn;
    }

    public void setOffersOptedIn(boolean offersOptedIn) {
        this.offersOptedIn = offersOptedIn;
    }

    @Override
    public String toString() {
        return "UserProfile{" +
                "id='" + id + '\'' +
                ", firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", emailAddress='" + emailAddress + '\'' +
                ", gender=" + gender +
                ", offersOptedIn=" + offersOptedIn +
                '}';
    }
}
