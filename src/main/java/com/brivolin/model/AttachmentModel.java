/*
 * A mutable holder with a no-argument constructor: each field starts as null or 0 and is filled
 * through its setter. A new instance therefore reads status 0, which is not the downloaded state,
 * until setStatus is called.
 */
package com.brivolin.model;

/**
 * A downloaded attachment as kept in the local AttachmentFIle table. Status is the download state,
 * where 1 means downloaded.
 */
public class AttachmentModel {
    private String id;
    private int status;
    private String fileExtension;
    private String pathFile;
    private String displayMsDocPath;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getFileExtension() {
        return fileExtension;
    }

    public void setFileExtension(String fileExtension) {
        this.fileExtension = fileExtension;
    }

    public String getPathFile() {
        return pathFile;
    }

    public void setPathFile(String pathFile) {
        this.pathFile = pathFile;
    }

    public String getDisplayMsDocPath() {
        return displayMsDocPath;
    }

    public void setDisplayMsDocPath(String displayMsDocPath) {
        this.displayMsDocPath = displayMsDocPath;
    }

    @Override
    public String toString() {
        // Prints every field, with unset strings shown as "null", so a half-filled model can be
        // seen in logs.
        return "AttachmentModel{" +
                "id='" + id + '\'' +
                ", status=" + status +
                ", fileExtension='" + fileExtension + '\'' +
                ", pathFile='" + pathFile + '\'' +
                ", displayMsDocPath='" + displayMsDocPath + '\'' +
                '}';
    }
}
