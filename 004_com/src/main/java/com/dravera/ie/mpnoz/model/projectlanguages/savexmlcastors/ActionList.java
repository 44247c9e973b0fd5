/*
 * Keeps the actions in insertion order, or at a given index, and returns them one at a time or as
 * a fresh array.
 */
package com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors;

import java.util.ArrayList;
import java.util.List;

/**
 * The actions of an event.
 */
@SuppressWarnings("serial")
public class ActionList implements java.io.Serializable {

    private final List<Action> actionList = new ArrayList<>();

    public void addAction(final Action vAction) {
        this.actionList.add(vAction);
    }

    public void addAction(final int index, final Action vAction) {
        this.actionList.add(index, vAction);
    }

    public Action getAction(final int index) {
        // Throws IndexOutOfBoundsException unless index is from 0 to the number of actions minus
        // one.
        return this.actionList.get(index);
    }

    public Action[] getAction() {
        return this.actionList.toArray(new Action[0]);
    }

    public void removeAllAction() {
        this.actionList.clear();
    }

}
