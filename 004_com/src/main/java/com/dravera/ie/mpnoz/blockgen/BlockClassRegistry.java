/*
 * Maps a combination of base module type, block type, coupling type and safety flag to a concrete
 * output block class, and instantiates that class reflectively for BS generation. The table is
 * built once when the class loads and is immutable afterwards. createBlockForBSGeneration wraps
 * its arguments into a BlockFactoryKey, looks up the class and calls its public (byte, int, List)
 * constructor. The input block generators choose the base type from the project table manager
 * before calling in, so the registry keeps no per-project state.
 */
package com.dravera.ie.mpnoz.blockgen;

import com.google.common.collect.ImmutableMap;
import com.dravera.ie.mpnoz.blocks.OutputBlockBase;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;
import com.dravera.ie.mpnoz.copymodule.blocks.CopyModuleOutputSafeStandard;
import com.dravera.ie.mpnoz.copymodule.blocks.CopyModulePowerSupplyBlock;
import com.dravera.ie.mpnoz.copymodule.blocks.CopyOutputInterfaceModuleBlock;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.CopyModuleOutputLinkBlock;
import com.dravera.ie.mpnoz.j.a.a.d.blocks.SecCopyModuleOutputBlock;
import com.dravera.ie.mpnoz.block.CopyModuleOutputBlock;
import com.dravera.ie.mpnoz.block.CopyModuleUserProgramOutputBlock;
import com.dravera.ie.mpnoz.block.OutputFeedbackLoopBlock;
import com.dravera.ie.mpnoz.analog.blocks.CopyModuleInterfaceOutputBlock;
import com.dravera.ie.mpnoz.analog.blocks.CopyModuleLinkOutputBlock;
import com.dravera.ie.mpnoz.analog.blocks.CopyModuleSafetyNetOutputBlock;
import com.dravera.ie.mpnoz.analog.blocks.CopyProgramConnectorFsOutputBlock;
import com.dravera.ie.mpnoz.analog.blocks.CopyProgramConnectorStOutputBlock;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.blocks2.FieldbusOutputBlock;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Creates output blocks for BS generation, chosen by base module type, block type,
 * coupling type and safety
 */
public class BlockClassRegistry {

	//logger
	private static final Logger logger = LoggerFactory.getLogger(InputBlockGenerator.class);

	/**
	 * Guava's builder rejects duplicate keys when build() runs, so adding a second entry for an
	 * existing combination makes class initialisation fail. Several combinations share one class;
	 * for example, both safety values of the M_B1 fieldbus output map to the analog
	 * FieldbusOutputBlock. Others are registered for only one safety value, such as the M_B1
	 * output over LINK, which exists only with true. Every class listed must have a public
	 * constructor taking byte, int and List.
	 */
	private static final ImmutableMap<BlockFactoryKey, Class<? extends OutputBlockBase>> blockClassMap =
		ImmutableMap.<BlockFactoryKey, Class<? extends OutputBlockBase>>builder()
			.put(new BlockFactoryKey(BaseModuleType.M_B1_BASE_TYPE, SafetyBlockType.COPY_MODULE_FIELDBUS_OUTPUT_BLOCK, ConnectionKind.FIELDBUS, true), com.dravera.ie.mpnoz.analog.blocks.FieldbusOutputBlock.class)
			.put(new BlockFactoryKey(BaseModuleType.M_B1_BASE_TYPE, SafetyBlockType.COPY_MODULE_FIELDBUS_OUTPUT_BLOCK, ConnectionKind.FIELDBUS, false), com.dravera.ie.mpnoz.analog.blocks.FieldbusOutputBlock.class)
			.put(new BlockFactoryKey(BaseModuleType.M_B1_BASE_TYPE, SafetyBlockType.COPY_MODULE_OUTPUT_BLOCK, ConnectionKind.INTERFACE, true), CopyModuleInterfaceOutputBlock.class)
			.put(new BlockFactoryKey(BaseModuleType.M_B1_BASE_TYPE, SafetyBlockType.COPY_MODULE_OUTPUT_BLOCK, ConnectionKind.INTERFACE, false), CopyModuleInterfaceOutputBlock.class)
			.put(new BlockFactoryKey(BaseModuleType.M_B1_BASE_TYPE, SafetyBlockType.COPY_MODULE_OUTPUT_BLOCK, ConnectionKind.LINK, true), CopyModuleLinkOutputBlock.class)
			.put(new BlockFactoryKey(BaseModuleType.M_B1_BASE_TYPE, SafetyBlockType.COPY_MODULE_OUTPUT_BLOCK, ConnectionKind.NONE, true), CopyModuleLinkOutputBlock.class)
			.put(new BlockFactoryKey(BaseModuleType.M_B1_BASE_TYPE, SafetyBlockType.COPY_MODULE_INTERFACE_POWER_SUPPLY_BLOCK, ConnectionKind.INTERFACE, true), CopyModulePowerSupplyBlock.class)
			.put(new BlockFactoryKey(BaseModuleType.M_B1_BASE_TYPE, SafetyBlockType.USER_PROGRAM_CONNECTOR_OUTPUT_BLOCK, ConnectionKind.NONE, true), CopyProgramConnectorFsOutputBlock.class)
			.put(new BlockFactoryKey(BaseModuleType.M_B1_BASE_TYPE, SafetyBlockType.USER_PROGRAM_CONNECTOR_OUTPUT_BLOCK, ConnectionKind.NONE, false), CopyProgramConnectorStOutputBlock.class)
            .put(new BlockFactoryKey(BaseModuleType.M_B1_BASE_TYPE, SafetyBlockType.COPY_MODULE_OUTPUT_BLOCK, ConnectionKind.SAFETYNET, true), CopyModuleSafetyNetOutputBlock.class)
			.put(new BlockFactoryKey(BaseModuleType.M_B0_BASE_TYPE, SafetyBlockType.COPY_MODULE_OUTPUT_BLOCK, ConnectionKind.NONE, true), OutputFeedbackLoopBlock.class)
			.put(new BlockFactoryKey(BaseModuleType.M_B0_BASE_TYPE, SafetyBlockType.COPY_MODULE_OUTPUT_BLOCK, ConnectionKind.INTERFACE, true), OutputFeedbackLoopBlock.class)
			.put(new BlockFactoryKey(BaseModuleType.M_B0_BASE_TYPE, SafetyBlockType.COPY_MODULE_OUTPUT_BLOCK, ConnectionKind.INTERFACE, false), OutputFeedbackLoopBlock.class)
			.put(new BlockFactoryKey(BaseModuleType.M_B0_BASE_TYPE, SafetyBlockType.COPY_MODULE_OUTPUT_BLOCK, ConnectionKind.LINK, true), OutputFeedbackLoopBlock.class)
			.put(new BlockFactoryKey(BaseModuleType.M_B0_BASE_TYPE, SafetyBlockType.COPY_MODULE_INTERFACE_POWER_SUPPLY_BLOCK, ConnectionKind.INTERFACE, true), CopyModulePowerSupplyBlock.class)
			.put(new BlockFactoryKey(BaseModuleType.M_B0_BASE_TYPE, SafetyBlockType.COPY_MODULE_FIELDBUS_OUTPUT_BLOCK, ConnectionKind.FIELDBUS, true), FieldbusOutputBlock.class)
			.put(new BlockFactoryKey(BaseModuleType.M_B0_BASE_TYPE, SafetyBlockType.COPY_MODULE_FIELDBUS_OUTPUT_BLOCK, ConnectionKind.FIELDBUS, false), FieldbusOutputBlock.class)
			.put(new BlockFactoryKey(BaseModuleType.M_B0_BASE_TYPE, SafetyBlockType.USER_PROGRAM_CONNECTOR_OUTPUT_BLOCK, ConnectionKind.NONE, true), CopyModuleUserProgramOutputBlock.class)
			.put(new BlockFactoryKey(BaseModuleType.M_B0_BASE_TYPE, SafetyBlockType.USER_PROGRAM_CONNECTOR_OUTPUT_BLOCK, ConnectionKind.NONE, false), CopyModuleUserProgramOutputBlock.class)
            .put(new BlockFactoryKey(BaseModuleType.M_B0_BASE_TYPE, SafetyBlockType.COPY_MODULE_OUTPUT_BLOCK, ConnectionKind.SAFETYNET, true), CopyModuleOutputBlock.class)
			.put(new BlockFactoryKey(BaseModuleType.M1P_BASE_TYPE, SafetyBlockType.COPY_MODULE_OUTPUT_BLOCK, ConnectionKind.NONE, true), CopyModuleOutputLinkBlock.class)
			.put(new BlockFactoryKey(BaseModuleType.M1P_BASE_TYPE, SafetyBlockType.COPY_MODULE_OUTPUT_BLOCK, ConnectionKind.LINK, true), CopyModuleOutputLinkBlock.class)
			.put(new BlockFactoryKey(BaseModuleType.M1P_BASE_TYPE, SafetyBlockType.COPY_MODULE_OUTPUT_BLOCK, ConnectionKind.INTERFACE, true), CopyOutputInterfaceModuleBlock.class)
			.put(new BlockFactoryKey(BaseModuleType.M1P_BASE_TYPE, SafetyBlockType.COPY_MODULE_OUTPUT_BLOCK, ConnectionKind.INTERFACE, false), CopyModuleOutputSafeStandard.class)
			.put(new BlockFactoryKey(BaseModuleType.M1P_BASE_TYPE, SafetyBlockType.COPY_MODULE_INTERFACE_POWER_SUPPLY_BLOCK, ConnectionKind.INTERFACE, true), CopyModulePowerSupplyBlock.class)
			.put(new BlockFactoryKey(BaseModuleType.M1P_BASE_TYPE, SafetyBlockType.COPY_MODULE_FIELDBUS_OUTPUT_BLOCK, ConnectionKind.FIELDBUS, true), FieldbusOutputBlock.class)
			.put(new BlockFactoryKey(BaseModuleType.M1P_BASE_TYPE, SafetyBlockType.COPY_MODULE_FIELDBUS_OUTPUT_BLOCK, ConnectionKind.FIELDBUS, false), FieldbusOutputBlock.class)
			.put(new BlockFactoryKey(BaseModuleType.M1P_BASE_TYPE, SafetyBlockType.COPY_MODULE_SEC_OUTPUT_BLOCK, ConnectionKind.NONE, true), SecCopyModuleOutputBlock.class)
			.build();


	/**
	* Create the output block registered for the given base type, block type, coupling type and safety
	* for BS generation.
	* @param baseType 
	* @param blockType 
	* @param couplingType 
	* @param x 
	* @param y 
	* @param output 
	* @param isSafe
	* @return the created output block
	*/
	@SneakyThrows
	public OutputBlockBase createBlockForBSGeneration(BaseModuleType baseType, SafetyBlockType blockType, ConnectionKind couplingType, int x, int y, List<String> output, final boolean isSafe){

		// The key must match an entry on all four fields. A combination with no entry gives a null
		// class, and getConstructor on it throws NullPointerException, which the RuntimeException
		// branch below logs and rethrows. For example, the M1P SEC output block is registered only
		// with isSafe true, so the same call with false finds nothing.
		Class<? extends OutputBlockBase> targetClass = blockClassMap.get(new BlockFactoryKey(baseType, blockType, couplingType, isSafe));
		try {
			// getConstructor only finds public constructors whose parameter types match exactly,
			// so a class whose constructor takes an int x fails with NoSuchMethodException. x is
			// narrowed to a byte here, so an x of 200 reaches the constructor as -56.
			return targetClass.getConstructor(byte.class, int.class, List.class).newInstance((byte) x, y, output);
		} catch (NoSuchMethodException | SecurityException | InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
			// Reflection failures become a BlockCreationException naming the block type and base
			// type; this includes exceptions thrown inside the constructor, which arrive wrapped
			// in InvocationTargetException. @SneakyThrows lets it leave the method without a
			// throws clause.
			throw new BlockCreationException(blockType, "Failure to create legacy Block for " + baseType, e);
		} catch (RuntimeException e){
			// IllegalArgumentException and SecurityException are already caught by the first
			// branch, so this one only sees other runtime exceptions, such as the
			// NullPointerException from a missing map entry.
			logger.error("Catastrophic failure creating legacy class", e);
			throw e;
		}
	}
}
