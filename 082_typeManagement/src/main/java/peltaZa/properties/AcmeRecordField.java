/*
 * A plain holder shared by AcmeRecord, where the value is set, and RecordType, where the value
 * stays null and only name and type matter.
 */
package peltaZa.properties;

/**
 * One field of a record value or record type: its name, type and value.
 */
public class AcmeRecordField {

	private String name;

	private AcmePropertyType type;

	private AcmePropertyValue value;

	public AcmeRecordField(String name, AcmePropertyType type, AcmePropertyValue value) {
		this.name = name;
		this.type = type;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) throws peltaZa.core.exceptions.AcmeIllegalNameException {
		// Only renames go through the name check; the constructor accepts any name as given.
		peltaZa.elements.AcmeElement.checkName(name);
		this.name = name;
	}

	public AcmePropertyType getType() {
		return type;
	}

	public void setType(AcmePropertyType type) {
		this.type = type;
	}

	public AcmePropertyValue getValue() {
		return value;
	}

	public void setValue(AcmePropertyValue value) {
		this.value = value;
	}
}
