package com.dravera.ie.mpnoz.gui.dialogs.application.hardware.perspective;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.HardwareConfigurationDlgController;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.HardwareModuleData;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.IConfiguredHardwareTreeNode;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.selection.IHardwareSelectionMediator;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.hardware.module.SafetyNetModule;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.DropTargetListener;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

/**
 * Place holder used when drop a module from palette or from another place in hardware image preview pane
 * 
 */
public class DropModulePlaceHolder extends Canvas implements DropTargetListener {

	private final HardwareImagePreviewPaneComposite _hwImgPreviewComposite;
	private ModuleCategory _dropPositionCategory = null;
	private int _leftDropPositionIndex = 0;
	private int _rightDropPositionIndex = 0;
	private static final int DRAG_TO_LEFT_POSITION_INDEX = 0;
	private static final int DRAG_TO_RIGHT_POSITION_INDEX = 1;
	public static final int FIELD_BUS_STARTING_INDEX_BYTE = 0;
	public static final int BASE_MODULE_STARTING_INDEX_BYTE = 0;
	public static final int RHS_MODULE_STARTING_INDEX_BYTE = 0;
	
	public boolean _isLeftMostPlaceHolder = false;
	public boolean _isRightMostPlaceHolder = false;
	private boolean _isBetweenFieldBusAndBaseModule = false;
	private boolean _canDropFieldBusHere;

	public DropModulePlaceHolder(Composite parent, int style,
			HardwareImagePreviewPaneComposite hwImagePreviewComposite) {
		super(parent, style);
		_hwImgPreviewComposite = hwImagePreviewComposite;
		setBackground(ColorFactory.WHITE());
		setVisible(true);
		initDropListener();
	}

	/**
	 * Method initialise Drag & Drop listener
	 */
	private void initDropListener() {
		Transfer[] types = new Transfer[] { TextTransfer.getInstance() };
		int operations = DND.DROP_MOVE | DND.DROP_COPY;
		DropTarget target = new DropTarget(this, operations);
		target.setTransfer(types);
		target.addDropListener(this);
	}

	/**
	 * Method triggered when drag enters the place holder
	 * @param event
	 *            DropTargetEvent
	 */
	@Override
	public void dragEnter(final DropTargetEvent event) {
		// If drag not allowed over this control, set feedback to that affect
		if (validateDrag(event)) {
			showDropAllowedFeedback(event);
		} else {
			showNoDropFeedback(event);
		}

	}

	/**
	 * Method validate whether drag is allowed or not based on few factors.
	 * @param event
	 *            DropTargetEvent
	 * @return boolean
	 * 		true - drag is allowed
	 * 		false - drag is not allowed	
	 */
	private boolean validateDrag(DropTargetEvent event) {

		/*
		 * Drags coming from outside this application are not allowed.
		 */
		if (dragSourceIsOutsideThisApplication(event)) {
			return false;
		}

		AvailableModulesComposite availableModulesComp = 
				_hwImgPreviewComposite.getPerspectiveParent().getAvailableModulesComp();
		IHardwareSelectionMediator hwSelMediator = IHardwareSelectionMediator.SingleTon.getInstance();
		IConfiguredHardwareTreeNode treeNode = hwSelMediator.getConfiguredModuleSelection();
		
		/*
		 *  Module dragged from the available modules, if any.
		 */
		HardwareModuleData newModuleData = hwSelMediator.getNewDraggedModule();

		if (availableModulesComp.isNewModuleDragEventStarted()) {
			
			HardwareConfigurationDlgController hwController = _hwImgPreviewComposite.getPerspectiveParent().getHWController();
			/* Dropping module in proper side */
			boolean canDrop = validateDroppableSide(newModuleData, treeNode);
			if(false == canDrop) {
				return false;
			}
			if (newModuleData.isMBXStandardOutputModule()) {
				return canDropMBXStandardOutputModuleHere(_leftDropPositionIndex, hwController);
			} else if (null == hwController.validateModuleAddition(newModuleData,
					_leftDropPositionIndex) && 
					!newModuleData.isVirtualFieldBus()) {
				boolean isCommsModule = newModuleData.isFieldBusModule() ||
					newModuleData.isMiniCommunicationModuleWithoutIOs();
				if (isCommsModule && 
						canDropDiagnosticCommsModuleHere()) {
					return isBetweenFBandBaseModule() || (newModuleData.isFieldBusModule() &&
							hwController.getHWInterface().containsMiniCommunicationModule());
					
				} else if (newModuleData.isSafetyNetModule()) {
					return canDropSafetyNetModuleHere();
				} else if (newModuleData.isLinkModule()) {
					return canDropMultiLinkModuleHere();
				} else if (newModuleData.isInterfaceModule()) {
					return canDropInterfaceModuleHere();
				} else if (newModuleData.isLHSAnalogueModule()) {
					return canDropMBXAnaloguetModuleHere();
				} else if (newModuleData.isBaseModule() || 
						newModuleData.isPeripheralModule() || newModuleData.isVirtualFieldBus() || newModuleData.isPitModeReaderModule()) {
					return false;
				} else {
					return ((isCommsModule || isBetweenFBandBaseModule()) ? false : true);
				}
			} else {
				return false;
			}
		}
		else if (canMoveModule(treeNode))
			return true;
		else
			return false;
	}

	/**
	 * LHS analogue modules may be dropped on the left-hand side, the field bus
	 * positions, or any base module place holder except the right-most one.
	 * @return
	 */
	private boolean canDropMBXAnaloguetModuleHere() {
		return _dropPositionCategory == ModuleCategory.LEFT_HAND_SIDE || _dropPositionCategory == ModuleCategory.FIELDBUS_COMMS 
				||(_dropPositionCategory == ModuleCategory.BASE_MODULE && !_isRightMostPlaceHolder);
	}

	/**
	 * Standard output modules are allowed to be dropped only if no
	 * fail-safe RHS modules exist after the drop position.
	 * 
	 * @param droppablePosition
	 * @param controller
	 * @return true 
	 * 			if standard output module can be dropped
	 */
	private boolean canDropMBXStandardOutputModuleHere(int droppablePosition, HardwareConfigurationDlgController controller) {
		return !controller.getHWInterface().doAnyFSRHSModulesExistAfterIndex(droppablePosition);
	}

	/**
	 * Checks whether the module to be dropped is in the allowed category or not.
	 * @param newModuleData
	 * @param treeNode
	 * @return true - if the module position can be in the intended category
	 */
	private boolean validateDroppableSide(HardwareModuleData newModuleData, IConfiguredHardwareTreeNode treeNode) {
		boolean canDrop = true;
		String dragPosCategoryStr = _dropPositionCategory.name();
		String moduleCategoryStr = newModuleData.getModulePositionWrapper().getPositionCategory().name();
		if(dragPosCategoryStr.equals(ModuleCategory.LEFT_HAND_SIDE.name()) &&
				moduleCategoryStr.equals(ModuleCategory.RIGHT_HAND_SIDE.name())) {
			canDrop = false;
		} else if(moduleCategoryStr.equals(ModuleCategory.LEFT_HAND_SIDE.name()) && 
				dragPosCategoryStr.equals(ModuleCategory.RIGHT_HAND_SIDE.name())) {
			canDrop = false;
		} else if(dragPosCategoryStr.equals(ModuleCategory.RIGHT_HAND_SIDE.name()) && 
				moduleCategoryStr.equals(ModuleCategory.RIGHT_HAND_SIDE.name())) {
			
			if(isDroppingRHSModuleWithStandardOutputModule(treeNode.getPosition())) {
				canDrop = false;
			}
		}
		return canDrop;
	}

	/**
	 * Safety network modules can be dropped at the first LHS position,
	 * at a field bus position where field bus modules may be dropped,
	 * or at the left-most base module place holder.
	 * @return
	 */
	private boolean canDropSafetyNetModuleHere() {
		return _dropPositionCategory == ModuleCategory.LEFT_HAND_SIDE && _leftDropPositionIndex == 0
				||(_dropPositionCategory == ModuleCategory.FIELDBUS_COMMS && _canDropFieldBusHere)
				|| (_dropPositionCategory == ModuleCategory.BASE_MODULE && _isLeftMostPlaceHolder);
	}

	/**
	 * MULTILINK modules are allowed to be dropped at any LHS position,
	 * at a field bus position not between field bus and base module,
	 * or at the left-most (but not right-most) base module place holder.
	 * 
	 * @return
	 */
	private boolean canDropMultiLinkModuleHere() {
		return _dropPositionCategory == ModuleCategory.LEFT_HAND_SIDE ||
				(_dropPositionCategory == ModuleCategory.FIELDBUS_COMMS && !_isBetweenFieldBusAndBaseModule)
				|| (_dropPositionCategory == ModuleCategory.BASE_MODULE && !_isRightMostPlaceHolder && _isLeftMostPlaceHolder);
	}

	/**
	 * Interface modules are allowed to be dropped at any LHS or field bus position,
	 * or at any base module place holder except the right-most one
	 * @return
	 */
	private boolean canDropInterfaceModuleHere() {
		return _dropPositionCategory == ModuleCategory.LEFT_HAND_SIDE || 
				_dropPositionCategory == ModuleCategory.FIELDBUS_COMMS ||
					(_dropPositionCategory == ModuleCategory.BASE_MODULE && !_isRightMostPlaceHolder);
	}

	/**
	 * Method checks whether drag source is from this application or outside
	 * @param event
	 * @return
	 * boolean 
	 * 		true  - drag source is from outside of this application
	 * 		false-  drag source is from this application
	 */
	private boolean dragSourceIsOutsideThisApplication(
			final DropTargetEvent event) {
		StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
		for (StackTraceElement currentStackElement : stackTrace) {
			if (currentStackElement.getMethodName().contains("DispatchMessage")) {
				return true;
			}
		}
		return false;
	}


	/**
	 * @return the _isLeftMostPlaceHolder
	 */
	public boolean isLeftMostPlaceHolder() {
		return _isLeftMostPlaceHolder;
	}

	/**
	 * @param val the _isLeftMostPlaceHolder to set
	 */
	public void setIsLeftMostPlaceHolder(boolean val) {
		this._isLeftMostPlaceHolder = val;
	}

	/**
	 * @return the _isRightMostPlaceHolder
	 */
	public boolean isRightMostPlaceHolder() {
		return _isRightMostPlaceHolder;
	}

	/**
	 * @param val the _isRightMostPlaceHolder to set
	 */
	public void setIsRightMostPlaceHolder(boolean val) {
		this._isRightMostPlaceHolder = val;
	}

	/**
	 * @return the _isBetweenFieldBusAndBaseModule
	 */
	public boolean isBetweenFBandBaseModule() {
		return _isBetweenFieldBusAndBaseModule;
	}

	/**
	 * @param val the _isBetweenFieldBusAndBaseModule to set
	 */
	public void setBetweenFieldBusAndBaseModule(boolean val) {
		this._isBetweenFieldBusAndBaseModule = val;
	}
	

	/**
	 * @param val the _canDropFieldBusHere to set
	 */
	public void setCanDropDiagnosticCommsModuleHere(boolean val) {
		this._canDropFieldBusHere = val;
	}

	/**
	 * @return the _canDropFieldBusHere
	 */
	public boolean canDropDiagnosticCommsModuleHere() {
		return _canDropFieldBusHere;
	}

	/**
	 * Method sets drop allowed feedback and updates status pane with drop allowed message
	 * @param event
	 */
	private void showDropAllowedFeedback(DropTargetEvent event) {

		event.detail = DND.DROP_MOVE;

		String title;
		String message;

		title = MPNOZResourceManager.instance().getResourceString("MOVE_MODULES_OPERATION_TITLE");
		message = MPNOZResourceManager.instance().getResourceString("MOVE_MODULES_OPERATION_MSG");
		_hwImgPreviewComposite.getStatusPane().setTitle(title);
		_hwImgPreviewComposite.getStatusPane().updateDialogStatus(message, 1);
		// Set the placeholder color for interaction purposes
		setBackground(ColorFactory.GREEN());
	}

	/**
	 * Method sets no drop allowed feedback and updates status pane with no drop allowed message
	 * @param event
	 */
	private void showNoDropFeedback(DropTargetEvent event) {
		
		String title;
		String message;
		
		
		title = MPNOZResourceManager.instance().getResourceString("INVALID_DROP_OPERATION_TITLE");
		message = MPNOZResourceManager.instance().getResourceString("INVALID_DROP_OPERATION_MSG");
		_hwImgPreviewComposite.getStatusPane().setTitle(title);
		_hwImgPreviewComposite.getStatusPane().updateDialogStatus(message, 3);
		
		event.detail = DND.DROP_NONE;
		// Set the place holder color for interaction purposes
		setBackground(ColorFactory.WHITE());
	}
	
	/**
	 * Method validate whether moving module with
	 * given treeNode index (as from) to the current
	 * PlaceHolder index (as to) is allowed or not
	 * with respect to the Hardware model rule.
	 * @param treeNode IConfiguredHardwareTreeNode of the dragged
	 * module.
	 * @return boolean
	 * 		true - module move is allowed
	 * 		false - module move is not allowed	
	 */	
	private boolean canMoveModule(IConfiguredHardwareTreeNode treeNode){
				
		byte treeNodeIndex = treeNode.getPosition();
		ModuleCategory treeNodeCategory = treeNode.getModuleData().getModule().getModulePositionCategory();
		boolean lhsTreeNode = (treeNodeCategory == ModuleCategory.LEFT_HAND_SIDE);
		boolean rhsTreeNode = (treeNodeCategory == ModuleCategory.RIGHT_HAND_SIDE);
		
		boolean lhsDroppablePos = _dropPositionCategory == ModuleCategory.LEFT_HAND_SIDE;
		boolean rhsDroppablePos = _dropPositionCategory == ModuleCategory.RIGHT_HAND_SIDE;
		boolean baseDroppablePos = _dropPositionCategory == ModuleCategory.BASE_MODULE;
		
		boolean currentPositionIsDroppable = (_leftDropPositionIndex == treeNodeIndex || _rightDropPositionIndex == treeNodeIndex) &&
				_dropPositionCategory == treeNodeCategory ? true : false;
		
		if(rhsTreeNode) {
			if(treeNode.getModuleData().isMBXStandardOutputModule()) {
				return false;
			} else if(isDroppingRHSModuleWithStandardOutputModule(treeNodeIndex)) {
				return false;
			}
			if((rhsDroppablePos && !currentPositionIsDroppable) || (baseDroppablePos && !currentPositionIsDroppable && _rightDropPositionIndex > 0)) {
				return true;
			}
		}
		if(lhsTreeNode) {
			
			if(_hwImgPreviewComposite.getPerspectiveParent().getHWController().
					getHWInterface().getHardwareModuleFromPosition(ModulePosition.LEFT_HAND_SIDE_0) instanceof SafetyNetModule &&
					_leftDropPositionIndex <= _hwImgPreviewComposite.getPerspectiveParent().getHWController().getHWInterface().
					getHardwareModuleFromPosition(ModulePosition.LEFT_HAND_SIDE_0).getModulePositionWrapper().getPosition()) {
				return false;
			}
			
			if(lhsDroppablePos && !currentPositionIsDroppable) {
				return true;
			}
		}
		
		return false;
	}

	/**
	 * Method checks whether an RHS module is being dropped on the right-most
	 * place holder while standard output bus modules are configured.
	 * 
	 * @param treeNodeIndex
	 * @return
	 * true if standard output bus modules exist and this is the right-most place holder.
	 */
	private boolean isDroppingRHSModuleWithStandardOutputModule(byte treeNodeIndex) {
		boolean result = false;
		if(_hwImgPreviewComposite.getPerspectiveParent().getHWController().getHWInterface().containsMBXSTBusModules()) {
			if(isRightMostPlaceHolder()) {
				result = true;
			}
		}
		return result;
	}

	@Override
	public void dragLeave(DropTargetEvent event) {
		setBackground(ColorFactory.WHITE());
	}

	@Override
	public void dragOperationChanged(final DropTargetEvent event) {

		if (isDisposed()) {
			return;
		}
		if (validateDrag(event)) {
			showDropAllowedFeedback(event);
		} else {
			showNoDropFeedback(event);
		}
	}

	@Override
	public void dragOver(DropTargetEvent event) {
	}

	@Override
	public void drop(DropTargetEvent event) {
		if (isDisposed()) {
			return;
		}
		IHardwareSelectionMediator hwSelMediator = IHardwareSelectionMediator.SingleTon.getInstance();
		HardwareConfigurationDlgController hwController = _hwImgPreviewComposite.getPerspectiveParent().getHWController();
		AvailableModulesComposite availableModulesComp = _hwImgPreviewComposite.getPerspectiveParent().getAvailableModulesComp();
		
		boolean newModuleDrag = availableModulesComp.isNewModuleDragEventStarted();
		if (newModuleDrag) {
			HardwareModuleData moduleData = hwSelMediator.getNewDraggedModule();			
			ModuleCategory moduleCategory = moduleData.getModule().getModulePositionCategory();
			// If the dropped module is a safety net module no need to calculate move position
			int movePosition = -1;
			if(!isLeftMostPlaceHolder() && !isRightMostPlaceHolder()) {
				if(moduleData.isSafetyNetModule() == false) {
					byte newModuleIndex = (byte) hwController.getIndexToAddAt(moduleData.getModule());
					movePosition = calculateMovePosition(new ModulePosition(newModuleIndex, moduleCategory));
				}
			}
			availableModulesComp.performAddModule(movePosition);
		} else {
			IConfiguredHardwareTreeNode treeNode = hwSelMediator.getConfiguredModuleSelection();
			byte treeNodeIndex = treeNode.getPosition();
			ModuleCategory treeNodeCategory = treeNode.getModuleData().getModule().getModulePositionCategory();
			ModulePosition modulePosition = new ModulePosition(treeNodeIndex, treeNodeCategory);
			performMoveModuleToPosition(hwController,modulePosition,newModuleDrag);


		}
	}

	/**
	 * Method performs the actual module move operation.
	 * @param hwController HardwareConfigurationDlgController
	 * @param modulePosition ModulePosition
	 * @param newModuleDrag whether a new module is being dragged
	 */
	private void performMoveModuleToPosition(HardwareConfigurationDlgController hwController,
			ModulePosition modulePosition, boolean newModuleDrag) {
		
		hwController.repositionModule(newModuleDrag,modulePosition, (byte) calculateMovePosition(modulePosition));
	}
	
	/**
	 * Method calculates the position to move module to position.
	 * @param moduleTobeMoved ModulePosition
	 * @return int position where the module has to be added.
	 */
	private int calculateMovePosition(ModulePosition moduleTobeMoved) {
		int movePosition = 0;
		boolean modLHS = moduleTobeMoved.getPositionCategory() == ModuleCategory.LEFT_HAND_SIDE ;
		boolean modRHS = moduleTobeMoved.getPositionCategory() == ModuleCategory.RIGHT_HAND_SIDE;
	
		if(modLHS) {
			if(moduleTobeMoved.getPosition() > _leftDropPositionIndex) {
				if(_dropPositionCategory != ModuleCategory.LEFT_HAND_SIDE) {
					movePosition = moduleTobeMoved.getPosition();
				} else {
					movePosition = _leftDropPositionIndex;
				}
			} else if(moduleTobeMoved.getPosition() < _rightDropPositionIndex) {
					movePosition = _rightDropPositionIndex;
			} 
		} else if(modRHS) {
			if(_dropPositionCategory == ModuleCategory.BASE_MODULE) {
				/* Dropping from RHS to BASE */
				movePosition = BASE_MODULE_STARTING_INDEX_BYTE;
			} else if(_dropPositionCategory == ModuleCategory.RIGHT_HAND_SIDE) {
				if(moduleTobeMoved.getPosition() < _leftDropPositionIndex) {
					/* Dragging to left side of RHS */
					movePosition = _leftDropPositionIndex;
				} else if(moduleTobeMoved.getPosition() > _rightDropPositionIndex) {
					/* Dragging to right side of RHS */
					movePosition = _rightDropPositionIndex;
				}
			}
		}
		return movePosition;
	}

	@Override
	public void dropAccept(DropTargetEvent event) {
	}
	
	/**
	 * set positions of drop targets
	 * 
	 * @param category
	 * @param positions
	 */
	public void setPositions(ModuleCategory category,int positions[]){
		_dropPositionCategory = category;
		_leftDropPositionIndex = positions[DRAG_TO_LEFT_POSITION_INDEX];
		_rightDropPositionIndex = positions[DRAG_TO_RIGHT_POSITION_INDEX];	
	}
	
}
