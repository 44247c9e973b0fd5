/*
 * Holds the settings of one manufacturer library for dialog models: name, database file name,
 * version, icon, URL, information resource, device set, validation type, language keys and
 * constraints. The constructors either build defaults from a constraint list or take over another
 * instance's values, and plain getters and setters read and change them afterwards. Two instances
 * count as equal when manufacturer name, database file name and version all match. The nested enum
 * ties each validation type to a message string and finds the type again from that string.
 */
package com.dravera.ie.pascal.library.ui.models.dialogs;

import com.dravera.ie.pascal.library.common.resources.LibraryMessages;
import com.dravera.ie.pascal.library.constraints.ConstraintsManager;
import com.dravera.ie.pascal.library.constraints.model.Constraint;
import com.dravera.ie.pascal.library.util.LanguageModelUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class Manufacturer {

	private DeviceSet deviceSet;
	private String manufacturerName;
	private final boolean isEditable;
	private String iconFileName;
	private String url;
	private String version;
	private String dbFileName;
	private ResourceObject information;
	private ValidationType validationType;
	/**
	 * Final only fixes the reference; the getter hands out this same set, so callers can add or
	 * remove keys.
	 */
	private final Set<String> languageKeys;
	private final List<Constraint> libraryConstraints;
	
	/**
	 * Creates a copied instance.
	 * @param other
	 */
	public Manufacturer(Manufacturer other){
		
		// Fields are assigned by reference, so the copy shares the device set, information,
		// language key set and constraint list with the source; changing the set through one
		// instance shows in both.
		this.deviceSet = other.deviceSet;
		this.manufacturerName = other.manufacturerName;
		this.version = other.version;
		this.dbFileName = other.dbFileName;
		this.information = other.information;
		this.iconFileName = other.iconFileName;
		this.url = other.url;
		this.isEditable = other.isEditable;
		this.libraryConstraints = other.libraryConstraints;
		this.languageKeys = other.languageKeys;
		this.validationType = other.validationType;
	}
	
	/**
	 * Creates an instance using all constraints of the constraints manager.
	 * @param isEditable if <code>true</code> creates an editable instance;
	 * else an read only instance
	 */
	public Manufacturer(boolean isEditable){
		// Passes the manager's full constraint list to the two-argument constructor.
		this(isEditable, ConstraintsManager.INSTANCE.getAllConstraints());
	}
	
	/**
	 * Creates and instance using the given constraints.
	 * @param isEditable if <code>true</code> creates an editable instance;
	 * else an read only instance
	 * @param constraints the library constraints
	 */
	public Manufacturer(boolean isEditable, List<Constraint> constraints){
		// Starts with an empty device set and resource object, so their getters return non-null
		// values until replaced by a setter.
		this.deviceSet = new DeviceSet(null);
		this.information = new ResourceObject();
		this.isEditable = isEditable;
		this.languageKeys = new HashSet<String>();
		// The key set begins with one entry rather than empty.
		this.languageKeys.add(LanguageModelUtil.getPAScalLanguageKey());
		this.libraryConstraints = constraints;
		this.validationType = ValidationType.PASCAL;
	}
	
	public Set<String> getLanguageKeys(){
		return this.languageKeys;
	}
	
	public List<Constraint> getConstraints(){
		return this.libraryConstraints;
	}
	
	public boolean isEditable(){
		return this.isEditable;
	}
	
	public void setDbFileName(String dbFileName){
		this.dbFileName = dbFileName;
	}
	
	public String getDbFileName(){
		return this.dbFileName;
	}
	
	public void setDeviceSet(DeviceSet deviceSet){
		this.deviceSet = deviceSet;
	}
	
	public DeviceSet getDeviceSet(){
		return this.deviceSet;
	}
	
	public String getManufacturerName() {
		return this.manufacturerName;
	}

	public void setManufacturerName(String manufacturerName) {
		this.manufacturerName = manufacturerName;
	}

	public void setIconFileName(String iconFileName){
		this.iconFileName = iconFileName;
	}
	
	public String getIconFileName(){
		return this.iconFileName;
	}

	public void setUrl(String url){
		this.url = url;
	}
	
	public String getUrl(){
		return this.url;
	}
	
	public String getVersion() {
		return this.version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
	
	public ResourceObject getInformation() {
		return this.information;
	}

	public void setInformation(ResourceObject information) {
		this.information = information;
	}
	
	public ValidationType getValidationType(){
		return this.validationType;
	}
	
	public void setValidationType(ValidationType validationType){
		this.validationType = validationType;
	}
	
	/**
	 * The hash code is built from the same fields that {@link #equals(Object)} compares.
	 */
	@Override
	public int hashCode(){
		// Objects.hash accepts nulls, so hashing works even when these fields are unset.
		return Objects.hash(getManufacturerName(), getDbFileName(), getVersion());
	}
	
	@Override
	public boolean equals(Object o){
		
		if(o instanceof Manufacturer){
			Manufacturer other = (Manufacturer) o;
			// Checked before the null test, so an instance with unset fields still equals itself.
			if(this == other)
				return true;
			// Any null among the six values gives false, even when both sides are null in the same
			// field.
			if(getManufacturerName() == null || other.getManufacturerName() == null 
					|| getDbFileName() == null || other.getDbFileName() == null
					|| getVersion() == null || other.getVersion() == null)
				return false;
				
			// Example: same name and database file but versions "1.0" and "1.1" gives false.
			if(getManufacturerName().equals(other.getManufacturerName()) 
					&& getDbFileName().equals(other.getDbFileName())
					&& getVersion().equals(other.getVersion()))
				return true;
			else
				return false;							
		}
		return false;
	}
	
	@SuppressWarnings("javadoc")
	public enum ValidationType{
		
		/**
		 * Each constant carries the message string that getValidationType matches against.
		 */
		PASCAL(LibraryMessages.PAScalLibType),
		VDMA(LibraryMessages.VDMALibType);
		
		private String validation;
		
		ValidationType(String validation){
			this.validation = validation;
		}
		
		public String getValidation(){
			return this.validation;
		}
		
		public static ValidationType getValidationType(String validation){
			
			// Returns the first constant whose string equals the argument; a null argument or no
			// match reaches the null return below.
			for(ValidationType validationType : ValidationType.values()){
				if(validationType.getValidation().equals(validation))
					return validationType;				
			}
			return null;
		}
	}	
}
