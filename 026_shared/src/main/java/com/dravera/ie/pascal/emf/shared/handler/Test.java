/*
 * Declares an empty public class with no fields, methods or behaviour.
 */
package com.dravera.ie.pascal.emf.shared.handler;

public class Test
{
}
