/*
 * Logic block that holds a list of ElementIdData entries as its elements.
 */
package com.dravera.ie.mpnoz.model2;

import org.eclipse.emf.common.util.EList;

public interface MutePVISMessages extends LogicBlock2 {
	EList<ElementIdData> getElements();
}
