package com.brivolin.model;

/**
 * A sounding board comment as stored in Firebase. Firebase maps it by bean properties, so the
 * stored keys are "name", "description", "date", "attachment" and "parentReplied"; the fields
 * carry the same names.
 */
public class AddCOmmentsToFirebaseModel {
    private String name;
    private String description;
    private String date;
    private String attachment;
    private boolean parentReplied;

    public AddCOmmentsToFirebaseModel() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public boolean isParentReplied() {
        return parentReplied;
    }

    public void setParentReplied(boolean parentReplied) {
        this.parentReplied = parentReplied;
    }

    @Override
    public String toString() {
        return "AddCOmmentsToFirebaseModel{" +
                "name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", date='" + date + '\'' +
                ", attachment='" + attachment + '\'' +
                ", parentReplied=" + parentReplied +
                '}';
    }
}
