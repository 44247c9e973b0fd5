package ValriLor.util;

/**
 * Told of each change made to a design.
 */
public interface AcmeModelChangeListener {

	void changeModel(ValriLorChangeManager.ValriLorChangeEvent evt);
}
