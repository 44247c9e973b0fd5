/*
 * Tree node for the logic function type, so that
 * LibraryInformation.getFunction(FunctionType.LOGIC) finds it by an instanceof test. The
 * no-argument constructor builds it under the localized logic name, with no manufacturer, version
 * or library name, and as not editable. The full constructor passes all five values straight to
 * FunctionElement.
 */
package com.dravera.ie.pascal.library.ui.models.view;

import com.dravera.ie.pascal.library.common.resources.LibraryMessages;
import com.dravera.ie.pascal.library.service.FunctionType;
import com.dravera.ie.pascal.library.ui.core.LibraryCorePlugin;

import org.eclipse.swt.graphics.Image;

/**
 * {@link FunctionElement} based on {@link FunctionType.LOGIC}
 */
public class LogicFunction extends FunctionElement {

    // Private icon attributes
    private static final Image logicFunctionImg = LibraryCorePlugin.getImageDescriptor("icons/app/logic.gif").createImage();

    /**
     * Default constructor
     */
    public LogicFunction() {
        super(LibraryMessages.Function_Logic, null, null, null, false);
    }
    
    /**
     * Constructor
     * @param name
     * @param manufactureName
     * @param libraryVersion
     * @param libraryName
     * @param isEditable
     */
    public LogicFunction(String name, String manufactureName, String libraryVersion, String libraryName, boolean isEditable) {
        super(name, manufactureName, libraryVersion, libraryName, isEditable);
    }

    @Override
    public Image getImage(Object paramObject) {
        // Every instance returns the same static image, created once when the class loads; the
        // argument is ignored.
        return logicFunctionImg;
    }

    @Override
    public FunctionType getType() {
        return FunctionType.LOGIC;
    }

}
