package com.dravera.ie.iec.gui.editor.codeblock.fb;

import com.dravera.ie.iec.gui.common.pgcomponents.IPGComponent;
import com.dravera.ie.iec.gui.common.pgcomponents.IPGKeyListener;
import com.dravera.ie.iec.gui.common.pgcomponents.PGTextArea;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockUtils;
import com.dravera.ie.iec.gui.editor.codeblock.fb.graphics.IFBBlockModel;
import com.dravera.ie.iec.gui.editor.codeblock.fb.graphics.IFBGraphicsComponent;
import com.dravera.ie.iec.gui.editor.codeblock.fb.graphics.IFBGraphicsKeyListener;
import com.dravera.ie.iec.gui.editor.codeblock.fb.graphics.ShiftAmountTextField;

import java.awt.event.KeyEvent;

/**
 * 
 * Handles the keyboard input in the function block editor.
 * 
 */
class FBKeyboardInputHandler implements IFBGraphicsKeyListener, ITextfieldKeyListener, IPGKeyListener {
    private IFBComponentProvider _componentProvider;
    private IFBLayoutProvider _layoutProvider;

    /**
     * Constructor
     * 
     * @param componentProvider
     *            {@link IFBComponentProvider}
     * @param layoutProvider
     *            {@link IFBLayoutProvider}
     */
    public FBKeyboardInputHandler(IFBComponentProvider componentProvider, IFBLayoutProvider layoutProvider) {
        _componentProvider = componentProvider;
        _layoutProvider = layoutProvider;
    }

    /**
     * Handles a key event of a text field.
     * 
     * @param keyEvent
     *            {@link KeyEvent}
     * @param model
     *            {@link FBBlockModel}
     * @param textDocument
     *            {@link FBTextDocument}
     */
    @Override
    public void keyPressed(KeyEvent keyEvent, FBBlockModel model, FBTextDocument textDocument) {
        boolean shift = CodeBlockUtils.isShiftModifier(keyEvent.getModifiersEx());
        boolean ctrl = CodeBlockUtils.isCtrlModifier(keyEvent.getModifiersEx());
        boolean alt = CodeBlockUtils.isAltModifier(keyEvent.getModifiersEx());

        if (keyEvent.getKeyCode() == KeyEvent.VK_ENTER) {
            /*
             * Enter-key
             */
            resetFocusFromTextField(model);
        } else if (keyEvent.getKeyCode() == KeyEvent.VK_ESCAPE && !ctrl && !shift && !alt) {
            /*
             * Escape-key
             */
            // Reset changes
            if (!model.isPowerFlowRunning() && !textDocument.getOrigString().equals(textDocument.getText())) {
                // Only restores when the text really changed and no power flow is running;
                // otherwise the edited text is kept and only the focus moves.
                textDocument.recoverLastTextData();
            }
            resetFocusFromTextField(model);
        } else if (keyEvent.getKeyCode() == KeyEvent.VK_TAB && !ctrl && !alt) {
            /*
             * Tab-key (and no ctrl and alt)
             */
            if (textDocument.getTextType() == 2) {
                // Set focus to address-text-field
                if (model.getBlockAddressModel((byte) 3) != null && !shift) {
                    model.getGraphics().focusTextField((byte) 3);
                } else {
                    resetFocusFromTextField(model);
                }
            } else if (textDocument.getTextType() == 3) {
                // Set focus to graphics-text-field
                if (model.getBlockAddressModel((byte) 2) != null && shift) {
                    model.getGraphics().focusTextField((byte) 2);
                } else {
                    resetFocusFromTextField(model);
                }
            }
        }
        // Not an else-branch of the chain above: it runs for every key event of a type-4 text
        // field, including Enter, Escape and Tab, after those branches have moved the focus.
        if (textDocument.getTextType() == 4
                && keyEvent.getID() == KeyEvent.KEY_PRESSED) {
            /*
             * Key event in the shift-amount text field
             */
            handleKeyEventMoveTextfield(keyEvent, model);
        }
    }

    /**
     * Resets the focus from the currently focused text field to the slot, if
     * available, or the block.
     * 
     * @param model
     *            {@link FBBlockModel}
     */
    private void resetFocusFromTextField(FBBlockModel model) {
        // For input-type blocks the focus returns to the target of output slot 0's first
        // connection, with that connection selected too. This assumes the block has that slot and
        // at least one connection, since neither lookup is checked for null.
        if (FBBlockUtils.isInputType(model.getType())) {
            FBSlot slot = (FBSlot) model.getSlot((byte) 1, 0);
            FBSlot targetSlot = slot.getConnection(0).getInputSlot();

            // The connection is selected first and the target slot is then added, so both end up
            // selected together.
            getSelMan().setSelection(slot.getConnection(0));
            getSelMan().addToSelection(targetSlot);
            targetSlot.requestFocus();

        } else {
            // The focus is requested before the selection is replaced, the same order the other
            // select-and-focus paths here use.
            model.getGraphics().requestFocus();
            getSelMan().setSelection(model.getGraphics());
        }
    }

    /**
     * Handles global key events such as End- or Home-key.
     * 
     * @param keyEvent
     *            {@link KeyEvent}
     * @param focused
     *            The focused {@link IPGComponent}.
     */
    private void handleGlobalKeyEvent(KeyEvent keyEvent, IPGComponent focused) {
        // Only KEY_PRESSED is handled. Shift-Home and Shift-End go to the component for range
        // selection, while the plain keys, or keys with other modifiers, clear the selection first
        // and then jump.
        if (keyEvent.getID() == KeyEvent.KEY_PRESSED) {
            boolean shift = CodeBlockUtils.isShiftModifier(keyEvent.getModifiersEx());
            boolean ctrl = CodeBlockUtils.isCtrlModifier(keyEvent.getModifiersEx());
            boolean alt = CodeBlockUtils.isAltModifier(keyEvent.getModifiersEx());
            switch (keyEvent.getKeyCode()) {
            case KeyEvent.VK_HOME:
                if (shift && !ctrl && !alt) {
                    /*
                     * Shift-Home-key
                     */
                    ((FBComponent) _componentProvider).performShiftHome();
                } else {
                    /*
                     * Home-key
                     */
                    getSelMan().clearSelection();
                    ((FBComponent) _componentProvider).focusFirstElement(true);
                }
                break;
            case KeyEvent.VK_END:
                if (shift && !ctrl && !alt) {
                    /*
                     * Shift-End-key
                     */
                    ((FBComponent) _componentProvider).performShiftEnd();
                } else {
                    /*
                     * End-key
                     */
                    getSelMan().clearSelection();
                    ((FBComponent) _componentProvider).focusLastElement(true);
                }
                break;

            default:
                break;
            }
        }
    }

    public void handleKeyEventMoveTextfield(KeyEvent keyEvent, IFBBlockModel model) {
        // This assumes index 0 of the text-field array holds the shift-amount field. An empty
        // array would throw here.
        PGTextArea[] textAreas = ((FBBlockModel) model).getGraphics().getAllTextFields();
        // Tab toggles the selected state of the first text field instead of moving the focus. The
        // arrow keys only navigate away while that field is in the selected state.
        if (keyEvent.getKeyCode() == KeyEvent.VK_TAB) {
            // Tab key
            if (textAreas[0] instanceof ShiftAmountTextField) {
                ((ShiftAmountTextField) textAreas[0]).toggleSelectedState();
            }
        } else if (textAreas[0].isSelected()) {
            focusSlotAdjacentTextField(keyEvent, model);
        }
    }

    /**
     * Moves the focus from the shift-amount text field in x- and y-direction.
     * 
     * @param keyEvent
     *            {@link KeyEvent}
     * @param model
     *            {@link IFBBlockModel}
     */
    private void focusSlotAdjacentTextField(KeyEvent keyEvent, IFBBlockModel model) {
        FBBlockModel blockModel = (FBBlockModel) model;
        boolean shift = CodeBlockUtils.isShiftModifier(keyEvent.getModifiersEx());

        // Up goes to the last input slot, and Down goes to the first output slot. Right checks the
        // first output slot but focuses the block graphics, not the slot.
        int numInputSlots = model.getNumSlots((byte) 0);
        if (keyEvent.getKeyCode() == KeyEvent.VK_UP) {
            // Key-Up
            if (numInputSlots > 0) {
                FBSlot slot = (FBSlot) model.getSlot((byte) 0, numInputSlots - 1);
                if (slot != null) {
                    selectAndFocusSlot(slot, shift);
                }
            }
        } else if (keyEvent.getKeyCode() == KeyEvent.VK_DOWN) {
            // Key-Down
            int numOutputSlots = model.getNumSlots((byte) 1);
            if (numOutputSlots > 0) {
                FBSlot slot = (FBSlot) model.getSlot((byte) 1, 0);
                if (slot != null) {
                    selectAndFocusSlot(slot, shift);
                }
            }
        } else if (keyEvent.getKeyCode() == KeyEvent.VK_RIGHT) {
            // Key-Right
            int numOutputSlots = model.getNumSlots((byte) 1);
            // Right does nothing unless the block has at least one output slot.
            if (numOutputSlots > 0) {
                FBSlot slot = (FBSlot) model.getSlot((byte) 1, 0);
                if (slot != null) {
                    selectAndFocusGraphicsComponent(blockModel.getGraphics(), shift);
                }
            }
        }
    }

    @Override
    public void handleKeyEventBlock(KeyEvent keyEvent, IFBGraphicsComponent focused) {
        // Only KEY_PRESSED events are handled, and the global Home/End handling always runs after
        // the block-specific switch.
        if (keyEvent.getID() == KeyEvent.KEY_PRESSED) {
            boolean shift = CodeBlockUtils.isShiftModifier(keyEvent.getModifiersEx());
            boolean ctrl = CodeBlockUtils.isCtrlModifier(keyEvent.getModifiersEx());
            boolean alt = CodeBlockUtils.isAltModifier(keyEvent.getModifiersEx());
            switch (keyEvent.getKeyCode()) {
            case KeyEvent.VK_TAB:
                /*
                 * Tab-key (and no ctrl and alt)
                 */
                if (!ctrl && !alt) {
                    // Shift-Tab goes to the address field only when it exists. Otherwise, and for
                    // plain Tab, the focus goes to the graphics text field of type 2.
                    if (shift && focused.getModel().getBlockAddressModel((byte) 3) != null) {
                        // Set focus to address-text-field
                        focused.focusTextField((byte) 3);
                    } else {
                        // Set focus to graphics-text-field
                        focused.focusTextField((byte) 2);
                    }
                    keyEvent.consume();
                }
                break;
            // Unlike F2, Enter opens the text field whatever modifiers are held.
            case KeyEvent.VK_ENTER:
                /*
                 * Enter-key
                 */
                focused.focusTextField((byte) 2);
                keyEvent.consume();
                break;
            case KeyEvent.VK_F2:
                /*
                 * F2-key
                 */
                if (!shift && !ctrl && !alt) {
                    focused.focusTextField((byte) 2);
                    keyEvent.consume();
                }
                break;
            case KeyEvent.VK_LEFT:
                /*
                 * Key-Left
                 */
                handleBlockKeyLeft(keyEvent, focused);
                break;
            case KeyEvent.VK_RIGHT:
                /*
                 * Key-Right
                 */
                handleBlockKeyRight(keyEvent, focused);
                break;
            case KeyEvent.VK_UP:
                /*
                 * Key-Up
                 */
                handleBlockKeyUp(keyEvent, focused);
                break;
            case KeyEvent.VK_DOWN:
                /*
                 * Key-Down
                 */
                handleBlockKeyDown(keyEvent, focused);
                break;
                
            default:
                break;
            }

            handleGlobalKeyEvent(keyEvent, focused);
        }
    }

    /**
     * This focuses the last output slot. A block with no output slots falls through to the Down
     * behaviour, and the event is consumed in both cases.
     */
    private void handleBlockKeyRight(KeyEvent keyEvent, IFBGraphicsComponent focused) {
        boolean shift = CodeBlockUtils.isShiftModifier(keyEvent.getModifiersEx());
        FBBlockModel model = (FBBlockModel) focused.getModel();
        int numOutputSlots = model.getNumSlots((byte) 1);
        if (numOutputSlots > 0) {
            // focus last slot
            FBSlot slot = (FBSlot) model.getSlot((byte) 1, model.getNumSlots((byte) 1) - 1);
            slot.requestFocus();
            if (shift) {
                getSelMan().addToSelection(slot);
            } else {
                getSelMan().setSelection(slot);
            }
            slot.selectConnections();
        }else{
            handleBlockKeyDown(keyEvent, focused);
        }
        keyEvent.consume();
    }

    /**
     * This focuses the first input slot. The event is consumed even when there is none, so Left
     * never leaves the editor.
     */
    private void handleBlockKeyLeft(KeyEvent keyEvent, IFBGraphicsComponent focused) {
        boolean shift = CodeBlockUtils.isShiftModifier(keyEvent.getModifiersEx());
        FBBlockModel model = (FBBlockModel) focused.getModel();
        int numInputSlots = model.getNumSlots((byte) 0);
        if (numInputSlots > 0) {
            // focus first slot
            FBSlot slot = (FBSlot) model.getSlot((byte) 0, 0);
            slot.requestFocus();
            if (shift) {
                getSelMan().addToSelection(slot);
            } else {
                getSelMan().setSelection(slot);
            }
            slot.selectConnections();
        }
        keyEvent.consume();
    }

    /**
     * Ctrl-Down is left unconsumed so other listeners can handle it. Without a block below, the
     * key is still swallowed.
     */
    private void handleBlockKeyDown(KeyEvent keyEvent, IFBGraphicsComponent focused) {
        boolean shift = CodeBlockUtils.isShiftModifier(keyEvent.getModifiersEx());
        boolean ctrl = CodeBlockUtils.isCtrlModifier(keyEvent.getModifiersEx());
        if (!ctrl) {
            FBBlockModel model = (FBBlockModel) focused.getModel();
            FBBlockModel blockModel = _layoutProvider.getBlockBelow(model);
            if (blockModel != null) {
                selectAndFocusGraphicsComponent(blockModel.getGraphics(), shift);
            }
            keyEvent.consume();
        }
    }

    /**
     * Ctrl-Up is left unconsumed so other listeners can handle it. Without a block above, the key
     * is still swallowed.
     */
    private void handleBlockKeyUp(KeyEvent keyEvent, IFBGraphicsComponent focused) {
        boolean shift = CodeBlockUtils.isShiftModifier(keyEvent.getModifiersEx());
        boolean ctrl = CodeBlockUtils.isCtrlModifier(keyEvent.getModifiersEx());
        if (!ctrl) {
            FBBlockModel model = (FBBlockModel) focused.getModel();
            FBBlockModel blockModel = _layoutProvider.getBlockAbove(model);
            if (blockModel != null) {
                selectAndFocusGraphicsComponent(blockModel.getGraphics(), shift);
            }
            keyEvent.consume();
        }
    }

    @Override
    public void handleKeyEventInput(KeyEvent keyEvent, IFBGraphicsComponent focused) {
        if (keyEvent.getID() == KeyEvent.KEY_PRESSED) {
            boolean shift = CodeBlockUtils.isShiftModifier(keyEvent.getModifiersEx());
            boolean ctrl = CodeBlockUtils.isCtrlModifier(keyEvent.getModifiersEx());
            boolean alt = CodeBlockUtils.isAltModifier(keyEvent.getModifiersEx());
            switch (keyEvent.getKeyCode()) {
            case KeyEvent.VK_TAB:
                /*
                 * Tab-key (and no ctrl and alt)
                 */
                if (!ctrl && !alt) {
                    if (shift && focused.getModel().getBlockAddressModel((byte) 3) != null) {
                        // Set focus to address-text-field
                        focused.focusTextField((byte) 3);
                    } else {
                        // Set focus to graphics-text-field
                        focused.focusTextField((byte) 2);
                    }
                    keyEvent.consume();
                }
                break;
            case KeyEvent.VK_ENTER:
                /*
                 * Enter-key
                 */
                focused.focusTextField((byte) 2);
                keyEvent.consume();
                break;
            case KeyEvent.VK_F2:
                /*
                 * F2-key
                 */
                if (!shift && !ctrl && !alt) {
                    focused.focusTextField((byte) 2);
                    keyEvent.consume();
                }
                break;
            case KeyEvent.VK_RIGHT:
                /*
                 * Key-Right
                 */
                FBSlot slot = (FBSlot) focused.getModel().getSlot((byte) 1, 0);
                slot = slot.getConnection(0).getInputSlot();
                slot.requestFocus();
                if (shift) {
                    getSelMan().addToSelection(slot);
                } else {
                    getSelMan().setSelection(slot);
                }
                keyEvent.consume();
                break;
            case KeyEvent.VK_UP:
                /*
                 * Key-Up
                 */
                slot = (FBSlot) focused.getModel().getSlot((byte) 1, 0);
                slot = slot.getConnection(0).getInputSlot();
                handleSlotKeyUp(keyEvent, slot);
                break;
            case KeyEvent.VK_DOWN:
                /*
                 * Key-Down
                 */
                slot = (FBSlot) focused.getModel().getSlot((byte) 1, 0);
                slot = slot.getConnection(0).getInputSlot();
                handleSlotKeyDown(keyEvent, slot);
                break;
            default:
                break;
            }

            handleGlobalKeyEvent(keyEvent, focused);
        }
    }

    @Override
    public void handleKeyEvent(KeyEvent keyEvent, IPGComponent focused) {
        // Only slots are handled; key events from any other focused component are ignored.
        if (focused instanceof FBSlot) {
            handleKeyEventSlot(keyEvent, (FBSlot) focused);
        }

    }

    /**
     * Handles the key event on the given {@link FBSlot}-instance.
     * 
     * @param keyEvent
     *            {@link KeyEvent}
     * @param focused
     *            {@link FBSlot}
     */
    private void handleKeyEventSlot(KeyEvent keyEvent, FBSlot focused) {
        if (keyEvent.getID() == KeyEvent.KEY_PRESSED) {
            switch (keyEvent.getKeyCode()) {
            case KeyEvent.VK_LEFT:
                /*
                 * Key-Left
                 */
                handleSlotKeyLeft(keyEvent, focused);
                keyEvent.consume();
                break;
            case KeyEvent.VK_UP:
                /*
                 * Key-Up
                 */
                handleSlotKeyUp(keyEvent, focused);
                keyEvent.consume();
                break;
            case KeyEvent.VK_RIGHT:
                /*
                 * Key-RIGHT
                 */
                handleSlotKeyRight(keyEvent, focused);
                keyEvent.consume();
                break;
            case KeyEvent.VK_DOWN:
                /*
                 * Key-Down
                 */
                handleSlotKeyDown(keyEvent, focused);
                keyEvent.consume();
                break;

            default:
                break;
            }

            handleGlobalKeyEvent(keyEvent, focused);
        }
    }

    /**
     * Handles the "Right"-key event on the given {@link FBSlot}-instance.
     * <ul>
     * <li>If the slot is input slot, the associated block is selected.
     * <li>If the slot is output slot, the next slot along the connection is
     * selected.
     * </ul>
     * 
     * @param keyEvent
     *            {@link KeyEvent}
     * @param focused
     *            {@link FBSlot}
     */
    private void handleSlotKeyRight(KeyEvent keyEvent, FBSlot focused) {
        boolean shift = CodeBlockUtils.isShiftModifier(keyEvent.getModifiersEx());
        // Slot type 0 is treated as input and type 1 as output: Right moves from an input slot to
        // its block, and from an output slot along its first connection.
        if (focused.getSlotType() == 0) {
            focused.getBlock().getGraphics().requestFocus();
            if (shift) {
                getSelMan().addToSelection(focused.getBlock().getGraphics());
            } else {
                getSelMan().setSelection(focused.getBlock().getGraphics());
            }
        } else {
            if (focused.getNumConnections() > 0) {
                selectAndFocusSlot(focused.getConnection(0).getInputSlot(), shift);
            }
        }
    }

    /**
     * Handles the "Left"-key event on the given {@link FBSlot}-instance.
     * <ul>
     * <li>If the slot is output slot, the associated block is selected.
     * <li>If the slot is input slot, the previous-step (along the connection)
     * slot is selected.
     * </ul>
     * 
     * @param keyEvent
     *            {@link KeyEvent}
     * @param focused
     *            {@link FBSlot}
     */
    private void handleSlotKeyLeft(KeyEvent keyEvent, FBSlot focused) {
        boolean shift = CodeBlockUtils.isShiftModifier(keyEvent.getModifiersEx());
        // This mirrors the Right handler: Left moves from an output slot to its block, and from an
        // input slot back to the output slot of its first connection.
        if (focused.getSlotType() == 1) {
            focused.getBlock().getGraphics().requestFocus();
            if (shift) {
                getSelMan().addToSelection(focused.getBlock().getGraphics());
            } else {
                getSelMan().setSelection(focused.getBlock().getGraphics());
            }
        } else {
            if (focused.getNumConnections() > 0) {
                focused = focused.getConnection(0).getOutputSlot();
                selectAndFocusSlot(focused, shift);
            }
        }
    }

    /**
     * Handles the "Up"-key event on the given {@link FBSlot}-instance.
     * <ul>
     * <li>If the slot is the first output slot and the shift-amount text field
     * can be focused, the text field is focused.
     * <li>If a previous slot of the same type is available, it is selected.
     * <li>If the slot is the first output slot, the last input slot of the
     * block is selected.
     * <li>If the slot is the first input slot, a slot of the block above or
     * the predecessor slot along the connection is selected.
     * </ul>
     * 
     * @param keyEvent
     *            {@link KeyEvent}
     * @param focused
     *            {@link FBSlot}
     */
    private void handleSlotKeyUp(KeyEvent keyEvent, FBSlot focused) {
        boolean shift = CodeBlockUtils.isShiftModifier(keyEvent.getModifiersEx());
        int index = focused.getBlock().getSlotIndex(focused);

        // Only the first output slot can reach the shift-amount field. If the field can't take the
        // focus, normal navigation continues.
        if (focused.getSlotType() == 1 && index == 0) {
            // case: shift-amount text-field lies above
            if (focusShiftAmountTextField(focused, shift)) {
                return;
            }
        }
        if (index > 0) {
            /*
             * Select previous slot of the block
             */
            FBSlot slot = (FBSlot) focused.getBlock().getSlot(focused.getSlotType(), index - 1);
            if (slot != null) {
                selectAndFocusSlot(slot, shift);
            }
        } else {
            // numSlots counts the input slots here, so an output slot with no inputs above it does
            // nothing.
            int numSlots = focused.getBlock().getNumSlots((byte) 0);
            if (focused.getSlotType() == 1 && numSlots > 0) {
                /*
                 * "Up"-key was pressed by an output slot which is the first
                 * slot. Select last input slot of the block
                 */
                FBSlot slot = (FBSlot) focused.getBlock().getSlot((byte) 0, numSlots - 1);
                if (slot != null) {
                    selectAndFocusSlot(slot, shift);
                }
            } else if (focused.getSlotType() == 0) {
                /*
                 * "Up"-key was pressed by an input slot which is the first slot
                 * of the block. If the slot lies in a branch and is not the
                 * first connection of its output slot, select the first input
                 * slot of the block above ("layout"-above), or its first output
                 * slot if it has no input slot. Otherwise, select the
                 * predecessor slot along the connection.
                 */
                if (FBBlockUtils.isSlotInBranch(focused)) {
                    // In a branch, only the blocks after the first one on the shared output jump
                    // to the block above in the layout. The first connection, or a slot with no
                    // block above, steps back along the connection.
                    if (focused.getConnection(0).getOutputSlot().getConnectionIndex(focused.getBlock().getID()) > 0) {
                        // not the first connection
                        FBBlockModel blockModel = _layoutProvider.getBlockAbove(focused.getBlock());
                        if (blockModel != null) {
                            if (blockModel.getNumSlots((byte) 0) > 0) {
                                selectAndFocusSlot((FBSlot) blockModel.getSlot((byte) 0, 0), shift);
                            } else {
                                // A block with no input slots falls back to its first output slot;
                                // a block with neither kind would pass null into
                                // selectAndFocusSlot.
                                selectAndFocusSlot((FBSlot) blockModel.getSlot((byte) 1, 0), shift);
                            }
                        } else {
                            handleSlotKeyLeft(keyEvent, focused);
                        }
                    } else {
                        handleSlotKeyLeft(keyEvent, focused);
                    }
                } else {
                    handleSlotKeyLeft(keyEvent, focused);
                }
            }
        }
    }

    /**
     * Handles the "Down"-key event on the given {@link FBSlot}-instance.
     * <ul>
     * <li>If a next slot of the same type is available, it is selected.
     * <li>If the slot is the last input slot, the shift-amount text field is
     * focused if available; otherwise the first output slot, the first slot
     * of the block below or the block itself is selected.
     * <li>If the slot is the last output slot, the next slot along the
     * connection or, without connection, the block below is selected.
     * </ul>
     * 
     * @param keyEvent
     *            {@link KeyEvent}
     * @param focused
     *            {@link FBSlot}
     */
    private void handleSlotKeyDown(KeyEvent keyEvent, FBSlot focused) {
        boolean shift = CodeBlockUtils.isShiftModifier(keyEvent.getModifiersEx());
        int index = focused.getBlock().getSlotIndex(focused);

        // Example: with 3 slots of this type, indexes 0 and 1 move down within the block, and
        // index 2 falls through to the boundary handling.
        if (index < focused.getBlock().getNumSlots(focused.getSlotType()) - 1) {
            /*
             * Select next slot of the block
             */
            FBSlot slot = (FBSlot) focused.getBlock().getSlot(focused.getSlotType(), index + 1);
            if (slot != null) {
                selectAndFocusSlot(slot, shift);
            }
        } else {
            // numSlots counts the output slots in this branch.
            int numSlots = focused.getBlock().getNumSlots((byte) 1);
            if (focused.getSlotType() == 0) {
                // This has the side effect of moving the focus to the shift-amount field when it
                // exists, even with Shift held. With Shift, an output slot is then also added to
                // the selection.
                boolean shiftAmountTextFieldLieBelow = focusShiftAmountTextField(focused, shift);
                if (!shift && shiftAmountTextFieldLieBelow) {
                    /*
                     * Don't select any slot at this point, as the next -table entry is the shift amount text field
                     */
                } else {
                    if (numSlots > 0) {
                        /*
                         * "Down"-key was pressed by an input slot which is the
                         * last slot. Select first output slot of the block
                         */
                        FBSlot slot = (FBSlot) focused.getBlock().getSlot((byte) 1, 0);
                        if (slot != null) {
                            selectAndFocusSlot(slot, shift);
                        }
                    } else {
                        /*
                         * "Down"-key was pressed by the last input slot of a
                         * block without output slots. Select the first slot of
                         * the block below. In case of no block below, just
                         * select the block itself.
                         */
                        FBBlockModel blockModel = _layoutProvider.getBlockBelow(focused.getBlock());
                        if (blockModel != null) {
                            if (blockModel.getNumSlots((byte) 0) > 0) {
                                selectAndFocusSlot((FBSlot) blockModel.getSlot((byte) 0, 0), shift);
                            } else {
                                selectAndFocusSlot((FBSlot) blockModel.getSlot((byte) 1, 0), shift);
                            }
                        } else {
                            selectAndFocusGraphicsComponent(focused.getBlock().getGraphics(), shift);
                        }
                    }
                }
            } else {
                // case: last slot, but connection exists
                if (focused.getNumConnections() > 0) {
                    // A connected last output slot follows its connection; an unconnected one
                    // moves to the block below through the block handler, which consumes the event
                    // unless Ctrl is held.
                    handleSlotKeyRight(keyEvent, focused);
                } else {
                    handleBlockKeyDown(keyEvent, focused.getBlock().getGraphics());
                }
            }
        }
    }

    /**
     * The focus is requested before the selection changes, and the slot's connections are selected
     * after the slot, so they join its selection.
     */
    private void selectAndFocusSlot(FBSlot slot, boolean shift) {
        slot.requestFocus();
        if (shift) {
            getSelMan().addToSelection(slot);
        } else {
            getSelMan().setSelection(slot);
        }
        slot.selectConnections();
    }

    private void selectAndFocusGraphicsComponent(IPGComponent graphics, boolean shift) {
        graphics.requestFocus();
        if (shift) {
            getSelMan().addToSelection(graphics);
        } else {
            getSelMan().setSelection(graphics);
        }
    }

    /**
     * Sets the focus to the shift-amount input slot-associated text-field.
     * 
     * @param focused
     *            {@link FBSlot}
     * @return <code>true</code> if focus was moved to the text field.
     */
    private boolean focusShiftAmountTextField(FBSlot focused, boolean shift) {
        // The focus call reports success. On success, the first text field is selected, which is
        // assumed to be the one that just took the focus.
        boolean setFocus = focused.getBlock().getGraphics().focusTextField((byte) 4);
        if (setFocus) {
            PGTextArea textArea = focused.getBlock().getGraphics().getAllTextFields()[0];
            if (textArea != null) {
                if (shift) {
                    getSelMan().addToSelection(textArea);
                } else {
                    getSelMan().setSelection(textArea);
                }
            }
        }
        return setFocus;
    }

    /**
     * The selection manager is fetched on every call rather than cached, so it follows whatever
     * main container the provider currently returns.
     */
    private FBSelectionManager getSelMan() {
        return (FBSelectionManager) _componentProvider.getMainContainer().getSelMan();
    }

}
