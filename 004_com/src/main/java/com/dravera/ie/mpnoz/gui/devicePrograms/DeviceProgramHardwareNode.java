package com.dravera.ie.mpnoz.gui.devicePrograms;

import com.dravera.ie.mpnoz.gui.workspace.tree.pageElements.ProjectTreeElement;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.model.tree.DeviceProgramTreeNode;
import com.dravera.ie.mpnoz.model.tree.ProjectNode;

/**
 * Node of the project tree for the hardware module that runs a device program, shown as the
 * module with its equipment ID; its one child is the device program's node with the program's
 * pages.
 */
public class DeviceProgramHardwareNode extends ProjectTreeElement {

	private final ProgramInterface _program;

	public DeviceProgramHardwareNode(ProjectNode project, ProgramInterface program) {
		super(project);
		_program = program;
		addChild(new DeviceProgramTreeNode(project, program));
	}

	/**
	 * For example "PNOZ m ES Multi (E2)".
	 */
	@Override
	public String getText() {
		return _program.getAssociatedHWModule().getPhysicalHardwareName() + " ("
				+ _program.getAssociatedHWModuleEquipmentID() + ")";
	}

	@Override
	public String getImageName() {
		HardwareModule2 module = _program.getAssociatedHWModule();
		return module != null ? module.getIconImage() : "images/blockLimit.png";
	}

	@Override
	public boolean isCategory() {
		return true;
	}
}
