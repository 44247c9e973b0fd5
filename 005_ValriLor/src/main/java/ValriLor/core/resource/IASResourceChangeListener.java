package ValriLor.core.resource;

/**
 * Listens for changes of ValriLor resources.
 */
public interface IASResourceChangeListener {

	void resourceChanged(IASResourceChangeEvent evt);
}
