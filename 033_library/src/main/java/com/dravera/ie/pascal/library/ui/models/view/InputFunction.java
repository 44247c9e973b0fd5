package com.dravera.ie.pascal.library.ui.models.view;

import com.dravera.ie.pascal.library.common.resources.LibraryMessages;
import com.dravera.ie.pascal.library.service.FunctionType;
import com.dravera.ie.pascal.library.ui.core.LibraryCorePlugin;

import org.eclipse.swt.graphics.Image;

/**
 * This class is a model class for input functions.
 *  
 * @see FunctionElement
 */
public class InputFunction extends FunctionElement{

	/**
	 * Created once when the class loads and shared by all input functions.
	 */
	private final static Image inputFunctionImg = LibraryCorePlugin.getImageDescriptor("icons/app/input.gif").createImage();

	/**
	 * Empty constructor which simply sets the function name.<br/><br/>
	 * 
	 * All other constructor parameters are set to null.
	 */
	public InputFunction() {
		// Manufacturer and library details are null, so code reading them must allow for null.
		super(LibraryMessages.Function_Input, null, null, null, false);
	}
	
	public InputFunction(String name, String manufactureName, String libraryVersion, String libraryName,
			boolean isEditable) {
		super(name, manufactureName, libraryVersion, libraryName, isEditable);
	}

	/*
	 *  (non-Javadoc)
	 * @see com.dravera.ie.pascal.library.ui.models.view.LibraryElement#getImage(java.lang.Object)
	 */
	@Override
	public Image getImage(final Object element) {
		return inputFunctionImg;
	}
	
	/*
	 *  (non-Javadoc)
	 * @see com.dravera.ie.pascal.library.ui.models.view.FunctionElement#getType()
	 */
	@Override
	public FunctionType getType() {
		// Fixed to INPUT whatever name was given, unlike FunctionElement.getType, which looks up
		// the name.
		return FunctionType.INPUT;
	}

}
