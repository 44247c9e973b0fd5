package com.dravera.ie.mpnoz.middleware;

/**
 * Empty marker class.
 */
public class MiddlewareMarkerOne implements DiagnosticsMarker {
}
