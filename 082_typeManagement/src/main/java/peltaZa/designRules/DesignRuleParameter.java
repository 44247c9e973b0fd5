package peltaZa.designRules;

import peltaZa.AcmeType;

/**
 * A formal parameter of a design analysis: its name and type.
 */
public class DesignRuleParameter {

	private String name;

	private AcmeType type;

	public DesignRuleParameter(String name, AcmeType type) {
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public AcmeType getType() {
		return type;
	}

	public void setType(AcmeType type) {
		this.type = type;
	}
}
