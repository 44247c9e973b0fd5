/*
 * Collects Annotation notes in insertion order behind an array-based getter and setter; the list
 * is the only state.
 */
package com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors;

import java.util.ArrayList;
import java.util.List;

/**
 * The annotations element of the project: the notes of its blocks.
 */
@SuppressWarnings("serial")
public class Annotations implements java.io.Serializable {

    /**
     * Starts empty, so getAnnotation gives an empty array before anything is added.
     */
    private List<Annotation> annotationList = new ArrayList<Annotation>();

    public void addAnnotation(final Annotation vAnnotation) {
        annotationList.add(vAnnotation);
    }

    /**
     * Builds a new array on each call; replacing its slots does not change the list.
     */
    public Annotation[] getAnnotation() {
        return annotationList.toArray(new Annotation[annotationList.size()]);
    }

    /**
     * Clears first, so a null array empties the list and then throws NullPointerException in the
     * loop.
     */
    public void setAnnotation(final Annotation[] vAnnotationArray) {
        annotationList.clear();
        for (final Annotation annotation : vAnnotationArray) {
            annotationList.add(annotation);
        }
    }
}
