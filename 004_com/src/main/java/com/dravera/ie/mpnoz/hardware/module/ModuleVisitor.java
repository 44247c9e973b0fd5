/*
 * Declares the visitor side, with one visit overload per visitable kind, picked by the argument's
 * static type.
 */
package com.dravera.ie.mpnoz.hardware.module;

public interface ModuleVisitor {
	public void visit(VisitableModule visitableModule);
	public void visit(VisitableHardwareModule visitableHWModule);
	public void visit(UserTextVisitable userTextVisitable);
	public void visit(ModuleElement moduleElement);
}
