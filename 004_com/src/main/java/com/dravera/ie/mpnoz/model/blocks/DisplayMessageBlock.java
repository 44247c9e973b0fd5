/*
 * Controller for a display-message block that shows a user message chosen by a byte id, with an
 * input that can be negated. setDataFromBlock reads the id and negation from a UserMessageBlock
 * and takes the user message map from the current program. processBlock writes only the id and
 * negation into a new UserMessageBlock; the add and update commands carry the message map along
 * with the block. validateText rejects texts that are non-ASCII or longer than 30 characters, and
 * splitMessage cuts a text into pieces of at most 10 characters.
 */
package com.dravera.ie.mpnoz.model.blocks;

import com.dravera.ie.mpnoz.gui.customcontrols.AutoText;
import com.dravera.ie.mpnoz.gui.workspace.blocks.IGUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIDisplayMessageBlock;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.DisplayMessageBlockDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IPnozPropertyDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.motioncontrolblock.ValidationError;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.blocks.UserMessage;
import com.dravera.ie.mpnoz.blocks.UserMessageBlock;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;
import com.dravera.ie.mpnoz.model.command.AddBlockWithUserMessagesCommand;
import com.dravera.ie.mpnoz.model.command.Command;
import com.dravera.ie.mpnoz.model.command.UpdateBlockMessagesAction;
import com.dravera.ie.mpnoz.model.properties.MessageProperties;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DisplayMessageBlock extends AbstractBlockController
{
   /**
    * Id of the selected message, used as the key into _messagesMap.
    */
   private byte _id;
   private boolean _negation;
   /**
    * Stays null until setDataFromBlock runs, so getMessage, setMessage and
    * isMessageUsedInAnotherBlock need that call first.
    */
   private Map<Byte, UserMessage> _messagesMap;
   /**
    * Created only when the project has a level-3 password, so it may stay null.
    */
   private MessageProperties _level3Availability;

   public DisplayMessageBlock(PageDataModelInterface aPageDataModel)
   {
      super(aPageDataModel);
   }

   @Override
   protected IGUICellType createGUIBlock()
   {
      return new GUIDisplayMessageBlock();
   }

   /**
    * This method returns the filename of the image to
    * display inside the module when the MPNOZ-Editor
    * is not in Printing-Mode
    */
   @Override
   public String getMainImage()
   {
      String aPicturePath = "";

      // Chooses the image by whether input pin 0 is connected to a standard input.
      if (getBlock().isConnectedToAStandardInput((byte) 0))
      {
         aPicturePath = "images/mmxpLCD_STD_32x32.png";
      }
      else
      {
         aPicturePath = "images/mmxpLCD_32x32.png";
      }

      return aPicturePath;
   }

   /**
    * This method returns the filename of the image to
    * display inside the module when the MPNOZ-Editor
    * is in Printing-Mode
    */
   @Override
   public String getPrintImage()
   {
      return getMainImage();
   }

   /**
    * @return ID
    */
   public byte getMessageID()
   {
      return _id;
   }

   @Override
   public IPnozPropertyDialog getGUIEditor()
   {
      return new DisplayMessageBlockDialog(getApplicationShell(), this);
   }

   /**
    * This method writes the User Input from DisplayMessageBlock-GUI to the block
    */
   @Override
   public void processBlock()
   {
      int aLocationX = getBlockX();
      int aLocationY = getBlockY();

      // The block stores only the message id; the text lives in _messagesMap, which the add and
      // update commands receive.
      UserMessageBlock aBlock = UserMessageBlock
            .createBuilder(SafetyBlockType.DISPLAY_MESSAGE_BLOCK, aLocationX, aLocationY, _id).withInputNegated(_negation)
            .build();
      saveBlock(aBlock);
   }

   @Override
   public boolean levelThreeAccess()
   {
      return true;
   }

   @Override
   public Command createAddBlockCommand(TableBlock2 block)
   {
      // The command receives the message map together with the block.
      return new AddBlockWithUserMessagesCommand(block, _messagesMap);
   }

   @Override
   public Command createUpdateBlockCommand(TableBlock2 block)
   {
      return new UpdateBlockMessagesAction(block, _messagesMap);
   }

   @Override
   protected void setDataFromBlock(TableBlock2 aBlock)
   {
      // aBlock must be a UserMessageBlock, or both casts throw ClassCastException.
      _id = ((UserMessageBlock) aBlock).getMessageId();

      boolean negated = ((UserMessageBlock) aBlock).isNegated();
      _negation = negated;

      _messagesMap =
            getLnkMiddle().getProject().getCurrentProgram().getBlockInterface().getUserMessagesMap();

      // Level-3 properties are created here only when a level-3 password exists;
      // getLevel3Availability repeats the same check lazily.
      if (getLnkMiddle().getProject().isLevel3Password())
      {
         _level3Availability = new MessageProperties();
      }
   }

   /**
    * @return the message text with the given id
    */
   public String getMessage(byte aID)
   {
      // Throws NullPointerException when aID has no entry in the map.
      return _messagesMap.get(aID).getMessage();
   }

   /**
    * @param aID
    * @return user message chosen
    */
   public UserMessage getUserMessage(byte aID)
   {
      return _messagesMap.get(aID);
   }

   /**
    * @return the negation value
    */
   public boolean isNegated()
   {
      return this._negation;
   }

   /**
    * @param aID
    *        The aID to set
    */
   public void setMessageID(byte aID)
   {
      _id = aID;
   }

   /**
    * @param aIsNegated
    *        Set the Negation Value
    */
   public void setNegation(boolean aIsNegated)
   {
      _negation = aIsNegated;
   }

   /**
    * @param aID
    * @param aMessageText
    *        Set the Message for a Message ID
    */
   public void setMessage(byte aID, String aMessageText)
   {
      _messagesMap.get(aID).setMessage(aMessageText);
   }

   public boolean isMessageUsedInAnotherBlock(byte aID)
   {
      UserMessage aMessage = _messagesMap.get(aID);
      // An existing block asked about its own id counts as one instance itself, so another block
      // uses the message only if the counter exceeds 1; in every other case any instance counts.
      // Example: a counter of 1 gives false for this block's own id but true for any other id.
      if (isExistingBlock() && aID == _id)
      {
         if (aMessage.getInstanceCounter() > 1)
         {
            return true;
         }
      }
      else
      {
         if (aMessage.getInstanceCounter() > 0)
         {
            return true;
         }
      }
      return false;
   }

   /**
    * Cuts the text into chunks of 10 characters: 25 characters give [0,10), [10,20) and [20,25), 7
    * characters give one chunk, and an empty text gives one empty string. When assertions are off,
    * a text longer than 30 is cut after 30 characters.
    */
   public static List<String> splitMessage(String aMessage)
   {
      List<String> result = new ArrayList<>(3);
      assert aMessage.length() <= 30;
      final int length = aMessage.length();
      int firstEnd = Math.min(10, length);
      int secondEnd = Math.min(20, length);
      int thirdEnd = Math.min(30, length);

      result.add(aMessage.substring(0, firstEnd));
      // A text of exactly 10 characters fails this test and so yields a single chunk.
      if (aMessage.length() > firstEnd)
      {
         result.add(aMessage.substring(firstEnd, secondEnd));
         if (aMessage.length() > secondEnd)
         {
            result.add(aMessage.substring(secondEnd, thirdEnd));
         }
      }
      return result;
   }

   /**
    * returns ValidationError that will be used to build
    * AutoText control
    * 
    * @param aMessageText
    * @return ValidationError
    */
   public ValidationError validateText(String aMessageText)
   {

      // The non-ASCII check runs first, so a text that is both too long and non-ASCII reports only
      // the character error.
      if (AutoText.containsNonAsciiCharacter(aMessageText))
      {
         return new ValidationError(MPNOZResourceManager.instance()
               .getResourceString("GRP_USER-MESSAGE-BLOCK_MESSAGE_CONTAINS_NON_ASCII_CHARACTERS"));
      }

      // The same limit of 30 is filled into the warning's placeholder.
      if (aMessageText.length() > 30)
      {
         MessageFormat format = new MessageFormat(
               MPNOZResourceManager.instance().getResourceString("USER_MESSAGE_WARNING_MAX_LENGTH_REACHED"));
         String message = format.format(new String[]
         { Integer.toString(30) });
         return new ValidationError(message);
      }
      // A null result means the text is valid.
      return null;
   }

   /**
    * @see com.dravera.ie.mpnoz.model.blocks.AbstractBlockController#isInputNegated(int)
    */
   @Override
   public boolean isInputNegated(int aI)
   {
      // Every input index reports the block's single negation flag.
      return _negation;
   }

   public Map<Byte, UserMessage> getUserMessageMap()
   {
      return _messagesMap;
   }

   public MessageProperties getLevel3Availability()
   {
      // Creates the properties lazily when setDataFromBlock did not and the project has a level-3
      // password; otherwise it returns the existing instance or null.
      if (_level3Availability == null && getLnkMiddle().getProject().isLevel3Password())
      {
         _level3Availability = new MessageProperties();
      }
      return _level3Availability;
   }
}
