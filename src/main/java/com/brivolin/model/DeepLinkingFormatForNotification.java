/*
 * Plain holder for a Child, a SoundingBoard and a feature string, with getters, setters and a
 * toString.
 */
package com.brivolin.model;

public class DeepLinkingFormatForNotification {
    private Child child;

    /**
     * The field shares its type's name; in expressions here the name means the field.
     */
    private SoundingBoard SoundingBoard;

    private String feature;

    public Child getChild ()
    {
        return child;
    }

    public void setChild (Child child)
    {
        this.child = child;
    }

    public SoundingBoard getSoundingBoard ()
    {
        return SoundingBoard;
    }

    public void setSoundingBoard (SoundingBoard SoundingBoard)
    {
        this.SoundingBoard = SoundingBoard;
    }

    public String getFeature ()
    {
        return feature;
    }

    public void setFeature (String feature)
    {
        this.feature = feature;
    }

    @Override
    public String toString()
    {
        // Nested objects print through their own toString, and null ones print as null.
        return "ClassPojo [child = "+child+", SoundingBoard = "+SoundingBoard+", feature = "+feature+"]";
    }
}
