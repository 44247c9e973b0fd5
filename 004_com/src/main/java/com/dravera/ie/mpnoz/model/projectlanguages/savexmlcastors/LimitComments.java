/*
 * Ordered list of AnalogComment entries for one analog block, with append, array read and clear.
 */
package com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors;

import java.util.ArrayList;
import java.util.List;

/**
 * The limit comments of an analog block.
 */
@SuppressWarnings("serial")
public class LimitComments implements java.io.Serializable {

    /**
     * Final, so callers share this one list for the object's whole life.
     */
    private final List<AnalogComment> analogCommentList = new ArrayList<>();

    public void addAnalogComment(final AnalogComment vAnalogComment) {
        this.analogCommentList.add(vAnalogComment);
    }

    public AnalogComment[] getAnalogComment() {
        return this.analogCommentList.toArray(new AnalogComment[0]);
    }

    /**
     * Empties the list without replacing it.
     */
    public void removeAllAnalogComment() {
        this.analogCommentList.clear();
    }

}
