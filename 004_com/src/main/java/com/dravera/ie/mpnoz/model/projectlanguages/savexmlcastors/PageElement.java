/*
 * Holds one page's name and comment keys plus an optional page number guarded by a presence flag.
 */
package com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors;

/**
 * The name and comment keys of one workspace page.
 */
@SuppressWarnings("serial")
public class PageElement implements java.io.Serializable {

    private String pageNameKey;
    private String pageCommentKey;
    private int pageNumber;
    /**
     * Tells a page number of 0 that was set apart from one never set.
     */
    private boolean _haspageNumber;

    public String getPageNameKey() {
        return this.pageNameKey;
    }

    public void setPageNameKey(final String pageNameKey) {
        this.pageNameKey = pageNameKey;
    }

    public String getPageCommentKey() {
        return this.pageCommentKey;
    }

    public void setPageCommentKey(final String pageCommentKey) {
        this.pageCommentKey = pageCommentKey;
    }

    public int getPageNumber() {
        return this.pageNumber;
    }

    /**
     * Sets the flag even for 0 or negative numbers.
     */
    public void setPageNumber(final int pageNumber) {
        this.pageNumber = pageNumber;
        this._haspageNumber = true;
    }

    public boolean hasPageNumber() {
        return this._haspageNumber;
    }

    /**
     * Clears only the flag; getPageNumber keeps returning the old value.
     */
    public void deletePageNumber() {
        this._haspageNumber = false;
    }

}
