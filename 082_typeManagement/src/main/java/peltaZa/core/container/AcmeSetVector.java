package peltaZa.core.container;

/**
 * An ordered list that holds each object once.
 */
public class AcmeSetVector extends AcmeVector {

	public void addItem(Object item) {
		if (!items.contains(item)) {
			super.addItem(item);
		}
	}
}
