package jnilevel;

import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The function block diagram of a network, as the jnilevel stand-in (see {@link JniLevel}) keeps
 * it: no engine, only what the tool's editor puts in and reads back. A network holds blocks (a type
 * as the tool's graphics factory draws it, an address and a symbol text, and per input slot the
 * block that feeds it); a block's output slot feeds the blocks that name it. A block's slots are
 * those its insert rule names in the tool's program elements (LanguageProperties.xml). A new
 * network is an input feeding an assignment, since the editor only edits at a selected block or
 * connection.
 */
final class Diagram
{
    private static final String MODEL = "com.dravera.ie.iec.gui.middletiermodel.";

    /** a block of the diagram */
    static final class Part implements Serializable
    {
        private static final long serialVersionUID = 1L;
        int id;
        short type;
        String[] texts = {"", ""};
        /** per input slot the feeding block, else -1 */
        List<Integer> inputs = new ArrayList<>();

        Part(int id, short type)
        {
            this.id = id;
            this.type = type;
        }
    }

    /** the input and output slots of each block type, from the tool's insert rules */
    private static Map<Short, int[]> slots;

    private Diagram()
    {
    }

    static Object answer(List<Part> parts, String name, long[] primitives, Object[] references)
    {
        if (parts.isEmpty())
            start(parts);
        switch (name)
        {
            case "getModel":
            {
                Object result = Store.create(type("IFBModelResult"));
                Object list = call(result, "get_Model");
                for (Part part : parts)
                    call(list, "addFBBlock", block(parts, part));
                return result;
            }
            case "insertBlock":
            case "addBlock":
            case "replaceBlock":
            case "deleteSelection":
            {
                List<Object> selections = (List<Object>) call(references[0], "getSelectionList");
                Part chosen = selections.isEmpty() ? null : edit(parts, name, selections, primitives.length > 1 ? (short) primitives[1] : 0);
                Object result = Store.create(type("IFBOpResult"));
                call(result, "setOpRefused", chosen == null);
                call(result, "setUpdateNeeded", chosen != null);
                if (chosen != null && parts.contains(chosen))
                {
                    Object selection = Store.create(type("IFBSelectionList"));
                    Object block = Store.create(type("IFBSelection"));
                    call(block, "setBlockID", chosen.id);
                    call(selection, "addFBSelection", block);
                    call(result, "setNewBlockSelection", selection);
                }
                return result;
            }
            case "invertSelection":
            {
                // each selected input or assignment takes its negated form, as the editor's negate
                // swaps them (0 and 1, 55 and 7); the inverted blocks stay selected
                Object selection = Store.create(type("IFBSelectionList"));
                for (Object each : (List<Object>) call(references[0], "getSelectionList"))
                {
                    Part part = find(parts, (Integer) call(each, "getBlockID"));
                    short negated = part == null ? -1 : negated(part.type);
                    if (negated < 0)
                        continue;
                    part.type = negated;
                    Object block = Store.create(type("IFBSelection"));
                    call(block, "setBlockID", part.id);
                    call(selection, "addFBSelection", block);
                }
                boolean inverted = !((List<?>) call(selection, "getSelectionList")).isEmpty();
                Object result = Store.create(type("IFBOpResult"));
                call(result, "setOpRefused", !inverted);
                call(result, "setUpdateNeeded", inverted);
                call(result, "setNewBlockSelection", selection);
                return result;
            }
            case "updateBlock":
            case "validateBlock":
            {
                Part part = find(parts, (int) primitives[0]);
                int field = (int) primitives[1];
                Object result = Store.create(type("IFBUpdateList"));
                call(call(result, "getResult"), "setOpRefused", part == null || field < 0 || field > 1);
                if (part == null || field < 0 || field > 1)
                    return result;
                if (name.equals("updateBlock"))
                    part.texts[field] = ((String[]) references[2])[0];
                else
                    Store.validate(part.texts, field);
                Object data = data(part);
                call(call(result, "getUpdateStructure"), "addBulk", data);
                return result;
            }
            case "isSegmentValid":
                return true;
            default:
                return Store.NONE;
        }
    }

    /**
     * the instruction list of a diagram: for each assignment, set or reset (=, =N, S, R) the logic
     * that feeds it, an input as U or UN, the inputs of an AND as U and of an OR as O, and a gate
     * that feeds a gate in parentheses (U( … ), O( … ))
     */
    static List<String> il(List<Part> parts)
    {
        List<String> lines = new ArrayList<>();
        for (Part part : parts == null ? new ArrayList<Part>() : parts)
        {
            String command = part.type == 55 ? "=" : part.type == 7 ? "=N" : part.type == 4 ? "S" : part.type == 5 ? "R" : null;
            if (command == null || part.inputs.isEmpty())
                continue;
            logic(parts, find(parts, part.inputs.get(0)), "U", lines, false);
            lines.add(command + " " + part.texts[0]);
        }
        return lines;
    }

    private static void logic(List<Part> parts, Part part, String command, List<String> lines, boolean nested)
    {
        if (part == null)
            return;
        if (isInput(part.type))
        {
            lines.add(command + (part.type == 1 ? "N " : " ") + part.texts[0]);
            return;
        }
        if (nested)
            lines.add(command + "(");
        for (int input : part.inputs)
            logic(parts, find(parts, input), part.type == 3 ? "O" : "U", lines, true);
        if (nested)
            lines.add(")");
    }

    /** a new network: an input feeding an assignment */
    private static void start(List<Part> parts)
    {
        Part input = new Part(1, (short) 0);
        Part assign = new Part(2, (short) 55);
        assign.inputs.add(1);
        parts.add(input);
        parts.add(assign);
    }

    /** does an edit on the first selection: the new, replaced or next block, else none (refused) */
    private static Part edit(List<Part> parts, String name, List<Object> selections, short type)
    {
        Object selection = selections.get(0);
        int id = (Integer) call(selection, "getBlockID");
        int slot = (Integer) call(selection, "getSlotNumb");
        int connection = (Integer) call(selection, "getConnNumb");
        short kind = (Short) call(selection, "getSelType");
        Part part = find(parts, id);
        if (part == null)
            return null;
        // the connection: the block that feeds (source) and the block and slot that are fed
        Part target = null;
        int targetSlot = -1;
        if (kind == 3)
        {
            target = part;
            targetSlot = slot;
            part = slot < target.inputs.size() ? find(parts, target.inputs.get(slot)) : null;
        }
        else
        {
            List<int[]> fed = fed(parts, part.id);
            int index = kind == 1 || kind == 2 ? connection : 0;
            if (index < fed.size())
            {
                target = find(parts, fed.get(index)[0]);
                targetSlot = fed.get(index)[1];
            }
        }
        switch (name)
        {
            case "insertBlock":
            {
                int[] counts = slots(type);
                if (counts == null || counts[0] == 0 || (counts[1] == 0 && target != null))
                    return null;
                Part inserted = add(parts, type);
                inserted.inputs.add(part == null ? add(parts, (short) 0).id : part.id);
                fill(parts, inserted);
                if (target != null)
                    target.inputs.set(targetSlot, inserted.id);
                return inserted;
            }
            case "addBlock":
            {
                int[] counts = slots(type);
                if (counts == null)
                    return null;
                if (counts[0] == 0)
                {
                    // an input added to the selected block, as its last input slot
                    Part block = kind == 3 ? target : part;
                    if (block == null || isInput(block.type) || slots(block.type) == null || slots(block.type)[0] == 0)
                        return null;
                    Part input = add(parts, type);
                    block.inputs.add(input.id);
                    return input;
                }
                // a branch from the selected block's output
                if (part == null || slots(part.type) == null || slots(part.type)[1] == 0)
                    return null;
                Part branch = add(parts, type);
                branch.inputs.add(part.id);
                fill(parts, branch);
                return branch;
            }
            case "replaceBlock":
            {
                int[] counts = slots(type);
                Part replaced = kind == 3 ? target : part;
                int[] old = replaced == null ? null : slots(replaced.type);
                if (counts == null || old == null || (counts[0] == 0) != (old[0] == 0) || (counts[1] == 0) != (old[1] == 0))
                    return null;
                replaced.type = type;
                fill(parts, replaced);
                return replaced;
            }
            default:
            {
                // delete: each selected block; the block it fed takes its first input instead
                for (Object each : selections)
                {
                    Part deleted = find(parts, (Integer) call(each, "getBlockID"));
                    if (deleted == null)
                        continue;
                    int first = deleted.inputs.isEmpty() ? -1 : deleted.inputs.get(0);
                    parts.remove(deleted);
                    for (Part other : new ArrayList<>(parts))
                        for (int index = other.inputs.size() - 1; index >= 0; index--)
                            if (other.inputs.get(index) == deleted.id)
                            {
                                if (first != -1)
                                    other.inputs.set(index, first);
                                else if (slots(other.type) != null && other.inputs.size() > slots(other.type)[0])
                                    other.inputs.remove(index);
                                else
                                    other.inputs.set(index, add(parts, (short) 0).id);
                            }
                }
                prune(parts);
                return parts.isEmpty() ? null : parts.get(0);
            }
        }
    }

    /** removes the blocks that feed nothing and are no assignment, until none is left */
    private static void prune(List<Part> parts)
    {
        boolean removed = true;
        while (removed)
        {
            removed = false;
            for (Part part : new ArrayList<>(parts))
                if (slots(part.type) != null && slots(part.type)[1] > 0 && fed(parts, part.id).isEmpty())
                    removed = parts.remove(part);
        }
        for (Part part : new ArrayList<>(parts))
            part.inputs.replaceAll(input -> find(parts, input) == null ? add(parts, (short) 0).id : input);
        if (parts.isEmpty())
            start(parts);
    }

    /** gives a block the input slots of its type, each fed by a new input */
    private static void fill(List<Part> parts, Part part)
    {
        int count = slots(part.type)[0];
        while (part.inputs.size() < count)
            part.inputs.add(add(parts, (short) 0).id);
    }

    private static Part add(List<Part> parts, short type)
    {
        int id = 0;
        for (Part part : parts)
            id = Math.max(id, part.id);
        Part part = new Part(id + 1, type);
        parts.add(part);
        return part;
    }

    static Part find(List<Part> parts, int id)
    {
        for (Part part : parts)
            if (part.id == id)
                return part;
        return null;
    }

    /** the blocks and slots that a block feeds, in order */
    private static List<int[]> fed(List<Part> parts, int id)
    {
        List<int[]> fed = new ArrayList<>();
        for (Part part : parts)
            for (int slot = 0; slot < part.inputs.size(); slot++)
                if (part.inputs.get(slot) == id)
                    fed.add(new int[] {part.id, slot});
        return fed;
    }

    /** the negated form of an input or an assignment, else -1 */
    private static short negated(short type)
    {
        return type == 0 ? 1 : type == 1 ? 0 : type == 55 ? 7 : type == 7 ? 55 : (short) -1;
    }

    private static boolean isInput(short type)
    {
        return type == 0 || type == 1;
    }

    /** the tool's block of a part: its type, id, texts, input slots and output slot */
    private static Object block(List<Part> parts, Part part)
    {
        Object block = Store.create(type("IFBJNIBlock"));
        call(block, "set_BlockType", part.type);
        call(block, "set_ID", part.id);
        call(block, "set_DataList", data(part));
        for (int input : part.inputs)
            call(call(block, "get_InputSlots"), "addFBSlot", slot(List.of(input)));
        int[] counts = slots(part.type);
        if (counts == null || counts[1] > 0)
        {
            List<Integer> outputs = new ArrayList<>();
            for (int[] fed : fed(parts, part.id))
                outputs.add(fed[0]);
            call(call(block, "get_OutputSlots"), "addFBSlot", slot(outputs));
        }
        return block;
    }

    private static Object slot(List<Integer> blocks)
    {
        Object slot = Store.create(type("IFBJNISlot"));
        for (int id : blocks)
        {
            if (id < 0)
                continue;
            Object connection = Store.create(type("IFBJNIConn"));
            call(connection, "setBlockId", id);
            call(slot, "addConnection", connection);
        }
        return slot;
    }

    /** a block's texts: for an input or an output its address and symbol, else none */
    private static Object data(Part part)
    {
        Object list = Store.create(type("IFBJNIDataList"));
        if (!isInput(part.type) && slots(part.type) != null && slots(part.type)[1] > 0)
            return list;
        for (int field = 0; field < part.texts.length; field++)
        {
            String text = part.texts[field];
            Object data = Store.create(type("IFBJNIData"));
            call(data, "setString", text);
            // the address of an input, an assignment, a set or a reset, as the instruction list takes it
            call(data, "setStringAttr", Store.attributes(text, field == 0 && (isInput(part.type) || part.type == 55
                || part.type == 7 || part.type == 4 || part.type == 5)));
            call(list, "addIFBJNIData", data);
        }
        return list;
    }

    /** the counts of input and output slots of a type, from its insert rule, else none */
    static synchronized int[] slots(short type)
    {
        if (slots == null)
        {
            slots = new HashMap<>();
            try (InputStream in = Diagram.class.getClassLoader()
                .getResourceAsStream("com/dravera/ie/iec/gui/editor/codeblock/common/actions/LanguageProperties.xml"))
            {
                NodeList languages = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName("language");
                Class<?> constants = Class.forName("com.dravera.ie.iec.gui.editor.codeblock.common.ActionConstants");
                for (int index = 0; index < languages.getLength(); index++)
                {
                    Element language = (Element) languages.item(index);
                    if (!language.getAttribute("name").equals("FunctionBlock"))
                        continue;
                    NodeList rules = language.getElementsByTagName("rule");
                    for (int rule = 0; rule < rules.getLength(); rule++)
                    {
                        Element each = (Element) rules.item(rule);
                        short value = constants.getField(each.getAttribute("name")).getShort(null);
                        slots.put(value, new int[] {count(each.getAttribute("inputs")), count(each.getAttribute("outputs"))});
                    }
                }
            }
            catch (Exception e)
            {
                throw new IllegalStateException(e);
            }
        }
        return slots.get(type);
    }

    private static int count(String groups)
    {
        return groups.length() - groups.replace("{", "").length();
    }

    static Class<?> type(String simpleName)
    {
        try
        {
            return Class.forName(MODEL + simpleName);
        }
        catch (ClassNotFoundException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /** calls the tool's method of that name with these arguments (protected ones too) */
    static Object call(Object target, String name, Object... arguments)
    {
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass())
            for (Method method : type.getDeclaredMethods())
                if (method.getName().equals(name) && method.getParameterCount() == arguments.length)
                {
                    try
                    {
                        method.setAccessible(true);
                        return method.invoke(target, arguments);
                    }
                    catch (ReflectiveOperationException e)
                    {
                        throw new IllegalStateException(e);
                    }
                }
        throw new IllegalStateException("no method " + name + " in " + target.getClass());
    }
}
