/*
 * Single key under which AuthorisationBlock stores its level-3 fixed-value id.
 */
package com.dravera.ie.mpnoz.blocks;

public enum AuthorisationValueKey {
    AUTH_LEVEL_KEY
}
