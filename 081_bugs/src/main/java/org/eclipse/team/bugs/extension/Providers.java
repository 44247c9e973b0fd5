package org.eclipse.team.bugs.extension;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Assert;
import org.eclipse.team.bugs.internal.main.StoredProvidersManager;
import org.eclipse.team.bugs.internal.model.IProviderListenerRegistry;
import org.eclipse.team.bugs.model.EventHandler;
import org.eclipse.team.bugs.model.IBugProvider;
import org.eclipse.team.bugs.model.IGenericModel;

public class Providers implements IAdaptable {
	private static Providers fInstance;

	private EventHandler fEventHandler= new EventHandler();
	private final ArrayList fProviders= new ArrayList();
	
	private final HashMap fFactories= new HashMap();
	private final StoredProvidersManager fStoredProvidersManager;
	 

	/**
	 * Returns the single default instance of this class.
	 * 
	 * @return the single instance of this class
	 */
	public static Providers getInstance() {
		if (fInstance == null) {
			fInstance= new Providers();
		}
		return fInstance;
	}

	/**
	 * Adds a provider to the set.
	 * 
	 * @param provider the provider
	 * @param factory the factory that created the provider
	 */
	public void addProvider(IBugProvider provider, BugProviderFactory factory) {
		// The factory id is recorded so the provider can be restored by its factory in a later
		// session.
		fStoredProvidersManager.registerPluginID(factory.getId());
		// Providers share one event handler, so listeners from getListenerRegistry hear events
		// from all of them.
		provider.setEventHandler(fEventHandler);
		fProviders.add(provider);
		fFactories.put(provider, factory);
		Assert.isNotNull(fFactories.get(provider));
				
		// Listeners are told of the addition before the provider's own added callback runs.
		fEventHandler.elementsAdded(null, new IGenericModel[] { provider });
		provider.added(this);
	}

	public void removeProvider(IBugProvider provider) {
		
		// Precondition: the provider must have been added; otherwise the factory lookup is null
		// and this throws.
		String id = ((BugProviderFactory) fFactories.get(provider)).getId();
		fStoredProvidersManager.unregisterPluginID(id);
		fProviders.remove(provider);		
		fEventHandler.elementsRemoved(null, new IGenericModel[] { provider });	
		provider.removed(this);
		fFactories.remove(provider);
	}

	/**
	 * Read-only view that reflects later additions and removals.
	 */
	public List getProviders() {
		return Collections.unmodifiableList(fProviders);
	}

	/**
	 * Returns the registry with which listeners can be subscribed to get
	 * notifications of events in the information model.
	 * 
	 * @return the listener registry
	 */
	public IProviderListenerRegistry getListenerRegistry() {
		return fEventHandler;
	}
	
	public BugProviderFactory getFactory(IBugProvider provider) {
		return (BugProviderFactory) fFactories.get(provider);
	}

	/**
	 * Stored providers are restored here, so getInstance already returns the previous session's
	 * providers.
	 */
	private Providers() {
		// Restore stored IBugProvider instances
		fStoredProvidersManager = new StoredProvidersManager();
		Map storedProviders = fStoredProvidersManager.getStoredProviders();

		IBugProvider provider;
		
		for (Iterator it = storedProviders.keySet().iterator(); it.hasNext();) {
			provider = (IBugProvider) it.next();
			// Add the provider + its factory to the model
			this.addProvider(provider, (BugProviderFactory) storedProviders.get(provider));
		}
	}

	/**
	 * Returns an adapter for this object through the platform adapter manager.
	 * 
	 * @param adapterClass the adapter class
	 * @return the adapter or <code>null</code>
	 */
	public Object getAdapter(Class adapterClass) {
		return Platform.getAdapterManager().getAdapter(this, adapterClass);
	}
}
