package ValriLor.core;

/**
 * A change of the ValriLor context: whether the active project is one of the things that changed.
 */
public class ASContextEvent {

	private final boolean _projectChanged;

	public ASContextEvent(boolean projectChanged) {
		_projectChanged = projectChanged;
	}

	public boolean hasProjectChanged() {
		return _projectChanged;
	}
}
