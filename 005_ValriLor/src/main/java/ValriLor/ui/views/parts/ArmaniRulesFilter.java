package ValriLor.ui.views.parts;

/**
 * Hides (or, when not hiding, shows only) the properties that hold Armani rules: those whose names
 * begin with "armani".
 */
public class ArmaniRulesFilter extends PropertyFilter {

	public ArmaniRulesFilter(boolean hide) {
		super(new String[] { "armani" }, true, !hide);
	}
}
