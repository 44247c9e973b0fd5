/*
 * Declares accept, through which an object receives a module visitor.
 */
package com.dravera.ie.mpnoz.hardware.module;

public interface Visitable {
	public void accept(ModuleVisitor moduleVisitor);
}
