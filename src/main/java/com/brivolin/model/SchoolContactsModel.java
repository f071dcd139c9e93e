/*
 * Holds one contact entry as three strings that LoganSquare fills from the JSON keys DeptName,
 * Name and PhoneNumber. The getters and setters pass values through unchanged, and toString prints
 * all three for logging.
 */
package com.brivolin.model;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * One school contact: department, person and phone number.
 */
@JsonObject
public class SchoolContactsModel {
    @JsonField(name = "DeptName")
    private String deptName;
    @JsonField(name = "Name")
    private String name;
    /**
     * The JSON key is PhoneNumber, but the field and its accessors spell it phonenumber.
     */
    @JsonField(name = "PhoneNumber")
    private String phonenumber;

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    @Override
    public String toString() {
        return "SchoolContactsModel{" +
                "deptName='" + deptName + '\'' +
                ", name='" + name + '\'' +
                ", phonenumber='" + phonenumber + '\'' +
                '}';
    }
}
