/*
 * Shows a picture and a read-only text for whatever single element is selected in another view. A
 * caller builds the widgets with createPartControl, then passes each selection to updateInfo,
 * which picks a handler by the element's type. Library part numbers and devices get their
 * description text and an icon loaded from a file next to their resource, while other known types
 * get fixed or empty text with the shared default picture. The icon loaded last is owned by the
 * instance: it is disposed when it is replaced or when the root composite is disposed.
 */
package com.dravera.ie.pascal.descriptions.ui.views;

import com.dravera.ie.pascal.common.presentaion.layout.PilzGridLayoutFactory;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.util.IPAScalConstants;
import com.dravera.ie.pascal.common.util.ImageUtil;
import com.dravera.ie.pascal.componentlist.ComponentList;
import com.dravera.ie.pascal.componentlist.ComponentListEntry;
import com.dravera.ie.pascal.componentlist.Device;
import com.dravera.ie.pascal.componentlist.ListEntry;
import com.dravera.ie.pascal.descriptions.Activator;
import com.dravera.ie.pascal.descriptions.util.DescriptionsUtil;
import com.dravera.ie.pascal.library.DeviceLibrary;
import com.dravera.ie.pascal.library.Language;
import com.dravera.ie.pascal.library.Manufacturer;
import com.dravera.ie.pascal.library.ui.models.view.LibraryElement;
import com.dravera.ie.pascal.library.ui.models.view.LibraryInformation;
import com.dravera.ie.pascal.library.ui.models.view.PartNumber;
import com.dravera.ie.pascal.library.ui.models.view.UseCaseElement;
import com.dravera.ie.pascal.library.util.DeviceModelUtil;
import com.dravera.ie.pascal.macros.MacroType;
import com.dravera.ie.pascal.project.Channel;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.SRPType;

import java.io.File;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.TableWrapLayout;

public class Description implements IPAScalConstants {

	/**
	 * Shows either the shared default picture or the icon held in the image field.
	 */
	private Label image_holder;
	private Text info_holder;
	/**
	 * Icon loaded for the current element; held here so it can be disposed on replacement or
	 * disposal.
	 */
	private Image image;

	/**
	 * Shared by all instances and created once when the class loads; the constant declared below
	 * can be used here because a static final String literal is a compile-time constant.
	 */
	private static Image blank =
		Activator.getImageDescriptor(Description.IMG_LIBRARY_DEFAULT_COM).createImage();

	public static final String IMG_LIBRARY_DEFAULT_COM = "icons/app/no_image.gif"; //$NON-NLS-1$

	/**
	 * This is a callback that will allow us to create the viewer and initialize
	 * it.
	 */
	public void createPartControl(Composite parent) {

		// Each call creates a new toolkit that is disposed together with the root composite, as is
		// the icon shown last.
		final FormToolkit toolkit = new FormToolkit(parent.getShell().getDisplay());
		GridLayout layout = PilzGridLayoutFactory.getGridLayoutZero();

		Composite root = null;

		root = new Composite(parent, SWT.NONE);
		root.setLayout(layout);
		root.setLayoutData(new GridData(GridData.FILL_BOTH));

		createControls(root, toolkit);
		// The listener frees the toolkit and the last owned icon once the view's widgets go away.
		root.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				toolkit.dispose();
				if (image != null && !image.isDisposed()) {
					image.dispose();
					image = null;
				}
			}
		});

	}

	/**
	 * Creates all widgets
	 * 
	 * @param parent
	 * @param toolkit
	 */
	protected void createControls(final Composite parent, FormToolkit toolkit) {

		Composite container = toolkit.createComposite(parent);
		container.setLayout(new TableWrapLayout());
		container.setLayoutData(new GridData(GridData.FILL_BOTH));
		GridLayout gridLayout = PilzGridLayoutFactory.getGridLayoutForPilzStandard();
		gridLayout.numColumns = 2;
		container.setLayout(gridLayout);

		image_holder = toolkit.createLabel(container, "", SWT.WRAP); //$NON-NLS-1$
		image_holder.setImage(Description.blank);
		// Fixed 100 by 100 cell so the text column keeps its place whether or not an icon is
		// shown.
		GridData data = new GridData(0, 0, false, false);
		data.widthHint = 100;
		data.heightHint = 100;
		image_holder.setLayoutData(data);

		info_holder = toolkit.createText(container,"",SWT.WRAP | SWT.V_SCROLL ); //$NON-NLS-1$
		info_holder.setEditable(false);
		info_holder.setLayoutData(new GridData(GridData.FILL_BOTH));

	}

	public void updateInfo(Object obj) {

		// Any other kind of selection object is ignored and the view keeps its current content.
		if (obj instanceof IStructuredSelection) {
			IStructuredSelection ss = (IStructuredSelection) obj;
			if (ss.size() > 1) {
				// Clear info
				clearInfo();
			} else {
				// An empty selection yields null here, which reaches the final branch and clears
				// the view.
				Object sel = ss.getFirstElement();
				if (sel instanceof LibraryElement) {
					showLibraryInfo(sel);
				} else if (sel instanceof Device) {
					showDevice((Device) sel);
				} else if (sel instanceof ComponentList) {
					setInfo(((ComponentList) sel).getDescription(),null);
				} else if (sel instanceof MacroType) {
					// These branches set the widgets directly, so any owned icon stays in the
					// field until the next setInfo call with content or disposal.
					image_holder.setImage(blank);
					info_holder.setText(((MacroType) sel).getDescription() == null ? "" : ((MacroType) sel).getDescription()); //$NON-NLS-1$
				} else if (sel instanceof ProjectType || sel instanceof SRFType
					|| sel instanceof SRPType || sel instanceof Channel || sel instanceof ConfiguredComponentType) {
					image_holder.setImage(blank);
					info_holder.setText(CommonMessages.Description_Select_from_library_collection_or_macro);
				} else {
					// Clear info
					clearInfo();
				}
			}
		}

	}

	private void showLibraryInfo(Object sel) {

		// Library elements other than these three types clear the view.
		if (sel instanceof PartNumber) {
			showPartNumber((PartNumber) sel);
		} else if (sel instanceof LibraryInformation
			|| sel instanceof UseCaseElement) {
			String info = ((LibraryElement) sel).getDescription();
			setInfo(info,null);
		} else {
			//Clear info
			clearInfo();
		}

	}

	/**
	 * For a non-null device whose library device or manufacturer is not found, the view shows
	 * empty text and the default image.
	 */
	private void showDevice(Device device) {

		String description = ""; //$NON-NLS-1$
		Image icon = null;

		// If the device's container is neither entry type, or is a group entry, the view is left
		// unchanged.
		if (device != null) {
			EObject eContainer = device.eContainer();
			if (eContainer instanceof ComponentListEntry) {
				ComponentListEntry entry = (ComponentListEntry) eContainer;
				String deviceIdentifier = device.getDeviceIdentifier();
				showLibraryDevice(entry,deviceIdentifier);
			} else if (eContainer instanceof ListEntry) {
				ListEntry entry = (ListEntry) eContainer;
				if (!entry.isGroup()) {
					EList<ComponentListEntry> components = entry.getComponent();
					if (components != null) {
						// Only the first component of the entry is used to look up the library
						// device.
						showLibraryDevice(components.get(0),device.getDeviceIdentifier());
					}
				}
			}
		} else {
			setInfo(description,icon);
		}

	}

	private void showLibraryDevice(ComponentListEntry componentListEntry, String deviceIdentifier) {

		String description = ""; //$NON-NLS-1$
		com.dravera.ie.pascal.library.Device me_select = null;

		// The description is shown only when the device's root is a DeviceLibrary with a
		// manufacturer; otherwise the empty text and the default picture are shown.
		Object libE = DescriptionsUtil.getLibraryDevice(componentListEntry,deviceIdentifier);
		if (libE != null) {
			me_select = (com.dravera.ie.pascal.library.Device) libE;
			EObject rootContainer = EcoreUtil.getRootContainer(me_select);
			if (rootContainer instanceof DeviceLibrary) {
				Manufacturer manufacturer = ((DeviceLibrary) rootContainer).getManufacturer();
				if (manufacturer != null) {
					Language shortName = manufacturer.getLanguage();
					description =
						DeviceModelUtil.getDescription(shortName,me_select.getDescription());
					// The icon path is resolved against the folder of the file this library device
					// was loaded from.
					URI uri = me_select.eResource().getURI();
					Image icon = null;
					icon = loadIcon(me_select.getIconFileName(),uri);
					setInfo(description,icon);
					return;
				}
			}
		}
		setInfo(description,null);
	}

	private void showPartNumber(PartNumber pn) {

		// The icon is handed to setInfo, which takes ownership of it.
		Image image = loadIcon(pn.getPartNumberIconFile(),pn.getResourceFileURI());
		setInfo(pn.getDescriptions(),image);
	}

	private void setInfo(String description, Image image) {

		// With neither text nor icon, the view is blanked but the owned icon is kept; an empty
		// string description instead goes on and disposes it.
		if (description == null
			&& image == null) {
			image_holder.setImage(Description.blank);
			info_holder.setText(""); //$NON-NLS-1$
			return;
		}
		// The previous icon is freed before being replaced, so at most one loaded icon is held at
		// a time.
		if (this.image != null && !this.image.isDisposed()) {
			this.image.dispose();
			this.image = null;
		}
		if (image == null) {
			image_holder.setImage(Description.blank);
		} else {
			// A null image shows the default picture, which is shared and never stored in the
			// image field.
			this.image = image;
			image_holder.setImage(this.image);
		}
		info_holder.setText(description == null ? "" : description); //$NON-NLS-1$
	}

	private Image loadIcon(String iconFileName, URI resource) {

		// Returns null if either argument is null, the resource file does not exist or the icon
		// file is missing.
		if (iconFileName != null && resource != null) {
			String resourceFile = resource.toFileString();
			File file = new File(resourceFile);
			if (file.exists()) {
				// file found! get parent
				String absolutePath = file.getParent();
				// only icon paths starting with "." are resolved, relative to the resource's folder;
				// otherwise no icon is returned and the default image is shown
				if (iconFileName.startsWith(".")) { //$NON-NLS-1$
					// For a resource at /lib/dev/a.xml and icon ./icons/x.png, the parent /lib/dev
					// plus /icons/x.png gives /lib/dev/icons/x.png.
					iconFileName = absolutePath + iconFileName.substring(1);
					File imageFile = new File(iconFileName);
					if (imageFile.exists()) {
						// The caller becomes owner of the new 60 by 60 image.
						return ImageUtil.getScaledImage(imageFile,60,60);
					}
				}
			}
		}
		return null;
	}

	/**
	 * Leaves the image field untouched; only the widgets are reset.
	 */
	private void clearInfo() {

		image_holder.setImage(Description.blank);
		info_holder.setText(""); //$NON-NLS-1$
	}

}
