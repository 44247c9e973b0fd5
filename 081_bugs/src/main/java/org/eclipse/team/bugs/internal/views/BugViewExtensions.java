package org.eclipse.team.bugs.internal.views;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.team.bugs.extension.BugViewExtension;
import org.eclipse.team.bugs.extension.Providers;
import org.eclipse.team.bugs.model.IBugProvider;

/**
 * The extension points.
 */
public class BugViewExtensions {
	
	/**
	 * Maps a provider to its extensions.
	 */
	private final Map fExtensionMap = new HashMap();
	
	/**
	 * Maps an provider to the proxies.
	 */
	private final Map fProxyMap = new HashMap();
	
	/**
	 * The view the proxies are created for.
	 */
	private final BugView fBugView;
	
	/**
	 * Constructor.
	 * @param bugView
	 */
	public BugViewExtensions(BugView bugView) {
		// Proxies and extensions are created lazily per provider, so nothing exists until first
		// requested.
		fBugView = bugView;
	}
	
	/**
	 * Returns the extensions of a provider. A new extension is created if
	 * necessary.
	 * 
	 * @see BugViewExtension#initialize(ViewerProxy)
	 */
	public BugViewExtension getExtension(IBugProvider provider) {
		// Checks containsKey, not a null get, so a provider is initialized at most once. The
		// extension is stored before initialize, so a reentrant lookup during initialize returns
		// it.
		if (!fExtensionMap.containsKey(provider)) {
			BugViewExtension extension = Providers.getInstance().getFactory(
				provider).getExtension();
			fExtensionMap.put(provider, extension);
			extension.initialize(getProxy(provider));
		}
		return (BugViewExtension) fExtensionMap.get(provider);
	}
	
	/**
	 * Returns a viewer proxy for a provider, creates one if necessary, with the provider's
	 * extension, which registers its listeners and global actions with it.
	 */
	public ViewerProxy getProxy(IBugProvider provider) {
		// One proxy per provider, shared by the dispatcher, action manager and extension.
		if (!fProxyMap.containsKey(provider)) {
			ViewerProxy proxy = new ViewerProxy(fBugView, provider);
			fProxyMap.put(provider, proxy);
			getExtension(provider);
		}
		return (ViewerProxy) fProxyMap.get(provider);		
	}
	
	/**
	 * Disposes the proxy and extension of the provider, if they were created; callers pass only
	 * removed providers.
	 */
	public void removeProvider(IBugProvider provider) {
		ViewerProxy proxy = (ViewerProxy) fProxyMap.remove(provider);
		if (proxy != null) {
			proxy.dispose();
		}
		BugViewExtension extension = (BugViewExtension) fExtensionMap.remove(provider);
		if (extension != null) {
			extension.dispose();
		}
	}
	
	/**
	 * Disposes the proxies and extensions of the providers still present; others were disposed
	 * per provider in {@link #removeProvider(IBugProvider)}.
	 */
	public void dispose() {
		for (Iterator it = fProxyMap.values().iterator(); it.hasNext();) {
			((ViewerProxy) it.next()).dispose();
		}
		fProxyMap.clear();
		for (Iterator it = fExtensionMap.values().iterator(); it.hasNext();) {
			((BugViewExtension) it.next()).dispose();
		}
		fExtensionMap.clear();
	}
}
