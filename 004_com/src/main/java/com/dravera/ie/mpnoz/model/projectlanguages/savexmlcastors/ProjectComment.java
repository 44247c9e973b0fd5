/*
 * Wraps the single SaveTextEntry of the project comment; null until set.
 */
package com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors;

/**
 * The key of the project comment.
 */
@SuppressWarnings("serial")
public class ProjectComment implements java.io.Serializable {

    /**
     * The one key this wrapper holds.
     */
    private SaveTextEntry saveTextEntry;

    public SaveTextEntry getSaveTextEntry() {
        return this.saveTextEntry;
    }

    public void setSaveTextEntry(final SaveTextEntry saveTextEntry) {
        this.saveTextEntry = saveTextEntry;
    }

}
