/*
 * Ordered list of PageElement entries with append, array read and clear.
 */
package com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the project texts.
 */
@SuppressWarnings("serial")
public class Pages implements java.io.Serializable {

    /**
     * Final list kept for the object's whole life.
     */
    private final List<PageElement> pageElementList = new ArrayList<>();

    public void addPageElement(final PageElement vPageElement) {
        this.pageElementList.add(vPageElement);
    }

    /**
     * New array per call, in insertion order.
     */
    public PageElement[] getPageElement() {
        return this.pageElementList.toArray(new PageElement[0]);
    }

    public void removeAllPageElement() {
        this.pageElementList.clear();
    }

}
