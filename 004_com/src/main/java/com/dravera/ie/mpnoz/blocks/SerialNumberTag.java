/*
 * Declares no members, so implementing it only adds this type to a class.
 */
package com.dravera.ie.mpnoz.blocks;

public interface SerialNumberTag {

}
