/*
 * Adds no behaviour of its own: execute and undo pass straight through to BendpointCommand.
 */
package ValriLor.ui.editors.diagram.actions;

public class DeleteBendpointCommand extends BendpointCommand {
    /**
     * Constructor.
     * 
     * 
     */
    public DeleteBendpointCommand() {
        super();
    }

    public void execute() {
        super.execute();
    }

    public void undo() {
        super.undo();
    }
}
