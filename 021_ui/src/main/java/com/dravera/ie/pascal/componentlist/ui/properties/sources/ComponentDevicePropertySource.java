/*
 * Exposes one library device of a component-list entry as a set of read-only property rows. Either
 * constructor first lets the superclass record the entry's library name, version and manufacturer.
 * It then resolves the device and calls init, which turns the device's fields into display strings
 * once and caches them. The language of the device's root container is looked up lazily and used
 * to localize the group and documentation names. getPropertyValue then serves those cached
 * strings, shows "-" for any missing one, and can also return a nested use-case source built from
 * the device.
 */
package com.dravera.ie.pascal.componentlist.ui.properties.sources;

import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.componentlist.ComponentListEntry;
import com.dravera.ie.pascal.componentlist.ui.util.ComponentListUtil;
import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.DeviceLibrary;
import com.dravera.ie.pascal.library.Language;
import com.dravera.ie.pascal.library.Manufacturer;
import com.dravera.ie.pascal.library.UseCase;
import com.dravera.ie.pascal.library.common.resources.LibraryMessages;
import com.dravera.ie.pascal.library.util.DeviceModelUtil;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.PropertyDescriptor;

public class ComponentDevicePropertySource extends ComponentListEntryPropertySource {

	/**
	 * Null when the second constructor finds no library device; init then returns early, and every
	 * derived string except the archived flag stays null.
	 */
	protected Device device;
	private Language language;
	private String partNumber;
	private String revision;
	private String group;
	private String icon;
	private String url;
	private String name2;
	private String type2;
  /**
   * Stays FALSE unless init sees an archived device, so it has a value even when no device was
   * found.
   */
  private String archivedStatus = FALSE;
  private String functionValue;
  private String identifier;
  // adds a use case descriptor to the property descriptors
  private boolean includeUseCases = false;

  /**
   * These fixed rows are shown for every device. When use cases are excluded,
   * getPropertyDescriptors returns this array itself, so all callers share it.
   */
  protected IPropertyDescriptor[] propertyDescriptors2 = {
      new PropertyDescriptor(NAME, NAME),
      new PropertyDescriptor(Type, Type),
      new PropertyDescriptor(LIBRARY, LIBRARY),
      new PropertyDescriptor(LIBRARY_VERSION, LIBRARY_VERSION),
      new PropertyDescriptor(MANUFACTURER, MANUFACTURER),
      new PropertyDescriptor(IDENTIFIER, IDENTIFIER),
      new PropertyDescriptor(PARTNUMBER, PARTNUMBER),
      new PropertyDescriptor(REVISION, REVISION),
      new PropertyDescriptor(FUNCTION, FUNCTION),
      new PropertyDescriptor(GROUP, GROUP),
      new PropertyDescriptor(ARCHIVED_STATUS, ARCHIVED_STATUS),
      new PropertyDescriptor(ICON, ICON),
      new PropertyDescriptor(URL, URL) };

	/**
	 * Used when the device is already known; the devices tab passes true here, so a use-case row
	 * is added.
	 */
	public ComponentDevicePropertySource(Device device,
			ComponentListEntry entry, String name, boolean includeUseCases) {
		super(entry);
		this.device = device;
		this.init(name);
    this.includeUseCases = includeUseCases;
	}

	/**
	 * Looks the device up by entry and name. If the lookup yields anything other than a Device,
	 * the source still shows the name and library data, but "-" for the device fields.
	 */
	public ComponentDevicePropertySource(ComponentListEntry entry, String name) {
		super(entry);
		Object libraryDevice = ComponentListUtil.getListUtil()
				.getLibraryDevice(entry, name);
		if (libraryDevice instanceof Device) {
			this.device = (Device) libraryDevice;
		}
		this.init(name);
	}

	private void init(String name) {
		this.name2 = name;
		// The type row always shows the part-number label, whichever device is found.
		this.type2 = CommonMessages.PartNumber;

		if (this.device == null) {
			return;
		}

		this.partNumber = device.getPartNumber() == null ? "-" : //$NON-NLS-1$
				device.getPartNumber();

		this.revision = device.getRevision() == null ? "-" : //$NON-NLS-1$
				device.getRevision();
		
		this.identifier = device.getIdentifier() == null ? "-" : //$NON-NLS-1$
        device.getIdentifier();
		
		this.icon = device.getIconFileName() == null ? "-" : //$NON-NLS-1$
        device.getIconFileName();
		
		if (this.device.isArchive()) {
		  this.archivedStatus = TRUE;		  
		}

		// These three calls need a non-null device, which the early return ensures. Loading the
		// group and documentation name also triggers the lazy language lookup.
		loadGroup();
		loadDocFileName();
		loadFunctions();
	}

	@Override
  public IPropertyDescriptor[] getPropertyDescriptors() {
	  // Builds a new array on each call: the 13 fixed rows are copied in order, then a use-case
	  // row goes at index 13, giving 14 entries.
	  if (includeUseCases) {
	    IPropertyDescriptor[] descriptors = new IPropertyDescriptor[propertyDescriptors2.length+1];
	    int index = 0;
	    for (IPropertyDescriptor descriptor : propertyDescriptors2) {
	      descriptors[index] = descriptor;
	      index++;
	    }
	    
      descriptors[index] = new PropertyDescriptor(USECASES,
          USECASES);
	    
	    return descriptors;
	  }else{
	  return propertyDescriptors2;}
	}

	@Override
  public Object getPropertyValue(Object key) {

		// Name and type come from init, not from the superclass fields, while library data comes
		// from the superclass; an unknown key gives null.
		if (key.equals(NAME)) {
			return this.name2;
		}
		if (key.equals(Type)) {
			return this.type2;
		}
		if (key.equals(LIBRARY_VERSION)) {
			return super.libraryVersion;
		}
		if (key.equals(MANUFACTURER)) {
			return super.manufacturerName;
		}
		if (key.equals(LIBRARY)) {
			return super.libraryName;
		}
		// Device fields map null to "-" again here because init skips all of them when no device
		// was found.
		if (key.equals(IDENTIFIER)) {
			return identifier == null ? "-" : identifier;
		}
		if (PARTNUMBER.equals(key)) {
			return this.partNumber == null ? "-" : this.partNumber;
		}
		if (REVISION.equals(key)) {
			return this.revision == null ? "-" : this.revision;
		}
		if (GROUP.equals(key)) {
			return this.group == null ? "-" : this.group;
		}
		if (ICON.equals(key)) {
			return this.icon == null ? "-" : this.icon;
		}
		if (URL.equals(key)) {
			return this.url == null ? "-" : this.url;
		}
		if (ARCHIVED_STATUS.equals(key)) {
			return this.archivedStatus == null ? "-" : this.archivedStatus;
		}
    if (FUNCTION.equals(key)) {
      return this.functionValue == null ? "-" : this.functionValue;
    }
    // Without a device there is nothing to list, so a dash is shown; otherwise a fresh nested
    // source is created on every request.
    if (USECASES.equals(key)) {
      if (device == null) {
        return "-";
      }

      return new ComponentListUseCasesPropertySource(device);
    }
		return null;
	}

	/**
	 * Resolved on the first call from the EMF root container of the device: a Manufacturer gives
	 * its own language, and a DeviceLibrary gives its manufacturer's language. Only a non-null
	 * result is cached, so an unmatched or failed lookup is tried again on the next call. Any
	 * exception is logged and null is returned.
	 */
	public Language getLanguage() {

		if (language == null) {
			try {
				if (device != null) {
					EObject rootContainer = EcoreUtil.getRootContainer(device);
					if (rootContainer instanceof Manufacturer) {
						language = ((Manufacturer) rootContainer).getLanguage();
					} else if (rootContainer instanceof DeviceLibrary) {
						language = ((DeviceLibrary) rootContainer)
								.getManufacturer().getLanguage();
					}
				}
			} catch (Exception e) {
				entryLogger.logError("Exceptin while retrieving language for "
						+ "component device properties", e);
			}
		}
		return language;
	}

	private void loadGroup() {
		// The raw group is passed through DeviceModelUtil together with the language, so the shown
		// text can differ between languages.
		this.group = DeviceModelUtil.getGroup(this.getLanguage(),
				this.device.getGroup());
	}

	private void loadDocFileName() {

		String url = DeviceModelUtil.getDocFileName(this.getLanguage(),
				this.device.getDocFileName());
		// Null and empty documentation names both become "-", so after init has run with a device,
		// getUrl never returns an empty string.
		this.url = url == null || url.isEmpty() ? "-" : url;
	}

  /**
   * Collects at most three labels, each once, in order of first appearance across the use cases.
   * For example, a logic-only use case followed by an input-and-output one gives the logic, input
   * and output labels in that order. When no use case matches, functionValue stays null and is
   * shown as "-".
   */
  private void loadFunctions() {

    List<String> functions = new ArrayList<String>();

    for (UseCase uc : device.getUseCases().getUseCase()) {

      if (uc.getFunction().isInputFunction()
          && !functions.contains(LibraryMessages.Function_Input)) {
        functions.add(LibraryMessages.Function_Input);
      }
      if (uc.getFunction().isOutputFunction()
          && !functions.contains(LibraryMessages.Function_Output)) {
        functions.add(LibraryMessages.Function_Output);
      }

      if (uc.getFunction().isLogicFunction()
          && !functions.contains(LibraryMessages.Function_Logic)) {
        functions.add(LibraryMessages.Function_Logic);

      }
    }

    // Joins the labels with " | "; the first label starts the string, so no separator appears in
    // front.
    boolean first = true;
    for (String function : functions) {
      if (first) {
        this.functionValue = function;
        first = false;
      } else {
        functionValue = functionValue + " " + "|" + " " + function;
      }
    }
  }

	/**
	 * Always returns false - properties cannot be altered
	 */
	@Override
  public boolean isPropertySet(Object propertyId) {
		return false;
	}

	@Override
  public void resetPropertyValue(Object propertyId) {
	}

	@Override
  public void setPropertyValue(Object propertyId, Object value) {
	}

	protected void refresh() {
	}

	@Override
  public Object getEditableValue() {
		return this;
	}
	
	@Override
	public String toString() {
		// Shows the raw device identifier rather than the "-"-substituted field, and it needs a
		// device to be present.
		return device.getIdentifier();
	}
	
	/**
	 * These getters return the cached fields as they are, which can be null when no device was
	 * found, unlike getPropertyValue.
	 */
	public String getPartNumber() {
		return partNumber;
	}
	
	public String getRevision() {
		return revision;
	}
	
	public String getGroup() {
		return group;
	}
	
	public String getIcon() {
		return icon;
	}
	
	public String getUrl() {
		return url;
	}
	
	public String getArchivedStatus() {
		return archivedStatus;
	}
	
	public String getFunctionValue() {
		return functionValue;
	}
	
	public String getIdentifier() {
		return identifier;
	}

}
