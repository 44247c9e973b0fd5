/*
 * Subtype of PowerflowData2 that declares no members of its own.
 */
package com.dravera.ie.mpnoz.middleware.blocks2;

public interface PowerflowDataSource extends PowerflowData2 {
}
