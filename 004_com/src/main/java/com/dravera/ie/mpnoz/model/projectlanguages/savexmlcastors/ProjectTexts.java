/*
 * Pairs the page texts with the project comment; both start null.
 */
package com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors;

/**
 * The page texts and the project comment.
 */
@SuppressWarnings("serial")
public class ProjectTexts implements java.io.Serializable {

    /**
     * Per-page name and comment keys.
     */
    private Pages pages;
    /**
     * Single key wrapper for the project comment.
     */
    private ProjectComment projectComment;

    public Pages getPages() {
        return this.pages;
    }

    public void setPages(final Pages pages) {
        this.pages = pages;
    }

    public ProjectComment getProjectComment() {
        return this.projectComment;
    }

    public void setProjectComment(final ProjectComment projectComment) {
        this.projectComment = projectComment;
    }

}
