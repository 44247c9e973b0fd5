/*
 * Declares no methods, so implementing it only tags a type.
 */
package com.dravera.ie.mpnoz.project;

public interface ProgramMarker {
}
