/*
 * Tree node for the output function type, so that
 * LibraryInformation.getFunction(FunctionType.OUTPUT) finds it by an instanceof test. The
 * no-argument constructor uses the localized output name, with no manufacturer, version or library
 * name, and as not editable. The other constructor passes all five values unchanged to
 * FunctionElement.
 */
package com.dravera.ie.pascal.library.ui.models.view;

import com.dravera.ie.pascal.library.common.resources.LibraryMessages;
import com.dravera.ie.pascal.library.service.FunctionType;
import com.dravera.ie.pascal.library.ui.core.LibraryCorePlugin;

import org.eclipse.swt.graphics.Image;

/**
 * {@link FunctionElement} based on {@link FunctionType.OUTPUT}
 */
public class OutputFunction extends FunctionElement {

    // Private icon attributes
    private static final Image outputFunctionImg = LibraryCorePlugin.getImageDescriptor("icons/app/output.gif").createImage();

    public OutputFunction() {
        super(LibraryMessages.Function_Output, null, null, null, false);
    }

    /**
     * Constructor
     * 
     * @param name
     * @param manufactureName
     * @param libraryVersion
     * @param libraryName
     * @param isEditable
     */
    public OutputFunction(String name, String manufactureName, String libraryVersion, String libraryName, boolean isEditable) {
        super(name, manufactureName, libraryVersion, libraryName, isEditable);
    }

    @Override
    public Image getImage(Object paramObject) {
        // Every instance shares one static image, created when the class loads; the argument is
        // not used.
        return outputFunctionImg;
    }

    @Override
    public FunctionType getType() {
        return FunctionType.OUTPUT;
    }
}
