package com.dravera.ie.mpnoz.model.impl;

import com.dravera.ie.mpnoz.model.emf.impl.DoubleBlockMarker;
import com.dravera.ie.mpnoz.model2.MacroInputConnectorBlock;
import com.dravera.ie.mpnoz.model2.MacroPackageFields;
import org.eclipse.emf.ecore.EClass;

/**
 * An input connector block of a macro: the name and I/O value of the macro connector block.
 */
public class MacroInputConnectorBlockImpl extends IoPortImpl implements MacroInputConnectorBlock, DoubleBlockMarker {


	protected MacroInputConnectorBlockImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return MacroPackageFields.macroInputConnectorBlockClass;
	}


}
