/*
 * Holds an equipment id at an integer position, plus an optional description that is set
 * afterwards through a chaining setter. Equality and hashing cover all three fields, so setting
 * the description on an instance changes its hash code.
 */
package com.dravera.ie.mpnoz.pitmode.config;

import com.google.common.base.MoreObjects;

public class EquipLocation {

    /**
     * Shared instance with position 0, a null id and a null description; withLocDesc on it changes
     * this one object for every user.
     */
    public static final EquipLocation EMPTY = new EquipLocation();

    private final int position;
    private final String equipId;
    /**
     * The only mutable field; it stays null until withLocDesc is called.
     */
    private String locDesc;


    private EquipLocation(){
        this.position = 0;
        this.equipId = null;
    }

    public EquipLocation(int position, String equipId){
        this.position = position;
        this.equipId = equipId;
    }

    /**
     * Sets the description on this same instance and returns it for chaining, without making a
     * copy; passing null clears it.
     */
    public EquipLocation withLocDesc(String locDesc){
        this.locDesc = locDesc;
        return this;
    }

    public String equipId() {
        return equipId;
    }

    public String locDesc() {
        return locDesc;
    }

    public int position() {
        return position;
    }

    /**
     * Null strings contribute 0, e.g. a null id and description with position 3 give
     * ((31*1+0)*31+0)*31+3 = 29794.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((equipId == null) ? 0 : equipId.hashCode());
        result = prime * result + ((locDesc == null) ? 0 : locDesc.hashCode());
        result = prime * result + position;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires the exact same class, so an instance of a subclass never equals an
        // EquipLocation.
        if (getClass() != obj.getClass()) {
            return false;
        }
        EquipLocation other = (EquipLocation) obj;
        if (equipId == null) {
            if (other.equipId != null) {
                return false;
            }
        } else if (!equipId.equals(other.equipId)) {
            return false;
        }
        if (locDesc == null) {
            if (other.locDesc != null) {
                return false;
            }
        } else if (!locDesc.equals(other.locDesc)) {
            return false;
        }
        if (position != other.position) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("position", position)
                .add("equipId", equipId)
                .add("locDesc", locDesc)
                .toString();
    }
}
