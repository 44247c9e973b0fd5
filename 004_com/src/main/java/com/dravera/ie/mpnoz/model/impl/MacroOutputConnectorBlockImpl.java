package com.dravera.ie.mpnoz.model.impl;

import com.dravera.ie.mpnoz.model2.MacroOutputConnectorBlock;
import com.dravera.ie.mpnoz.model2.MacroPackageFields;
import org.eclipse.emf.ecore.EClass;

/**
 * An output connector block of a macro: the name and I/O value of the macro connector block.
 */
public class MacroOutputConnectorBlockImpl extends IoPortImpl implements MacroOutputConnectorBlock {


	protected MacroOutputConnectorBlockImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return MacroPackageFields.macroOutputConnectorBlockClass;
	}


}
