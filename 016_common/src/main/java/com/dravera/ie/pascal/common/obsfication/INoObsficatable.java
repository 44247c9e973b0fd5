/*
 * Empty marker interface; it declares no methods or constants.
 */
package com.dravera.ie.pascal.common.obsfication;

public interface INoObsficatable {
}
