package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.util.Encodings;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * This class manages the user defined messages which are displayed using the
 * User Message Block.
 */
public class UserMessageManager implements UserMessageHolder, Serializable {

    /**
     * The logger is static, so it is not part of the serialized state.
     */
    private static final Logger logger = LoggerFactory.getLogger(UserMessageManager.class);

    private static final long serialVersionUID = -1459889979960082287L;

    /**
     * Reference to the BlockWorkspace
     */
    protected BlockWorkspace _blockManager;

    /**
     * Map containing the user messages to display
     */
    private Map<Byte, UserMessage> _userMessagesMap;

    /**
     * Max number of user messages
     */
    public final static int MAX_NUM_USER_MESSAGES = 20;

    /** Max message length. */
    public final static int MAX_LENGTH_OF_MESSAGE = 30;

    /**
     * User message block bytestream headerflags
     */
    private final static byte HEADER_FLAG_1 = 1;
    private final static byte HEADER_FLAG_2 = 1;
    private final static byte HEADER_FLAG_3 = 1;

    /** Map containing the user messages to be used as a backup */
    private Map<Byte, UserMessage> _userMessagesBackup;

    /** Flag to indicate if the user messages have been cleared or not */
    public static boolean userMessagesCleared = false;

    /**
     * Set when the project upload flag is on and the parsed bytestream holds
     * only the header; the instance counters are then not updated.
     */
    public static boolean projectUploadFlagSet = false;

    /**
     * Minimum bytestream size for a serialized set of user messages.
     */
    public static final int MINIMUM_USER_MESSAGE_BS_LENGTH = 6;

    /**
     * Constructor to pass in an existing bytestream to initialize with
     *
     * @param blockWorkspace
     * @param userMessagesBS
     */
    public UserMessageManager(BlockWorkspace blockWorkspace, byte[] userMessagesBS) {

        // The workspace must be set before parsing. The parser asks its table manager which layout
        // the stream uses, and the counter update reads its display message blocks.
        _blockManager = blockWorkspace;

        // Defaults come first so every ID from 1 to MAX_NUM_USER_MESSAGES has an entry. Parsing
        // only overwrites the IDs found in the stream, and the counter update then finds an entry
        // for each block's message ID.
        createDefaultUserMessages();

        projectUploadFlagSet = false;

        parseUserMessgesBS(userMessagesBS);

        // The flag is static and shared by all instances. parseUserMessgesBS sets it for a stream
        // that holds only the 6 byte header while the project upload flag is on.
        if (projectUploadFlagSet == false) {
            updateUserMessagesInstanceCounter();
        }

    }

    /**
     * Constructor
     *
     * @param blockWorkspace
     */
    public UserMessageManager(BlockWorkspace blockWorkspace) {

        _blockManager = blockWorkspace;

        createDefaultUserMessages();

        // Each display message block adds one to the counter of the message it shows.
        updateUserMessagesInstanceCounter();

    }

    /**
     * Create a map loaded with the default User Messages
     */
    private void createDefaultUserMessages() {

        // This replaces the whole map, so earlier texts and instance counters are dropped. IDs run
        // from 1 to 20 inclusive, which fits in a byte.
        _userMessagesMap = new HashMap<Byte, UserMessage>();

        // the default message id starts at 1
        for (byte ITMessagesId = 1; ITMessagesId <= MAX_NUM_USER_MESSAGES; ITMessagesId++) {

            UserMessage msg = new UserMessage(ITMessagesId, "");

            _userMessagesMap.put(ITMessagesId, msg);

        }

    }

    /**
     * Retrieve the UserMessages Map Clone
     */
    @Override
    public Map<Byte, UserMessage> getUserMessages() {

        // Each entry is cloned, so the caller gets copies rather than the objects held in the map.
        Map<Byte, UserMessage> copyMap = new HashMap<Byte, UserMessage>();
        UserMessage userMessageClone = null;

        for (Byte id : _userMessagesMap.keySet()) {

            Byte key = id;

            UserMessage userMessage = _userMessagesMap.get(key);

            try {

                userMessageClone = (UserMessage) userMessage.clone();

            } catch (CloneNotSupportedException e) {

                logger.error(MarkerFactory
                        .getMarker("EXCEPTION_STACKTRACE"), e
                        .getMessage(), e);

            }

            copyMap.put(key, userMessageClone);

        }

        return copyMap;

    }

    /**
     * Retrieve the UserMessages Map as a bytestream
     */
    @Override
    public byte[] getUserMessagesByteStream() {

        // While the static cleared flag is set, only the header is written, with a message count
        // of zero, whatever the map holds. The length field counts the whole stream, so it is 6
        // here.
        if (userMessagesCleared == true) {

            // Setup byte array for user messages block. Just the fixed
            // Header
            byte[] userMessagesBS = new byte[6];

            // Write the overall length into the block first
            int mbs = 0;

            // Calculate the length of the payload
            int enumPayLoadLength = MINIMUM_USER_MESSAGE_BS_LENGTH;

            ByteArray2Wrapper payLoadLengthShortByteArray2Wrapper = ByteArray2Pool.getNewFreeBytes();

            // create a short byte array representation of the whole byte stream
            ByteStreamUtils.writeShort(enumPayLoadLength, payLoadLengthShortByteArray2Wrapper._bytes);

            // overall length
            userMessagesBS[mbs++] = payLoadLengthShortByteArray2Wrapper._bytes[0];
            userMessagesBS[mbs++] = payLoadLengthShortByteArray2Wrapper._bytes[1];

            // Header part 1, of the user data enumeration message
            userMessagesBS[mbs++] = (HEADER_FLAG_1);

            // Header part 2, of the user data enumeration message
            userMessagesBS[mbs++] = (HEADER_FLAG_2);

            // Header part 3, of the user data enumeration message
            userMessagesBS[mbs++] = (HEADER_FLAG_3);

            // Number of user messages: none
            userMessagesBS[mbs++] = 0;

            return userMessagesBS;

        }

        // Layout: a 2 byte total length, three header flag bytes and one count byte, then an ID
        // byte and 30 text bytes per message. With 3 messages in use the size is 6 + 3 * 31 = 99.
        int numMsgs = 0;

        // First calculate the size of the buffer
        // Also get the number of Messages in use (i.e. instance counter >
        // 0 or a user-specified title)
        int bufferSize = MINIMUM_USER_MESSAGE_BS_LENGTH;
        for (Byte id : _userMessagesMap.keySet()) {

            UserMessage msg = _userMessagesMap.get(id);

            String text = msg.getMessage();

            // A message is written when a block uses it or it has text. The second loop below and
            // getUserMessagesBSForLevel3CRC apply the same test and must stay in step with the
            // size computed here.
            if (msg.getInstanceCounter() > 0 || !text.equals("")) {

                numMsgs++;

                // Message ID
                bufferSize += 1;

                // Message
                bufferSize += MAX_LENGTH_OF_MESSAGE;

            }

        }

        byte[] userMessagesBS = new byte[bufferSize];

        int bufferPos = 0;

        // Message length
        ByteArray2Wrapper mLWrapper = ByteArray2Pool.getNewFreeBytes();
        ByteStreamUtils.writeShort(bufferSize, mLWrapper._bytes);

        userMessagesBS[bufferPos++] = mLWrapper._bytes[0];
        userMessagesBS[bufferPos++] = mLWrapper._bytes[1];

        // Header part 1, of the user data enumeration message
        userMessagesBS[bufferPos++] = HEADER_FLAG_1;

        // Header part 2, of the user data enumeration message
        userMessagesBS[bufferPos++] = HEADER_FLAG_2;

        // Header part 3, of the user data enumeration message
        userMessagesBS[bufferPos++] = HEADER_FLAG_3;

        // Number of User Messages (in use)
        userMessagesBS[bufferPos++] = (byte) numMsgs;

        // Loop again through the messages and add to bytestream
        for (Byte id : _userMessagesMap.keySet()) {

            // Both loops walk the same unchanged map, so the records come out in the order that
            // was counted.
            byte key = id.byteValue();

            UserMessage msg = _userMessagesMap.get(key);

            String text = msg.getMessage();

            // Only add those user messages which are actually used
            // or have a user-specified title.
            if (msg.getInstanceCounter() > 0 || !text.equals("")) {

                // Set key ID of user message
                userMessagesBS[bufferPos++] = key;

                // Set the user defined message into the byte stream

                // pad the String out to the maximum user message length
                String sanitizedString = padStringToMaxSize(text);

                // The buffer reserves exactly MAX_LENGTH_OF_MESSAGE bytes per message. Padding
                // ensures the text is never shorter than that, one byte per character in the
                // single byte encoding.
                byte[] msgBytes = Encodings.SINGLE_BYTE_ENCODING
                        .convertStringToBytes(sanitizedString);

                for (byte b : msgBytes) {

                    userMessagesBS[bufferPos++] = b;

                }

            }

        }

        return userMessagesBS;

    }

    /**
     * Append extra characters to create a String at least MAX_LENGTH_OF_MESSAGE
     * characters in length.
     */
    private String padStringToMaxSize(String s) {

        // This only pads. A string of 30 or more characters is returned unchanged, and "Stop" gets
        // 26 spaces appended.
        StringBuilder sb = new StringBuilder(s);

        while (sb.length() < MAX_LENGTH_OF_MESSAGE) {

            sb.append(" ");

        }

        return sb.toString();

    }

    /**
     * Parse the stored user messages bytestream into the user messages map.
     */
    private void parseUserMessgesBS(byte[] userMessagesBS) {

        // A null or empty stream leaves the defaults in place.
        if (userMessagesBS == null) {

            return;

        }

        if (userMessagesBS.length <= 0) {

            return;

        }

        // Okay to try to parse the bytestream.

        int mlength = userMessagesBS.length;

        // There are two layouts. When supportsmB1OrDevicePrograms is true, a 2 byte length is
        // followed by texts only, and each ID is implied by position, counting from 1. Otherwise a
        // 6 byte header is followed by ID plus text records.
        if (_blockManager.getTableManager().supportsmB1OrDevicePrograms()) {

            // After a 2 byte length field the messages follow in order of
            // their IDs, each one MAX_LENGTH_OF_MESSAGE bytes long
            int i = 2;
            byte currentMsgNumber = 1;

            // Only whole 30 byte texts are read, and bytes left over that do not fill one are
            // ignored. A 92 byte stream gives (92 - 2) / 30 = 3 messages, with IDs 1 to 3.
            while (i + MAX_LENGTH_OF_MESSAGE <= mlength) {

                byte[] tempTextDescriptionBytes = new byte[MAX_LENGTH_OF_MESSAGE];

                // MAX_LENGTH_OF_MESSAGE bytes for the Text
                // Description. If we encounter zeros
                // before that is read, they are padded zeros.
                for (int addTextBytesCounter = 0; addTextBytesCounter < MAX_LENGTH_OF_MESSAGE; addTextBytesCounter++) {

                    tempTextDescriptionBytes[addTextBytesCounter] = userMessagesBS[i++];

                }

                // Trim excess bytes.
                tempTextDescriptionBytes = trimTrailingZeros(tempTextDescriptionBytes);

                // trimTrailingZeros removes zero padding and trim() removes space padding, so the
                // text comes back without either.
                String textDescription = Encodings.SINGLE_BYTE_ENCODING
                        .convertBytesToString(tempTextDescriptionBytes,
                                tempTextDescriptionBytes.length).trim();

                UserMessage msg = new UserMessage(currentMsgNumber,
                        textDescription);
                _userMessagesMap.put(currentMsgNumber, msg);

                currentMsgNumber++;

            }

        } else {

            // After the 6 byte header each message is an ID byte followed
            // by MAX_LENGTH_OF_MESSAGE bytes of text

            int i = 6;

            // Each record needs 31 bytes, so a 68 byte stream holds (68 - 6) / 31 = 2 records. The
            // count byte at index 5 is not read; the record count follows from the length.
            while (i + 1 + MAX_LENGTH_OF_MESSAGE <= mlength) {

                // Set key ID of user message
                byte id = userMessagesBS[i++];

                // Set the user defined message into the Hashmap

                // Get 30 characters
                byte[] tempTextDescriptionBytes = new byte[MAX_LENGTH_OF_MESSAGE];
                for (int addTextBytesCounter = 0; addTextBytesCounter < MAX_LENGTH_OF_MESSAGE; addTextBytesCounter++) {

                    tempTextDescriptionBytes[addTextBytesCounter] = userMessagesBS[i++];

                }

                String textDescription = Encodings.SINGLE_BYTE_ENCODING.convertBytesToString(tempTextDescriptionBytes, tempTextDescriptionBytes.length).trim();

                UserMessage msg = new UserMessage(id, textDescription);
                // The ID comes from the stream, so it may replace a default entry or add a key
                // outside 1 to 20.
                _userMessagesMap.put(id, msg);

            }

            // Only this layout, and only a stream of exactly 6 bytes, sets the static flag. The
            // flag makes the constructor skip the instance counter update.
            if (LanguageDataManager.getInstance().isProjectUploadFlagOn()) {

                // A bytestream of only the header holds no user messages
                if (userMessagesBS.length == 6) {

                    projectUploadFlagSet = true;

                }

            }

        }

    }

    /**
     * Trims trailing zeros from a byte array by finding the location of the
     * last non-zero byte and copying everything up to and including that index
     * into a new byte array.
     */
    static byte[] trimTrailingZeros(byte[] input) {

        // Interior zeros stay, so {65, 0, 66, 0, 0} becomes {65, 0, 66}. An array of only zeros
        // gives length 0.
        int lastNonZeroIndex = input.length - 1;
        while (lastNonZeroIndex >= 0 && input[lastNonZeroIndex] == 0) {

            lastNonZeroIndex--;

        }

        return Arrays.copyOf(input, lastNonZeroIndex + 1);

    }

    // ______________________________________________________
    // Interface Methods for UserMessageManager
    // ______________________________________________________

    /**
     * @param userMessageId
     *            - ID to retrieve UserMessage from
     * @return - UM message
     */
    @Override
    public UserMessage getUserMessageFromId(byte userMessageId) {

        // Returns null for an ID with no entry.
        return _userMessagesMap.get(userMessageId);

    }

    /**
     * @param userMessageId
     *            the ID of the UserMessage to lookup
     * @return the number of times this UM is being used by a UserMessageBlocks.
     */
    @Override
    public int getNumTimesMessageIdIsUsed(byte userMessageId) {

        // Throws NullPointerException when the ID has no entry.
        return _userMessagesMap.get(userMessageId).getInstanceCounter();

    }

    /**
     * Set the User Messages into the map
     */
    @Override
    public boolean setUserMessages(Map<Byte, UserMessage> userMessages) {

        // Entries are stored as given, without cloning, and IDs absent from the argument keep
        // their current messages.
        for (Byte id : userMessages.keySet()) {

            Byte key = id;

            _userMessagesMap.put(key, userMessages.get(key));

        }

        return true;

    }

    /**
     * This method is called during the object initialization. The
     * instance counters of all the user messages used by the display
     * message blocks are incremented.
     */
    private void updateUserMessagesInstanceCounter() {

        // A block whose message ID has no entry makes this throw NullPointerException.
        for (UserMessageBlock userMessageBlock : _blockManager
                .getDisplayMessageBlocks()) {

            getUserMessageFromId(userMessageBlock.getMessageId())
                    .incrementInstanceCounter();

        }

    }

    @Override
    public boolean checkMessageTranslationConsistency(boolean shouldCheckTranslations) {

        // Stops at the first inconsistent message. When translations are not checked, this always
        // returns true.
        boolean everythingPassedSoFar = true;

        if (shouldCheckTranslations) {

            final LanguageDataManager languageDataManager = LanguageDataManager
                    .getInstance();

            final String selLang = _blockManager.getTableManager()
                    .getActiveProjectLanguageTag();

            for (UserMessage message : _userMessagesMap.values()) {

                if (!message.checkTranslationKeyConsistency(languageDataManager, selLang)) {

                    everythingPassedSoFar = false;

                    break;

                }

            }

        }

        return everythingPassedSoFar;

    }

    /**
     * Set up the backup of the user message existing in the storage, so that
     * any modifications to the user messages content can be reverted.
     */
    @Override
    public boolean setupUserMessagesBackup() {

        UserMessage backupClone = null;

        // A new backup replaces any earlier one, so only the state at the latest call can be
        // restored.
        this._userMessagesBackup = new HashMap<Byte, UserMessage>();

        for (Byte id : _userMessagesMap.keySet()) {

            Byte key = id;

            UserMessage userMessage = _userMessagesMap.get(key);

            try {

                backupClone = (UserMessage) userMessage.clone();

            } catch (CloneNotSupportedException e) {

                logger.warn(MarkerFactory
                        .getMarker("EXCEPTION_STACKTRACE"), e
                                .getMessage(), e);
                logger.warn(e.getMessage());

            }

            _userMessagesBackup.put(key, backupClone);

        }

        return true;

    }

    /**
     * Clear out all stored user messages and create fresh default ones
     */
    @Override
    public boolean clearUserMessages() {

        // Create a backup.
        setupUserMessagesBackup();

        // Create the default user messages - clears out user messages
        createDefaultUserMessages();

        // This is static, so it affects the bytestream of every instance until restoreUserMessages
        // resets it.
        userMessagesCleared = true;

        return true;

    }

    @Override
    public boolean restoreUserMessages() {

        UserMessage userMessage = null;

        // If there is no backup, create the defaults
        if (this._userMessagesBackup == null) {

            // With no backup, restoring means returning to the defaults, texts and counters
            // included.
            createDefaultUserMessages();
            userMessagesCleared = false;
            return true;

        }

        // Only keys present in the backup are restored. Each entry is cloned again, so the backup
        // can serve a later restore.
        for (Byte id : _userMessagesBackup.keySet()) {

            Byte key = id;

            UserMessage backUpUserMessage = _userMessagesBackup.get(key);

            try {

                // Restore the cloned UM of the backup
                userMessage = (UserMessage) backUpUserMessage.clone();

            } catch (CloneNotSupportedException e) {

                logger.warn(MarkerFactory
                        .getMarker("EXCEPTION_STACKTRACE"), e
                                .getMessage(), e);
                logger.warn(e.getMessage());

            }

            _userMessagesMap.put(key, userMessage);

        }

        userMessagesCleared = false;

        return true;

    }

    /**
     * Clear the text of every user message whose instance counter is zero.
     */
    @Override
    public boolean removeUnusedUserMessages() {

        for (Byte id : _userMessagesMap.keySet()) {

            Byte key = id;

            UserMessage userMessage = _userMessagesMap.get(key);

            // Only the text is cleared. The entry keeps its ID, and the put stores the same object
            // back.
            if (userMessage.getInstanceCounter() == 0) {

                userMessage.setMessage("");

                _userMessagesMap.put(key, userMessage);

            }

        }

        return true;

    }

    @Override
    public int getUserMessagesUsedByteStreamLength() {

        int numUsedMsgs = 0;

        // Header length
        int length = 6;

        // Only messages with an instance counter above zero are counted. With 2 such messages the
        // result is 6 + 2 * 31 = 68.
        for (Byte id : _userMessagesMap.keySet()) {

            int counter = _userMessagesMap.get(id).getInstanceCounter();

            // Only add those prompt messages which are actually used.
            if (counter > 0) {

                numUsedMsgs++;

                // Size of ID byte + message size
                length += (1 + MAX_LENGTH_OF_MESSAGE);

            }

        }

        return length;

    }

    // Get a bytestream for the UserMessages part of an MPNOZ program that
    // will be used to calculate the Level 3 CRC
    @Override
    public byte[] getUserMessagesBSForLevel3CRC() {

        // Only the text of the messages is required

        int totalSize = 0;

        // The CRC input holds only the padded texts, with no length, header or IDs. With 3
        // selected messages it is 90 bytes.
        for (Byte id : _userMessagesMap.keySet()) {

            UserMessage msg = _userMessagesMap.get(id);

            String text = msg.getMessage();

            // Only add those prompt messages which are used or have a
            // user-specified title
            if (msg.getInstanceCounter() > 0 || !text.equals("")) {

                // 30 bytes for the message
                totalSize += MAX_LENGTH_OF_MESSAGE;

            }

        }

        byte[] userMessagesBS = new byte[totalSize];

        // Keep track of the position in the buffer.
        int bufferPos = 0;

        // Loop again through the messages and add to bytestream
        for (Byte id : _userMessagesMap.keySet()) {

            byte key = id.byteValue();

            UserMessage msg = _userMessagesMap.get(key);

            String text = msg.getMessage();

            // Only add those prompt messages which are used or have a
            // user-specified title
            if (msg.getInstanceCounter() > 0 || !text.equals("")) {

                // Set the user defined message into the byte stream

                // pad the String out to the maximum user message length
                String sanitizedString = padStringToMaxSize(text);

                byte[] msgBytes = Encodings.SINGLE_BYTE_ENCODING
                        .convertStringToBytes(sanitizedString);

                for (byte b : msgBytes) {

                    userMessagesBS[bufferPos++] = b;

                }

            }

        }

        return userMessagesBS;

    }

}
