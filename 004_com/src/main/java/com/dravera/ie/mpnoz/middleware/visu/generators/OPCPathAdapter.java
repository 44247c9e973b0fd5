package com.dravera.ie.mpnoz.middleware.visu.generators;

import com.dravera.ie.mpnoz.hardware.module.DeviceProgramModule;
import com.dravera.ie.mpnoz.hardware.module.FieldbusModule;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleBase;
import com.dravera.ie.mpnoz.hardware.module.EthernetCommsModule;
import com.dravera.ie.mpnoz.hardware.module.FieldbusModule2;
import com.dravera.ie.mpnoz.hardware.module.ReusableInputProvider;
import com.dravera.ie.mpnoz.hardware.module.EquipmentModule;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import com.dravera.ie.mpnoz.hardware.module.IntegratedLinkChildModule;
import com.dravera.ie.mpnoz.hardware.module.StandardEs14d0OutputModule;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.FieldbusModule3;
import com.dravera.ie.mpnoz.hardware.module.SecChildModule;
import com.dravera.ie.mpnoz.hardware.module.FieldbusCommsModule2;
import com.dravera.ie.mpnoz.hardware.module.AuxiliaryOutputModule;
import com.dravera.ie.mpnoz.middleware.HardwareConfiguration;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A mapping utility that takes a module, an input or Output index and provides the
 * appropriate OPC path for it.
 */
public class OPCPathAdapter
{

	private static final String						ZERO_0_CONSTANT			= "0";
	private static final String						MINUS_SIX_CONSTANT		= "-6";
	/**
	 * Paths take the form project/Generic/section/position.index; e.g. project P, section value S,
	 * position -1 and index 3 give "P/Generic/S/-1.3".
	 */
	private static final String						OPC_NAME_FORMAT			= "%s/Generic/%s/%s.%d";

	
	private static final Logger 					logger = LoggerFactory.getLogger(OPCPathAdapter.class);

	/**
	 * Current hardware configuration
	 */
	private final HardwareConfiguration				hwInterface;

	/**
	 * Project name, allows us to build paths that are portable (in pvis runtime)
	 */
	private final String							projectName;

	/**
	 * Current module (child, parent, fieldbus child, fieldbus parent, fieldbus etc)
	 */
	private final HardwareModuleInfo				module;

	/**
	 * Safe output module count, used to build the position of safe output IOs
	 */
	private int										stOModuleCount;

	/**
	 * Greedy .* makes group 2 the digits after the last matching tag; e.g. "a.b.i12" gives group 1
	 * "i" and group 2 "12". The matching is case-sensitive.
	 */
	static final Pattern							InputPattern			= Pattern.compile(".*\\.(i)([0-9]+)");
	static final Pattern							IMPattern				= Pattern.compile(".*\\.(IM)([0-9]+)");
	static final Pattern							OutputPattern			= Pattern.compile(".*\\.(o)([0-9]+)");
	/**
	 * Matches T, one digit, then M; e.g. "x.T1M4" gives index 4.
	 */
	static final Pattern							TMPattern				= Pattern.compile(".*\\.(T[0-9]M)([0-9]+)");
	static final Pattern							AuxilaryOutputPattern	= Pattern.compile(".*\\.(OA)([0-9]+)");

	/**
	 * Offset added to the safe output module count to form the position of safe Output IOs.
	 */
	private static final Integer					ST_POS_OFFSET			= 100;

	/**
	 * Constructor for base modules and any standard module type with a single type of OPCPath.
	 * 
	 * @param hwInterface current hardware configuration
	 * @param projectName current project, used as the first part of the OPC path
	 * @param module hardware module containing the IO for which we want to find a mapping
	 */
	public OPCPathAdapter(HardwareConfiguration hwInterface, String projectName, HardwareModuleInfo module)
	{
		this.hwInterface = hwInterface;
		this.projectName = projectName;
		this.module = module;  // note: This could be a parent or child containing a specific input or Output index
	}

	/**
	 * Constructor for Safe Output (ST) modules.
	 * 
	 * @param hwInterface current hardware configuration
	 * @param projectName current project, used as the first part of the OPC path
	 * @param module standard safe Output module (parent)
	 * @param stOModuleCount safe output module count, added to ST_POS_OFFSET to build the position
	 */
	public OPCPathAdapter(HardwareConfiguration hwInterface, String projectName,
			StandardEs14d0OutputModule module, int stOModuleCount)
	{
		this.hwInterface = hwInterface;
		this.projectName = projectName;
		this.module = module;  // note: This could be a parent or child containing a specific input or Output index
		// Only this constructor sets stOModuleCount, and only outputToOPCPath reads it, for
		// StandardEs14d0OutputModule; elsewhere it stays 0.
		this.stOModuleCount = stOModuleCount;
	}
	
	/**
	 * Provides the OPC path for a modules input index.
	 * 
	 * @param input pvis inputName
	 * @return the OPC path for the modules input index, or an empty string if it doesn't exist
	 */
	public String inputToOPCPath(String input)
	{
		// An empty string is the "no mapping" result for cascading IO, unmatched names and caught
		// failures.
		String opcPath = "";

		// don't proceed where module is part of cascading setup:
		if(hwInterface.isCascadingIO(input))
		{
			return opcPath;
		}

		String position;
		position = getPosition();

		// if this is an IL Child Module:
		if (module instanceof IntegratedLinkChildModule)
		{
			// IL child modules always use position -6, whatever getPosition returned.
			position = MINUS_SIX_CONSTANT;
		}

		Matcher matcher;

		try
		{
			// if this is new_mB1:
			if (hwInterface.is_mB1BaseModuleFamily()
					&& (module instanceof FieldbusModule2 || module instanceof FieldbusModule3))
			{
				// Branch order matters: FieldbusModule3 also satisfies the next test, so it gets
				// the _FB sections only in the mB1 family and the plain virtual sections
				// otherwise.
				OPCSection section = OPCSection.IVIRTUAL_FB;
				matcher = section.getPattern().matcher(input);

				if (matcher.find())
				{
					// Group 2 holds only digits, so parseInt fails only when the number exceeds
					// int range; that NumberFormatException is not caught here. Fieldbus and SEC
					// paths ignore the module position and always use 0.
					int index = Integer.parseInt(matcher.group(2));
					opcPath = String.format(OPC_NAME_FORMAT, projectName, section.getValue(),
							ZERO_0_CONSTANT, index);
				}

			}

			// if this is FieldBusModule:
			else if (module instanceof FieldbusModule || module instanceof FieldbusModule3)
			{
				OPCSection section = OPCSection.IVIRTUAL;
				matcher = section.getPattern().matcher(input);

				if (matcher.find())
				{
					int index = Integer.parseInt(matcher.group(2));
					opcPath = String.format(OPC_NAME_FORMAT, projectName, section.getValue(),
							ZERO_0_CONSTANT, index);
				}
			}
			
			// if this is SecChildModule:
			else if (module instanceof SecChildModule)
			{
				OPCSection section = OPCSection.ISEC;
				matcher = section.getPattern().matcher(input);
				if (matcher.find())
				{
					int index = Integer.parseInt(matcher.group(2));
					opcPath = String.format(OPC_NAME_FORMAT, projectName, section.getValue(),
							ZERO_0_CONSTANT, index);
				}
			}

			// if module is a ReusableInputProvider, with or without an associated device program
			else if (module instanceof ReusableInputProvider)
			{
				if (module.containsDeviceProgram())
				{
					// The cast below relies on any ReusableInputProvider that reports a device
					// program also being a DeviceProgramModule. Analog inputs used by the
					// program's table go to the user value section instead.
					OPCSection section = OPCSection.MBX_IVALUE_ANALOG;

					// if the device program uses this analog input, use UserAnalog instead:
					if (((DeviceProgramModule) module).getAssociatedDeviceProgram()
							.getTableManager().usesIO(input))
					{
						section = OPCSection.MBX_USERVALUE_ANALOG;
					}

					matcher = section.getPattern().matcher(input);
					if (matcher.find())
					{
						int index = Integer.parseInt(matcher.group(2));
						opcPath = String.format(OPC_NAME_FORMAT, projectName, section.getValue(),
								position, index);
					}
				}
				else
				{
					OPCSection section = OPCSection.IW;
					matcher = section.getPattern().matcher(input);
					if (matcher.find())
					{
						int index = Integer.parseInt(matcher.group(2));
						opcPath = String.format(OPC_NAME_FORMAT, projectName, section.getValue(),
								position, index);
					}
				}
			}
			 
			// any other module: try the IM section first, then plain inputs
			else 
			{
				// IM is tried before I, so a name that matches both maps to IM.
				OPCSection section = OPCSection.IM;

				matcher = section.getPattern().matcher(input);
				if (matcher.find())
				{
					int index = Integer.parseInt(matcher.group(2));
					opcPath = String.format(OPC_NAME_FORMAT, projectName, section.getValue(),
							position, index);
				}
				else
				{
					section = OPCSection.I;
					matcher = section.getPattern().matcher(input);
					if (matcher.find())
					{
						int index = Integer.parseInt(matcher.group(2));

						if(this.module instanceof HardwareModuleBase)
						{
							// For HardwareModuleBase the index is shifted by 8 for each earlier
							// sibling; e.g. list index 2 and input 3 give 3 + 16 = 19.
							index = getStartingIOIfDummy(Integer.parseInt(matcher.group(2)));
						}

						opcPath = String.format(OPC_NAME_FORMAT, projectName, section.getValue(),
								position, index);
					}
					else
					{
						logger.warn("failed to match any opc path, " + "module=>" + this.module + 
							      ", for input=>" + input);
					}
				}
			}
		}
		catch (IllegalStateException e)
		{
			// Occurs when no match has been made
			logger.error("Failure finding a matching OPCPath for " + input, e);
		}

		return opcPath;
	}

	/**
	 * Provides the OPC path for a modules Output.
	 * 
	 * @param Output pvis OutputName
	 * @return the OPC path for the modules Output, or an empty string if it doesn't exist
	 */
	public String outputToOPCPath(String Output)
	{
		String opcPath = "";

		// don't proceed where module is part of cascading setup:
		if(hwInterface.isCascadingIO(Output))
		{
			return opcPath;
		}

		String position;
		position = getPosition();

		// if this is an IL Child Module:
		if (module instanceof IntegratedLinkChildModule)
		{
			position = MINUS_SIX_CONSTANT;
		}

		Matcher matcher;

		// if this is new_mB1:
		if (hwInterface.is_mB1BaseModuleFamily()
				&& (module instanceof FieldbusModule2 || module instanceof FieldbusModule3))
		{
			OPCSection section = OPCSection.OVIRTUAL_FB;
			// Outputs always match against OutputPattern, while inputs use the section's own
			// pattern.
			matcher = OutputPattern.matcher(Output);

			if (matcher.find())
			{
				int index = Integer.parseInt(matcher.group(2));
				opcPath = String.format(OPC_NAME_FORMAT, projectName, section.getValue(),
						ZERO_0_CONSTANT, index);
			}
		}

		// if this is FieldBusModule:
		else if (module instanceof FieldbusModule || module instanceof FieldbusModule3)
		{
			OPCSection section = OPCSection.OVIRTUAL;
			matcher = OutputPattern.matcher(Output);

			if (matcher.find())
			{
				int index = Integer.parseInt(matcher.group(2));
				opcPath = String.format(OPC_NAME_FORMAT, projectName, section.getValue(),
						ZERO_0_CONSTANT, index);
			}
		}

		// if this is SecChildModule:
		else if (module instanceof SecChildModule)
		{
			OPCSection section = OPCSection.OSEC;

			matcher = OutputPattern.matcher(Output);
			if (matcher.find())
			{
				int index = Integer.parseInt(matcher.group(2));
				opcPath = String.format(OPC_NAME_FORMAT, projectName, section.getValue(),
						ZERO_0_CONSTANT, index);
			}
		}

		// if this is an AuxiliaryOutputModule:
		else if (module instanceof AuxiliaryOutputModule)
		{
			if(AuxilaryOutputPattern.matcher(Output).find())
			{
				// Every auxiliary output that matches ".OA<n>" maps to the same UNMAPPED value,
				// with no position or index.
				opcPath = OPCSection.UNMAPPED.getValue();
			}
		}

		// if this is a StandardEs14d0OutputModule, use the safe output section:
		else if (module instanceof StandardEs14d0OutputModule)
		{
			Matcher ioMatch = OutputPattern.matcher(Output);
			if (ioMatch.find())
			{
				OPCSection section = OPCSection.O_ST;

				int ioIndex = Integer.parseInt(ioMatch.group(2));

				// position is the safe output module count plus the offset
				String ioModulePosition = Integer.toString(stOModuleCount
						+ ST_POS_OFFSET.intValue());

				// The position ignores the physical placement; e.g. count 3 and output o5 give
				// position "103" and index 5.
				opcPath = String.format(OPC_NAME_FORMAT, projectName, section.getValue(),
						ioModulePosition, ioIndex);
			}
			
		}

		else
		{
			// if this is T1M, T2M:
			Matcher tmMatch = TMPattern.matcher(Output);
			// T1M/T2M-style names are tried before plain outputs and always use position 0.
			if (tmMatch.find())
			{
				OPCSection section = OPCSection.TM;
				int ioIndex = Integer.parseInt(tmMatch.group(2));
				opcPath = String.format(OPC_NAME_FORMAT, projectName, section.getValue(),
						ZERO_0_CONSTANT, ioIndex);
			}
			else
			{
				Matcher ioMatch = OutputPattern.matcher(Output);

				if (ioMatch.find())
				{
					OPCSection section = OPCSection.O;

					int ioIndex = Integer.parseInt(ioMatch.group(2));

					if(this.module instanceof HardwareModuleBase)
					{
						// Same sibling shift as for inputs: 8 outputs for each earlier child of
						// the parent.
						ioIndex = getStartingIOIfDummy(Integer.parseInt(ioMatch.group(2)));
					}

					opcPath = String.format(OPC_NAME_FORMAT, projectName, section.getValue(), position,
							ioIndex);
				}
				else
				{
					logger.warn("failed to match any opc path, " + "module=>" + this.module + 
						      ", for output=>" + Output);
				}
			}
		}

		logger.debug(Output + " mapped to '" + opcPath + "'");

		return opcPath;

	}

	/**
	 * Note: OPC paths change depending on the position of the IO (e.g. 1, 2 or -1 etc). 
	 * 
	 * @return a string representing the relative position of the current modules' IO (e.g. 1, 2, -2)
	 */
	public String getPosition()
	{
		// Fieldbus and comms modules always report 0; these checks come before EquipmentModule, so
		// a module of both kinds gets 0.
		if (module instanceof FieldbusModule)
		{
			return "0";
		} 
		else if (module instanceof FieldbusModule3)
		{
			return "0";
		} 
		else if (module instanceof EthernetCommsModule)
		{
			return "0";
		} 
		else if (module instanceof FieldbusCommsModule2)
		{
			return "0";
		} 
		else if (module instanceof EquipmentModule)
		{
			return getParentsPosition();
		} 
		else
		{
			// The raw position byte is used only for categories other than right-hand, left-hand
			// and fieldbus comms. Right-hand gives relative + 1 and the others give -(relative +
			// 1); e.g. relative 0 gives "1" or "-1".
			String position = Byte.toString(module.getModulePositionWrapper().getPosition());
			if (module.getModulePositionCategory().equals(ModuleCategory.RIGHT_HAND_SIDE))
			{
				position = String.valueOf(module.getRelativePosition() + 1);
			} 
			else if (module.getModulePositionCategory().equals(ModuleCategory.LEFT_HAND_SIDE)
					|| module.getModulePositionCategory().equals(ModuleCategory.FIELDBUS_COMMS))
			{
				position = String.valueOf(-module.getRelativePosition() - 1);
			}
			return position;
		}
	}

	/**
	 * Get the position of the modules parent (where the modules' OPC path is based on the parent position)
	 * 
	 * @return a string representing the parents position (e.g. 1,2,-1,-2)
	 */
	private String getParentsPosition()
	{
		// The module must be a HardwareModuleBase. The side comes from the parent's category, but
		// the offset from the module's own relative position.
		String position = Byte.toString(((HardwareModuleBase)module).getParentPositionWrapper().getPosition());
		if (((HardwareModuleBase)module).getParentPositionWrapper().getPositionCategory().equals(ModuleCategory.RIGHT_HAND_SIDE))
		{
			position = String.valueOf(module.getRelativePosition() + 1);
		} 
		else if (((HardwareModuleBase)module).getParentPositionWrapper().getPositionCategory().equals(ModuleCategory.LEFT_HAND_SIDE)
				|| ((HardwareModuleBase)module).getParentPositionWrapper().getPositionCategory().equals(ModuleCategory.FIELDBUS_COMMS))
		{
			position = String.valueOf(-module.getRelativePosition() - 1);
		}
		return position;
	}
	
	/**
	 * Adds eight IOs for every sibling that comes before this module in its parent's child list.
	 * 
	 * @param index relative index within parent for current dummy module
	 * @return index of IO it would be if module wasn't a dummy
	 */
	private int getStartingIOIfDummy(int index)
	{
		// The first child keeps its index. If the module is not in the parent's list, indexOf
		// returns -1 and the result is index - 8.
		return (index + (((HardwareModuleBase)module).getParentModule().getChildModules().indexOf(module) * 8));
	}
}
