package com.dravera.ie.mpnoz.gui.framework;

import com.dravera.common.engtoolexport.logic.safetynetconfig.SafetyNetConfigData;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.model.safetynet.SafetyNetImportStore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Determines which remote network projects are mapped to the SafetyNet IOs used by the
 * current program.
 *
 */
public class NetworkEditorMappedIOs
{

	private ProjectInterface projectStub;

	public NetworkEditorMappedIOs()
	{
		// The project is fetched once, so the IO lists and program come from the project loaded at
		// construction.
		this.projectStub = MiddlewareHolder.getMiddleware().getProject();
	}

	/**
	 * Collects the SafetyNet inputs and outputs of the project.
	 * 
	 * @return the SafetyNet IOs
	 */
	private List<String> getSafetyNetIOs()
	{
		List<String> result = new ArrayList<>();
		// A null list means there are no IOs of that kind.
		List inputs = projectStub.getHardwareInterface().getSafetyNetInputs();
		if (null != inputs)
		{
			result.addAll(inputs);
		}
		List outputs = projectStub.getHardwareInterface().getSafetyNetOutputs();
		if (null != outputs)
		{
			result.addAll(outputs);
		}
		return result;
	}

	/**
	 * Collects the remote projects mapped to the SafetyNet IOs used in the current program.
	 * 
	 * @return distinct list of remote projects mapped to SafetyNet IOs
	 */
	public Set<String> getRemoteProjects()
	{
		Set<String> projects = new HashSet<>();

		List<String> safetyNetIOs = getSafetyNetIOs();

		for (String safetyNetIO : safetyNetIOs)
		{
			// Only IOs used by the current program's tables contribute projects.
			if (projectStub.getCurrentProgram().getTableManager().usesIO(safetyNetIO))
			{
				Collection<SafetyNetConfigData.MapItem> mappingItems = getSafetyNetMappingItems(
						safetyNetIO);
				mappingItems.stream()
						.map(item -> item.io().substring(0, item.io().indexOf(".")))
						.forEach(projects::add);
			}
		}
		return projects;
	}

	/**
	 * Returns the mapping items of a SafetyNet IO, or an empty collection if the IO does not
	 * belong to the SafetyNet device.
	 * 
	 * @param origIO
	 *            the IO name
	 * @return the mapping items of the IO
	 */
	private Collection<SafetyNetConfigData.MapItem> getSafetyNetMappingItems(String origIO)
	{

		HardwareModule2 snequip = MiddlewareHolder.getMiddleware().getProject().getMainProgram()
				.getTableManager().getHardwareModuleManager().getSafetyNetDevice();
		// Without a device the prefix is empty, so no IO qualifies.
		String appModule = snequip == null ? "" : snequip.getEquipmentId().trim();
		// A plain prefix match that excludes the id itself. For example, with id "SN1", "SN1.I0"
		// qualifies but "SN1" does not.
		boolean safetyNetIO = !appModule.isEmpty() && origIO.startsWith(appModule) && !origIO
				.equals(appModule);

		Collection<SafetyNetConfigData.MapItem> selectedMapItems = new HashSet<>();
		if (safetyNetIO)
		{
			// The lookup key adds the short project name in front, for example "Proj" and "SN1.I0"
			// give "Proj.SN1.I0".
			origIO = projectStub.getShortProjectName() + "." + origIO; // Prefix with the project name
			selectedMapItems = SafetyNetImportStore.getInstance().getItemMapping(origIO);
		}

		return selectedMapItems;

	}


}
