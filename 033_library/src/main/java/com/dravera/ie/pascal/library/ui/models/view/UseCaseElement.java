package com.dravera.ie.pascal.library.ui.models.view;

import com.dravera.ie.pascal.common.ICutable;
import com.dravera.ie.pascal.common.util.StringUtil;
import com.dravera.ie.pascal.library.Language;
import com.dravera.ie.pascal.library.UseCase;
import com.dravera.ie.pascal.library.ui.core.LibraryCorePlugin;
import com.dravera.ie.pascal.library.ui.models.view.properties.UsecasePropertySource;
import com.dravera.ie.pascal.library.ui.util.LibraryElementType;
import com.dravera.ie.pascal.library.util.UseCaseModelUtil;

import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.views.properties.IPropertySource;

/**
 * UseCaseElement is having utility methods if use case is treated as a tree
 * element.
 */
public class UseCaseElement extends LibraryElement implements ICutable {

    // icons
    private static final Image cutUseCaseImg = LibraryCorePlugin.getImageDescriptor("icons/app/04-useCaseCut.png")
            .createImage();
    private static final Image useCaseImg = LibraryCorePlugin.getImageDescriptor("icons/app/04-useCase.png")
            .createImage();

    private final UseCase useCase;
    private final String deviceId;
    private final String deviceName;
    private boolean isCutMode;
    private String useCaseDescription;

    /**
     * Create wrapper for {@link UseCase} object.
     * 
     * @param useCase
     *            Pass {@link UseCase} object.
     * @param identifier
     *            String field which tells the device the use case belongs
     *            to.
     */
    public UseCaseElement(final Language language, final UseCase useCase, final String deviceName,
            final String identifier, final String manufacturerName, final String libraryVersion,
            final String libraryName, final boolean editable) {
        // The element's name is the language-specific use case id, so equality depends on the
        // language passed here.
        super(useCase.getId(language), manufacturerName, libraryVersion, libraryName, editable);
        this.useCase = useCase;
        this.deviceId = identifier;
        this.deviceName = deviceName;

        // Called last so the description uses the same language as the name.
        setUseCaseDescription(useCase, language);
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    /**
     * Set cut mode.
     * 
     * @param isCutMode
     *            is true when a cut operation is performed on this element.
     */
    public void setCutMode(final boolean isCutMode) {
        this.isCutMode = isCutMode;
    }

    /**
     * Get the device ID this use case belongs to.
     * 
     * @return device ID
     */
    public String getDeviceId() {
        return this.deviceId;
    }

    @Override
    public Image getImage(Object element) {
        return isCutMode ? cutUseCaseImg : useCaseImg;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public Object getAdapter(Class adapter) {
        if (adapter == IPropertySource.class) {
            return new UsecasePropertySource(this.useCase, this);
        }
        return null;
    }

    @Override
    public LibraryElementType getElementType() {
        return LibraryElementType.UseCase;
    }

    /**
     * Set the description specified for the use case.
     */
    public void setUseCaseDescription(final UseCase useCase, final Language language) {
        final String languageInfo = UseCaseModelUtil.getLanguageInfo(language, useCase.getInfo());

        // With a null language the description stays unchanged, and getDescription then returns an
        // empty string if none was set before.
        if (language != null) {
            this.useCaseDescription = languageInfo;
        }
    }

    /**
     * Returns use case description string.
     */
    @Override
    public String getDescription() {
        // Never returns null, so callers can display the result directly.
        if (this.useCaseDescription == null) {
            return "";
        }
        return this.useCaseDescription;
    }

    /**
     * Hash code based on the use case name and the parent element.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // getParent() must be set before this element is hashed or stored in a hash-based
        // collection; otherwise this throws NullPointerException. Equal use case names under equal
        // parents give equal hashes.
        result = prime * result + StringUtil.getHashCodes(new String[]{getName()}) + getParent().hashCode();
        return result;
    }

    /**
     * When two use cases are considered for duplicate probing then comparison
     * is made between two based on use case name and parent library element.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (!(obj instanceof UseCaseElement)) {
            return false;
        }

        final UseCaseElement other = (UseCaseElement) obj;

        // The parent is compared through PartNumber.equals, so the same use case name under part
        // numbers with equal identity counts as a duplicate.
        if (StringUtil.equals(getName(), other.getName()) && other.getParent().equals(getParent())) {
            return true;
        }
        return false;
    }
}
