package com.dravera.ie.mpnoz.hardware.module;

import java.io.Serializable;

/**
 * Visitable facade on the corresponding ModuleHolder.
 */
public class VisitableModule extends ModuleHolder implements Visitable, Serializable {
	/**
	 * The serialization version identifier.
	 */
	private static final long serialVersionUID = -4942659991448968464L;

	/**
	 * Constructs a VisitableModule object.
	 */
	protected VisitableModule(){
	}

	/**
	 * Constructs a VisitableModule from the passed hardware module information.
	 * 
	 * @param hardwareModule The hardware module information from which the visitable object is created.
	 */
	public VisitableModule(HardwareModuleInfo hardwareModule){
		super(hardwareModule);
	}

	/**
	 * Accepts the passed visitor and passes on itself.
	 *
	 * @param visitor The visitor that wants to visit this module.
	 */
	@Override
	public void accept(ModuleVisitor visitor){
	    // Overload resolution uses the static type VisitableModule, so the visitor's overload for
	    // that type is called, not one for a subclass.
	    visitor.visit(this);
	}
}
