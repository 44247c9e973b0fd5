/*
 * Turns an existing copy module block into one of several concrete input block kinds (user
 * program, fieldbus, cascading, standard, RLO, loop or debounce input) and resolves its input port
 * through the block manager's table manager. Each create method follows the same order. It picks a
 * block manager, falling back to the main program's when none is given, and attaches it to the
 * source block. It then reads the source's type, X, Y and input string, builds the target through
 * its builder, and copies the unique ID when the table manager allows it. Finally it copies every
 * byte output pair by index and formats the GUI int stream.
 */
package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;
import com.dravera.ie.mpnoz.hardware.module.MBXDualPoleOutput8DI2DotModule;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

import java.util.List;

/**
 * Base class of the copy module blocks. Creates the different copy type input blocks
 * from an existing block, carrying over its settings and outputs.
 */
abstract public class CopyModuleBlock extends BurnerBlockBase {
	
	/**
	 * Passes the bounce duration straight to the superclass constructor together with the block
	 * manager.
	 */
	protected CopyModuleBlock(BlockWorkspace bm, byte address, int valueType, List<String> possibleNameList, short bounceDuration) {
		super(bm, address, valueType, possibleNameList, bounceDuration);
	}
	/**
	 * Unlike the workspace variant, the bounce duration goes through setBounceDuration after the
	 * superclass constructor rather than as a constructor argument.
	 */
	protected CopyModuleBlock(byte address, int valueType, List<String> possibleNameList, short bounceDuration) {
		super(address, valueType, possibleNameList);		
		setBounceDuration(bounceDuration);
	}
	
	
	protected CopyModuleBlock(BlockWorkspace bm, byte address, int valueType, List<String> possibleNameList) {
		super(bm, address, valueType, possibleNameList);
	}

	protected CopyModuleBlock(byte address, int valueType, List<String> possibleNameList) {
		super(address, valueType, possibleNameList);
	}

	protected CopyModuleBlock(BlockWorkspace bm, byte address, int valueType) {
		super(bm, address, valueType);
	}

	protected CopyModuleBlock(byte address, int valueType) {
		super(address, valueType);
	}
	
	/**
	 * Hands the header and body byte streams to the superclass to initialise the block.
	 */
	protected CopyModuleBlock(BlockWorkspace bm, byte[] blockHeaderStream, byte[] blockBodyStream) {
		super(bm, blockHeaderStream, blockBodyStream);
	}
	


	@Override
	public boolean withFilterTime()
	{
		// Copy module outputs placed on the input side never report a filter time, and every other
		// type defers to the superclass; createGenericCopyModuleInputBlock passes this result on
		// as the builder's withFilterTime flag.
		if( 
				getBlockType() == SafetyBlockType.COPY_MODULE_OUTPUT_BLOCK_ON_INPUT_SIDE){
			return false;
		}else{
			return super.withFilterTime();
		}
	}

	/**
	 * Converts the port string into a byte pair through the table manager and stores it as the
	 * block's input; ioToByte must return at least two bytes, as indexes 0 and 1 are read.
	 */
	public void setInput(String IOString) {
		byte[] inputBytes = getBlockManager().getTableManager().ioToByte(IOString);
		setByteInput(inputBytes[0], inputBytes[1]);
	}
	
	@Override
	public String getInput() {
		byte[] ioByte = getByteInput();
		String portString = getBlockManager().getTableManager().byteToIO(ioByte[0], ioByte[1]);
		// An unresolvable byte pair yields an empty string rather than null, so the create methods
		// below always pass a non-null input to their builders.
		if(portString == null){
			return "";
		}
		return portString;
	}
	
	@Override
	public void formatGUIIntStream() {
		// The GUI int stream of copy module blocks is formatted from the outputs only.
		formatIntOutputs();		
	}
	
	protected CopyConnectorBlock createGenericCopyModuleUserProgramInputBlock(
			CopyModuleBlock mb, BlockWorkspace bm) {
		// A null workspace falls back to the main program's block manager, reached through the
		// middleware's current project.
		if(bm == null){
			bm = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager().getBlockManager();
		}
		// Must run before getInput below, since getInput resolves the port through
		// getBlockManager().getTableManager() of the source block.
		mb.setBlockManager(bm);
		
		SafetyBlockType type;
		byte address;
		int valueType;
		String input;
		boolean isChecksumChecked;
		UserProgramInputBlockBuilder mBuilder;
		CopyConnectorBlock mNBlock;
	
		type = mb.getBlockType();
		address = mb.getX();
		valueType = mb.getY();
		input = mb.getInput();
		// Standard blocks get isSafe(false) and all other blocks isSafe(true).
		isChecksumChecked = !mb.isStandardBlock();
		mBuilder = CopyConnectorBlock.create(type, address, valueType, input).isSafe(isChecksumChecked );
		mBuilder.blockManager(bm);
		mNBlock = mBuilder.build();
		// The unique ID is carried over only when supportsmB1OrDevicePrograms() is true and the
		// source reports isMB1PlusBlock(); otherwise the new block's ID is left as built.
		if(bm.getTableManager().supportsmB1OrDevicePrograms() && mb.isMB1PlusBlock()){
			mNBlock.setUniqueId(mb.getUniqueId());
		}
		List<byte[]> oldOutputs = mb.getByteOutputs();
		int size = oldOutputs.size(); 
		
		// Copies each output as a two-byte pair at the same index, so a source with three outputs
		// fills indexes 0, 1 and 2 of the new block.
		for(byte i= 0; i < size;i++){
			byte[] ioBundle = oldOutputs.get(i);
			mNBlock.setByteOutput(i, ioBundle[0], ioBundle[1]);
		}		
		// Formatting runs after the output copy so the GUI stream reflects the outputs just set.
		mNBlock.formatGUIIntStream();
		return mNBlock;
	}


	protected FieldbusCopyBlock createGenericCopyModuleFieldbusInputBlock(
			CopyModuleBlock mb, BlockWorkspace bm) {
		if(bm == null){
			bm = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager().getBlockManager();
		}
		mb.setBlockManager(bm);
		
		SafetyBlockType type;
		byte address;
		int valueType;
		String input;
		FieldbusInputBlockBuilder mBuilder;
		FieldbusCopyBlock mNBlock;
	
		type = mb.getBlockType();
		address = mb.getX();
		valueType = mb.getY();
		input = mb.getInput();
		mBuilder = FieldbusCopyBlock.createBuilder(type, address, valueType, input);
		mBuilder.blockManager(bm);
		mNBlock = mBuilder.build();
		// Fieldbus blocks additionally take over the source's coupling type after building.
		mNBlock.setCouplingType(mb.getCouplingType());
		if(bm.getTableManager().supportsmB1OrDevicePrograms() && mb.isMB1PlusBlock()){
			mNBlock.setUniqueId(mb.getUniqueId());
		}
		
		
		List<byte[]> oldOutputs = mb.getByteOutputs();
		int size = oldOutputs.size(); 
		
		for(byte i= 0; i < size;i++){
			byte[] ioBundle = oldOutputs.get(i);
			mNBlock.setByteOutput(i, ioBundle[0], ioBundle[1]);
		}
	
		
		mNBlock.formatGUIIntStream();
		return mNBlock;
	}

	protected CascadingCopyBlock createGenericCopyModuleCascadingInputBlock(
			CopyModuleBlock mb, BlockWorkspace bm) {
		if(bm == null){
			bm = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager().getBlockManager();
		}
		mb.setBlockManager(bm);
		SafetyBlockType type;
		byte address;
		int valueType;
		String input;
		boolean isOutputNegated;
		CascadingInputBlockBuilder mBuilder;
		CascadingCopyBlock mNBlock;
	
		type = mb.getBlockType();
		address = mb.getX();
		valueType = mb.getY();
		input = mb.getInput();
		// Cascading blocks carry over the negation flag instead of a safety flag.
		isOutputNegated = mb.isNegated();
	
		mBuilder = CascadingCopyBlock.newBuilder(type, address, valueType, input).isOutputNegated(isOutputNegated);
		mBuilder.blockManager(bm);
		mNBlock = mBuilder.build();
		// Unlike the other create methods, the unique ID is copied whenever the table manager
		// supports these programs, without checking isMB1PlusBlock().
		if(bm.getTableManager().supportsmB1OrDevicePrograms()){
			mNBlock.setUniqueId(mb.getUniqueId());
		}
		List<byte[]> oldOutputs = mb.getByteOutputs();
		int size = oldOutputs.size(); 
		
		for(byte i= 0; i < size;i++){
			byte[] ioBundle = oldOutputs.get(i);
			mNBlock.setByteOutput(i, ioBundle[0], ioBundle[1]);
		}
	
		
		mNBlock.formatGUIIntStream();
		return mNBlock;
	}

	protected StandardCopyModuleBlock createGenericCopyModuleStandardInputBlock(
			CopyModuleBlock mb, BlockWorkspace bm) {
		if(bm == null){
			bm = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager().getBlockManager();
		}
		mb.setBlockManager(bm);
		
		CopyBlockBuilder mBuilder;
		StandardCopyModuleBlock mNBlock;			
		// The standard target takes only type, X, Y and input; no safety, negation or coupling
		// setting is carried over.
		mBuilder = StandardCopyModuleBlock.create(mb.getBlockType(), mb.getX(), mb.getY(), mb.getInput()
			 );
		mBuilder.blockManager(bm);
		mNBlock = mBuilder.build();
		if(bm.getTableManager().supportsmB1OrDevicePrograms() && mb.isMB1PlusBlock()){
			mNBlock.setUniqueId(mb.getUniqueId());
		}
		List<byte[]> oldOutputs = mb.getByteOutputs();
		int size = oldOutputs.size(); 
		
		for(byte i= 0; i < size;i++){
			byte[] ioBundle = oldOutputs.get(i);
			mNBlock.setByteOutput(i, ioBundle[0], ioBundle[1]);
		}
	
		
		mNBlock.formatGUIIntStream();
		return mNBlock;
	}

	protected RLoBlock createGenericRLOInputBlock(
			CopyModuleBlock mb, BlockWorkspace bm) {
		if(bm == null){
			bm = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager().getBlockManager();
		}
		mb.setBlockManager(bm);

		SafetyBlockType type;
		byte address;
		int valueType;
		String input;
		boolean isChecksumChecked;
		RLOInputBlockBuilder mBuilder;
		RLoBlock mNBlock;
	
		// The type is fixed to COPY_MODULE_BLOCK_RLO whatever the source's type is, while X, Y and
		// input still come from the source.
		type =SafetyBlockType.COPY_MODULE_BLOCK_RLO;
		address = mb.getX();
		valueType = mb.getY();
		input = mb.getInput();
		isChecksumChecked = !mb.isStandardBlock();
		mBuilder = RLoBlock.createBuilder(type, address, valueType, input).isSafe(isChecksumChecked );
		mBuilder.blockManager(bm);
		mNBlock = mBuilder.build();
		if(bm.getTableManager().supportsmB1OrDevicePrograms() && mb.isMB1PlusBlock()){
			mNBlock.setUniqueId(mb.getUniqueId());
		}
		List<byte[]> oldOutputs = mb.getByteOutputs();
		int size = oldOutputs.size(); 
		
		for(byte i= 0; i < size;i++){
			byte[] ioBundle = oldOutputs.get(i);
			mNBlock.setByteOutput(i, ioBundle[0], ioBundle[1]);
		}
	
		
		mNBlock.formatGUIIntStream();
		return mNBlock;
	}

	protected LoopInputBlock createGenericLOOPInputBlock(
			CopyModuleBlock mb, BlockWorkspace bm) {
		if(bm == null){
			bm = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager().getBlockManager();
		}
		mb.setBlockManager(bm);
		
		SafetyBlockType type;
		byte address;
		int valueType;
		String input;
		boolean isOutputNegated;
		boolean isStartUpSet;
		LOOPInputBlockBuilder mBuilder;
		LoopInputBlock mNBlock;
	
		type = mb.getBlockType();
		address = mb.getX();
		valueType = mb.getY();
		input = mb.getInput();
		isOutputNegated = mb.isNegated();
		// Loop inputs carry both the negation flag and the start-up setting into the builder.
		isStartUpSet = mb.isLOOPStartUpSet();
		mBuilder = LoopInputBlock.createInputBuilder(type, address, valueType, input).isOutputNegated(isOutputNegated).isStartupSet(isStartUpSet);
		mBuilder.blockManager(bm);
		mNBlock = mBuilder.build();
		if(bm.getTableManager().supportsmB1OrDevicePrograms() && mb.isMB1PlusBlock()){
			mNBlock.setUniqueId(mb.getUniqueId());
		}
		List<byte[]> oldOutputs = mb.getByteOutputs();
		int size = oldOutputs.size(); 
		
		for(byte i= 0; i < size;i++){
			byte[] ioBundle = oldOutputs.get(i);
			mNBlock.setByteOutput(i, ioBundle[0], ioBundle[1]);
		}
	
		
		mNBlock.formatGUIIntStream();
		return mNBlock;	}


	protected DebounceInputBlock createGenericCopyModuleInputBlock(
			CopyModuleBlock mb, BlockWorkspace bm) {
		if(bm == null){
			bm = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager().getBlockManager();
		}
		
		mb.setBlockManager(bm);
		
		SafetyBlockType type;
		byte address;
		int valueType;
		String input;
		boolean isBounceDurationConfigurable;
		boolean isBurnerBlockType;
		boolean isOutputNegated;
		CopyModuleInputBlockBuilder mBuilder;
		DebounceInputBlock mNBlock;
	
		type = mb.getBlockType();
		address = mb.getX();
		valueType = mb.getY();
		input = mb.getInput();
		isBounceDurationConfigurable = mb.supportsDelayTimeChanges();
		// For COPY_MODULE_OUTPUT_BLOCK_ON_INPUT_SIDE sources this is false, per the withFilterTime
		// override above.
		isBurnerBlockType = mb.withFilterTime();
		isOutputNegated = mb.isNegated();
		mBuilder = DebounceInputBlock.builder(type, address, valueType, input).withFilterTime(isBurnerBlockType).isOutputNegated(isOutputNegated);

		// Only inputs on MBXDualPoleOutput8DI2DotModule modules get the hardware filter
		// time from the table manager.
		if(bm.getTableManager().getHardwareModuleManager().getModuleFromIOString(input) instanceof MBXDualPoleOutput8DI2DotModule){
			mBuilder.withHardwareFilterTime(true)
			.hardwareFilterTime( (short)bm.getTableManager().getHardwareFilterTime(input) );
		}
		
		mBuilder.blockManager(bm);
		// The source's bounce duration is passed on only when it supports delay time changes;
		// otherwise bounceDuration is never called on the builder.
		if(isBounceDurationConfigurable){
			mBuilder.bounceDuration(Short.valueOf(mb.getBounceDuration()));
		}
		mNBlock = mBuilder.build();
		
		// The source's coupling type is used only as a fallback when the built block came out with
		// ConnectionKind.NONE, so a coupling type already set on the built block is kept.
		if(mNBlock.getCouplingType() == ConnectionKind.NONE ){
			mNBlock.setCouplingType(mb.getCouplingType());}
		
		if(bm.getTableManager().supportsmB1OrDevicePrograms() && mb.isMB1PlusBlock()){
			mNBlock.setUniqueId(mb.getUniqueId());
		}
		List<byte[]> oldOutputs = mb.getByteOutputs();
		int size = oldOutputs.size(); 
		
		for(byte i= 0; i < size;i++){
			byte[] ioBundle = oldOutputs.get(i);
			mNBlock.setByteOutput(i, ioBundle[0], ioBundle[1]);
		}
	
		
		mNBlock.formatGUIIntStream();
		return mNBlock;
	}

}
