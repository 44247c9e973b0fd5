/*
 * Adapts a Hamcrest Matcher to a Guava Predicate: apply returns the wrapped matcher's matches
 * result for each input.
 */
package com.dravera.ie.common.util;

import com.google.common.base.Predicate;

import org.hamcrest.Matcher;

public class PredicateWrapper<T> implements Predicate<T> {
    
    private final Matcher<T> matcher;
    
    public PredicateWrapper(Matcher<T> matcher)
    {
        this.matcher = matcher;
    }
    
    @Override
    public boolean apply(T input) {
        return matcher.matches(input);
        
    }
    
}
