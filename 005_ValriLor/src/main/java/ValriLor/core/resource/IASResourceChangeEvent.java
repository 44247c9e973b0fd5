package ValriLor.core.resource;

/**
 * A change of a ValriLor resource, told to its listeners.
 */
public interface IASResourceChangeEvent {

	IASResource getResource();
}
