/*
 * Holds a translation key tied to one block's x, y workspace position; fields are stored as given,
 * unchecked.
 */
package com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors;

/**
 * The location description key of a block at workspace position x, y.
 */
@SuppressWarnings("serial")
public class BlockLocDescSaveTextEntry implements java.io.Serializable {

    /**
     * Translation key of the block's location description.
     */
    private String id;
    /**
     * x and y are plain ints, 0 until set.
     */
    private int x;
    private int y;

    public String getId() {
        return this.id;
    }

    public void setId(final String id) {
        this.id = id;
    }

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

}
