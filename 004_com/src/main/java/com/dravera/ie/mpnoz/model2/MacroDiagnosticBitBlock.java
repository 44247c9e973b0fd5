/*
 * Logic block that holds a list of bit numbers stored as bytes.
 */
package com.dravera.ie.mpnoz.model2;

import org.eclipse.emf.common.util.EList;

public interface MacroDiagnosticBitBlock extends LogicBlock2 {
	EList<Byte> getBitNumbers();

}
