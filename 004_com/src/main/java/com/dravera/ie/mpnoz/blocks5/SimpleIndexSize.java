/*
 * Holds a mutable index and size pair that is both builder and finished SizedIndex; create returns
 * this same object, so a later size call changes it.
 */
package com.dravera.ie.mpnoz.blocks5;

import java.io.Serializable;

class SimpleIndexSize implements SizedIndex, IndexSizeBuilder, Serializable {

    private static final long serialVersionUID = -4493016149627470871L;

    int index;
    int size;

    SimpleIndexSize(int index, int size) {
        this.index = index;
        this.size = size;
    }

    @Override
    public int index() {
        return index;
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public IndexSizeBuilder size(int size) {
        this.size = size;
        return this;
    }

    @Override
    public SizedIndex create() {
        return this;
    }

}
