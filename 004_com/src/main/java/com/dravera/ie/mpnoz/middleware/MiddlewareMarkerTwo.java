package com.dravera.ie.mpnoz.middleware;

/**
 * Empty marker class.
 */
public class MiddlewareMarkerTwo {
}
