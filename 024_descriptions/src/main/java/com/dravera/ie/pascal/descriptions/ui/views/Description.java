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

/**
 * Shows the description text and icon of the single object selected in a workbench view;
 * image_holder and info_holder exist only after createPartControl has run.
 */
public class Description implements IPAScalConstants {

	/**
	 * The image to be shown in this viewer
	 */
	private Label image_holder;
	/**
	 * The text information of the viewer
	 */
	private Text info_holder;
	/**
	 * The presented image
	 */
	private Image image;
	/**
	 * blank data
	 */
	private static Image blank = Activator.getImageDescriptor("icons/app/no_image.gif") //$NON-NLS-1$
					.createImage();
	
	/**
	 * The default icon file used when no image is available
	 */
	public static final String IMG_LIBRARY_DEFAULT_COM = "icons/app/no_image.gif"; //$NON-NLS-1$

	/**
	 * constructor
	 */
	public Description() {
	}

	public void createPartControl(Composite parent) {
		final FormToolkit toolkit = new FormToolkit(parent.getShell().getDisplay());
		GridLayout gridLayout = PilzGridLayoutFactory.getGridLayoutZero();
		Composite client3 = new Composite(parent, SWT.NONE);
		client3.setLayout(gridLayout);
		client3.setLayoutData(new GridData(GridData.FILL_BOTH));
		createInfoSpace(client3, toolkit);
		client3.addDisposeListener(new DisposeListener() {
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
	 * Creates a text space for info
	 * 
	 * @param client
	 * @param toolkit
	 */
	protected void createInfoSpace(Composite client, FormToolkit toolkit) {
		Composite compo = toolkit.createComposite(client);
		compo.setLayout(new TableWrapLayout());
		compo.setLayoutData(new GridData(GridData.FILL_BOTH));

		GridLayout gridLayout = PilzGridLayoutFactory.getGridLayoutForPilzStandard();
		gridLayout.numColumns = 2;
		compo.setLayout(gridLayout);

		image_holder = toolkit.createLabel(compo, "", SWT.WRAP); //$NON-NLS-1$
		image_holder.setImage(blank);
		// Fixed 100x100 cell for the icon, so the text column keeps its position whether the blank
		// image or a 60x60 scaled icon is shown.
		GridData layoutData = new GridData(SWT.NONE, SWT.NONE, false, false);
		layoutData.widthHint = 100;
		layoutData.heightHint = 100;
		image_holder.setLayoutData(layoutData);
		info_holder = toolkit.createText(compo, "", SWT.WRAP | SWT.V_SCROLL); //$NON-NLS-1$
		info_holder.setEditable(false);
		info_holder.setLayoutData(new GridData(GridData.FILL_BOTH));

	}

	/**
	 * Update the {@link #info_holder} with the selected item
	 * 
	 * @param item
	 *            Object currently selected from the workbench
	 * @return void
	 */
	public void updateInfo(Object item) {
		// Selections that are not an IStructuredSelection are ignored and leave the last shown
		// info in place.
		if (item instanceof IStructuredSelection) {
			IStructuredSelection listSelection = (IStructuredSelection) item;
			//
			// only a single selection is described, multiple selections clear the info
			//
			if (listSelection.size() > 1) {
				resetInfo();
			} else {
				Object selectedObj = listSelection.getFirstElement();
				if (selectedObj instanceof LibraryElement) {
					updateLibraryElementInfo(selectedObj);
				} else if (selectedObj instanceof Device) {
					Device entry = (Device)selectedObj;
					updateComponentDeviceEntry(entry);
				} else if (selectedObj instanceof ComponentList) {
					ComponentList componentList = (ComponentList) selectedObj;
					String description = componentList.getDescription();
					updateSelectedElementInfo(description, null);
				} else if (selectedObj instanceof MacroType || selectedObj instanceof ProjectType || selectedObj instanceof SRFType || selectedObj instanceof SRPType || selectedObj instanceof Channel || selectedObj instanceof ConfiguredComponentType) {
					image_holder.setImage(blank);
					if( selectedObj instanceof MacroType )
					    info_holder.setText(((MacroType)selectedObj).getDescription() == null ? "" : ((MacroType)selectedObj).getDescription()); //$NON-NLS-1$
					else
					    info_holder.setText(CommonMessages.Description_Select_from_library_collection_or_macro);
				}  
				else {
					resetInfo();
				}

			}
		}
	}

	/**
	 * Only PartNumber carries an icon; other library element types show text alone or are cleared.
	 */
	private void updateLibraryElementInfo(Object selectedObj) {
		if (selectedObj instanceof PartNumber) {
			PartNumber partNumber = (PartNumber) selectedObj;
			updatePartNumberInfo(partNumber);
		} else if( selectedObj instanceof LibraryInformation || selectedObj instanceof UseCaseElement) {
			LibraryElement libElement = (LibraryElement) selectedObj;
			updateSelectedElementInfo(libElement.getDescription(), null);
		}
		else {
			resetInfo();
		}
	}


	/**
	 * The Device comes from the component list, but its text and icon live in the device library,
	 * so the catalog entry is looked up through its container.
	 */
	private void updateComponentDeviceEntry(Device device) {
		
		String description = ""; //$NON-NLS-1$

		Image image = null;

		if (device != null) {
			// since we want to show the description of the devices that belong to a given component, we need to retrieve the binded device
			// catalog entry (which are located outside the component list file, in the device library), and retrieve its text description and icon file name.	
			
			// Check wether the container of the connector is a component list entry, list entry or just a device list
			EObject parent = device.eContainer();
			// Any other container type leaves the pane unchanged.
			if(parent instanceof ComponentListEntry){
				// Retrieve component list entry
				ComponentListEntry listEntry = ((ComponentListEntry) parent);
				// Retrieve the device along with any channel information
				updateComponentListEntry(listEntry, device.getDeviceIdentifier());
			}else if( parent instanceof ListEntry){
				// If the connector is a member of a list entry it is possible that this list entry is a group of components ..
				ListEntry listEntry = (ListEntry)parent;
				// If this is the case we simply do not show any information .., otherwise we proceed ..
				if(!listEntry.isGroup()){
					// In any case there exists a component within the 'component'-attribute of the list ...
					EList<ComponentListEntry> component = listEntry.getComponent(); 
					if(component != null){
						// Only the first component is used; an empty list makes get(0) throw
						// IndexOutOfBoundsException.
						ComponentListEntry componentListEntry = component.get(0);
						updateComponentListEntry(componentListEntry, device.getDeviceIdentifier());
					}
				}
			}
			
		} else {
			updateSelectedElementInfo(description, image);
		}
	}
	
	/**
	 * Updates the info inside the description window using a given {@link ComponentListEntry}.
	 * 
	 * <b>IMPORTANT: This method assumes that the given {@link ComponentListEntry} really belongs to a given component list.</b>
	 * 
	 * @param listEntry - the component list entry to use for information retrieval
	 * @param deviceIdenntifier - the identifier of the device to use for the component list entry
	 */
	private void updateComponentListEntry(ComponentListEntry listEntry, String deviceIdenntifier){
		// Initialize ...
		String description = ""; //$NON-NLS-1$
		// If no library device, no DeviceLibrary root or no manufacturer is found, the pane shows
		// empty text and the default image.
		Image image = null;
		// We first need to retrieve the device from the library ..
		Object libraryDevice = DescriptionsUtil.getLibraryDevice(listEntry, deviceIdenntifier);
		// If there is such a device we can compute the description and the icon ..
		if(libraryDevice!=null){
			// In this case we can also compute a description
			com.dravera.ie.pascal.library.Device libDevice = ((com.dravera.ie.pascal.library.Device)libraryDevice);
			
			EObject rootContainer = EcoreUtil.getRootContainer(libDevice);
			if(rootContainer instanceof DeviceLibrary){
				DeviceLibrary deviceLibrary = ((DeviceLibrary)rootContainer);
				Manufacturer manufacturer = deviceLibrary.getManufacturer();
				if(manufacturer!=null){
					Language language = manufacturer.getLanguage();
					// The manufacturer's language selects which text of the device description is
					// shown.
					description = DeviceModelUtil.getDescription(language, libDevice.getDescription());
					// Get image file .. 
					URI resourceFileURI = libDevice.eResource().getURI();
					image = getImageFromLibraryElement(libDevice.getIconFileName(), resourceFileURI);
					// Update info ..
					updateSelectedElementInfo(description, image);
					return;
				}
			}
			
			
		}
		updateSelectedElementInfo(description, null);
	}

	private void updatePartNumberInfo(PartNumber partNumber) {
		String partNumberIconFile = partNumber.getPartNumberIconFile();
		URI resourceFileURI = partNumber.getResourceFileURI();
		Image imageFromLibraryElement = getImageFromLibraryElement(
		    partNumberIconFile, resourceFileURI);
		updateSelectedElementInfo(partNumber.getDescriptions(), imageFromLibraryElement);
	}

	/**
	 * Updates the info pane with the data and image provided from request
	 * @param description - Description of an object recevied from its sender
	 * @param newImage - A vlaid image
	 * @return void
	 */
	private void updateSelectedElementInfo(String description, Image newImage) {
		// Both null resets the pane but keeps the previous image undisposed in the image field
		// until the next update with content.
		if(description==null && newImage==null){
			image_holder.setImage(blank);
			info_holder.setText(""); //$NON-NLS-1$
			return;
		}
		
		// The previous icon is owned by this class and disposed before being replaced, so each
		// scaled image is freed once it is no longer shown.
		if (image != null && !image.isDisposed()) {
			image.dispose();
			image = null;
		}
		if (newImage == null) {
			image_holder.setImage(blank);
		} else {
			image = newImage;
			image_holder.setImage(image);
		}
		// A null description with an image shows the image with empty text.
		info_holder.setText(description==null?"":description); //$NON-NLS-1$

	}

	/**
	 * Returns an image associated with a valid library element object
	 * @param partNumberIconFile - A path starting with "." relative to the folder of the resource file
	 * @param resourceFileURI - an Ecore URI type
	 * @return a valid image, or null if not found
	 */
	private Image getImageFromLibraryElement(String partNumberIconFile,
			URI resourceFileURI) {
		if(partNumberIconFile!=null && resourceFileURI!=null){
			// toFileString returns null for non-file URIs, which makes new File throw a
			// NullPointerException.
			File sourceFile = new File(resourceFileURI.toFileString());
			if(sourceFile.exists()){
				String parent = sourceFile.getParent();
				// Only "./"-style paths are accepted: "./img/a.gif" under "/lib" becomes
				// "/lib/img/a.gif"; any other form yields no image.
				if(partNumberIconFile.startsWith(".")){ //$NON-NLS-1$
					parent+=partNumberIconFile.substring(1);
					File file = new File(parent);
					if(file.exists()){
						// The returned image is new and must be disposed by the caller;
						// updateSelectedElementInfo takes over that duty.
						return ImageUtil.getScaledImage(file, 60, 60);
					}
				}
			}
		}
		return null;
	}

	/**
	 * Resets the object to initial state, that is, info label is blank and info holder reset too.
	 */
	private void resetInfo() {
		image_holder.setImage(blank);
		info_holder.setText(""); //$NON-NLS-1$
	}

}
