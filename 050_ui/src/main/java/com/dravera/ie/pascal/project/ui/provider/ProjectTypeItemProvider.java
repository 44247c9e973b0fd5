/*
 * Supplies the EMF edit-framework view of a ProjectType for trees, labels and the property sheet.
 * Its label text and icon depend on two singletons: the save-needed state from
 * PAScalProjectManager and the active project from ActiveProjectManager. Property descriptors and
 * children features are built on first request and cached in inherited fields, so later calls
 * return the same lists. Model notifications become viewer notifications that either refresh a
 * subtree or only update labels, and the new-child descriptors offer two SRF variants and an
 * attachment.
 */
package com.dravera.ie.pascal.project.ui.provider;

import com.dravera.ie.pascal.common.util.InternationalFormat;
import com.dravera.ie.pascal.common.util.StringUtil;
import com.dravera.ie.pascal.emf.shared.SharedFactory;
import com.dravera.ie.pascal.project.ProjectFactory;
import com.dravera.ie.pascal.project.ProjectPackage;
import com.dravera.ie.pascal.project.ProjectStandard;
import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.ui.handler.ActiveProjectManager;
import com.dravera.ie.pascal.project.ui.handler.PAScalProjectManager;

import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.ResourceLocator;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.provider.ComposeableAdapterFactory;
import org.eclipse.emf.edit.provider.IEditingDomainItemProvider;
import org.eclipse.emf.edit.provider.IItemLabelProvider;
import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;
import org.eclipse.emf.edit.provider.IItemPropertySource;
import org.eclipse.emf.edit.provider.IStructuredItemContentProvider;
import org.eclipse.emf.edit.provider.ITreeItemContentProvider;
import org.eclipse.emf.edit.provider.ItemPropertyDescriptor;
import org.eclipse.emf.edit.provider.ItemProviderAdapter;
import org.eclipse.emf.edit.provider.ViewerNotification;

/**
 * This is the item provider adapter for a {@link com.dravera.ie.pascal.project.ProjectType} object.
 */
public class ProjectTypeItemProvider extends ItemProviderAdapter implements IEditingDomainItemProvider,
		IStructuredItemContentProvider, ITreeItemContentProvider, IItemLabelProvider, IItemPropertySource {
	/**
	 * This constructs an instance from a factory and a notifier.
	 */
	public ProjectTypeItemProvider(AdapterFactory adapterFactory) {
		// The adapter factory passed in must be a ComposeableAdapterFactory, because every
		// descriptor method below casts it to reach the root adapter factory; any other factory
		// fails with a ClassCastException when the property sheet first asks for descriptors.
		super(adapterFactory);
	}

	/**
	 * This returns the property descriptors for the adapted class.
	 */
	@Override
	public List<IItemPropertyDescriptor> getPropertyDescriptors(Object object) {
		// The list is built only once per provider, on the first call; the object passed on later
		// calls is ignored, so all ProjectType instances served by this provider share these
		// descriptors.
		if (itemPropertyDescriptors == null) {
			super.getPropertyDescriptors(object);

			// The order of these calls is the order of the descriptors in the returned list; each
			// of the eight is created with isSettable false, so every property shown is read-only.
			addNamePropertyDescriptor(object);
			addVersionPropertyDescriptor(object);
			addCreationDatePropertyDescriptor(object);
			addAuthorPropertyDescriptor(object);
			addModificationDatePropertyDescriptor(object);
			addAttachmentsPropertyDescriptor(object);
			addAttachmentDirectoryPropertyDescriptor(object);
			addProjectStandardPropertyDescriptor(object);
		}
		return itemPropertyDescriptors;
	}

	/**
	 * This adds a property descriptor for the Name feature.
	 */
	protected void addNamePropertyDescriptor(Object object) {
		itemPropertyDescriptors.add(createItemPropertyDescriptor(
				((ComposeableAdapterFactory) adapterFactory).getRootAdapterFactory(), getResourceLocator(),
				getString("_UI_ProjectType_name_feature"),
				getString("_UI_PropertyDescriptor_description", "_UI_ProjectType_name_feature",
						"_UI_ProjectType_type"),
				ProjectPackage.Literals.PROJECT_TYPE__NAME, false, false, false,
				ItemPropertyDescriptor.GENERIC_VALUE_IMAGE, null, null));
	}

	/**
	 * This adds a property descriptor for the Project Standard feature.
	 */
	protected void addProjectStandardPropertyDescriptor(Object object) {
		// An anonymous ItemPropertyDescriptor subclass is used instead of
		// createItemPropertyDescriptor so that its instance initializer can replace the inherited
		// itemDelegator.
		itemPropertyDescriptors
				.add(new ItemPropertyDescriptor(((ComposeableAdapterFactory) adapterFactory).getRootAdapterFactory(),
						getResourceLocator(), getString("_UI_ProjectType_projectStandard_feature"),
						getString("_UI_PropertyDescriptor_description", "_UI_ProjectType_projectStandard_feature",
								"_UI_ProjectType_type"),
						ProjectPackage.Literals.PROJECT_TYPE__PROJECT_STANDARD, false, false, false,
						ItemPropertyDescriptor.REAL_VALUE_IMAGE, null, null) {
					{
						// The replacement delegator makes the property sheet show the standard's
						// classification type rather than the default item label; the cast assumes
						// the feature value is always a ProjectStandard.
						itemDelegator = new ItemDelegator(adapterFactory) {
							@Override
							public String getText(Object object) {
								return ((ProjectStandard) object).getClassificationType();
							}
						};
					}
				});
	}

	/**
	 * This adds a property descriptor for the Attachments feature.
	 */
	protected void addAttachmentsPropertyDescriptor(Object object) {
		// Unlike the other descriptors, this one passes sortChoices true and no static image, and
		// the same feature is also listed as a children feature, so attachments appear both as a
		// property and as tree children.
		itemPropertyDescriptors.add(createItemPropertyDescriptor(
				((ComposeableAdapterFactory) adapterFactory).getRootAdapterFactory(), getResourceLocator(),
				getString("_UI_ProjectType_attachments_feature"),
				getString("_UI_PropertyDescriptor_description", "_UI_ProjectType_attachments_feature",
						"_UI_ProjectType_type"),
				ProjectPackage.Literals.PROJECT_TYPE__ATTACHMENTS, false, false, true, null, null, null));
	}

	/**
	 * This adds a property descriptor for the Version feature.
	 */
	protected void addVersionPropertyDescriptor(Object object) {
		itemPropertyDescriptors.add(createItemPropertyDescriptor(
				((ComposeableAdapterFactory) adapterFactory).getRootAdapterFactory(), getResourceLocator(),
				getString("_UI_ProjectType_version_feature"),
				getString("_UI_PropertyDescriptor_description", "_UI_ProjectType_version_feature",
						"_UI_ProjectType_type"),
				ProjectPackage.Literals.PROJECT_TYPE__VERSION, false, false, false,
				ItemPropertyDescriptor.GENERIC_VALUE_IMAGE, null, null));
	}

	/**
	 * This adds a property descriptor for the Creation Date feature.
	 */
	protected void addCreationDatePropertyDescriptor(Object object) {
		itemPropertyDescriptors.add(new ItemPropertyDescriptor(
				((ComposeableAdapterFactory) adapterFactory).getRootAdapterFactory(), getResourceLocator(),
				getString("_UI_ProjectType_creationDate_feature"),
				getString("_UI_PropertyDescriptor_description", "_UI_ProjectType_creationDate_feature",
						"_UI_ProjectType_type"),
				ProjectPackage.Literals.PROJECT_TYPE__CREATION_DATE, false, false, false,
				ItemPropertyDescriptor.GENERIC_VALUE_IMAGE, null, null) {
			{
				// The delegator renders the creation date through InternationalFormat.formatDate
				// instead of Date.toString; the value is cast to Date before formatting.
				itemDelegator = new ItemDelegator(adapterFactory) {
					@Override
					public String getText(Object object) {
						return InternationalFormat.formatDate((Date) object);
					}
				};
			}
		});
	}

	/**
	 * This adds a property descriptor for the Author feature.
	 */
	protected void addAuthorPropertyDescriptor(Object object) {
		itemPropertyDescriptors.add(createItemPropertyDescriptor(
				((ComposeableAdapterFactory) adapterFactory).getRootAdapterFactory(), getResourceLocator(),
				getString("_UI_ProjectType_author_feature"),
				getString("_UI_PropertyDescriptor_description", "_UI_ProjectType_author_feature",
						"_UI_ProjectType_type"),
				ProjectPackage.Literals.PROJECT_TYPE__AUTHOR, false, false, false,
				ItemPropertyDescriptor.GENERIC_VALUE_IMAGE, null, null));
	}

	/**
	 * This adds a property descriptor for the Modification Date feature.
	 */
	protected void addModificationDatePropertyDescriptor(Object object) {
		itemPropertyDescriptors.add(new ItemPropertyDescriptor(
				((ComposeableAdapterFactory) adapterFactory).getRootAdapterFactory(), getResourceLocator(),
				getString("_UI_ProjectType_modificationDate_feature"),
				getString("_UI_PropertyDescriptor_description", "_UI_ProjectType_modificationDate_feature",
						"_UI_ProjectType_type"),
				ProjectPackage.Literals.PROJECT_TYPE__MODIFICATION_DATE, false, false, false,
				ItemPropertyDescriptor.GENERIC_VALUE_IMAGE, null, null) {
			{
				// Same date rendering as the creation date, applied to the modification date
				// value.
				itemDelegator = new ItemDelegator(adapterFactory) {
					@Override
					public String getText(Object object) {
						return InternationalFormat.formatDate((Date) object);
					}
				};
			}
		});
	}

	/**
	 * This adds a property descriptor for the Attachment Directory feature.
	 */
	protected void addAttachmentDirectoryPropertyDescriptor(Object object) {
		itemPropertyDescriptors.add(createItemPropertyDescriptor(
				((ComposeableAdapterFactory) adapterFactory).getRootAdapterFactory(), getResourceLocator(),
				getString("_UI_ProjectType_attachmentDirectory_feature"),
				getString("_UI_PropertyDescriptor_description", "_UI_ProjectType_attachmentDirectory_feature",
						"_UI_ProjectType_type"),
				ProjectPackage.Literals.PROJECT_TYPE__ATTACHMENT_DIRECTORY, false, false, false, null, null, null));
	}

	/**
	 * This specifies how to implement {@link #getChildren} and is used to deduce an appropriate feature for an
	 * {@link org.eclipse.emf.edit.command.AddCommand}, {@link org.eclipse.emf.edit.command.RemoveCommand} or
	 * {@link org.eclipse.emf.edit.command.MoveCommand} in {@link #createCommand}.
	 */
	@Override
	public Collection<? extends EStructuralFeature> getChildrenFeatures(Object object) {
		// Cached like the property descriptors; the two features added here are what getChildren
		// walks and what Add, Remove and Move commands use to find the target feature for a child.
		if (childrenFeatures == null) {
			super.getChildrenFeatures(object);
			childrenFeatures.add(ProjectPackage.Literals.PROJECT_TYPE__SRF);
			childrenFeatures.add(ProjectPackage.Literals.PROJECT_TYPE__ATTACHMENTS);
		}
		return childrenFeatures;
	}

	@Override
	protected EStructuralFeature getChildFeature(Object object, Object child) {
		return super.getChildFeature(object, child);
	}

	/**
	 * Returns the image for the given object, marking the active project and risk assessment projects.
	 * 
	 */
	@Override
	public Object getImage(Object object) {
		// The active-project check comes first, so an active risk assessment project gets the
		// opened shared-folder image rather than the plain shared-folder image used for inactive
		// ones.
		final ProjectType project = (ProjectType) object;

		final ProjectType activeProject = ActiveProjectManager.getSingleton().getActiveProject();

		// Identity with the active project is tested through equals; when no project is active,
		// every project falls through to the risk assessment check or the inactive image.
		if (activeProject != null && activeProject.equals(project)) {
			if (activeProject.isRiskAssessmentProject()) {
				return overlayImage(object, getResourceLocator().getImage("app/12-sharedProjectFolderOpened"));
			}
			return overlayImage(object, getResourceLocator().getImage("app/active"));
		}

		// The null check matters only here: a null object skips the risk assessment branch and
		// receives the inactive image.
		if (project != null && project.isRiskAssessmentProject()) {

			return overlayImage(object, getResourceLocator().getImage("app/11-sharedProjectFolder"));

		}

		return overlayImage(object, getResourceLocator().getImage("app/inactive"));

	}

	/**
	 * Returns the label text for the given object.
	 * 
	 */
	@Override
	public String getText(Object object) {
		final ProjectType project = (ProjectType) object;

		// An asterisk marks a project that PAScalProjectManager reports as needing a save.
		final String prepend = PAScalProjectManager.getSingleton().isProjectSaveNeeded(project) ? "*" : "";

		// Example: name "Plant A", a standard whose classification type is "SIL", unsaved changes,
		// gives "*Plant A [SIL]"; with no standard the result is "*Plant A".
		final String label = project.getName();
		// Read before the name check; a missing project standard leaves the standard out of the
		// label.
		final ProjectStandard projectStandard = project.getProjectStandard();
		final String standard = projectStandard == null ? null : projectStandard.getClassificationType();

		// A null or empty name yields the generic type string, and in that case neither the
		// asterisk nor the standard is shown.
		return StringUtil.isStringNullOrEmpty(label) ? getString("_UI_ProjectType_type")
				: prepend + label + (projectStandard == null ? "" : " " + "[" + standard + "]");
	}

	/**
	 * This handles model notifications by calling {@link #updateChildren} to update any cached
	 * children and by creating a viewer notification, which it passes to {@link #fireNotifyChanged}.
	 */
	@Override
	public void notifyChanged(Notification notification) {
		// Cached children are updated before the viewer is notified, so a refresh sees the new
		// child lists.
		updateChildren(notification);

		// The feature ID is resolved against ProjectType, so the case numbers are its feature IDs;
		// IDs listed in neither group, such as 14, fall through to the superclass handling.
		switch (notification.getFeatureID(ProjectType.class)) {
		case 0:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
		case 16:
			// For this group the viewer notification only updates the label of the notifier,
			// without refreshing its children.
			fireNotifyChanged(new ViewerNotification(notification, notification.getNotifier(), false, true));
			return;
		case 1:
		case 13:
		case 15:
			// For this group the notifier's content is refreshed, which rebuilds its children, but
			// no label update is requested.
			fireNotifyChanged(new ViewerNotification(notification, notification.getNotifier(), true, false));
			return;
		}
		super.notifyChanged(notification);
	}

	/**
	 * This adds {@link org.eclipse.emf.edit.command.CommandParameter}s describing the children
	 * that can be created under this object.
	 */
	@Override
	protected void collectNewChildDescriptors(Collection<Object> newChildDescriptors, Object object) {
		// The superclass contributes any inherited child descriptors first; the three added below
		// are appended after them.
		super.collectNewChildDescriptors(newChildDescriptors, object);

		// The SRF feature accepts two concrete child types, so a separate descriptor is created
		// for the SIL variant here and the PL variant next.
		newChildDescriptors.add(
				createChildParameter(ProjectPackage.Literals.PROJECT_TYPE__SRF, ProjectFactory.eINSTANCE.createSRFTypeSIL()));

		newChildDescriptors.add(
				createChildParameter(ProjectPackage.Literals.PROJECT_TYPE__SRF, ProjectFactory.eINSTANCE.createSRFTypePL()));

		// Attachments are created through SharedFactory because the attachment type comes from the
		// shared EMF package, not the project package.
		newChildDescriptors.add(createChildParameter(ProjectPackage.Literals.PROJECT_TYPE__ATTACHMENTS,
				SharedFactory.eINSTANCE.createAttachment()));
	}

	/**
	 * Return the resource locator for this item provider's resources.
	 */
	@Override
	public ResourceLocator getResourceLocator() {
		// This locator supplies every getString key and image path used above, so the label keys
		// and image names such as app/active must exist in ProjectEditPlugin's resources.
		return ProjectEditPlugin.INSTANCE;
	}

}
