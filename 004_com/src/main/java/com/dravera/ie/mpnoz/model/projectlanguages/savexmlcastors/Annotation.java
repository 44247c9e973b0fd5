/*
 * Plain serializable holder for one block note in the project language save file; it has no logic,
 * and every getter returns exactly what its setter last stored. Unset reference fields stay null,
 * and the numeric and boolean fields start at 0 and false. Nothing here checks ranges or ties the
 * fields to each other.
 */
package com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors;

/**
 * A note on a block of the project save file: its text and text key, the block's grid position
 * and program, the note's offset, size and hidden flag.
 */
@SuppressWarnings("serial")
public class Annotation implements java.io.Serializable {

    /**
     * The note text itself, kept next to the key that names the same text for translation.
     */
    private String comment;
    /**
     * Translation key of the note text; nothing here keeps it in step with comment.
     */
    private String commentIdKey;
    private int width;
    private int height;
    /**
     * Declared as byte, unlike gridPositionY, so only -128..127 fits; an int such as 200 cast to
     * byte on the way in becomes -56.
     */
    private byte gridPositionX;
    private int gridPositionY;
    /**
     * Read through getIsHidden rather than an is-prefixed getter.
     */
    private boolean isHidden;
    /**
     * Note offset, held apart from the block's grid position; no unit is enforced here.
     */
    private int offSetX;
    private int offSetY;
    /**
     * Program the noted block belongs to; 0 until set.
     */
    private int programId;

    public String getComment() {
        return this.comment;
    }

    public void setComment(final String comment) {
        this.comment = comment;
    }

    public String getCommentIdKey() {
        return this.commentIdKey;
    }

    public void setCommentIdKey(final String commentIdKey) {
        this.commentIdKey = commentIdKey;
    }

    public int getWidth() {
        return this.width;
    }

    public void setWidth(final int width) {
        this.width = width;
    }

    public int getHeight() {
        return this.height;
    }

    public void setHeight(final int height) {
        this.height = height;
    }

    public byte getGridPositionX() {
        return this.gridPositionX;
    }

    public void setGridPositionX(final byte gridPositionX) {
        this.gridPositionX = gridPositionX;
    }

    public int getGridPositionY() {
        return this.gridPositionY;
    }

    public void setGridPositionY(final int gridPositionY) {
        this.gridPositionY = gridPositionY;
    }

    public boolean getIsHidden() {
        return this.isHidden;
    }

    public void setIsHidden(final boolean isHidden) {
        this.isHidden = isHidden;
    }

    public int getOffSetX() {
        return this.offSetX;
    }

    public void setOffSetX(final int offSetX) {
        this.offSetX = offSetX;
    }

    public int getOffSetY() {
        return this.offSetY;
    }

    public void setOffSetY(final int offSetY) {
        this.offSetY = offSetY;
    }

    public int getProgramId() {
        return this.programId;
    }

    public void setProgramId(final int programId) {
        this.programId = programId;
    }
}
