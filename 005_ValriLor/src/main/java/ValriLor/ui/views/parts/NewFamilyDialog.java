/*
 * Reuses NewTypeDialog for family types by passing AcmeFamily as the class, and exposes the
 * _importedFilename field through getImportation.
 */
package ValriLor.ui.views.parts;

import peltaZa.designRules.Scope;
import peltaZa.elements.AcmeFamily;

import java.util.List;

import org.eclipse.swt.widgets.Shell;

public class NewFamilyDialog extends NewTypeDialog {

    String _importedFilename;

    public NewFamilyDialog (Shell shell, List supers, Scope scope) throws ClassNotFoundException {
        super(shell, supers, AcmeFamily.class, scope);
    }

    public String getImportation() {
        return _importedFilename;
    }
}
