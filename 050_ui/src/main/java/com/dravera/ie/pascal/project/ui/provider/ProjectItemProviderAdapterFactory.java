/*
 * Creates and caches the item providers of the project model so that EMF.Edit viewers can get
 * content, label and property adapters for its objects. Each create method builds its provider on
 * first request and hands that one instance out for every object of its class, passing this
 * factory in. The factory can sit inside a ComposedAdapterFactory: setParentAdapterFactory links
 * it, getRootAdapterFactory walks up to the outermost factory, and fireNotifyChanged passes
 * provider events to local listeners and then up the chain. dispose releases only the providers
 * that were created.
 */
package com.dravera.ie.pascal.project.ui.provider;

import com.dravera.ie.pascal.project.util.ProjectAdapterFactory;

import java.util.ArrayList;
import java.util.Collection;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.edit.provider.ChangeNotifier;
import org.eclipse.emf.edit.provider.ComposeableAdapterFactory;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.edit.provider.IChangeNotifier;
import org.eclipse.emf.edit.provider.IDisposable;
import org.eclipse.emf.edit.provider.IEditingDomainItemProvider;
import org.eclipse.emf.edit.provider.IItemLabelProvider;
import org.eclipse.emf.edit.provider.IItemPropertySource;
import org.eclipse.emf.edit.provider.INotifyChangedListener;
import org.eclipse.emf.edit.provider.IStructuredItemContentProvider;
import org.eclipse.emf.edit.provider.ITreeItemContentProvider;

/**
 * The adapter factory of the project model's item providers: the project, its safety functions,
 * subsystems, their channels and configured components get the providers of this package; the
 * other classes of the model are left to the factories composed after this one.
 */
public class ProjectItemProviderAdapterFactory extends ProjectAdapterFactory implements ComposeableAdapterFactory, IChangeNotifier, IDisposable {

	/**
	 * Set by the composed factory that holds this one; while null, this factory is its own root
	 * and events stop at its own listeners.
	 */
	protected ComposedAdapterFactory parentAdapterFactory;

	/**
	 * Holds the listeners added through addListener, which fireNotifyChanged reaches before the
	 * parent.
	 */
	protected IChangeNotifier changeNotifier = new ChangeNotifier();

	/**
	 * Provider interfaces this factory answers for, checked in isFactoryForType before the
	 * superclass's own test.
	 */
	protected Collection supportedTypes = new ArrayList();

	/**
	 * Fills supportedTypes with the five interfaces that ChannelItemProvider implements, so a
	 * request for any of them is accepted.
	 */
	public ProjectItemProviderAdapterFactory() {
		supportedTypes.add(IEditingDomainItemProvider.class);
		supportedTypes.add(IStructuredItemContentProvider.class);
		supportedTypes.add(ITreeItemContentProvider.class);
		supportedTypes.add(IItemLabelProvider.class);
		supportedTypes.add(IItemPropertySource.class);
	}

	protected ProjectTypeItemProvider projectTypeItemProvider;

	@Override
	public Adapter createProjectTypeAdapter() {
		// Built on the first request and reused afterwards, so each model class has at most one
		// provider of this factory.
		if (projectTypeItemProvider == null) {
			projectTypeItemProvider = new ProjectTypeItemProvider(this);
		}
		return projectTypeItemProvider;
	}

	protected SRFTypePLItemProvider sRFTypePLItemProvider;

	@Override
	public Adapter createSRFTypePLAdapter() {
		if (sRFTypePLItemProvider == null) {
			sRFTypePLItemProvider = new SRFTypePLItemProvider(this);
		}
		return sRFTypePLItemProvider;
	}

	protected SRFTypeSILItemProvider sRFTypeSILItemProvider;

	@Override
	public Adapter createSRFTypeSILAdapter() {
		if (sRFTypeSILItemProvider == null) {
			sRFTypeSILItemProvider = new SRFTypeSILItemProvider(this);
		}
		return sRFTypeSILItemProvider;
	}

	protected SRPTypePLItemProvider sRPTypePLItemProvider;

	@Override
	public Adapter createSRPTypePLAdapter() {
		if (sRPTypePLItemProvider == null) {
			sRPTypePLItemProvider = new SRPTypePLItemProvider(this);
		}
		return sRPTypePLItemProvider;
	}

	protected SRPTypeSILItemProvider sRPTypeSILItemProvider;

	@Override
	public Adapter createSRPTypeSILAdapter() {
		if (sRPTypeSILItemProvider == null) {
			sRPTypeSILItemProvider = new SRPTypeSILItemProvider(this);
		}
		return sRPTypeSILItemProvider;
	}

	protected ConfiguredComponentTypeItemProvider configuredComponentTypeItemProvider;

	@Override
	public Adapter createConfiguredComponentTypeAdapter() {
		if (configuredComponentTypeItemProvider == null) {
			configuredComponentTypeItemProvider = new ConfiguredComponentTypeItemProvider(this);
		}
		return configuredComponentTypeItemProvider;
	}

	protected ChannelItemProvider channelItemProvider;

	@Override
	public Adapter createChannelAdapter() {
		if (channelItemProvider == null) {
			channelItemProvider = new ChannelItemProvider(this);
		}
		return channelItemProvider;
	}

	public ComposeableAdapterFactory getRootAdapterFactory() {
		// Recurses through the parents: a factory inside a composed factory that is itself inside
		// another composed factory returns the outermost one.
		return parentAdapterFactory == null ? this : parentAdapterFactory.getRootAdapterFactory();
	}

	public void setParentAdapterFactory(ComposedAdapterFactory parentAdapterFactory) {
		this.parentAdapterFactory = parentAdapterFactory;
	}

	public boolean isFactoryForType(Object type) {
		// True for the listed interfaces, and also for whatever the generated superclass accepts.
		return supportedTypes.contains(type) || super.isFactoryForType(type);
	}

	public Adapter adapt(Notifier notifier, Object type) {
		// This factory, not the requested interface, is the key, so a notifier ends up with at
		// most one adapter from this factory whichever interface was asked for.
		return super.adapt(notifier, this);
	}

	public Object adapt(Object object, Object type) {
		// Unsupported types give null, which lets an enclosing composed factory try the next
		// factory; a Channel asked for ITreeItemContentProvider passes and gets
		// ChannelItemProvider.
		if (isFactoryForType(type)) {
			Object adapter = super.adapt(object, type);
			// A type key that is not a Class returns the adapter unchecked; a Class key must be
			// implemented by the adapter, or null is returned.
			if (!(type instanceof Class) || (((Class)type).isInstance(adapter))) {
				return adapter;
			}
		}
		return null;
	}

	public void addListener(INotifyChangedListener notifyChangedListener) {
		changeNotifier.addListener(notifyChangedListener);
	}

	public void removeListener(INotifyChangedListener notifyChangedListener) {
		changeNotifier.removeListener(notifyChangedListener);
	}

	public void fireNotifyChanged(Notification notification) {
		// Local listeners hear the event first, then the parent forwards it, so viewers that
		// listen on the composed factory also see provider changes.
		changeNotifier.fireNotifyChanged(notification);
		if (parentAdapterFactory != null) {
			parentAdapterFactory.fireNotifyChanged(notification);
		}
	}

	public void dispose() {
		// Providers never requested are still null and are skipped.
		if (projectTypeItemProvider != null) projectTypeItemProvider.dispose();
		if (sRFTypePLItemProvider != null) sRFTypePLItemProvider.dispose();
		if (sRFTypeSILItemProvider != null) sRFTypeSILItemProvider.dispose();
		if (sRPTypePLItemProvider != null) sRPTypePLItemProvider.dispose();
		if (sRPTypeSILItemProvider != null) sRPTypeSILItemProvider.dispose();
		if (configuredComponentTypeItemProvider != null) configuredComponentTypeItemProvider.dispose();
		if (channelItemProvider != null) channelItemProvider.dispose();
	}
}
