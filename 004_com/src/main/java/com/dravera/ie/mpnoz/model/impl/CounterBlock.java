/*
 * Reuses every attribute, accessor and reflective switch of the EventCounter implementation
 * unchanged, and differs only in reporting eventCounterClass as its EClass.
 */
package com.dravera.ie.mpnoz.model.impl;

import com.dravera.ie.mpnoz.model2.MacroPackageFields;

import org.eclipse.emf.ecore.EClass;

/**
 * An implementation of the model object {@link com.dravera.ie.mpnoz.model2.EventCounter}.
 */
public class CounterBlock extends EventCounter implements com.dravera.ie.mpnoz.model2.EventCounter {
	protected CounterBlock() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return MacroPackageFields.eventCounterClass;
	}

}
