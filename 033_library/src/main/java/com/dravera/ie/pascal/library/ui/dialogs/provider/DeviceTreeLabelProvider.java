/*
 * Renders the text and icon of each device tree cell, choosing them by the element's type and
 * writing the text through a StyledString so its style ranges go with it. Device sets, devices and
 * use cases each get their own icon; devices and use cases switch to the standard JFace error
 * image when their validity check fails, and device types get text only. The three icons are
 * created once, as static images shared by every instance.
 */
package com.dravera.ie.pascal.library.ui.dialogs.provider;

import com.dravera.ie.pascal.library.common.resources.LibraryMessages;
import com.dravera.ie.pascal.library.ui.core.LibraryCorePlugin;
import com.dravera.ie.pascal.library.ui.models.dialogs.Device;
import com.dravera.ie.pascal.library.ui.models.dialogs.DeviceSet;
import com.dravera.ie.pascal.library.ui.models.dialogs.DeviceType;
import com.dravera.ie.pascal.library.ui.models.dialogs.UseCase;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.StyledCellLabelProvider;
import org.eclipse.jface.viewers.StyledString;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.graphics.Image;

public class DeviceTreeLabelProvider extends StyledCellLabelProvider {

	private static final Image deviceImg = LibraryCorePlugin.getImageDescriptor("icons/app/02-deviceSet.png").createImage(); //$NON-NLS-1$

	private static final Image partNumberImg = LibraryCorePlugin.getImageDescriptor("icons/app/03-partNumber.png").createImage(); //$NON-NLS-1$

	private static final Image useCaseImg = LibraryCorePlugin.getImageDescriptor("icons/app/04-useCase.png").createImage(); //$NON-NLS-1$

	public DeviceTreeLabelProvider() 
	{
		super();
	}

	@Override
	public void update(ViewerCell cell) {
		Object element = cell.getElement();
		StyledString text = new StyledString();

		if(element instanceof DeviceSet)
		{
			DeviceSet deviceSet = (DeviceSet) element;
			String deviceName = deviceSet.getDeviceName();
			// With no device name, the manufacturer's database file name is shown instead; if that
			// is also null or empty, the localized unknown label is used.
			if(deviceName == null)
			{
				String dbFileName = deviceSet.getManufacturer().getDbFileName();
				if(dbFileName!=null && !dbFileName.isEmpty())
				{
					text.append(dbFileName);
				}
				else
				{
					text.append(LibraryMessages.DeviceDialog_DeviceSet_DeviceName_Unknown);
				}
			}
			else
			{
				text.append(deviceSet.getDeviceName());
			}
			cell.setImage(deviceImg);
		}

		else if(element instanceof Device)
		{
			Device device = (Device) element;
			text.append(device.getIdentifier());
			if(device.isDeviceValid())
				cell.setImage(partNumberImg);
			else
				cell.setImage(JFaceResources.getImage(Dialog.DLG_IMG_MESSAGE_ERROR));
		}

		else if(element instanceof UseCase)
		{
			UseCase useCase = (UseCase) element;
			String id = useCase.getId();
			if(id!=null && !id.isEmpty())
			{
				text.append(id);
			}
			else
			{
				// A use case whose id is null or empty gets this fixed marker, which is not
				// translated.
				text.append("#ConstraintsNotAvailable"); //$NON-NLS-1$
			}
			if(useCase.isUsecaseValid())
				cell.setImage(useCaseImg);
			else
				cell.setImage(JFaceResources.getImage(Dialog.DLG_IMG_MESSAGE_ERROR));
		}
		else if(element instanceof DeviceType)
		{
			DeviceType deviceType = (DeviceType) element;
			text.append(deviceType.getDeviceTypeEnum().toString());
		}

		// An element of any other type reaches here with empty text and no image set by this
		// method.
		cell.setText(text.toString());
		cell.setStyleRanges(text.getStyleRanges());
		// Runs after text, style ranges and image are set, so the base class works with the final
		// values.
		super.update(cell);
	}
}
