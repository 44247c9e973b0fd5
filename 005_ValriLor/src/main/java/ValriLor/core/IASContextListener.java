package ValriLor.core;

/**
 * Told when the active project, design or editor of the ValriLor context changes.
 */
public interface IASContextListener {

	void contextChanged(ASContextEvent event);
}
