/*
 * Supplies the images and text for nodes in the available-hardware tree. Module nodes get their
 * module's icon through IconManager. Category nodes get one of three group images, chosen by their
 * required order type, and any other element falls back to the first group image. Each provider
 * instance creates its three group images when it is built and releases them in dispose.
 */
package com.dravera.ie.mpnoz.gui.dialogs.application.hardware.availablehwtreeproviders;

import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.HardwareModuleData;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.swt.graphics.Image;

public class AvailableHWLabelProvider implements ILabelProvider
{

	/**
	 * Each image is loaded from a system class-path resource at construction, so this instance
	 * owns all three and must dispose them.
	 */
	private final Image _groupImageSafe = ImageDescriptor.createFromURL( ClassLoader.getSystemResource( "images/group.png") ).createImage();
	private final Image _groupImageStandard = ImageDescriptor.createFromURL( ClassLoader.getSystemResource( "images/group_standard.png" ) ).createImage();
	private final Image _groupImageSafeAndStandard =  ImageDescriptor.createFromURL( ClassLoader.getSystemResource( "images/group_safe_standard.png" ) ).createImage();


	@Override
	public void addListener( final ILabelProviderListener listener )
	{
	}

	@Override
	public void dispose()
	{
		// The isDisposed guards make a repeated dispose call harmless.
		if ( _groupImageSafe != null && !_groupImageSafe.isDisposed() )
		{
			_groupImageSafe.dispose();
		}
		if ( _groupImageSafeAndStandard != null && !_groupImageSafeAndStandard.isDisposed() )
		{
			_groupImageSafeAndStandard.dispose();
		}
		if ( _groupImageStandard != null && !_groupImageStandard.isDisposed() )
		{
			_groupImageStandard.dispose();
		}
	}

	@Override
	public boolean isLabelProperty( final Object element, final String property )
	{
		// Returning false tells viewers that no property change affects a label, so labels are not
		// refreshed on property updates.
		return false;
	}

	@Override
	public void removeListener( final ILabelProviderListener listener )
	{
	}

	@Override
	public Image getImage( final Object element ) 
	{
		if ( element instanceof AvailableHWTreeNode )
		{
			HardwareModuleData moduleData = ((AvailableHWTreeNode) element).getModuleData();
			return IconManager.getInstance().getImageIcon( moduleData.getModule().getIconImage() );
		}
		else if( element instanceof AvailableHardwareModuleCategoryNode )
		{
			// Types with no case here fall through to the final return and get _groupImageSafe,
			// for example ANALOG_TYPE_POSITION (0). INPUT_TYPE_POSITION (9) gets the combined
			// image.
			switch ( ( (AvailableHardwareModuleCategoryNode)element ).getRequiredOrderType() )
			{
				case( AvailableHardwareModuleCategoryNode.COMMS_TYPE_POSITION ):
				case( AvailableHardwareModuleCategoryNode.PIT_MODE_TYPE_POSITION ):
				case( AvailableHardwareModuleCategoryNode.FIELD_TYPE_POSITION ):
				case( AvailableHardwareModuleCategoryNode.OUTPUT_TYPE_POSITION ):
				{
					return _groupImageStandard;
				}
				case( AvailableHardwareModuleCategoryNode.INPUT_TYPE_POSITION ):
				{
					return _groupImageSafeAndStandard;
				}
			}
		}
		return _groupImageSafe;
	}

	@Override
	public String getText( final Object element )
	{
		// Every element is cast to IAvailableHWTreeNode, so an element of any other type throws
		// ClassCastException.
		return ((IAvailableHWTreeNode) element).getText();
	}
}
