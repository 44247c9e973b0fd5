package peltaZa.tools;

import peltaZa.elements.AcmeElement;

/**
 * What a walk over a design does with each element.
 */
public abstract class WalkerElementOperation {

	public abstract void doElementOp(AcmeElement element);
}
