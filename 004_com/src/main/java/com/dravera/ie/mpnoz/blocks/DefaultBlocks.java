/*
 * Holds the default block prototypes contributed by every block factory and uses them to turn a
 * program's block and position byte streams into cloned block objects. Each prototype is keyed by
 * family, which familyOf derives from the first byte of its position stream, and by module ID and
 * type byte; it is also keyed by its concrete class. createBlocks walks the two streams in step,
 * finds the matching prototype for each record and clones it with its own slice of bytes. The
 * lookup fields are filled only when getInstance first builds the singleton, so every static
 * getter except getAllDefaultBlocks returns null or throws before that call. setDefaultDiagnostics
 * separately replaces the instances registered for a diagnostic base type.
 */
package com.dravera.ie.mpnoz.blocks;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;

import com.google.common.collect.ImmutableClassToInstanceMap;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableTable;
import com.google.common.collect.Maps;
import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks5.BlockCatalog;
import com.dravera.ie.mpnoz.blocks2.DiagnosticPointBlock2;
import com.dravera.ie.mpnoz.project.logic.blocks.factory.input.BlockFactory2;
import com.dravera.ie.mpnoz.block.factory.BlockFactory3;
import com.dravera.ie.mpnoz.block.factory.BlockFactory4;
import com.dravera.ie.mpnoz.block.factory.BlockFactory5;
import com.dravera.ie.mpnoz.block.factory.BlockFactory6;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.action.Diagnostic;
import com.dravera.ie.mpnoz.middleware.diagnostic.BaseType3;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticInstance;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticInstance2;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Default block definition classes, one instance of each block type.
 */
public class DefaultBlocks {
	
	private static final Logger LOG = LoggerFactory.getLogger( DefaultBlocks.class );
	
	/**
	 * Cached on the first getBlockManager call; later calls reuse it even if the active instance
	 * has changed since.
	 */
	private static ProgramTableManager program = null;
	/**
	 * Filled by buildBlocksByFamily with one prototype per concrete class; getDefaultBlock returns
	 * null until then.
	 */
	private static ImmutableClassToInstanceMap<BlockStream> blocksByClass;
	

	public static BlockWorkspace getBlockManager()
	{
		if (program == null) {
			program = ProgramTableManager.getActiveInstance();
		}
		return program.getBlockManager();
	}
	
	private static final int FAMILY_COUNT = 7;
	
	private static DefaultBlocks instance = null;
	
	public static DefaultBlocks getInstance() {
		if (instance == null) {
			instance = new DefaultBlocks();
		}
		return instance;
	}
	/*  The default blocks of every block factory must all be listed here.
	 * */ 
    private static final ImmutableSet<BlockStream> allDefaultBlocks = ImmutableSet.<BlockStream>builder()
            .add(BlockFactory3.getInstance().getDefaultBlocks())
            .add(BlockFactory5.getInstance().getDefaultBlocks())
            .add(BlockFactory6.getInstance().getDefaultBlocks())
            .add(BlockFactory2.getInstance().getDefaultBlocks())
            .add(StandardBlockFactory.getInstance().getDefaultBlocks())
            .add(ResetBlockFactory.getInstance().getDefaultBlocks())
            .add(StandardBlockFactory2.getInstance().getDefaultBlocks())
            .add(PressBlockFactory.getInstance().getDefaultBlocks())
            .add(EventCounterBlockFactory.getInstance().getDefaultBlocks())
            .add(PulseDelayTimerBlockCatalog.getInstance().getDefaultBlocks())
            .add(BlockFactory4.getInstance().getDefaultBlocks())
            .add(MutingBlockFactory.getInstance().getDefaultBlocks())
            .add(FeedbackLoopBlockFactory.getInstance().getDefaultBlocks())
            .add(SecBlockCatalog.getInstance().getDefaultBlocks())
            .add(PselBlockFactory.getInstance().getDefaultBlocks())
            .add(WordBlockRegistry.getInstance().getDefaultBlocks())
            .add(PvisBlockRegistry.getInstance().getDefaultBlocks())
            .add(PvisMutingBlockFactory.getInstance().getDefaultBlocks())
            .add(DisplayMessageBlockRegistry.getInstance().getDefaultBlocks())
            .add(DiagnosticPointBlockRegistry.getInstance().getDefaultBlocks())
            .add(SafetyMatBlockFactory.getInstance().getDefaultBlocks())
            .add(ListBlockRegistry.getInstance().getDefaultBlocks())
            .add(SecondaryBlockFactory.getInstance().getDefaultBlocks())
            .add(MutingBlockFactory2.getInstance().getDefaultBlocks())
            .add(InitValueBlockFactory.getInstance().getDefaultBlocks())
            .add(BitElementBlockRegistry.getInstance().getDefaultBlocks())
            .add(EmptyBlockFactory.getInstance().getDefaultBlocks())
            .add(CopyModuleBlockFactory.getInstance().getDefaultBlocks())
            .add(TimerBlockCatalog.getInstance().getDefaultBlocks())
            .add(CascadingBlockRegistry.getInstance().getDefaultBlocks())
            .add(DummyBlockFactory.getInstance().getDefaultBlocks())
            .add(DummyBlockRegistry.getInstance().getDefaultBlocks())
            .add(PulseBlockRegistry.getInstance().getDefaultBlocks())
            .add(BlockRegistry.getInstance().getDefaultBlocks())
            .add(ArithmeticBlockRegistry.getInstance().getDefaultBlocks())
            .add(SafetyBlockCatalog.getInstance().getDefaultBlocks())
            .add(ClockBlockRegistry.getInstance().getDefaultBlocks())
            .add(BlockCatalog.getInstance().getDefaultBlocks())
            .add(SafetyOutputBlockFactory.getInstance().getDefaultBlocks())
            .add(PselMlockBlockFactory.getInstance().getDefaultBlocks())
            .add(DigitalCoderBlockRegistry.getInstance().getDefaultBlocks())
            .add(DigitalDecoderBlockRegistry.getInstance().getDefaultBlocks())
            .build();

	// blocks by family, indexed by moduleID and type.
	private static ImmutableMap<Integer, ImmutableTable<Integer, Integer, BlockStream>> blocksByFamily;
	/** The default blocks of families 0 to 5 */
	private static ImmutableSet<BlockStream> mainFamilyBlocks;
	/**
	 * Both sets are derived from blocksByFamily and stay null until initialize runs.
	 */
	private static ImmutableSet<BlockStream> family5Blocks;
	private static ImmutableSet<BlockStream> family6Blocks;
	
	// Constructor and Init methods should be private to make DefaultBlocks a singleton class.
	private DefaultBlocks() {
		// allDefaultBlocks is a static field, so it already holds every factory's defaults when
		// this constructor runs. A block left out of that list has no table entry, and
		// createBlocks then throws for it.
		this.initialize(allDefaultBlocks);
	}
	
	
	/** Build the family lookup tables and the family block sets. */
	private static void initialize(ImmutableSet<BlockStream> blocks) {
				
		// The family tables must be built first because the three set initializers below read from
		// blocksByFamily.
		blocksByFamily = buildBlocksByFamily();
		initMainFamilyBlocks();
		initFamily5Blocks();
		initFamily6Blocks();
		
	}
	
	
	/** Organize default blocks in Map of ImmutableTables, Family by (moduleID, Type) */
	private static ImmutableMap<Integer, ImmutableTable<Integer, Integer, BlockStream>> buildBlocksByFamily() {		
		// Creates one builder for each of families 0 to 6, so every family gets a table even if it
		// has no blocks.
		Map<Integer, ImmutableTable.Builder<Integer, Integer, BlockStream>> familyTableBuilders = 
				Maps.newHashMapWithExpectedSize(FAMILY_COUNT);
		for (int i=0; i < FAMILY_COUNT ; i++) { 
			ImmutableTable.Builder<Integer, Integer, BlockStream> builder = ImmutableTable.builder();
			familyTableBuilders.put(i, builder);
		}
		
		// ImmutableClassToInstanceMap rejects duplicate keys at build time, so each concrete block
		// class may appear only once in allDefaultBlocks.
		ImmutableClassToInstanceMap.Builder classMapBuilder = ImmutableClassToInstanceMap.builder();
		
		for (BlockStream block : allDefaultBlocks) {
			byte[] stream = block.getPositionByteStream();
			// The family is taken from this first byte before any replacement below. For example,
			// a non-extended stream starting with 51 whose fifth byte is 32 is stored in family 2
			// under (51, 32).
			int moduleID = stream[0] & 255;
			boolean isExtended = BlockStreamUtil.isExtendedByte(stream[0]);
			// Extended streams have an extra leading byte, so the type moves from index 4 to 5.
			// createBlocks clears the low four bits of the type before lookup, so a type is found
			// only if it is stored in that masked form.
			int type = stream[4 + (isExtended ? 1 : 0)] & 255;
			int family = familyOf(moduleID);
			// For extended streams the second byte is the module ID used as the table row,
			// matching the mlaIDx lookup in createBlocks.
			if (isExtended) {
				moduleID = stream[1] & 255;
			}
			familyTableBuilders.get(family).put(moduleID, type, block);
			classMapBuilder.put(block.getClass(), block);
		}
		blocksByClass = classMapBuilder.build();
		Map<Integer, ImmutableTable<Integer, Integer, BlockStream>> blocksByFamilyMap = 
				Maps.newHashMapWithExpectedSize(familyTableBuilders.size());
		
		for (Map.Entry<Integer, ImmutableTable.Builder<Integer, Integer, BlockStream>> entry : familyTableBuilders.entrySet()) {
			ImmutableTable.Builder<Integer, Integer, BlockStream> builder = entry.getValue();
			try {
				blocksByFamilyMap.put(entry.getKey(), builder.build());
			} catch (IllegalArgumentException e) {
				System.out.println("Duplicate values in family " + entry.getKey() + "..."  + e );
				LOG.error("Duplicate values in family " + entry.getKey(), e );
			}
		}
		return ImmutableMap.copyOf(blocksByFamilyMap);
	}


	/** Method to get the same blocks as referenced by the specified bytestreams. 
	 * This method invokes the cloneBlock() method of the matching default block for each block.
	 * */
	public List<TableBlock2> createBlocks(BlockWorkspace ladderProgram, int positionLength, byte[] blockByteStream, byte[] positionByteStream, boolean lockUsedFlags, boolean freeUsedConnectors) 
	{
		boolean isMB1Family = false;
		if(ladderProgram != null)
		{	
			// Programs of table version 10 or lower have their position stream rewritten by
			// normalizeByteStream before parsing.
			if(ladderProgram.getTableManager().getVersionAsInt() <= 10)
			{
				positionByteStream = BlockStreamUtil.normalizeByteStream(ladderProgram, blockByteStream, positionByteStream);
			}
							
			if (freeUsedConnectors) {
				ladderProgram.freeAllConnectors();			
			}
		}
		List<TableBlock2> blocks = new ArrayList<TableBlock2>();
		
		int blkindex = 0;
        int posindex = 0;
        int x_1 = 0;
        int x = 0;
        int y = 0;

		// blkindex and posindex advance together, each by one record per pass, until the block
		// stream is used up.
		while (blkindex < blockByteStream.length) {
			boolean isExtended = false;
			try{
				// If the position stream runs out before the block stream, the index error is
				// logged with both sizes and rethrown.
				isExtended = BlockStreamUtil.isExtendedByte(positionByteStream[posindex]);
			}
			catch (ArrayIndexOutOfBoundsException e) {
				LOG.error("Position bytestream length: " + positionByteStream.length + " <= " + posindex);
				throw e;
			}
			short mlaID = 0;			
			int type = 0;
			if (isExtended) {
				// Extended records start with two module ID bytes read as one unsigned short; the
				// type sits one byte further on in the position record.
				mlaID = (short) ByteStreamUtils.bytesToUnsignedShort(blockByteStream[blkindex], blockByteStream[blkindex+1]);
				type = positionByteStream[posindex+5];
			}
			else {
				mlaID = blockByteStream[blkindex];
				if(mlaID < 0){ 
					mlaID += 256;
				}					
				type = positionByteStream[posindex + 4];
			}
			// Keeps only the high four bits as an unsigned value. For example, a type byte 0xF3
			// (-13) gives -13 & 0xF0 = 240, which becomes -16 after the byte cast and 240 again
			// after adding 256.
			type = ((byte) (type & 0xF0));
			if( type < 0){
				type +=256;
			}
			// familyOf gets the signed byte here, but every case it lists is below 128, so the
			// family is the same as for the unsigned value.
			int family = familyOf(blockByteStream[blkindex]);

			// find block of same family, moduleID, type 
			short mlaIDx;
			if (isExtended) {
				mlaIDx = (short) (blockByteStream[blkindex + 1] & 255);
			}
			else {
				mlaIDx = mlaID;
			}
			
			// Uses the same (family, moduleID, type) key that buildBlocksByFamily stored, and
			// throws if there is no match.
			BlockStream defaultBlock = findDefaultBlock(family, mlaIDx, type);
			if (null == defaultBlock) {
				throw new RuntimeException("No default block: family==" + family 
						+ " dim2==" + mlaIDx + " type==" + type);				
			}
			
			// Sizes the copy as the prototype's physical input and output bytes plus one header
			// byte, or two when the record is extended. The position copy gets one extra byte for
			// extended records.
			byte[] blkBS = new byte[defaultBlock.getPhysicalInputSize() 
			         + defaultBlock.getPhysicalOutputSize() + (isExtended ? 2 : 1)];
            byte[] posBS = new byte[positionLength + (isExtended ? 1 : 0)];
            final ProgramTableManager tableManager;
            if(ladderProgram != null) {
                tableManager = ladderProgram.getTableManager();
            } else {
                tableManager = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager();
            }

			// Uses the program's own table manager when one is given, otherwise the main program's
			// manager. This flag decides whether diagnostic point records below get the expanded
			// layout.
			isMB1Family = tableManager.is_mB1BaseModuleFamily() && tableManager.getVersionAsInt() >= 104;
			
            for (int i = 0; i < blkBS.length; ++i) {
            	// In the non-MB1 case the source record is one byte shorter than blkBS. Byte 0 is
            	// copied, then at i == 1 byte 1 of the copy is set to -48 if the source byte is
            	// nonzero (0 otherwise), and that source byte goes to byte 2 before the loop ends.
            	// Example: a source record [a, b] with blkBS length 3 gives [a, -48 or 0, b]. This
            	// needs blkBS to be at least three bytes long.
            	if (defaultBlock instanceof DiagnosticPointBlock2 && !isMB1Family )
            	{
					if(i == 1 )
					{
						if(blockByteStream[i+blkindex] != 0){
							blkBS[i] = -48;
						}
						blkBS[i+1] = blockByteStream[i+blkindex];
						i=blkBS.length;
					}
					else {blkBS[i] = blockByteStream[i+blkindex];}
            	}
            	else {blkBS[i] = blockByteStream[i+blkindex];}
            }
            for (int i = 0; i < posBS.length; ++i) {
            	posBS[i] = positionByteStream[i+posindex];
            }

			// The clone receives private copies of both record slices, so later changes to the
			// input streams do not reach it.
			TableBlock2 nb = BlockStream.cloneDefaultBlock(defaultBlock, ladderProgram, blkBS, posBS);
			
            blocks.add(nb);
            // Besides locking its used flags, an MB1-plus block also reserves its unique ID and
            // its diagnostic module ID.
            if (lockUsedFlags) {
            	nb.lockUsedFlags(ladderProgram);
            	if (nb.isMB1PlusBlock()) {
            		nb.lockUniqueID();
					nb.lockDiagnosticModuleId();
            	}
               }
            blkindex += defaultBlock.getPhysicalInputSize() + defaultBlock.getPhysicalOutputSize() + (isExtended ? 2 : 1);
            // Undoes one byte of the advance because the shortened diagnostic point record above
            // read one byte fewer from the source.
            if (defaultBlock instanceof DiagnosticPointBlock2 && !isMB1Family )
            {
            	blkindex--;
            }
            posindex += positionLength + (isExtended ? 1 : 0);
		}
		return blocks;
	}

	
	/** Lookup default block by family, moduleID and type */
	private static BlockStream findDefaultBlock(int family, int moduleID, int type) {
		BlockStream result = null;
		// Checking the debug level first avoids the call-stack search when debug logging is off;
		// the extra message appears only when the given frame is on the stack.
		final boolean debugFence = LOG.isDebugEnabled();
		if (debugFence && MPNOZUtil.callStackContains("PersistStub.java:720")) { 
			LOG.debug("family=" + family + ", moduleID=" + moduleID + ", type=" + type + "]");
		}
		// Returns null when the family table has no (moduleID, type) entry, so callers must handle
		// null.
		result = blocksByFamily.get(family).get(moduleID, type);
		if (result == null) {
			LOG.debug("There is no default block for [family=" + family + ", moduleID=" + moduleID + ", type=" + type + "]");
		}
		return result;
	}
    
	
	public static Set<BlockStream> getBlocksOfFamily(int family) {
		// Returns a new immutable copy of that family's table values; family must be one of 0 to
		// 6.
		return ImmutableSet.copyOf(blocksByFamily.get(family).values());
	}
	
	
	public static BlockStream getDefaultBlockFromBytes(short moduleIDDim1, byte type, boolean nrInUse) {
		// A pooled buffer holds the two bytes of the short: byte 0 gives the family and byte 1 the
		// module ID. The buffer is marked free again once both have been read.
		ByteArray2Wrapper bytestream = ByteArray2Pool.getNewFreeBytes();
		ByteStreamUtils.writeShort(moduleIDDim1, bytestream._bytes);
		int family = familyOf(bytestream._bytes[0]);
		// Family 6 blocks are looked up as family 0 unless nrInUse is set.
		if ( family == 6 && !nrInUse ) {
			family = 0;
		}
		int moduleID = bytestream._bytes[1];
		bytestream._isInUse = false;
		if(moduleID < 0){ 
			moduleID +=256;
		}					
		// Widens the signed type byte to its unsigned value; for example, -112 becomes 144.
		int tpe = type;
		if(tpe < 0){ 
			tpe +=256;
		}					
		return findDefaultBlock(family, moduleID, tpe);
	}
	
	public static Set<BlockStream> getAllDefaultBlocks() {
		// Returns the shared immutable set itself; it is available even before getInstance has
		// been called.
		return allDefaultBlocks;
	}
	
	public static BlockStream getDefaultBlock(Class<? extends BlockStream> blockClass) {
		// Looks up by exact class only and returns null for a class with no default block.
		return blocksByClass.get(blockClass);
	}

	/** Set the default diagnostic instance of the named base type */
	public void setDefaultDiagnostics(String baseTypeName, Diagnostic[] defaultDiagnostics, String toolTip) {
		BaseType3 baseType = DiagnosticRegistryAccess.getRegistry().getBaseTypeFromString(baseTypeName);
		DiagnosticInstance2 defaultInstance = new DiagnosticInstance(baseType, true);
		int bit = 0;
		// Each entry is assigned to the bit equal to its array index. Null entries are skipped for
		// back-linking but still take up their bit, so [d0, null, d2] fills bits 0, 1 and 2 with
		// bit 1 left null.
		for (Diagnostic diag : defaultDiagnostics) {
			if (diag != null) {
				diag.setDiagnostic(defaultInstance);
			}
			defaultInstance.setBaseTypeDiagnosticForBit(bit++, diag);
		}
		// All existing instances of the base type are removed before the new default is added with
		// diagnostic ID 0, so it is the only instance afterwards.
		baseType.removeAllBaseDiagnosticTypeInstances();
		defaultInstance.setDiagnosticNameTranslationKey(toolTip);
		defaultInstance.setDiagnosticId((byte) 0);
		baseType.addDiagnosticTypeInstance(defaultInstance, false);
	}


	/** Compute family code based on boot ROM ID. */
	private static int familyOf(int bootROMID) {
		
		// For example, 54 and 102 both map to family 5, 0 maps to 6, and any unlisted value such
		// as 49 maps to 0.
		switch (bootROMID) {
			case 0  : return 6;
			
			case 54 :
			case 102: return 5;

			case 50 : return 1;
			case 51 : return 2;
			case 52 : return 3;
			case 53 : return 4;
			
			default : return 0;
		}
	}
	
	
	/** Init Immutable Set of Default Blocks of families 0 to 5. */
	private static void initMainFamilyBlocks() {
		// Needs families 0 to 5 to be present in blocksByFamily. Family 5 blocks are in both this
		// set and family5Blocks.
		mainFamilyBlocks = ImmutableSet.<BlockStream>builder()
			.addAll(blocksByFamily.get(0).values())
			.addAll(blocksByFamily.get(1).values())
			.addAll(blocksByFamily.get(2).values())
			.addAll(blocksByFamily.get(3).values())
			.addAll(blocksByFamily.get(4).values())
			.addAll(blocksByFamily.get(5).values())
			.build();
	}
	
	
	/** Init Immutable Set of Default Blocks of family 5. */
	private static void initFamily5Blocks() {
		family5Blocks = ImmutableSet.<BlockStream>builder()
			.addAll(blocksByFamily.get(5).values())
			.build();
		}
	

	/** Init Immutable Set of Default Blocks of family 6. */
	private static void initFamily6Blocks() {
		// Family 6 is the family that familyOf gives for a first byte of 0.
		family6Blocks = ImmutableSet.<BlockStream>builder()
			.addAll(blocksByFamily.get(6).values())
			.build();
		}
	
	
	/** Get Immutable Set of Default Blocks of families 0 to 5. The set 
	 * contains one instance of each block */
	public static Set<BlockStream> getMainFamilyBlocks() {
		// Returns null until getInstance has run initialize.
		return mainFamilyBlocks;
	}
	
	
	public static Set<BlockStream> getFamily5Blocks() {
		return family5Blocks;
		}
	
	
	public static Set<BlockStream> getFamily6Blocks() {
		return family6Blocks;
		}

	
}
