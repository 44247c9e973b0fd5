/*
 * Builds an OPC visualisation model of a project: its safety devices, operands, hardware modules
 * and per-language translations. `generate` fills these parts in a fixed order, and the
 * translation step last reads equipment IDs back out of the devices, operands and modules built
 * before it. OPC names follow the scheme "<project
 * name>/OverviewInformation/<section>/<number>/Status". Apart from the `_project` field, it reads
 * shared state from the `MultiConnectionManager` and `LanguageDataManager` singletons.
 * `HardwareReferenceVisitor` supplies each safety device's module and variable references.
 */
package com.dravera.ie.mpnoz.middleware.visu.generators;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.common.languages.LanguageUtilities;
import com.dravera.ie.mpnoz.blocks2.StandardBlock;
import com.dravera.ie.mpnoz.blocks.FieldbusCopyBlock2;
import com.dravera.ie.mpnoz.blocks.DebounceInputBlock;
import com.dravera.ie.mpnoz.blocks.CopyOutputBlock;
import com.dravera.ie.mpnoz.blocks.DiagnosticPointBlockImpl;
import com.dravera.ie.mpnoz.blocks.BlockOption;
import com.dravera.ie.mpnoz.blocks.Visitable;
import com.dravera.ie.mpnoz.blocks.FunctionBlockBase;
import com.dravera.ie.mpnoz.blocks.Page;
import com.dravera.ie.mpnoz.blocks.PitModeBlock2;
import com.dravera.ie.mpnoz.blocks.SafetyMatBlock;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.AbstractBlock4;
import com.dravera.ie.mpnoz.hardware.module.AbstractHardwareModuleManager;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleBase;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import com.dravera.ie.mpnoz.hardware.module.StandardEs14d0OutputModule;
import com.dravera.ie.mpnoz.hardware.module.PitModeTouchModule;
import com.dravera.ie.mpnoz.hardware.ComMemoryAllocator;
import com.dravera.ie.mpnoz.records.WorkingArea;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.middleware.HardwareConfiguration;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticInstance2;
import com.dravera.ie.mpnoz.middleware.connection.MultiConnectionManager;
import com.dravera.ie.mpnoz.model.connection.Connection2;
import com.dravera.ie.mpnoz.model.connection.EthernetConnection;
import com.dravera.ie.mpnoz.model.connection.ConnectionType2;
import com.dravera.ie.visu.model.AbstractNode;
import com.dravera.ie.visu.model.ConnectedDevice;
import com.dravera.ie.visu.model.ConnectionPointInfo;
import com.dravera.ie.visu.model.DiagnosticInfo;
import com.dravera.ie.visu.model.ModelFactory;
import com.dravera.ie.visu.model.OPCProject;
import com.dravera.ie.visu.model.Operand;
import com.dravera.ie.visu.model.PNOZModule;
import com.dravera.ie.visu.model.SafetyDevice;
import com.dravera.ie.visu.model.TranslationEntry;
import com.dravera.ie.visu.model.Translations;

import java.util.BitSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VisuGenerator {
	private static final Logger LOGGER = LoggerFactory.getLogger(VisuGenerator.class);

	private final ProjectInterface _project;

	public VisuGenerator( ProjectInterface project_p ) {
		_project = project_p;
	}

	/**
	 * `generateTranslationData` must run after the other three steps, because it only emits keys
	 * that appear as equipment IDs in the already generated modules, safety devices and operands.
	 */
	public OPCProject generate() {
		OPCProject oPCProject = ModelFactory.eINSTANCE.createOPCProject();
		oPCProject.setName( _project.getShortProjectName() );
		oPCProject.setProjectType( "PNOZ" );
		generateSafetyDevices( oPCProject );
		generateOperands( oPCProject );
		generateGeneric( oPCProject );
		generateTranslationData( oPCProject );

		return oPCProject;
	}

	/**
	 * Appends one operand per diagnostic point block, program by program, and within each program
	 * in the block manager's operand-ID order.
	 */
	private void generateOperands( OPCProject oPCProject_p ) {
		for ( ProgramInterface program : _project.getAllPrograms() ) {

			List<DiagnosticPointBlockImpl> dptBlocks = program.getBlockInterface().getDiagnosticPointBlocksSortedByOperandID();

			for ( DiagnosticPointBlockImpl dpt : dptBlocks ) {
				Operand operand = ModelFactory.eINSTANCE.createOperand();

				operand.setName( dpt.getEquipmentId() );
				operand.setEquipmentId( dpt.getEquipmentIdTranslationKey() );
				int operandID = dpt.getOperandId();
				ConnectionPointInfo connectionPointInfo = ModelFactory.eINSTANCE.createConnectionPointInfo();
				// An operand ID of 0 leaves the OPC name unset. For example, project "P" with
				// operand 7 yields "P/OverviewInformation/Operands/7/Status".
				if ( operandID != 0 ) {
					connectionPointInfo
							.setOpcName( new StringBuilder( oPCProject_p.getName() ).append( "/OverviewInformation" ).append( "/Operands/" )
									.append( Integer.toString( operandID ) ).append( "/Status" ).toString() );
				}
				// The type is set independently of the OPC name, so a PVIS-activated block with
				// operand ID 0 gets type "CPTY0" but no OPC name.
				if ( dpt.isPVISActivated() ) {
					connectionPointInfo.setType( "CPTY" + operandID );
				}
				operand.setConnectionpointInfo( connectionPointInfo );
				operand.setBlockType( dpt.getBlockType().name() );

				oPCProject_p.getOperands().add( operand );
			}
		}
	}

	/**
	 * Creates one safety device per selected block on every page of every program, with its
	 * diagnostics, reset input, pit mode touch details and hardware references.
	 */
	private void generateSafetyDevices( OPCProject oPCProject_p ) {
		HardwareConfiguration hwInterface = _project.getHardwareInterface();
		List<TableBlock2> blocks;

		for ( ProgramInterface program : _project.getAllPrograms() ) {
			ImmutableList<Page> pages;

			pages = ImmutableList.copyOf( program.getPageInterface().getPageList().values() );
			for ( Page page : pages ) {
				// Since && binds tighter than ||, the `BlockOption` exclusion applies only to
				// status modules. `CopyOutputBlock`, `StandardBlock`, `FieldbusCopyBlock2`,
				// `DebounceInputBlock` and `AbstractBlock4` instances are taken regardless of
				// their status flags.
				blocks = program.getBlockInterface().getBlocksForPage( page.getPageNumber() )
						.stream().filter( b -> (b.isModuleWithStatus() == true || b.isUninterestingModuleWithStatus() == true) && !(b instanceof BlockOption)
								|| b instanceof CopyOutputBlock
								|| b instanceof StandardBlock
								|| b instanceof FieldbusCopyBlock2
								|| b instanceof DebounceInputBlock
								|| b instanceof AbstractBlock4 )
						.collect( Collectors.toList() );
				for ( TableBlock2 block : blocks ) {
					// Generate SafetyDevices
					SafetyDevice safetyDevice = ModelFactory.eINSTANCE.createSafetyDevice();
					safetyDevice.setName( block.getEquipmentId() );
					safetyDevice.setEquipmentId( block.getEquipmentIdTranslationKey() );
					safetyDevice.setBlockType( block.getBlockType().name() );

					// Null diagnostics are dropped before mapping, so they neither create a
					// `DiagnosticInfo` nor consume a diagnostic number.
					List<DiagnosticInstance2> diagnosticList = Lists.newArrayList( block.getDiagnostics() ).stream()
							.filter( Objects::nonNull ).collect( Collectors.toList() );
					// The diagnostic mapping uses the same OPC path scheme as the connection points
					int diagnosticNumberCombinedWithModuleNumber = block.getDiagnosticModuleID();

					for ( DiagnosticInstance2 diagnostic : diagnosticList ) {
						String diagnosticBaseType = diagnostic.getBaseType().getBaseTypeString();
						String diagnosticInstanceType = diagnostic.getBaseTypeInstanceString( diagnostic.getDiagnosticId() );

						// Main generation
						DiagnosticInfo dummy = ModelFactory.eINSTANCE.createDiagnosticInfo();
						dummy.setBaseType( diagnosticBaseType );
						dummy.setInstanceType( diagnosticInstanceType );

						// Value Mapping
						if ( diagnosticNumberCombinedWithModuleNumber != 0 && diagnosticNumberCombinedWithModuleNumber != -1 && block.isPVISActivated() ) {
							dummy.setOpcName( new StringBuilder( oPCProject_p.getName() ).append( "/OverviewInformation" ).append( "/SafetyDevices/" )
									.append( Integer.toString( diagnosticNumberCombinedWithModuleNumber ) )
									.append( "/Status" ).toString() );

							diagnosticNumberCombinedWithModuleNumber++;
						}

						safetyDevice.getDiagnosticInfos().add( dummy );
					}

					// Check if the reset type of this block is suitable. If so, add its reset input ID to the Safety Device.
					if ( block instanceof FunctionBlockBase
					&& (((FunctionBlockBase) block).getResetType().equals( MonitorMode.MANUAL_NS ) || ((FunctionBlockBase) block).getResetType().equals( MonitorMode.MONITORED_MS )) ) {
						safetyDevice.setResetInput( ((FunctionBlockBase) block).getResetInput() );
					}
					if ( block instanceof SafetyMatBlock && ((SafetyMatBlock) block).hasReset() ) {
						safetyDevice.setResetInput( ((SafetyMatBlock) block).getResetInput() );
					}

					// If the block is a pit mode block, describe the touch device it is connected to
					if ( block instanceof PitModeBlock2 ) {
						PitModeBlock2 pitModeBlock = (PitModeBlock2) block;
						ConnectedDevice connectedDevice = ModelFactory.eINSTANCE.createConnectedDevice();
						final int workingAreaIndex = -1;

						// Get working area ID's when touch is connected
						List<HardwareModule2> connectedDevices = hwInterface.getPitModeConnectedDevices();
						// Takes the first pit mode connected device whose equipment ID equals the
						// block's touch name, casts it to `PitModeTouchModule`, and throws
						// `IllegalArgumentException` when none matches.
						List<WorkingArea> workingAreas = ((PitModeTouchModule) connectedDevices.get( IntStream.range( 0, connectedDevices.size() )
								.filter( i -> connectedDevices.get( i ).getEquipmentId().equals( pitModeBlock.getPitTouchName() ) )
								.findFirst()
								.orElseThrow( () -> new IllegalArgumentException( String.format( "No PitMode Touch Module with equipment id: %s", pitModeBlock.getPitTouchName() ) ) ) ) )
										.getWorkingAreas();

						if ( workingAreas != null ) {
							// An unmatched working area number falls back to
							// `WorkingArea.DEFAULT`, so its number and addresses are still
							// written.
							WorkingArea workingAreaOfBlock = workingAreas.stream().filter( wa -> wa.getNumber() == pitModeBlock.getWorkingArea() ).findFirst()
									.orElse( WorkingArea.DEFAULT );
							// Also assign the working area id
							connectedDevice.setWorkingAreaNumber( workingAreaOfBlock.getNumber() );

							// Also assign the register addresses
							connectedDevice.setWorkingAreaINAddress( ComMemoryAllocator.comAddressToModbusRegister( workingAreaOfBlock.getInAddress() ) );
							connectedDevice.setWorkingAreaOUTAddress( ComMemoryAllocator.comAddressToModbusRegister( workingAreaOfBlock.getOutAddress() ) );

							// Collect the numbers (1-based) of all enabled operating modes
							BitSet operatingModeNumbers = pitModeBlock.getOperatingModes();

							// `BitSet.size()` is the allocated bit capacity rather than the
							// highest set bit, so every allocated bit is checked. Bit i maps to
							// mode i+1; for example, bits 0 and 2 yield modes 1 and 3.
							for ( byte i = 0; i < operatingModeNumbers.size(); i++ ) {

								if ( operatingModeNumbers.get( i ) ) {

									connectedDevice.getOperatingModes().add( (byte) (i + 1) );

								}

							}

						}

						// Also assign the PitMode Service level if enabled
						connectedDevice.setLowestServiceMode( pitModeBlock.isServiceModeEnabled() ? pitModeBlock.getServiceMode() : 0 );

						// Also assign the IP address of the current connection if the connection is ethernet else search the standard ethernet connection
						EthernetConnection eConnection;
						Connection2 currentConn = MultiConnectionManager.getInstance().getCurrentConnection();
						// Any connection type other than SERIAL or USB is treated as ethernet and
						// cast below. With no current connection, the default ethernet connection
						// is used instead.
						if ( currentConn == null || currentConn.getConnectionType() == ConnectionType2.SERIAL || currentConn.getConnectionType() == ConnectionType2.USB ) {

							// Then either no connection is present or the current connection is not ethernet
							eConnection = MultiConnectionManager.getInstance().getDefaultEthernetConnection();

						}
						else {

							// It's ethernet
							eConnection = (EthernetConnection) currentConn;

						}

						//Assign the values
						connectedDevice.setIPAddress( eConnection == null ? "" : eConnection.getIPAddress() );
						// Without an ethernet connection, the IP is an empty string and the port
						// is -1. Otherwise the port is 502, the Modbus TCP port, which fits the
						// Modbus register addresses set above.
						connectedDevice.setPort( eConnection == null ? -1 : 502 );

						safetyDevice.setConnectedDevice( connectedDevice );

					}

					oPCProject_p.getSafetyDevices().add( safetyDevice );

					// We have to
					// - Look at all IOs used by block
					// - Search for the affected module
					// - Add information about module to block
					HardwareReferenceVisitor r = new HardwareReferenceVisitor( this, hwInterface );
					Visitable v = null;
					// Blocks that are not `Visitable` keep empty module and variable references.
					if ( block instanceof Visitable ) {
						v = (Visitable) block;
						v.accept( r );
						safetyDevice.getModuleReferences().addAll( r.getModuleReferences() );
						safetyDevice.getVariableReferences().addAll( r.getVariableReferences() );
					}
				}
			}
		}
	}

	/**
	 * Walks the hardware info list and handles three cases. Manager modules add only their
	 * children at top level. `StandardEs14d0OutputModule` entries are numbered. All other modules
	 * are added with their children nested beneath them.
	 */
	private void generateGeneric( OPCProject oPCProject_p ) {
		HardwareConfiguration hwInterface = _project.getHardwareInterface();
		int modTempOutCounter = 0;

		List<HardwareModuleInfo> copyOfHWInfo = hwInterface.getHardwareInfo().stream().map( s -> (HardwareModuleInfo) s )
				.collect( Collectors.toList() );
		for ( HardwareModuleInfo module : copyOfHWInfo ) {

			if ( module instanceof AbstractHardwareModuleManager ) {

				for ( HardwareModuleBase child : module.getChildModules() ) {

					PNOZModule pnozModule = createVisuModule( hwInterface, oPCProject_p.getName(), child );

					oPCProject_p.getModules().add( pnozModule );

				}

			}
			else if ( module instanceof StandardEs14d0OutputModule ) {

				// The counter is incremented before use and counts only this module type, so the
				// first such module receives 1, the second 2, and so on.
				modTempOutCounter++;

				PNOZModule pnozModule = createVisuModule( hwInterface, oPCProject_p.getName(), (StandardEs14d0OutputModule) module, modTempOutCounter );

				oPCProject_p.getModules().add( pnozModule );

			}
			else {

				PNOZModule pnozModule = createVisuModule( hwInterface, oPCProject_p.getName(), module );

				oPCProject_p.getModules().add( pnozModule );

				for ( HardwareModuleBase child : module.getChildModules() ) {

					PNOZModule childModule = createVisuModule( hwInterface, oPCProject_p.getName(), child );

					pnozModule.getModules().add( childModule );

				}

			}

		}
	}

	/**
	 * The module builds its own visualisation node and receives an `OPCPathAdapter` tied to the
	 * same configuration and project name.
	 */
	private PNOZModule createVisuModule( HardwareConfiguration hardwareConfiguration_p, String projectName_p, HardwareModuleInfo module_p ) {

		return module_p.createVisuModule( hardwareConfiguration_p, projectName_p,
				new OPCPathAdapter( hardwareConfiguration_p, projectName_p, module_p ) );

	}

	private PNOZModule createVisuModule( HardwareConfiguration hardwareConfiguration_p, String projectName_p, StandardEs14d0OutputModule module_p, int outputModuleCounter_p ) {

		return module_p.createVisuModule( hardwareConfiguration_p, projectName_p,
				new OPCPathAdapter( hardwareConfiguration_p, projectName_p, module_p, outputModuleCounter_p ) );

	}

	/**
	 * Recursively gathers the equipment IDs of a module's variables and of all nested modules,
	 * skipping the "-1" value.
	 */
	private static Stream<String> getEquipIDs( PNOZModule modules_p ) {
		return Stream.concat( modules_p.getVariables().stream().map( AbstractNode::getEquipmentId ).filter( s -> !s.equals( "-1" ) ),
				modules_p.getModules().stream().flatMap( VisuGenerator::getEquipIDs ) );
	}

	public void generateTranslationData( OPCProject oPCProject_p ) {
		LanguageDataManager dataManager = LanguageDataManager.getInstance();
		List<String> projectLanguages = _project.getLanguageInterface().getProjectLanguageSet();

		for ( String language_shortcut : projectLanguages ) {

			Translations translation = ModelFactory.eINSTANCE.createTranslations();
			translation.setLocale( language_shortcut );
			// The set holds every equipment ID used in the model, skipping "-1". It is rebuilt for
			// each language even though its contents do not depend on the language.
			final Set<String> equipIDUsed = Stream.concat(
					oPCProject_p.getModules().stream().flatMap( VisuGenerator::getEquipIDs ),
					Stream.concat(
							oPCProject_p.getSafetyDevices().stream().map( AbstractNode::getEquipmentId ).filter( s -> !s.equals( "-1" ) ),
							oPCProject_p.getOperands().stream().map( AbstractNode::getEquipmentId ).filter( s -> !s.equals( "-1" ) ) ) )
					.collect( Collectors.toSet() );
			// Loads all category "C" strings for the language's locale, keyed by translation key.
			Map<String, String> localeEntries = dataManager.getAllCategoryStringsMap( LanguageUtilities.getInstance().getLocale( language_shortcut ).toString(), "C" );
			// Keeps only entries whose key is used in this model and which the data manager counts
			// as used at least once, then adds one `TranslationEntry` each.
			for ( Map.Entry<String, String> entry : localeEntries.entrySet().stream().filter( entry -> equipIDUsed.contains( entry.getKey() ) ).filter(
					translationEntry -> dataManager.getNumberOfTimesStringUsed( translationEntry.getKey() ) > 0 ).collect( Collectors.toMap( Map.Entry::getKey, Map.Entry::getValue ) ).entrySet() ) {
				TranslationEntry translationEntry = ModelFactory.eINSTANCE.createTranslationEntry();
				translationEntry.setKey( entry.getKey() );
				translationEntry.setValue( entry.getValue() );
				translation.getTranslationentry().add( translationEntry );
			}

			oPCProject_p.getTranslations().add( translation );
		}
	}

}
