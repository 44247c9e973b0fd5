/*
 * Serializable bean for a base type: an id and the instances that addINSTANCE appends in call
 * order.
 */
package com.dravera.ie.mpnoz.middleware.pvis;

/**
 * Class BASE_TYPE: a software block base type with its instances.
 */
public class BASE_TYPE implements java.io.Serializable {

    private String id;
    private java.util.List<INSTANCE> INSTANCEList = new java.util.ArrayList<INSTANCE>();

    public String getId() {
        return this.id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void addINSTANCE(final INSTANCE vINSTANCE) {
        this.INSTANCEList.add(vINSTANCE);
    }

    public INSTANCE[] getINSTANCE() {
        // A fresh array is made on each call, so a later addINSTANCE does not change one already
        // returned.
        return this.INSTANCEList.toArray(new INSTANCE[0]);
    }

}
