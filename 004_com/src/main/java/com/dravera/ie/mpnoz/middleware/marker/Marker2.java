/*
 * Declares no members, so implementing it only adds a type that code can test for.
 */
package com.dravera.ie.mpnoz.middleware.marker;

public interface Marker2 {	
}
