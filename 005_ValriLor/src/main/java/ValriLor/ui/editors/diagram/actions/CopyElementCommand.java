/*
 * Copies the selected components and connectors, plus any selected ports or roles, to the system
 * clipboard as Armani text. The constructor resolves the selection into a list of model elements
 * once. It then adds every attachment whose port side and role side both belong to the copied
 * elements. execute saves the current text on the clipboard and then writes the new text. undo
 * puts the saved text back. The command owns an SWT Clipboard, which dispose releases.
 */
package ValriLor.ui.editors.diagram.actions;

import peltaZa.core.container.AcmeEnumeration;
import peltaZa.core.io.AcmeOutputStream;
import peltaZa.elements.AcmeAttachment;
import peltaZa.elements.AcmeComponent;
import peltaZa.elements.AcmeConnector;
import peltaZa.elements.AcmeDesign;
import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmePort;
import peltaZa.elements.AcmeRole;
import peltaZa.elements.AcmeSystem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Display;

public class CopyElementCommand extends Command {

    /**
     * Holds components and connectors first, then ports and roles not already covered by their
     * parents, then the attachments between them.
     */
    private List _acmeElements = null;
    private Clipboard _clipboard = null;
    /**
     * Only the text format is saved, so undo restores plain text and no other clipboard formats.
     */
    private Object _oldClipboardData = null;

    public CopyElementCommand(List/* <EditParts> */editParts) {
        // Selection items may be edit parts or model objects; edit parts are unwrapped through
        // getModel.
        Iterator i = editParts.iterator();
        _acmeElements = new ArrayList(2);
        _clipboard = new Clipboard(Display.getCurrent());

        this.setLabel("Copy");

        boolean hasOthers = false; // Whether there are other
                                    // non-component/connector parts

        for (;;) {
            if (!i.hasNext())
                break;
            Object sel = i.next();
            Object obj = null;
            if (sel instanceof EditPart) {
                obj = ((EditPart) sel).getModel();
            } else {
                obj = sel;
            }

            if (obj instanceof peltaZa.elements.AcmeComponent
                    || obj instanceof peltaZa.elements.AcmeConnector) {
                _acmeElements.add(obj);
            } else {
                hasOthers = true;
            }
        }

        // A second pass runs only when something other than a component or connector was selected.
        // This way a selected port of a selected component is not added again, because its parent
        // is already in the list.
        if (hasOthers) {
            i = editParts.iterator();
            for (;;) {
                if (!i.hasNext())
                    break;
                Object sel = i.next();
                Object obj = null;
                if (sel instanceof EditPart) {
                    obj = ((EditPart) sel).getModel();
                } else {
                    obj = sel;
                }
                if (obj instanceof peltaZa.elements.AcmePort
                        || obj instanceof peltaZa.elements.AcmeRole) {
                    AcmeElement el = (AcmeElement) obj;
                    if (!_acmeElements.contains(el.getParent()))
                        _acmeElements.add(obj);
                }
            }
        }

        // A Set is used because an attachment between a copied component and a copied connector is
        // found twice, once from each side. For example, selecting component C and connector K
        // joined by port p to role r adds that attachment once. Selecting C alone adds nothing.
        Set/* <Attachments> */attachments = new HashSet();
        i = _acmeElements.iterator();
        while (i.hasNext()) {
            AcmeElement el = (AcmeElement) i.next();
            if (el instanceof AcmeComponent) {
                AcmeComponent comp = (AcmeComponent) el;
                AcmeEnumeration ports = comp.getPorts();
                for (;;) {
                    if (!ports.moreItems())
                        break;
                    AcmePort port = (AcmePort) ports.getNextItem();
                    // Attachments are looked up on the system that owns the component.
                    AcmeEnumeration atts = ((AcmeSystem) ((AcmeElement) comp).getParent())
                            .getAttachments(port);
                    for (;;) {
                        if (!atts.moreItems())
                            break;
                        AcmeAttachment att = (AcmeAttachment) atts.getNextItem();
                        AcmeRole r = att.getRole();
                        if (_acmeElements.contains(((AcmeElement) r).getParent()))
                            attachments.add(att);
                    }
                }
            } else if (el instanceof AcmeConnector) {
                AcmeConnector conn = (AcmeConnector) el;
                AcmeEnumeration roles = conn.getRoles();
                for (;;) {
                    if (!roles.moreItems())
                        break;
                    AcmeRole role = (AcmeRole) roles.getNextItem();
                    AcmeEnumeration atts = ((AcmeSystem) ((AcmeElement) conn).getParent())
                            .getAttachments(role);
                    for (;;) {
                        if (!atts.moreItems())
                            break;
                        AcmeAttachment att = (AcmeAttachment) atts.getNextItem();
                        AcmePort p = att.getPort();
                        if (_acmeElements.contains(((AcmeElement) p).getParent()))
                            attachments.add(att);
                    }
                }
            }
        }
        _acmeElements.addAll(attachments);
    }

    public boolean canExecute() {
        // Empty when the selection was empty or had no supported element types, which disables the
        // command.
        if (_acmeElements == null || _acmeElements.isEmpty())
            return false;
        return true;
    }

    private void copyToClipboard() {
        // Generate text
        AcmeOutputStream aos = new AcmeOutputStream();
        // Components and connectors are added as copies into a fresh system named ClippedSystem.
        // Ports, roles and attachments are added as they are.
        try {
            AcmeDesign newAcmeDesign = new AcmeDesign();
            AcmeSystem newAcmeSystem = new AcmeSystem("ClippedSystem");
            Iterator i = _acmeElements.iterator();
            while (i.hasNext()) {
                AcmeElement acmeElement = (AcmeElement) i.next();

                if (acmeElement instanceof AcmeComponent) {
                    newAcmeSystem.addComponent((AcmeComponent) (acmeElement.copy()));
                } else if (acmeElement instanceof AcmeConnector) {
                    newAcmeSystem.addConnector((AcmeConnector) (acmeElement.copy()));
                } else if (acmeElement instanceof AcmePort) {
                    newAcmeSystem.addPort((AcmePort) acmeElement);
                } else if (acmeElement instanceof AcmeRole) {
                    newAcmeSystem.addRole((AcmeRole) acmeElement);
                } else if (acmeElement instanceof AcmeAttachment) {
                    newAcmeSystem.addAttachment((AcmeAttachment) acmeElement);
                }
            }
            newAcmeDesign.addSystem(newAcmeSystem);
            newAcmeDesign.exportArmani(aos);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        String script = aos.toString();

        // prepend info about what's on the clipboard
        String text = "AcmeElement\n";
        text += script;

        Object[] data = new Object[] { text };
        Transfer transferType = TextTransfer.getInstance();
        Transfer[] transferTypes = new Transfer[] { transferType };
        _clipboard.setContents(data, transferTypes);
    }

    private void saveClipboard() {
        Transfer transferType = TextTransfer.getInstance();
        _oldClipboardData = _clipboard.getContents(transferType);
    }

    private void restoreClipboard() {
        // If there was no text before the copy, undo empties the clipboard instead of writing
        // null.
        if (_oldClipboardData == null) {
            _clipboard.clearContents();
            return;
        }
        Object[] data = new Object[] { _oldClipboardData };
        Transfer transferType = TextTransfer.getInstance();
        Transfer[] transferTypes = new Transfer[] { transferType };
        _clipboard.setContents(data, transferTypes);
    }

    public void execute() {
        // Saving must come first so that undo can bring back what was on the clipboard before this
        // copy.
        saveClipboard();
        copyToClipboard();
    }

    public void undo() {
        restoreClipboard();
    }

    public void dispose() {
        // The clipboard is created in the constructor. The guard keeps it from being disposed
        // twice.
        if (_clipboard != null && !_clipboard.isDisposed())
            _clipboard.dispose();
        super.dispose();
    }

    public void redo() {
        // Runs execute again, so the saved text becomes whatever is on the clipboard at redo time.
        execute();
    }
}
