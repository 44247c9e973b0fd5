package com.dravera.ie.pascal.library.ui.models.view;

import com.dravera.ie.pascal.library.ui.models.view.properties.LibraryElementPropertySource;
import com.dravera.ie.pascal.library.ui.util.LibraryElementType;

import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.views.properties.IPropertySource;

/**
 * Base model class for library elements.<br/><br/>
 * It contains the name, manufacturer and library details of an element.
 */
public class LibraryElement implements ILibraryContentProvider, IAdaptable, Comparable<LibraryElement>{

	private String name;
	
	private String manufacturerName;
	
	private String libraryVersion;
	
	private String libraryName;
	
	private final boolean isEditable;
	
	private Object parentObject;

	/**
	 * Constructor for setting name, manufacturer details and editable property
	 * 
	 * @param name 
	 * @param manufactureName
	 * @param libraryVersion
	 * @param libraryName
	 * @param isEditable
	 */
	public LibraryElement(final String name, final String manufactureName, final String libraryVersion, final String libraryName,
			final boolean isEditable) {
		this.name = name;
		this.manufacturerName = manufactureName;
		this.libraryVersion = libraryVersion;
		this.libraryName = libraryName;
		this.isEditable = isEditable;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getManufacturerName() {
		return manufacturerName;
	}

	public void setManufacturerName(String manufactureName) {
		this.manufacturerName = manufactureName;
	}

	public String getLibraryVersion() {
		return libraryVersion;
	}

	public void setLibraryVersion(String libraryVersion) {
		this.libraryVersion = libraryVersion;
	}

	public String getLibraryName() {
		return libraryName;
	}
	
	public void setLibraryName(String libraryName) {
		this.libraryName = libraryName;
	}

	public boolean isEditable() {
		return isEditable;
	}

	@Override
	public List<Object> getElements() {
		return null;
	}
	
	@Override
	public List<Object> getChildren() {
		return null;
	}
	
	@Override
	public boolean hasChildren() {
		return false;
	}

	@Override
	public Image getImage(Object element) {
		return null;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		
		int result = 1;
		// Only the name goes into the hash, to match equals; the name is case-folded so that
		// names equal ignoring case hash alike in hash-based collections.
		result = prime * result + ((getName() == null) ? 0 : foldedHash(getName()));
		
		return result;
	}

	private static int foldedHash(final String value) {
		int hash = 0;
		for (int i = 0; i < value.length(); ) {
			final int codePoint = value.codePointAt(i);
			hash = 31 * hash + Character.toLowerCase(Character.toUpperCase(codePoint));
			i += Character.charCount(codePoint);
		}
		return hash;
	}

	@Override
	public boolean equals(final Object obj) {
		if (obj == null) {
			return false;
		}
		
		if (!(obj instanceof LibraryElement)) {
			return false;
		}
		
		final LibraryElement other = (LibraryElement) obj;
		
		// Two elements are equal if their names match ignoring case, whatever their type or
		// library; an element with a null name equals nothing, not even itself.
		if (getName() != null && other.getName() != null &&
				getName().equalsIgnoreCase(other.getName())) {
			return true;
		}
		
		return false;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object getAdapter(final Class adapter) {
		if (adapter == IPropertySource.class) {
			// A new property source is made on every call, so it holds no state between calls.
			return new LibraryElementPropertySource(this);
		}
		return null;
	}
	
	/**
	 * This method is meant to be overriden.<br/>
	 * <br/>
	 * Returns the type of this element.
	 * 
	 * @return The element type of this element
	 */
	public LibraryElementType getElementType() {
		return null;
	}

	/**
	 * This method is meant to be overriden.<br/><br/> 
	 * Sets the description of this library element. Does nothing here.
	 */
	public void setDescription(final String description) {
		//override by child class
	}
	
	/**
	 * This method is meant to be overriden.
	 * <br/>
	 * <br/>Returns the description of this library element<br/><br/>
	 * 
	 * @return An empty string
	 */
	public String getDescription() {
		//override by child class
		return "";
	}
	
	@Override
	public Object getParent() {
		return parentObject;
	}
	
	public void setParent(Object parent) {
		this.parentObject = parent;
	}

	@Override
	public int compareTo(LibraryElement otherLibraryElement) {
		// A null name on either side throws NullPointerException; the ordering ignores case,
		// consistent with equals.
		return getName().compareToIgnoreCase(otherLibraryElement.getName());
	}
	
}
