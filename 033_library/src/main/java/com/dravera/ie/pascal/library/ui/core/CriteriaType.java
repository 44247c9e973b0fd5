/*
 * Kinds of criteria that Criteria groups its entries by; only ElementType exists.
 */
package com.dravera.ie.pascal.library.ui.core;

public enum CriteriaType {

	ElementType
}
