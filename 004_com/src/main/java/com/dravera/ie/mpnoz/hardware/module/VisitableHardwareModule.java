package com.dravera.ie.mpnoz.hardware.module;

import java.io.Serializable;

/**
 * The I/O user text holder of a module whose I/Os all belong to its child modules: the visitor writes the user texts of the children.
 */
public class VisitableHardwareModule extends ModuleHolder implements Visitable, Serializable {
	private static final long serialVersionUID = 1L;

	public VisitableHardwareModule(HardwareModuleInfo hardwareModule) {
		super(hardwareModule);
	}

	@Override
	public void accept(ModuleVisitor visitor) {
		visitor.visit(this);
	}
}
