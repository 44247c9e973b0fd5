package ValriLor.core.resource.provider;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Display;

/**
 * Tells the resource provider's listeners about its state changes, on the display thread and
 * after the change that caused them is done.
 */
public class ResourceWatcher {

	private final ASResourceProvider _provider;
	private final Display _display;
	private final List _listeners = new ArrayList();
	private boolean _running = false;
	private boolean _reloading = false;

	public ResourceWatcher(ASResourceProvider provider, Display display) {
		_provider = provider;
		_display = display;
	}

	public void start() {
		_running = true;
	}

	public void terminate() {
		_running = false;
		_listeners.clear();
	}

	public synchronized void addProviderListener(IResourceProviderListener listener) {
		if (!_listeners.contains(listener))
			_listeners.add(listener);
	}

	public synchronized void removeProviderListener(IResourceProviderListener listener) {
		_listeners.remove(listener);
	}

	public void setReloadingInProgress(boolean reloading) {
		_reloading = reloading;
	}

	public boolean isReloadingInProgress() {
		return _reloading;
	}

	/** Tells the listeners that the provider's text changed. */
	public void fireProviderChanged() {
		providerChangedState(4);
	}

	/** Tells the listeners about a change of the given kind, once the display is free. */
	public void providerChangedState(int kind) {
		if (!_running)
			return;
		final ResourceProviderEvent event = new ResourceProviderEvent(_provider, kind);
		Runnable tell = new Runnable() {
			public void run() {
				Object[] listeners;
				synchronized (ResourceWatcher.this) {
					listeners = _listeners.toArray();
				}
				for (int i = 0; i < listeners.length; i++)
					((IResourceProviderListener) listeners[i]).providerChanged(event);
			}
		};
		if (_display == null || _display.isDisposed())
			tell.run();
		else
			_display.asyncExec(tell);
	}
}
