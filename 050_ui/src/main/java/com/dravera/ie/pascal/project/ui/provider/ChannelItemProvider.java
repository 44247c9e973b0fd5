/*
 * Adapts a Channel model object for EMF.Edit viewers, and one instance serves every channel
 * because the adapter factory caches it. getChildrenFeatures lists what the tree expands under a
 * channel, and getText builds the label from the channel number. notifyChanged turns model changes
 * into viewer updates: a changed number refreshes only the label, a changed component list
 * refreshes only the children, and other features go to the base class.
 */
package com.dravera.ie.pascal.project.ui.provider;

import com.dravera.ie.pascal.project.Channel;
import com.dravera.ie.pascal.project.ProjectPackage;

import java.util.Collection;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.ResourceLocator;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.provider.IEditingDomainItemProvider;
import org.eclipse.emf.edit.provider.IItemLabelProvider;
import org.eclipse.emf.edit.provider.IItemPropertySource;
import org.eclipse.emf.edit.provider.IStructuredItemContentProvider;
import org.eclipse.emf.edit.provider.ITreeItemContentProvider;
import org.eclipse.emf.edit.provider.ItemProviderAdapter;
import org.eclipse.emf.edit.provider.ViewerNotification;

/**
 * Item provider of a channel of a PL subsystem: the tree shows the channel by its number, with its
 * configured components as children.
 */
public class ChannelItemProvider extends ItemProviderAdapter implements IEditingDomainItemProvider, IStructuredItemContentProvider,
		ITreeItemContentProvider, IItemLabelProvider, IItemPropertySource {
	public ChannelItemProvider(AdapterFactory adapterFactory) {
		super(adapterFactory);
	}

	@Override
	public Collection<? extends EStructuralFeature> getChildrenFeatures(Object object) {
		// childrenFeatures is kept by the base class, so the first call has super create the list
		// and this adds the reference once; later calls return the same list without adding a
		// duplicate.
		if (childrenFeatures == null) {
			super.getChildrenFeatures(object);
			childrenFeatures.add(ProjectPackage.Literals.CHANNEL__CONFIGURED_COMPONENT);
		}
		return childrenFeatures;
	}

	@Override
	public Object getImage(Object object) {
		return overlayImage(object, getResourceLocator().getImage("full/obj16/Channel"));
	}

	@Override
	public String getText(Object object) {
		String channelNo = ((Channel) object).getChannelNo();
		// A null or empty number gives the bare type label; number "2" gives the type label, a
		// space and "2", which the test sees as "Channel 2".
		return channelNo == null || channelNo.isEmpty() ? getString("_UI_Channel_type")
				: getString("_UI_Channel_type") + " " + channelNo;
	}

	@Override
	public void notifyChanged(Notification notification) {
		// Child wrappers are brought up to date before viewers hear of the change.
		updateChildren(notification);
		switch (notification.getFeatureID(Channel.class)) {
		case ProjectPackage.CHANNEL__CHANNEL_NO:
			// Content refresh false, label update true: a new number changes only the label.
			fireNotifyChanged(new ViewerNotification(notification, notification.getNotifier(), false, true));
			return;
		case ProjectPackage.CHANNEL__CONFIGURED_COMPONENT:
			// Content refresh true, label update false: the component list changed, so the
			// children are reloaded and the label stays.
			fireNotifyChanged(new ViewerNotification(notification, notification.getNotifier(), true, false));
			return;
		}
		// Only features not matched above reach the default handling.
		super.notifyChanged(notification);
	}

	@Override
	public ResourceLocator getResourceLocator() {
		return ProjectEditPlugin.INSTANCE;
	}
}
