/*
 * Carries one family change of a design through the GEF command stack. The constructor fixes the
 * kind and either a family or an import file name, execute picks the branch, and undo runs the
 * opposite private helper. Each model change is followed by a call to the global change manager
 * with the announcer, so listeners hear of it after the design has changed.
 */
package ValriLor.model;

import ValriLor.util.ValriLorChangeManager;

import peltaZa.core.exceptions.AcmeIllegalNameException;
import peltaZa.elements.AcmeDesign;
import peltaZa.elements.AcmeFamily;

/**
 * Adds a family to a design ($AddFam$), either a new one or one imported from a file, or removes
 * one ($DelFam$). An import cannot be undone: the design keeps the files it was told to import.
 */
public class FamilyCommand extends ModelCommand {

	public static final String ADD_FAM = "$AddFam$";

	public static final String DEL_FAM = "$DelFam$";

	private final AcmeFamily _family;

	private final String _importation;

	private final AcmeDesign _design;

	private final Object _announcer;

	public FamilyCommand(String kind, AcmeFamily family, AcmeDesign design, Object announcer) {
		// A family command has no import name, so execute takes the add or delete branch by kind.
		this(kind, family, null, design, announcer);
	}

	/** Imports the families of the design file named. */
	public FamilyCommand(String kind, String importation, AcmeDesign design, Object announcer) {
		// The family is null here, so canUndo reports false, and canExecute passes only when the
		// kind is ADD_FAM.
		this(kind, null, importation, design, announcer);
	}

	private FamilyCommand(String kind, AcmeFamily family, String importation, AcmeDesign design, Object announcer) {
		super(kind);
		setKind(kind);
		_family = family;
		_importation = importation;
		_design = design;
		_announcer = announcer;
	}

	public boolean canExecute() {
		// Example: kind DEL_FAM with a file name and no family gives false.
		return _design != null && (_family != null || (_importation != null && ADD_FAM.equals(getKind())));
	}

	public boolean canUndo() {
		return _family != null;
	}

	private void add() {
		try {
			_design.addFamily(_family);
		} catch (AcmeIllegalNameException e) {
			// A family whose name the design refuses is not added, and then no change is
			// announced.
			return;
		}
		ValriLorChangeManager.globalChangeManager.onAddFamily(_design, _family, _announcer);
	}

	private void remove() {
		_design.removeFamily(_family);
		ValriLorChangeManager.globalChangeManager.onRemoveFamily(_design, _family, _announcer);
	}

	public void execute() {
		// The import check comes before the kind, so a command built with a file name takes this
		// branch.
		if (_importation != null) {
			setLabel("Import " + _importation);
			_design.addDesignToImport(_importation);
			// Resolving right after adding the file name brings the imported families into the
			// design before listeners are told.
			_design.resolveImportedDesigns();
			ValriLorChangeManager.globalChangeManager.onImportDesign(_design, _importation, _announcer);
		} else if (ADD_FAM.equals(getKind())) {
			setLabel("Add family " + _family.getName());
			add();
		} else if (DEL_FAM.equals(getKind())) {
			setLabel("Remove family " + _family.getName());
			remove();
		}
	}

	public void undo() {
		if (ADD_FAM.equals(getKind())) {
			remove();
		} else if (DEL_FAM.equals(getKind())) {
			add();
		}
	}
}
