package com.dravera.ie.mpnoz.model.notes;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * One note (annotation) of a block: the program it belongs to, the block's grid position, the
 * note's offset from the block and its size, whether it is hidden, its text and the translation
 * key of the text. NotesModelData stores one note element per note.
 */
@XmlAccessorType(value = XmlAccessType.FIELD)
public class NoteModel {

    private int programId;
    private int gridPositionX;
    private int gridPositionY;
    private int offSetX;
    private int offSetY;
    private int width;
    private int height;
    private boolean hidden;
    private String text;
    private String textTranslationKey;

    public int getProgramId() {
        return programId;
    }

    public void setProgramId(int programId) {
        this.programId = programId;
    }

    public int getGridPositionX() {
        return gridPositionX;
    }

    public void setGridPositionX(int gridPositionX) {
        this.gridPositionX = gridPositionX;
    }

    public int getGridPositionY() {
        return gridPositionY;
    }

    public void setGridPositionY(int gridPositionY) {
        this.gridPositionY = gridPositionY;
    }

    public int getOffSetX() {
        return offSetX;
    }

    public void setOffSetX(int offSetX) {
        this.offSetX = offSetX;
    }

    public int getOffSetY() {
        return offSetY;
    }

    public void setOffSetY(int offSetY) {
        this.offSetY = offSetY;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTextTranslationKey() {
        return textTranslationKey;
    }

    public void setTextTranslationKey(String textTranslationKey) {
        this.textTranslationKey = textTranslationKey;
    }
}
