/*
 * A plain serializable bean with one getter and setter per field and no checks, so any value, null
 * included, is accepted.
 */
package com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors;

/**
 * An analog block at workspace position x, y with its equipment id and location description keys and its range and limit comments.
 */
@SuppressWarnings("serial")
public class AnalogBlockEntry implements java.io.Serializable {

    /**
     * x and y default to 0, and the string keys and comment objects stay null until their setters
     * run.
     */
    private int x;
    private int y;
    private String equipmentIdKey;
    private String locationDescKey;
    /**
     * The range and limit comments are held by reference, so later changes to those objects show
     * through this entry.
     */
    private RangeComments rangeComments;
    private LimitComments limitComments;

    public int getX() {
        return this.x;
    }

    public void setX(final int x) {
        this.x = x;
    }

    public int getY() {
        return this.y;
    }

    public void setY(final int y) {
        this.y = y;
    }

    public String getEquipmentIdKey() {
        return this.equipmentIdKey;
    }

    public void setEquipmentIdKey(final String equipmentIdKey) {
        this.equipmentIdKey = equipmentIdKey;
    }

    public String getLocationDescKey() {
        return this.locationDescKey;
    }

    public void setLocationDescKey(final String locationDescKey) {
        this.locationDescKey = locationDescKey;
    }

    public RangeComments getRangeComments() {
        return this.rangeComments;
    }

    public void setRangeComments(final RangeComments rangeComments) {
        this.rangeComments = rangeComments;
    }

    public LimitComments getLimitComments() {
        return this.limitComments;
    }

    public void setLimitComments(final LimitComments limitComments) {
        this.limitComments = limitComments;
    }

}
