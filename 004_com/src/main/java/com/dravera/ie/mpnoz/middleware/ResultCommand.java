/*
 * A single-method command whose execute call produces a result of type T.
 */
package com.dravera.ie.mpnoz.middleware;

public interface ResultCommand<T> {
    T execute ();
}
