package peltaZa.elements;

/**
 * A super type given by reference: it stands for the type it refers to.
 */
public interface AcmeElementTypeRef extends AcmeElementType {

	AcmeElementType getReferentType();
}
