/*
 * Builds a library tree node that holds the PartNumber children of one device set and decides
 * which of them the tree shows. The constructor sets the display name through the superclass and
 * wraps the given device in a first PartNumber. More parts are merged in later by createPartNumber
 * or addAllToPartList, which skip duplicates. The first applied filter picks the child type, and a
 * ShowArchive filter decides whether archived parts are listed. Equality and hashing use only the
 * name, library name, manufacturer and version.
 */
package com.dravera.ie.pascal.library.ui.models.view;

import com.dravera.ie.pascal.common.ICutable;
import com.dravera.ie.pascal.common.IFilterable;
import com.dravera.ie.pascal.common.util.StringUtil;
import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.Language;
import com.dravera.ie.pascal.library.ui.core.LibraryCorePlugin;
import com.dravera.ie.pascal.library.ui.models.view.properties.DeviceSetPropertySource;
import com.dravera.ie.pascal.library.ui.util.FilterUtil;
import com.dravera.ie.pascal.library.ui.util.LibraryElementType;
import com.dravera.ie.pascal.library.util.DeviceModelUtil;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.views.properties.IPropertySource;

/**
 * Represents a Device
 * 
 */
public class DeviceSetElement extends LibraryElement implements IFilterable, ICutable
{

	/**
	 * Comes from the first device's name key and is not used by equals or hashCode.
	 */
	private final String key;

	/**
	 * Both images are static, so each is created once for the class and shared by every instance;
	 * getImage picks one from the cut-mode flag.
	 */
	private static final Image deviceCutImg = LibraryCorePlugin.getImageDescriptor( "icons/app/02-deviceSetCut.png" ) //$NON-NLS-1$
																.createImage();

	private static final Image deviceImg = LibraryCorePlugin.getImageDescriptor( "icons/app/02-deviceSet.png" ) //$NON-NLS-1$
															.createImage();

	private boolean isCutMode;

	/**
	 * Duplicates are judged with contains, and so with PartNumber.equals.
	 */
	private final List<PartNumber> partNumbers = new ArrayList<PartNumber>();

	/**
	 * Holds only default filter strings, in the order applyFilter stored them; index 0 picks the
	 * child type.
	 */
	private final List<String> appliedFilters = new ArrayList<String>();

	/**
	 * DeviceSetElement Constructor
	 */
	public DeviceSetElement( Language language,
							 Device device,
							 String manufacturerName,
							 String libraryVersion,
							 String libraryName,
							 boolean isEditable )
	{
		super( DeviceModelUtil.getDeviceName( language,
											  device.getName() ),
			   manufacturerName,
			   libraryVersion,
			   libraryName,
			   isEditable );

		// The part reads manufacturer, version and library name through getters, so it can only be
		// built after the super call has stored them.
		createPartNumber( language,
						  device,
						  isEditable );

		key = device.getName().getKey();
	}

	public String getKey()
	{
		return key;
	}

	@Override
	public Image getImage( Object object )
	{
		if( isCutMode )
		{
			return deviceCutImg;
		}
		return deviceImg;
	}

	public List<PartNumber> getPartNumbers()
	{
		return this.partNumbers;
	}

	private List<PartNumber> getNonArchivedParts()
	{
		List<PartNumber> list = new ArrayList<PartNumber>();
		for( PartNumber pt : partNumbers )
		{
			if( !pt.isArchived() )
			{
				list.add( pt );
			}
		}
		return list;
	}

	private boolean isShowArchive()
	{
		for( String filter : getAppliedFilters() )
		{
			if( filter.equalsIgnoreCase( LibraryElementType.ShowArchive.toString() ) )
			{
				return true;
			}
		}
		return false;
	}

	public void createPartNumber( Language language,
								  Device device,
								  boolean isEditable )
	{
		PartNumber part = new PartNumber( language,
										  device,
										  this.getManufacturerName(),
										  this.getLibraryVersion(),
										  this.getLibraryName(),
										  device.isArchive(),
										  isEditable );
		// If an equal part is already listed, the new one is dropped and never gets this element
		// as its parent.
		if( !partNumbers.contains( part ) )
		{
			part.setParent( this );
			this.partNumbers.add( part );
		}
	}

	@Override
	public List<Object> getChildren()
	{
		return retrieveChildElements();
	}

	private List<Object> retrieveChildElements()
	{
		String filteredElement = getTopFilteredElement();
		// With no filters the type is DeviceSetElement, which falls to the default branch, so the
		// element has no children; for filters [PartNumber, ShowArchive] it lists every part,
		// archived ones included.
		LibraryElementType elementType = LibraryElementType.valueOf( filteredElement );

		List<Object> childList = new ArrayList<Object>();
		switch( elementType )
		{
			case PartNumber:
				if( isShowArchive() )
				{
					// getPartNumbers returns the live list, but addAll copies its entries into the
					// new childList.
					childList.addAll( getPartNumbers() );
				}
				else
				{
					childList.addAll( getNonArchivedParts() );
				}
				break;
			default:
				break;
		}
		return childList;
	}

	private String getTopFilteredElement()
	{
		if( !appliedFilters.isEmpty() )
		{
			return appliedFilters.get( 0 );
		}
		return LibraryElementType.DeviceSetElement.toString();
	}

	@Override
	public boolean isEditable()
	{
		// Becomes true as soon as any part is editable; stays false when there are no parts.
		boolean isEditable = false;
		for( PartNumber partNumber : partNumbers )
		{
			isEditable = partNumber.isEditable();
			if( isEditable )
			{
				break;
			}
		}
		return isEditable;
	}

	@Override
	public boolean hasChildren()
	{
		// Builds the whole filtered child list, so the answer changes whenever the filters change.
		if( !getChildren().isEmpty() )
		{
			return true;
		}
		return false;
	}

	@Override
	public void applyFilter( String[] args )
	{
		// Replaces earlier filters. Only arguments that match a default filter (ignoring case) are
		// kept, as that default filter, in argument order, so the first one decides the child type.
		appliedFilters.clear();
		for( String filter : args )
		{
			for( String defaulFilter : getDefaultFilters() )
			{
				if( filter.equalsIgnoreCase( defaulFilter ) )
				{
					appliedFilters.add( defaulFilter );
				}
			}
		}
	}

	public String[] getAppliedFilters()
	{
		// Copies into a fresh array, so callers can't change the stored filters.
		Object[] filters = appliedFilters.toArray();
		String[] defaultFilters = new String[filters.length];
		System.arraycopy( filters,
						  0,
						  defaultFilters,
						  0,
						  filters.length );
		return defaultFilters;
	}

	public String[] getDefaultFilters()
	{
		return FilterUtil.getInstance().getDefaultFilters( LibraryElementType.DeviceSetElement.toString() );
	}

	public boolean isFilterApplied()
	{
		// Returns false whatever appliedFilters holds.
		return false;
	}

	public void clearFilter()
	{
		appliedFilters.clear();
	}

	@Override
	public LibraryElementType getElementType()
	{
		return LibraryElementType.DeviceSetElement;
	}

	/**
	 * Adds all Partnumbers that are not yet in the List
	 * 
	 * @param allPartNumbers
	 */
	public void addAllToPartList( List<PartNumber> allPartNumbers )
	{
		if( allPartNumbers == null )
		{
			return;
		}
		// Parts added here keep their current parent; only createPartNumber calls setParent.
		for( PartNumber part : allPartNumbers )
		{
			if( !partNumbers.contains( part ) )
			{
				partNumbers.add( part );
			}
		}
	}

	/**
	 * Checks whether the Device contains non-archived Partnumbers
	 */
	public boolean hasNonArchivedDevices()
	{
		boolean hasNonArchived = false;
		for( PartNumber pt : partNumbers )
		{
			if( !pt.isArchived() )
			{
				hasNonArchived = true;
				break;
			}
		}
		return hasNonArchived;
	}

	public void setCutMode( boolean isCutMode )
	{
		this.isCutMode = isCutMode;
	}
	
	@Override
	@SuppressWarnings ({"rawtypes", "unchecked"})
	public Object getAdapter( Class adapter )
	{
		if( adapter == IPropertySource.class )
		{
			return new DeviceSetPropertySource( this );
		}
		return null;
	}

	@Override
	public int hashCode()
	{
		// Hashes the same four strings that equals compares, so elements that are equal get the
		// same hash.
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ StringUtil.getHashCodes( new String[] { getName(),
													 getLibraryName(),
													 getManufacturerName(),
													 getLibraryVersion()
													 }
				);
		return result;
	}

	@Override
	public boolean equals( Object obj )
	{
		if( obj == null )
		{
			return false;
		}
		if( !( obj instanceof DeviceSetElement ) )
		{
			return false;
		}
		final DeviceSetElement other = (DeviceSetElement) obj;
		// The part list, key, cut mode and filters are not compared, so two elements with
		// different parts but the same four strings are equal.
		if( !StringUtil.equals( getName(), other.getName() )
				|| !StringUtil.equals( getLibraryName(), other.getLibraryName() )
				|| !StringUtil.equals( getManufacturerName(), other.getManufacturerName() )
				|| !StringUtil.equals( getLibraryVersion(), other.getLibraryVersion() ) )
		{
			return false;
		}
		return true;
	}

}
