/*
 * Holds one input connector and one output connector, each readable and replaceable through its
 * own setter.
 */
package com.dravera.ie.mpnoz.model2;

import org.eclipse.emf.ecore.EObject;

public interface ConnectionEnds extends EObject {
	InputConnector2 getInput();

	void setInput(InputConnector2 value);

	OutputConnector2 getOutput();

	void setOutput(OutputConnector2 value);
}
