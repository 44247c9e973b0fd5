/*
 * Serializable bean for an action pack: an id and a list of actions that addACTION extends in call
 * order.
 */
package com.dravera.ie.mpnoz.middleware.pvis;

/**
 * Class ACTION_PACK: a pack of actions, named by its id.
 */
public class ACTION_PACK implements java.io.Serializable {

    private String id;
    private java.util.List<ACTION> ACTIONList = new java.util.ArrayList<ACTION>();

    public String getId() {
        return this.id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void addACTION(final ACTION vACTION) {
        this.ACTIONList.add(vACTION);
    }

    public ACTION[] getACTION() {
        // Returns a new array on each call, while the ACTION objects in it are the ones in the
        // list.
        return this.ACTIONList.toArray(new ACTION[0]);
    }

}
