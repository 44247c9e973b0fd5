package jnilevel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.WeakHashMap;
import java.util.regex.Pattern;

/**
 * The store of the jnilevel stand-in (see {@link JniLevel}): what the tool puts into the project
 * level, kept so that the tool's own code reads it back. It is no engine: it keeps the project's
 * properties and blocks (name, properties, language, the lines of each network, a data block's type
 * list, words and their checksums), a symbol table per mode and the controller's program and
 * variables, checks an address only for the operand forms the tool's tables and dialogs name, and
 * answers compile and the controller's commands with success; a link reports each block to the
 * tool's link view and gives the project properties a checksum and the time. A block switched to the instruction list gets its diagrams' and ladders' networks as
 * lines (see {@link Diagram#il}, {@link Ladder#il}); switched back, the diagram or ladder the lines
 * still stand for. The project file holds the store (Java serialization), so Save, Save As and Open
 * keep it.
 */
final class Store
{
    /** no answer of the store: the generic answers of {@link JniLevel} apply */
    static final Object NONE = new Object();

    private static final String MODEL = "com.dravera.ie.iec.gui.middletiermodel.";

    /** a block of the project */
    static final class Block implements Serializable
    {
        private static final long serialVersionUID = 1L;
        short id;
        String name;
        /** made in failsafe (FS) mode, else in standard (ST) mode */
        boolean fs;
        short language = 1;
        /** the properties' fields, by name */
        Map<String, Object> properties = new HashMap<>();
        /** the networks (composites) */
        List<Network> networks = new ArrayList<>();
        short[] dataWords = new short[0];
        short[] typeList = new short[0];
        short[] comments = new short[0];
        /** the checksums the tool gave with the type list and the data words */
        int typeListCrc;
        int dataWordsCrc;

        boolean isData()
        {
            return name.toUpperCase().startsWith("DB");
        }
    }

    /** a network of a block: its edit language (1 IL, 2 LD, 3 FBD) and its lines */
    static final class Network implements Serializable
    {
        private static final long serialVersionUID = 1L;
        short language;
        List<String> lines = new ArrayList<>();
        /** a function block diagram's blocks */
        List<Diagram.Part> parts = new ArrayList<>();
        /** a ladder diagram's cells, and the rectangle of them that the editor selected last */
        List<Ladder.Cell> cells = new ArrayList<>();
        transient int[] selection;
        /** the segment's label, none until the tool inserts a segment */
        String label;
        /** the network's comment, none until the tool inserts one */
        String comment;

        Network(short language)
        {
            this.language = language;
            lines.add("");
        }
    }

    /** the project: its blocks and its symbol tables' rows (address, symbol, comment, OPC export flag) */
    static final class Project implements Serializable
    {
        private static final long serialVersionUID = 1L;
        Map<Short, Block> blocks = new TreeMap<>();
        /** the standard (ST) mode's symbol table, and the one of both modes with a single allocation table */
        List<String[]> symbols = new ArrayList<>();
        /** the failsafe (FS) mode's symbol table */
        List<String[]> fsSymbols = new ArrayList<>();
        /** the project's languages (the active one, and those created, copied or renamed) */
        List<String> languages = new ArrayList<>();
        /** the project properties' fields (name, short name, description, author …), by name */
        Map<String, Object> properties = new HashMap<>();
    }

    static Project project = new Project();

    /** whether the project is linked: since its last link no block was made, deleted or saved */
    private static boolean linked;

    /** the project's mode: failsafe (FS), else standard (ST); each mode has its own blocks */
    private static boolean fsMode;

    /** the file and the folder of the open project */
    static File projectFile;

    /** the project opened beside it (OpenForeignProject: a project file, or the controller's program)
     *  and its name, as compare and project import read its blocks */
    private static Project foreign;
    private static String foreignName;

    /** what a proxy object stands for: a block's number, or a block's network */
    private static final Map<Object, Object[]> BINDINGS = new WeakHashMap<>();

    /** the networks handed to a factory listener as frames, in order, each for the next composite
     *  model that the tool makes and calls */
    static final List<Network> PENDING = new ArrayList<>();

    /** the network of the last getComposite call, for the composite model the tool makes then: it
     *  comes before the frames, and a new frame or a call of that model ends it */
    private static Network requested;

    /** the factory listener registered on a block object (an editor's, an import's), by that object:
     *  only its own Open, composite calls and language switches give it frames */
    private static final Map<Object, Object> LISTENERS = new WeakHashMap<>();

    private static final Pattern OPERAND = Pattern.compile(
        "(?:[IEQAM]\\d{1,4}\\.[0-7]|[IEQAMP][BW]\\d{1,4}|[MXZ]W\\d{1,4}|[TCZ]\\d{1,4}|D[WLR]\\d{1,4}|K[BCFHMY]\\d{1,5})");

    private Store()
    {
    }

    static Object answer(Method method, Object self, long[] primitives, Object[] references)
    {
        String owner = method.getDeclaringClass().getSimpleName();
        String name = method.getName();
        Class<?>[] parameters = method.getParameterTypes();
        if (name.equals("releasePeer"))
            return NONE; // a proxy's finalizer, on its own thread: no call of a model, which it must not bind
        if (owner.equals("IPssProjectProxy"))
            return project(name, parameters, primitives, references, method.getReturnType());
        if (owner.equals("IBlockProxy") || owner.equals("ICodeBlockProxy") || owner.equals("IDataBlockProxy"))
            return block(self, block(self), name, primitives, references, method.getReturnType());
        if ((owner.equals("ICompositeFBProxy") || owner.equals("ICompositeLDProxy")) && binding(self) != null
            && name.matches("(?i)(insert|delete|has|set)Comment|getCommentText"))
            return comment(binding(self), name.toLowerCase(), references);
        if ((owner.equals("ICompositeFBProxy") || owner.equals("ICompositeLDProxy")) && binding(self) != null
            && name.matches("(?i)(insert|delete|has|update|validate)Segment|getSegment(Label|Number)"))
            return segment(binding(self), name.toLowerCase(), references, method.getReturnType());
        if (owner.equals("ICompositeFBProxy") && binding(self) != null)
            return Diagram.answer(binding(self).parts, name, primitives, references);
        if (owner.equals("ICompositeLDProxy") && binding(self) != null)
        {
            Object answer = Ladder.answer(binding(self), name, primitives, references);
            if (answer != NONE)
                return answer;
        }
        if (owner.startsWith("IComposite") && owner.endsWith("Proxy"))
            return composite(self, name, primitives, references);
        if (owner.equals("ISymTableProxy"))
            return symbols(self, name, primitives, references);
        if (owner.equals("IAppProxy"))
            return Device.connection(name, references, method.getReturnType());
        if (owner.equals("IPSSProxy"))
            return Device.answer(name, primitives, references, method.getReturnType());
        return NONE;
    }

    // ------------------------------------------------------------------------------ project

    /** Create or Open: a new store, or the one the project file holds */
    static boolean open(File file, boolean create)
    {
        project = new Project();
        linked = false;
        projectFile = file;
        if (!create && file.length() > 0)
            project = read(file);
        if (project == null)
            project = new Project();
        if (create && activeLanguage != null)
            project.languages.add(activeLanguage); // the tool sets a new project's language before it creates it
        return true;
    }

    /** the language the tool made active last */
    private static String activeLanguage;

    private static long save(File file)
    {
        blockFiles(file);
        return write(project, file);
    }

    static long write(Serializable stored, File file)
    {
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file)))
        {
            out.writeObject(stored);
            return 0L;
        }
        catch (IOException e)
        {
            return 1L;
        }
    }

    /** the store (or what else Store.write wrote) a file holds, else none */
    @SuppressWarnings("unchecked")
    static <T> T read(File file)
    {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file)))
        {
            return (T) in.readObject();
        }
        catch (IOException | ClassNotFoundException e)
        {
            return null;
        }
    }

    private static Object project(String name, Class<?>[] parameters, long[] primitives, Object[] references, Class<?> type)
    {
        short number = parameters.length > 0 && parameters[0] == short.class ? (short) primitives[0] : -1;
        switch (name)
        {
            case "GetPath":
                return projectFile == null ? "" : projectFile.getAbsoluteFile().getParent();
            case "Save":
                return projectFile == null ? 1L : save(projectFile);
            case "Close":
            {
                // the tool's project model: Close closes the project and saves it; then no project
                // is open, and GetPath names no folder
                long result = projectFile == null ? 0L : save(projectFile);
                projectFile = null;
                return result;
            }
            case "GetFsStPrjProperties":
            {
                // named after the project file until the tool names it
                Object properties = texts(create(type));
                String file = projectFile == null ? "" : projectFile.getName().replaceFirst("\\.[^.]*$", "");
                set(properties, "_pName", file);
                set(properties, "_pShortName", file);
                for (Map.Entry<String, Object> entry : projectProperties().entrySet())
                    set(properties, entry.getKey(), entry.getValue());
                return properties;
            }
            case "SetFsStPrjProperties":
            case "SetFsStPrjNameProperty":
                projectProperties().putAll(fields(references[0]));
                return 0L;
            case "SaveProjectAs":
            {
                // (project file, name, short name): the copy takes the new names
                projectProperties().put("_pName", references[1]);
                projectProperties().put("_pShortName", references[2]);
                File file = new File((String) references[0]);
                long result = save(file);
                if (result == 0)
                    projectFile = file;
                return result;
            }
            case "CreateBlock":
            case "SaveBlockAs":
            {
                // SaveBlockAs (source block, new name, properties): a copy of the source block, its
                // networks and properties, with the name, short symbol and attribute given
                boolean saveAs = name.equals("SaveBlockAs");
                String blockName = (String) references[saveAs ? 1 : 0];
                Block source = saveAs ? project.blocks.get(number) : new Block();
                if (source == null || numberOf(blockName) != -1)
                    return (short) -1;
                Block block = saveAs ? copy(source) : source;
                addBlock(block, blockName);
                if (!saveAs)
                    block.properties.put("_eCategorie", (short) 33);
                else
                {
                    for (String field : new String[] {"_wcShortSymbol", "_eAttribute"})
                        block.properties.put(field, fields(references[2]).get(field));
                    // the source's open block objects (its editor, which then only takes the new
                    // number) stand for the copy, with the networks their models show
                    List<Network> open = source.networks;
                    source.networks = block.networks;
                    block.networks = open;
                    for (Object self : new ArrayList<>(LISTENERS.keySet()))
                        if (block(self) == source)
                            Diagram.call(self, "SetBlockID", block.id);
                }
                if (saveAs && projectFile != null)
                    save(projectFile); // a block saved: the project file is written, as a block's Save writes it
                return block.id;
            }
            case "SetFSmode":
            case "SetSTmode":
                fsMode = name.equals("SetFSmode");
                return 0L;
            case "IsFS":
                return fsMode;
            case "GetBlockNumberFromName":
                return numberOf((String) references[0]);
            case "DeleteBlock":
            case "DeleteBlockForce":
                linked = false;
                return project.blocks.remove(number) != null ? 0L : 1L;
            case "GetBlock":
            {
                Block block = project.blocks.get(number);
                if (block == null)
                    return null;
                return bind(make(block.isData() ? "IDataBlockProxy" : "ICodeBlockProxy"), number, -1);
            }
            case "GetBlockProperties":
            case "GetForeignBlockProperties":
            {
                Block block = (name.equals("GetBlockProperties") ? project : foreign == null ? new Project() : foreign).blocks.get(number);
                return block == null ? null : properties(type, block);
            }
            case "OpenForeignProject":
            {
                // (kind, path): 3 the controller's program, 4 the linked program (the open project,
                // which the link reported), else the project file of the path
                File file = new File((String) references[1]);
                foreign = number == 3 ? Device.program : number == 4 ? project : read(file);
                foreignName = number == 3 ? "" : file.getName().replaceFirst("\\.[^.]*$", "");
                return foreign == null ? 1L : 0L;
            }
            case "CloseForeignProject":
                foreign = null;
                return 0L;
            case "SetActiveLanguage":
            case "CreateLanguage":
            case "CopyLanguage":
            case "DeleteLanguage":
            case "RenameLanguage":
            case "GetLanguageSet":
                return language(name, (String) references[0], references.length > 1 ? references[1] : null);
            case "CompareProject":
            case "CompareOnlineProjectDbValues":
                return compare(type, name.equals("CompareProject"));
            case "GetForeignFsStPrjProperties":
            {
                Object properties = texts(create(type));
                set(properties, "_pName", foreignName);
                set(properties, "_pShortName", foreignName);
                return properties;
            }
            case "SetBlockProperties":
            case "SetBlockDateTimeProperties":
            {
                Block block = project.blocks.get(number);
                if (block == null)
                    return 1L;
                Object category = block.properties.get("_eCategorie");
                block.properties.putAll(fields(references[1]));
                Object given = block.properties.get("_eCategorie");
                if (given == null || (Short) given == 0 || (Short) given == 32)
                    block.properties.put("_eCategorie", category); // none or undefined: the block's own stays
                Object language = block.properties.get("_eLanguage");
                if (language instanceof Short && (Short) language > 0)
                    block.language = (Short) language;
                Object blockName = block.properties.get("_strBlockName");
                if (blockName instanceof String && ((String) blockName).length() > 0)
                    block.name = (String) blockName;
                return 0L;
            }
            case "RenameBlock":
            {
                Block block = project.blocks.get(number);
                if (block == null || numberOf((String) references[2]) != -1)
                    return (short) -1;
                block.name = (String) references[2];
                block.properties.put("_strBlockName", block.name);
                return number;
            }
            case "ImportBlock":
                return importBlock(number);
            case "ForceRenameBlock":
                return importBlockAs(number, (String) references[2]);
            case "CompareBlock":
                return compareBlock(number, primitives, references, type);
            case "DownloadSelectedBlocks":
                return downloadBlocks(references[0], type);
            case "GetBlockListIds":
                return blockList(type);
            case "CheckAddress":
                return address(type, (String) references[0]);
            case "GetCrossRefLines":
                return crossReferences(type, references[0]);
            case "GetAddressFromSymbol":
            {
                for (String[] row : symbols(fsMode))
                    if (row[1].equalsIgnoreCase((String) references[0]))
                        return row[0];
                return "";
            }
            case "GetSymbolTable":
            case "GetSymbolTableForEditing":
            case "GetOtherSymbolTable":
                // the table of this mode, or of the other one, for the table model that the tool
                // makes next (CreatePeerObject)
                tableMode = fsMode != name.equals("GetOtherSymbolTable");
                return make("ISymTableProxy");
            case "SetSingleAllocationTable":
                single = primitives[0] != 0;
                return NONE;
            case "Download":
            case "DownloadLinkedProgram":
                return Device.download();
            case "DownloadDiagnostics":
            case "BackupDiagnostics":
            case "RestoreDiagnostics":
                return Device.diagnostics(name, references[0]);
            case "Upload":
            {
                if (Device.program == null)
                    return 1L;
                Project kept = project;
                project = Device.program;
                long result = save(new File((String) references[0]));
                project = kept;
                return result;
            }
            case "GetForeignBlockListIds":
            case "GetOnlineNvramBlockListIds":
            {
                Project kept = project;
                Project listed = name.equals("GetForeignBlockListIds") ? foreign : Device.program;
                project = listed == null ? new Project() : listed;
                Object list = blockList(type);
                project = kept;
                return list;
            }
            case "Link":
            case "LinkBlocks":
                return link(name.equals("Link"));
            case "IsLinked":
                return linked;
            case "GetIntermediateCode":
            case "ReloadSymbolTable":
                return 0L;
            case "GetAddressType":
            {
                // the operand's size, as the tool reads it: Bit (I0.0), Byte (IB0, DL0, KB0), else Word; Error for none
                String operand = ((String) references[0]).replace(" ", "").toUpperCase();
                return !OPERAND.matcher(operand).matches() ? "Error" : operand.contains(".") ? "Bit"
                    : operand.matches("(?:[IEQAMP]B|D[LR]|KB)\\d+") ? "Byte" : "Word";
            }
            case "GetSymbolTableCommentsForLang":
            {
                // (language, failsafe): the rows' comments; the store keeps one comment a row, for every language
                List<String> comments = new ArrayList<>();
                for (String[] row : symbols(primitives[0] != 0))
                    comments.add(row[2]);
                return comments.toArray(new String[0]);
            }
            default:
                return NONE;
        }
    }

    /** the link: the blocks of this mode are reported to the link view one by one (Link, which the
     *  link view runs; LinkBlocks, which a block download runs without it, reports nothing), and the
     *  project properties take their checksum (of the blocks' instruction lists) and the time */
    private static long link(boolean report)
    {
        int checksum = 0;
        for (Block block : project.blocks.values())
        {
            if (block.fs != fsMode)
                continue;
            checksum = 31 * checksum + lines(block).hashCode();
            if (report)
                message(LINKED_BLOCK, block.name);
        }
        if (report)
            message(0, null);
        projectProperties().put("_usCRC", (short) (checksum ^ checksum >>> 16));
        projectProperties().put("_ulDateTime", System.currentTimeMillis() / 1000);
        linked = true;
        return 0L;
    }

    /** the number of the message "block … linked" (bit 28: with parameters; text in PGI18NErrors) */
    private static final long LINKED_BLOCK = 0x10000001L;

    /** a message to the link view (destination 0xB000) through the tool's message object */
    private static void message(long number, String parameter)
    {
        Object messages = JniLevel.messages;
        if (messages == null)
            return;
        try
        {
            messages.getClass().getMethod("SetMessageNr", long.class).invoke(messages, number);
            if (parameter != null)
                messages.getClass().getMethod("AddParam", String.class).invoke(messages, parameter);
            messages.getClass().getMethod("SendMessage", long.class, long.class).invoke(messages, 0xB000L, 0x20000000L);
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, Object> projectProperties()
    {
        if (project.properties == null)
            project.properties = new HashMap<>(); // a project file written before its properties were kept
        return project.properties;
    }

    /** a result per block of this mode in either project, by name, as the compare view colours it: 1
     *  equal, 3 its networks differ, 5 only in this project, 4 only in the other one; the data values
     *  (not the code) compare equal */
    private static Object compare(Class<?> type, boolean code)
    {
        Object list = create(type);
        Map<String, Block[]> pairs = new TreeMap<>();
        for (int side = 0; side < 2; side++)
            for (Block block : (side == 0 ? project : foreign == null ? new Project() : foreign).blocks.values())
                if (block.fs == fsMode)
                    pairs.computeIfAbsent(block.name.toUpperCase(), key -> new Block[2])[side] = block;
        try
        {
            Method add = type.getDeclaredMethod("addCompareResult", Class.forName(MODEL + "ICompareResult"));
            add.setAccessible(true);
            for (Block[] pair : pairs.values())
            {
                Object result = create(Class.forName(MODEL + "ICompareResult"));
                set(result, "_sourceblockID", pair[0] == null ? (short) 0 : pair[0].id);
                set(result, "_sourceblockName", pair[0] == null ? "" : pair[0].name);
                set(result, "_destblockID", pair[1] == null ? (short) 0 : pair[1].id);
                set(result, "_destblockName", pair[1] == null ? "" : pair[1].name);
                set(result, "_compareResult", (short) (pair[1] == null ? 5 : pair[0] == null ? 4 : !code || lines(pair[0]).equals(lines(pair[1])) ? 1 : 3));
                add.invoke(list, result);
            }
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException(e);
        }
        return list;
    }

    /** a block's networks as their languages, lines and diagram blocks */
    private static List<Object> lines(Block block)
    {
        List<Object> lines = new ArrayList<>();
        for (Network network : block.networks)
        {
            lines.add(network.language);
            lines.addAll(il(network, network.language));
            for (Diagram.Part part : network.parts == null ? new ArrayList<Diagram.Part>() : network.parts)
                lines.add(part.type + " " + String.join(" ", part.texts) + " " + part.inputs);
        }
        return lines;
    }

    /** a network's instruction list lines in a language: its own lines, or those its diagram or ladder gives */
    static List<String> il(Network network, short language)
    {
        return language == 3 ? Diagram.il(network.parts) : language == 2 ? Ladder.il(network.cells) : network.lines;
    }

    /** a block of the project's: numbered after the last block, named, of the active mode */
    private static short addBlock(Block block, String blockName)
    {
        block.id = (short) (project.blocks.isEmpty() ? 1 : ((TreeMap<Short, Block>) project.blocks).lastKey() + 1);
        block.name = blockName;
        block.fs = fsMode;
        block.properties.put("_strBlockName", blockName);
        project.blocks.put(block.id, block);
        linked = false;
        return block.id;
    }

    /** ImportBlock (the foreign project's block number): the foreign block comes in under its number,
     *  in place of the project's block of its name; 0 when done, 0xFFFF when the number is another
     *  block's */
    private static long importBlock(short number)
    {
        Block source = foreign == null ? null : foreign.blocks.get(number);
        short own = source == null ? -1 : numberOf(source.name);
        if (source == null || project.blocks.containsKey(number) && own != number)
            return 0xFFFFL;
        project.blocks.remove(own);
        project.blocks.put(number, copy(source));
        linked = false;
        return 0L;
    }

    /** ForceRenameBlock (the foreign block's number, the new name twice): the foreign block comes in
     *  as a new block of the new name beside the project's own; its number, or -1 */
    private static short importBlockAs(short number, String newName)
    {
        Block source = foreign == null ? null : foreign.blocks.get(number);
        if (source == null || numberOf(newName) != -1)
            return (short) -1;
        return addBlock(copy(source), newName);
    }

    /** CompareBlock (the project's block, the foreign block's number or a block file the stand-in
     *  wrote): the result of the two blocks, with a segment per network and its lines that differ */
    private static Object compareBlock(short number, long[] primitives, Object[] references, Class<?> type)
    {
        Block source = project.blocks.get(number);
        Block other = references[1] instanceof String ? blockFile(new File((String) references[1]))
            : foreign == null ? null : foreign.blocks.get((short) primitives[1]);
        return source == null ? null : blockCompare(type, source, other);
    }

    /** DownloadSelectedBlocks (block names): the controller's program takes these blocks of the
     *  project, in place of its blocks of their names; the result lists the blocks downloaded */
    private static Object downloadBlocks(Object selection, Class<?> type)
    {
        Project program = Device.program != null ? Device.program : copy(project);
        if (Device.program == null)
            program.blocks.clear();
        Object downloaded = make("IDownloadSelectedBlocksList");
        for (Object blockName : (List<?>) field(selection, "_SelectedBlockList"))
        {
            Block block = project.blocks.get(numberOf((String) blockName));
            if (block == null)
                continue;
            program.blocks.values().removeIf(other -> other.fs == block.fs && other.name.equalsIgnoreCase(block.name));
            program.blocks.put(block.id, copy(block));
            Diagram.call(downloaded, "addBlockName", block.name);
        }
        Object result = create(type);
        Diagram.call(result, "set_lBlockList", downloaded);
        Device.keep(program);
        return result;
    }

    /** a block compared with another (of the foreign project, or of a block file): 1 equal, 3 their
     *  networks differ, 5 no other block; and a segment per network: its result (1, 3, 5 only in the
     *  project's block, 4 only in the other one), its start (the network's index) on each side and the
     *  indices of its instruction list lines that differ */
    private static Object blockCompare(Class<?> type, Block source, Block other)
    {
        Object result = create(type);
        set(result, "_sourceblockID", source.id);
        set(result, "_sourceblockName", source.name);
        set(result, "_destblockID", other == null ? (short) 0 : other.id);
        set(result, "_destblockName", other == null ? "" : other.name);
        set(result, "_compareResult", (short) (other == null ? 5 : lines(source).equals(lines(other)) ? 1 : 3));
        set(result, "_coFormParams", new short[0]);
        for (int index = 0; other != null && index < Math.max(source.networks.size(), other.networks.size()); index++)
        {
            Network mine = index < source.networks.size() ? source.networks.get(index) : null;
            Network theirs = index < other.networks.size() ? other.networks.get(index) : null;
            List<String> left = mine == null ? List.of() : il(mine, mine.language);
            List<String> right = theirs == null ? List.of() : il(theirs, theirs.language);
            List<Long> differ = new ArrayList<>();
            for (int line = 0; line < Math.max(left.size(), right.size()); line++)
                if (line >= left.size() || line >= right.size() || !left.get(line).equals(right.get(line)))
                    differ.add((long) line);
            Object segment = make("ISegmentCmpResult");
            set(segment, "_eResult", (short) (theirs == null ? 5 : mine == null ? 4
                : differ.isEmpty() && mine.language == theirs.language ? 1 : 3));
            set(segment, "_lSegStartSource", (long) index);
            set(segment, "_lSegStartRef", (long) index);
            set(segment, "_lSourceLines", differ.stream().mapToLong(Long::longValue).toArray());
            set(segment, "_lRefLines", differ.stream().mapToLong(Long::longValue).toArray());
            Diagram.call(field(result, "_coSegments"), "addCompareResult", segment);
        }
        return result;
    }

    /** the blocks of the store as block files of their mode's folder beside the project file,
     *  {@code <name>.blockst} or {@code .blockfs} (a block, Java serialization), as Block > Compare
     *  block chooses one; the folder's block files of blocks gone from the store go too */
    private static void blockFiles(File file)
    {
        File folder = file.getAbsoluteFile().getParentFile();
        for (String mode : new String[] {"FS", "ST"})
        {
            File[] old = new File(folder, mode).listFiles((dir, name) -> name.toLowerCase().endsWith(".block" + mode.toLowerCase()));
            for (File stale : old == null ? new File[0] : old)
                stale.delete();
        }
        for (Block block : project.blocks.values())
        {
            String mode = block.fs ? "FS" : "ST";
            write(block, new File(new File(folder, mode), block.name + ".block" + mode.toLowerCase()));
        }
    }

    /** the block a block file holds, else none */
    private static Block blockFile(File file)
    {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file)))
        {
            return (Block) in.readObject();
        }
        catch (IOException | ClassNotFoundException | ClassCastException e)
        {
            return null;
        }
    }

    /** the languages' calls; the active language is kept by the generic Set… and Get… answers */
    private static Object language(String name, String language, Object other)
    {
        if (project.languages == null)
            project.languages = new ArrayList<>(); // a project file written before languages were kept
        List<String> languages = project.languages;
        switch (name)
        {
            case "SetActiveLanguage":
                activeLanguage = language;
                break;
            case "GetLanguageSet":
                return languages.toArray(new String[0]);
            case "DeleteLanguage":
                return languages.remove(language);
            case "RenameLanguage":
                languages.remove(language);
                language = (String) other;
                break;
            case "CopyLanguage":
                language = (String) other;
                break;
            default:
                break;
        }
        if (language != null && !language.isEmpty() && !languages.contains(language))
            languages.add(language);
        return name.equals("SetActiveLanguage") ? NONE : (Object) true;
    }

    private static short numberOf(String blockName)
    {
        for (Block block : project.blocks.values())
            if (block.fs == fsMode && block.name.equalsIgnoreCase(blockName))
                return block.id;
        return -1;
    }

    private static Object blockList(Class<?> type)
    {
        try
        {
            Object list = type.getDeclaredConstructor().newInstance();
            Method add = type.getMethod("add", Class.forName(MODEL + "IBlockID"));
            for (Block block : project.blocks.values())
            {
                if (block.fs != fsMode)
                    continue;
                Object id = create(Class.forName(MODEL + "IBlockID"));
                set(id, "_usBlockId", block.id);
                set(id, "_wcName", block.name);
                set(id, "_blockCategory", block.properties.get("_eCategorie"));
                add.invoke(list, id);
            }
            return list;
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /** the address of an operand the tool names, in capitals without blanks, or a symbol's address */
    private static Object address(Class<?> type, String text)
    {
        String operand = text == null ? "" : text.replace(" ", "").toUpperCase();
        String symbol = "";
        String comment = "";
        for (String[] row : symbols(fsMode))
        {
            if (row[1].equalsIgnoreCase(text) || row[0].replace(" ", "").equalsIgnoreCase(operand))
            {
                operand = row[0].replace(" ", "").toUpperCase();
                symbol = row[1];
                comment = row[2];
                break;
            }
        }
        Object result = create(type);
        set(result, "_address", OPERAND.matcher(operand).matches() ? operand : "");
        set(result, "_symbol", symbol);
        set(result, "_comment", comment);
        return result;
    }

    /** a diagram block's texts (address, symbol) with the field checked: an operand in capitals
     *  without blanks, the other field from the symbol table */
    static void validate(String[] texts, int field)
    {
        String operand = texts[field].replace(" ", "").toUpperCase();
        if (field == 0 && OPERAND.matcher(operand).matches())
            texts[0] = operand;
        for (String[] row : symbols(fsMode))
            if (row[field].replace(" ", "").equalsIgnoreCase(field == 0 ? operand : texts[1]))
            {
                texts[0] = row[0].replace(" ", "").toUpperCase();
                texts[1] = row[1];
            }
    }

    /** the attributes of a field's text as the editors colour it: an address field that holds no
     *  operand form the tool names and no symbol of the table is marked as an error (3), else none */
    static byte[] attributes(String text, boolean address)
    {
        byte[] attributes = new byte[text.length()];
        boolean symbol = false;
        for (String[] row : symbols(fsMode))
            symbol |= row[1].equalsIgnoreCase(text);
        if (address && !symbol && !OPERAND.matcher(text.replace(" ", "").toUpperCase()).matches())
            java.util.Arrays.fill(attributes, (byte) 3);
        return attributes;
    }

    /** the instruction list lines (of a diagram or ladder, those it gives) of the blocks the query names whose operand it asks for ("??" for any) */
    private static Object crossReferences(Class<?> type, Object query)
    {
        Object list = create(type);
        String address = String.valueOf(field(query, "_wszAddress")).replace(" ", "").toUpperCase();
        String kind = String.valueOf(field(query, "_wszAddrType")).trim().toUpperCase();
        List<Short> named = new ArrayList<>();
        for (String blocks : new String[] {"_coFsBlocks", "_coStBlocks"})
            for (short id : (short[]) field(query, blocks))
                named.add(id);
        try
        {
            Class<?> data = Class.forName(MODEL + "ICrossRefData");
            Method add = type.getDeclaredMethod("addCrossReference", data);
            add.setAccessible(true);
            for (Block block : project.blocks.values())
            {
                if (!named.isEmpty() && !named.contains(block.id))
                    continue;
                for (int network = 0; network < block.networks.size(); network++)
                {
                    List<String> lines = il(block.networks.get(network), block.networks.get(network).language);
                    for (int line = 0; line < lines.size(); line++)
                    {
                        String[] words = lines.get(line).trim().split("\\s+", 2);
                        String operand = words.length < 2 ? "" : words[1].replace(" ", "").toUpperCase();
                        if (!OPERAND.matcher(operand).matches()
                            || (!address.isEmpty() && !address.contains("?") && !address.equals("NULL") && !operand.equals(address))
                            || (!kind.isEmpty() && !kind.contains("?") && !kind.equals("NULL") && !operand.startsWith(kind)))
                            continue;
                        Object reference = create(data);
                        set(reference, "_strBlockName", block.name);
                        set(reference, "_strBlockSym", block.properties.get("_wcShortSymbol"));
                        set(reference, "_strAddress", operand);
                        set(reference, "_strAddressSym", "");
                        for (String[] row : symbols(block.fs))
                            if (row[0].replace(" ", "").equalsIgnoreCase(operand))
                                set(reference, "_strAddressSym", row[1]);
                        set(reference, "_strSegNr", String.valueOf(network + 1));
                        set(reference, "_strCommand", words[0]);
                        set(reference, "_iBlockID", block.id);
                        set(reference, "_iCodeLine", (short) line);
                        add.invoke(list, reference);
                    }
                }
            }
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException(e);
        }
        return list;
    }

    // ------------------------------------------------------------------------------ blocks

    private static Block block(Object self)
    {
        Object id = field(self, "_blockID");
        if (id == null)
        {
            Object[] binding = BINDINGS.get(self);
            id = binding == null ? null : binding[0];
        }
        return id == null ? null : project.blocks.get((Short) id);
    }

    private static Object block(Object self, Block block, String name, long[] primitives, Object[] references, Class<?> type)
    {
        if (block == null)
            return NONE;
        switch (name)
        {
            case "GetBlockID":
                return block.id;
            case "GetType":
                return (short) (block.isData() ? 3 : 2);
            case "IsValid":
                return true;
            case "GetProgLang":
                return block.language;
            case "SetProgLang":
            {
                // to the instruction list: each network's lines from its diagram or ladder, which it
                // keeps; back to a diagram or ladder that the lines still stand for, or from no lines
                short language = (short) primitives[0];
                for (Network network : block.networks)
                    if (network.language != language && language != 1 && (network.language != 1
                        || !String.join("", network.lines).isBlank() && !network.lines.equals(il(network, language))))
                        return 1L;
                for (int index = 0; index < block.networks.size(); index++)
                {
                    Network network = block.networks.get(index);
                    if (network.language == language)
                        continue;
                    if (language == 1)
                        network.lines = new ArrayList<>(il(network, network.language));
                    else if (!network.lines.equals(il(network, language)))
                    {
                        network.parts = new ArrayList<>();
                        network.cells = new ArrayList<>();
                    }
                    if (network.lines.isEmpty())
                        network.lines.add("");
                    network.language = language;
                    if (LISTENERS.containsKey(self))
                    {
                        listener(self, "EraseFrame", new Class<?>[] {int.class}, index);
                        frame(self, block, index);
                    }
                }
                block.language = language;
                return 0L;
            }
            case "getNumberOfComposites":
                return block.networks.size();
            case "getCompositeType":
            {
                int index = (int) primitives[0];
                short language = index >= 0 && index < block.networks.size() ? block.networks.get(index).language : block.language;
                return (short) (language == 2 ? 3 : language == 3 ? 4 : 1);
            }
            case "getComposite":
            {
                int index = (int) primitives[0];
                requested = index >= 0 && index < block.networks.size() ? block.networks.get(index) : null;
                return null;
            }
            case "RegisterFactoryListener":
                LISTENERS.put(self, references[0]);
                return 0L;
            case "Open":
                if (block.networks.isEmpty())
                    block.networks.add(new Network(block.language));
                for (int index = 0; index < block.networks.size(); index++)
                    frame(self, block, index);
                return 0L;
            case "CreateComposite":
            {
                Object selection = field(references[1], "_iSelType");
                int index = position(references[1]) + (selection instanceof Short && (Short) selection == 2 ? 0 : 1);
                index = Math.min(Math.max(index, 0), block.networks.size());
                // the composite type (1 IL, 3 LD, 4 FBD, as getCompositeType answers) as a language
                short composite = (short) primitives[0];
                short language = composite == 1 ? 1 : composite == 3 ? 2 : composite == 4 ? 3 : block.language;
                block.networks.add(index, new Network(language));
                frame(self, block, index);
                return 0L;
            }
            case "EraseComposite":
            {
                int index = (int) primitives[0];
                if (index < 0 || index >= block.networks.size())
                    return 1L;
                PENDING.remove(block.networks.remove(index));
                listener(self, "EraseFrame", new Class<?>[] {int.class}, index);
                return 0L;
            }
            case "CloseBlock":
                close(self, block);
                return 0L;
            case "Copy":
                return Clipboard.copy(block, references[0]);
            case "Paste":
                return Clipboard.paste(self, block, references[1], references[2]);
            case "Delete":
                return Clipboard.delete(self, block, references[0]);
            case "Save":
                if (references.length == 5)
                {
                    // (type list, its checksum, data words, their checksum, comments), as the data
                    // block's buffer hands them over
                    block.typeList = ((short[]) references[0]).clone();
                    block.typeListCrc = (int) primitives[1];
                    block.dataWords = ((short[]) references[2]).clone();
                    block.dataWordsCrc = (int) primitives[3];
                    block.comments = references[4] == null ? new short[0] : ((short[]) references[4]).clone();
                }
                linked = false;
                return projectFile == null ? 0L : save(projectFile);
            case "GetDataWords":
                return block.dataWords.clone();
            case "GetTypeList":
                return block.typeList.clone();
            case "GetTypeListCRC":
                return block.typeListCrc;
            case "GetDataWordsCRC":
                return block.dataWordsCrc;
            case "GetCommentBuffer":
                return block.comments.clone();
            case "GetSymbolTableForComposite":
            {
                // the operands of the network the position names (or of all, for -1), with their symbols
                Object rows = create(type);
                int index = ((Number) field(references[0], "_iCompIndex")).intValue();
                List<String> seen = new ArrayList<>();
                for (int network = 0; network < block.networks.size(); network++)
                {
                    if (index != -1 && index != network)
                        continue;
                    for (String line : il(block.networks.get(network), block.networks.get(network).language))
                    {
                        String[] words = line.trim().split("\\s+", 2);
                        String operand = words.length < 2 ? "" : words[1].replace(" ", "").toUpperCase();
                        if (!OPERAND.matcher(operand).matches() || seen.contains(operand))
                            continue;
                        seen.add(operand);
                        String[] row = {operand, "", ""};
                        for (String[] symbol : symbols(block.fs))
                            if (symbol[0].replace(" ", "").equalsIgnoreCase(operand))
                                row = symbol;
                        ((List<Object>) Diagram.call(rows, "getSymbolTableRowList")).add(row(row, symbols(block.fs)));
                    }
                }
                return rows;
            }
            default:
                return NONE;
        }
    }

    /** a block object closed: its listener goes, and the frames of its block that no model took */
    private static void close(Object self, Block block)
    {
        LISTENERS.remove(self);
        if (block != null)
            PENDING.removeAll(block.networks);
    }

    /** the network a position names (its first field), else the end */
    private static int position(Object position)
    {
        Object value = field(position, "_iCompIndex");
        return value instanceof Number ? ((Number) value).intValue() : Integer.MAX_VALUE;
    }

    /** hands a network to the block's editor as a frame of its language */
    static void frame(Object self, Block block, int index)
    {
        if (!LISTENERS.containsKey(self))
            return; // no listener on this block object: no frame, and no model to bind
        Network network = block.networks.get(index);
        PENDING.add(network);
        requested = null;
        String kind = network.language == 2 ? "LD" : network.language == 3 ? "FB" : "IL";
        Class<?> type;
        try
        {
            type = Class.forName(MODEL + "IComposite" + kind);
        }
        catch (ClassNotFoundException e)
        {
            throw new IllegalStateException(e);
        }
        listener(self, "Create" + kind + "Frame", new Class<?>[] {int.class, type}, index, null);
    }

    static void listener(Object self, String name, Class<?>[] parameters, Object... arguments)
    {
        Object listener = LISTENERS.get(self);
        if (listener == null)
            return;
        try
        {
            Method method = listener.getClass().getDeclaredMethod(name, parameters);
            method.setAccessible(true);
            method.invoke(listener, arguments);
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------------------ networks

    private static List<String> network(Object self)
    {
        Network network = binding(self);
        return network == null ? null : network.lines;
    }

    /** the network a composite model stands for: bound at its first call to the next one handed */
    private static Network binding(Object self)
    {
        Object[] binding = BINDINGS.get(self);
        if (binding == null && (requested != null || !PENDING.isEmpty()))
        {
            binding = new Object[] {requested != null ? requested : PENDING.remove(0)};
            requested = null;
            BINDINGS.put(self, binding);
        }
        Network network = binding == null ? null : (Network) binding[0];
        if (network != null && network.parts == null)
            network.parts = new ArrayList<>(); // a project file written before diagrams were kept
        return network;
    }

    /** a network's segment: inserted with an empty label, which the tool sets and reads back, and deleted;
     *  its number is the network's */
    private static Object segment(Network network, String name, Object[] references, Class<?> type)
    {
        if (name.equals("insertsegment") || name.equals("deletesegment") || name.equals("updatesegment"))
            network.label = name.equals("deletesegment") ? null : references.length > 0 && references[0] != null ? (String) references[0] : "";
        if (name.equals("hassegment"))
            return network.label != null;
        if (name.equals("getsegmentnumber"))
        {
            // the network's number in its block, from 1, as the editor counts its networks
            for (Block block : project.blocks.values())
                if (block.networks.contains(network))
                    return block.networks.indexOf(network) + 1;
            return 0;
        }
        if (name.endsWith("segment") && type.isPrimitive())
            return 0L;
        String label = network.label == null ? "" : network.label;
        boolean fb = !type.getSimpleName().contains("Attributed");
        Object text = create(Diagram.type(fb ? "IFBJNIData" : "IAttributedString"));
        Diagram.call(text, "setString", label);
        Diagram.call(text, fb ? "setStringAttr" : "setAttributes", new byte[label.length()]);
        if (name.equals("getsegmentlabel"))
            return text;
        Object list = create(type);
        if (fb)
            Diagram.call(Diagram.call(list, "getUpdateStructure"), "addIFBJNIData", text);
        else
            Diagram.call(list, "addAttributedString", text);
        return list;
    }

    private static Object composite(Object self, String name, long[] primitives, Object[] references)
    {
        List<String> lines = network(self);
        if (lines == null)
            return NONE;
        int row = primitives.length > 0 ? (int) primitives[0] : 0;
        switch (name)
        {
            case "GetLineCount":
                return lines.size();
            case "GetLineLen":
                return row >= 0 && row < lines.size() ? lines.get(row).length() : 0;
            case "GetMaxLineLen":
            {
                int max = 0;
                for (String line : lines)
                    max = Math.max(max, line.length());
                return max;
            }
            case "InsertChars":
            {
                // (column, line, text, purge undo): the text may hold line ends
                int line = Math.min(Math.max((int) primitives[1], 0), lines.size() - 1);
                String whole = lines.get(line);
                int column = Math.min(Math.max((int) primitives[0], 0), whole.length());
                String joined = whole.substring(0, column) + references[2] + whole.substring(column);
                lines.remove(line);
                lines.addAll(line, List.of(joined.split("\r?\n", -1)));
                return 0L;
            }
            case "RemoveChars":
            {
                // (start column, start line, end column, end line)
                int first = Math.min(Math.max((int) primitives[1], 0), lines.size() - 1);
                int last = Math.min(Math.max((int) primitives[3], first), lines.size() - 1);
                String head = lines.get(first).substring(0, Math.min(Math.max((int) primitives[0], 0), lines.get(first).length()));
                String end = lines.get(last);
                String tail = end.substring(Math.min(Math.max((int) primitives[2], 0), end.length()));
                if (last == first && head.length() > end.length() - tail.length())
                    tail = end.substring(head.length());
                for (int line = last; line > first; line--)
                    lines.remove(line);
                lines.set(first, head + tail);
                return 0L;
            }
            case "ReplaceChars":
            {
                if (row < 0 || row >= lines.size())
                    return 1L;
                String line = lines.get(row);
                int start = Math.min((int) primitives[1], line.length());
                int end = Math.min(Math.max((int) primitives[2], start), line.length());
                lines.set(row, line.substring(0, start) + references[4] + line.substring(end));
                return 0L;
            }
            case "GetChars":
            {
                StringBuilder text = new StringBuilder();
                int last = Math.min((int) primitives[2], lines.size() - 1);
                for (int line = Math.max(row, 0); line <= last; line++)
                {
                    String whole = lines.get(line);
                    int from = line == row ? Math.min((int) primitives[1], whole.length()) : 0;
                    int to = line == last ? Math.min(Math.max((int) primitives[3], from), whole.length()) : whole.length();
                    text.append(line > row ? "\n" : "").append(whole, from, to);
                }
                try
                {
                    Object data = create(Class.forName(MODEL + "ILLineData"));
                    data.getClass().getMethod("setLines", String.class).invoke(data, text.toString());
                    data.getClass().getMethod("setAttributes", byte[].class).invoke(data, new byte[text.length()]);
                    return data;
                }
                catch (ReflectiveOperationException e)
                {
                    throw new IllegalStateException(e);
                }
            }
            case "IsNOP":
                return row >= 0 && row < lines.size() && lines.get(row).trim().isEmpty();
            default:
                return NONE;
        }
    }

    /** a network's comment: inserted empty, set, read back and deleted, as its label is */
    private static Object comment(Network network, String name, Object[] references)
    {
        if (name.equals("hascomment"))
            return network.comment != null;
        if (name.equals("getcommenttext"))
            return network.comment == null ? "" : network.comment;
        network.comment = name.equals("deletecomment") ? null : name.equals("setcomment") && references[0] != null ? (String) references[0] : "";
        return 0L;
    }

    // ------------------------------------------------------------------------------ symbol table

    /** whether the tool uses one allocation table for both modes */
    private static boolean single;

    /** the mode of the symbol table asked for last */
    private static boolean tableMode;

    /** the symbol table of a mode: failsafe, else standard; with a single allocation table, one for both */
    static List<String[]> symbols(boolean fs)
    {
        if (project.fsSymbols == null)
            project.fsSymbols = new ArrayList<>(); // a project file written before the modes had their own tables
        return fs && !single ? project.fsSymbols : project.symbols;
    }

    private static Object symbols(Object self, String name, long[] primitives, Object[] references)
    {
        Object[] binding = BINDINGS.get(self);
        List<String[]> rows = symbols(binding != null && binding[0] instanceof Boolean ? (Boolean) binding[0] : fsMode);
        int index = primitives.length > 0 ? (int) primitives[0] : -1;
        boolean inRange = index >= 0 && index < rows.size();
        switch (name)
        {
            case "CreatePeerObject":
                BINDINGS.put(self, new Object[] {tableMode});
                return NONE;
            case "GetTotalRows":
                return (long) rows.size();
            case "GetRow":
                return inRange ? row(rows.get(index), rows) : null;
            case "GetRowByAddr":
            case "GetRowBySymb":
            {
                int column = name.equals("GetRowByAddr") ? 0 : 1;
                for (String[] row : rows)
                    if (row[column].equalsIgnoreCase((String) references[0]))
                        return row(row, rows);
                return null;
            }
            case "InsertRow":
            {
                Object given = references[1];
                String[] row = {text(given, "getAddress"), text(given, "getSymbol"), text(given, "getComment"), text(given, "isExported")};
                rows.add(Math.min(Math.max(index, 0), rows.size()), row);
                return row(row, rows);
            }
            case "RemoveRow":
                if (!inRange)
                    return 1L;
                rows.remove(index);
                return 0L;
            case "SetAddress":
            case "SetSymbol":
            case "SetComment":
            {
                if (!inRange)
                    return name.equals("SetComment") ? (Object) 1L : null;
                int column = name.equals("SetAddress") ? 0 : name.equals("SetSymbol") ? 1 : 2;
                rows.get(index)[column] = references[1] == null ? "" : (String) references[1];
                return name.equals("SetComment") ? (Object) 0L : row(rows.get(index), rows);
            }
            case "SetExportFlag":
            {
                if (!inRange)
                    return 1L;
                String[] row = java.util.Arrays.copyOf(rows.get(index), 4);
                row[3] = String.valueOf(primitives[1] != 0);
                rows.set(index, row);
                return 0L;
            }
            case "Save":
                return projectFile == null ? 0L : save(projectFile);
            default:
                return NONE;
        }
    }

    private static Object row(String[] row, List<String[]> table)
    {
        try
        {
            Object result = create(Class.forName(MODEL + "ISymbolTableRow"));
            result.getClass().getMethod("setAddress", String.class).invoke(result, row[0]);
            result.getClass().getMethod("setSymbol", String.class).invoke(result, row[1]);
            result.getClass().getMethod("setComment", String.class).invoke(result, row[2]);
            result.getClass().getMethod("setExportFlag", boolean.class).invoke(result, row.length > 3 && "true".equals(row[3]));
            boolean valid = OPERAND.matcher(row[0].replace(" ", "").toUpperCase()).matches();
            result.getClass().getMethod("setAddressValid", boolean.class).invoke(result, valid);
            result.getClass().getMethod("setSymbolValid", boolean.class).invoke(result, true);
            int addresses = 0;
            int symbols = 0;
            for (String[] other : table)
            {
                addresses += other[0].equalsIgnoreCase(row[0]) ? 1 : 0;
                symbols += other[1].equalsIgnoreCase(row[1]) ? 1 : 0;
            }
            result.getClass().getMethod("setAddressUnique", boolean.class).invoke(result, addresses <= 1);
            result.getClass().getMethod("setSymbolUnique", boolean.class).invoke(result, symbols <= 1);
            return result;
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException(e);
        }
    }

    private static String text(Object object, String getter)
    {
        try
        {
            Object value = object == null ? null : object.getClass().getMethod(getter).invoke(object);
            return value == null ? "" : value.toString();
        }
        catch (ReflectiveOperationException e)
        {
            return "";
        }
    }

    // ------------------------------------------------------------------------------ helpers

    /** a new object of the tool's class with the given simple name, bound to nothing */
    private static Object make(String simpleName)
    {
        try
        {
            return create(Class.forName(MODEL + simpleName));
        }
        catch (ClassNotFoundException e)
        {
            throw new IllegalStateException(e);
        }
    }

    private static Object bind(Object proxy, short block, int network)
    {
        BINDINGS.put(proxy, new Object[] {block, network});
        return proxy;
    }

    /** a copy of a project's store, or of a block */
    @SuppressWarnings("unchecked")
    static <T extends Serializable> T copy(T original)
    {
        try
        {
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes))
            {
                out.writeObject(original);
            }
            try (ObjectInputStream in = new ObjectInputStream(new java.io.ByteArrayInputStream(bytes.toByteArray())))
            {
                return (T) in.readObject();
            }
        }
        catch (IOException | ClassNotFoundException e)
        {
            throw new IllegalStateException(e);
        }
    }

    static Object create(Class<?> type)
    {
        try
        {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException(e);
        }
    }

    private static Object properties(Class<?> type, Block block)
    {
        Object properties = create(type);
        for (Map.Entry<String, Object> entry : block.properties.entrySet())
            set(properties, entry.getKey(), entry.getValue());
        set(properties, "_strBlockName", block.name);
        return properties;
    }

    /** the fields of a data object that the store keeps: texts and primitives */
    private static Map<String, Object> fields(Object object)
    {
        Map<String, Object> fields = new HashMap<>();
        for (Class<?> type = object == null ? null : object.getClass(); type != null && type != Object.class; type = type.getSuperclass())
        {
            for (Field field : type.getDeclaredFields())
            {
                if (Modifier.isStatic(field.getModifiers())
                    || !(field.getType().isPrimitive() || field.getType() == String.class))
                    continue;
                try
                {
                    field.setAccessible(true);
                    fields.putIfAbsent(field.getName(), field.get(object));
                }
                catch (ReflectiveOperationException | RuntimeException e)
                {
                    // a field the store cannot read is not kept
                }
            }
        }
        return fields;
    }

    private static Field find(Object object, String name)
    {
        for (Class<?> type = object == null ? null : object.getClass(); type != null; type = type.getSuperclass())
        {
            try
            {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            }
            catch (NoSuchFieldException e)
            {
                // look in the superclass
            }
        }
        return null;
    }

    static Object field(Object object, String name)
    {
        Field field = find(object, name);
        try
        {
            return field == null ? null : field.get(object);
        }
        catch (IllegalAccessException e)
        {
            return null;
        }
    }

    /** the object with an empty text in each of its text fields that holds none, as the project
     *  level hands its texts over */
    static Object texts(Object object)
    {
        for (Class<?> type = object.getClass(); type != Object.class; type = type.getSuperclass())
            for (Field field : type.getDeclaredFields())
                if (field.getType() == String.class && !Modifier.isStatic(field.getModifiers()) && field(object, field.getName()) == null)
                    set(object, field.getName(), "");
        return object;
    }

    static void set(Object object, String name, Object value)
    {
        Field field = find(object, name);
        if (field == null || value == null)
            return;
        try
        {
            field.set(object, value);
        }
        catch (IllegalAccessException | IllegalArgumentException e)
        {
            // a value of another type is not set
        }
    }
}
