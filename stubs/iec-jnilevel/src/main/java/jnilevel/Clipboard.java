package jnilevel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The code block's clipboard in the jnilevel stand-in (see {@link JniLevel}): Copy gives the
 * contents of the selected positions as the clipboard's data (the selected networks, or the
 * selected lines of an instruction list or elements of a function block diagram), Paste puts them
 * back at a position and Delete removes selected networks, as the tool's copy, cut, paste and undo
 * use them. The data is this stand-in's own (Java serialization of the networks), read only by it.
 */
final class Clipboard
{
    /** the contents copied: whole networks, or (content) one network's selected lines or elements */
    static final class Clip implements Serializable
    {
        private static final long serialVersionUID = 1L;
        List<Store.Network> networks = new ArrayList<>();
        boolean content;
    }

    private Clipboard()
    {
    }

    /** Copy(positions): the selected contents; with nothing selected, 8 bytes of 0 (the tool's "empty") */
    static Object copy(Store.Block block, Object positions)
    {
        Clip clip = new Clip();
        List<?> list = (List<?>) Diagram.call(positions, "getPositionList");
        for (Object position : list)
        {
            int index = ((Number) Store.field(position, "_iCompIndex")).intValue();
            if (index < 0 || index >= block.networks.size())
                continue;
            Store.Network network = Store.copy(block.networks.get(index));
            short selection = (Short) Store.field(position, "_iSelType");
            if (selection != 2 && network.language == 1 && Store.field(position, "_lX") != null)
                network.lines = lines(network.lines, position);
            else if (selection != 2 && network.language == 3 && Store.field(position, "_selectionList") != null)
                network.parts = elements(network.parts, Store.field(position, "_selectionList"));
            else
                selection = 2;
            clip.content = list.size() == 1 && selection != 2;
            if (!(clip.content && String.join("", network.lines).isEmpty() && network.parts.isEmpty()))
                clip.networks.add(network);
        }
        byte[] data = clip.networks.isEmpty() ? new byte[8] : bytes(clip);
        Object clipboard = Store.create(Diagram.type("IClipboard"));
        Diagram.call(clipboard, "setClipboardData", data);
        Diagram.call(clipboard, "setClipboardDataSize", (long) data.length);
        long count = 0;
        for (Store.Network network : clip.networks)
            count += Store.il(network, network.language).size();
        Diagram.call(clipboard, "setValidCodeLineCount", count);
        return clipboard;
    }

    /** Paste(language, position, clipboard): the contents at the position; the position pasted, else none */
    static Object paste(Object self, Store.Block block, Object position, Object clipboard)
    {
        Clip clip = clip((byte[]) Diagram.call(clipboard, "getClipboardData"));
        if (clip == null || clip.networks.isEmpty())
            return null;
        int index = ((Number) Store.field(position, "_iCompIndex")).intValue();
        Store.Network target = index >= 0 && index < block.networks.size() ? block.networks.get(index) : null;
        Store.Network piece = clip.networks.get(0);
        if (clip.content && target != null && target.language == piece.language && piece.language == 1
            && Store.field(position, "_lX") != null)
        {
            // the lines into the target's text at the position's column and line
            int line = (int) Math.min(Math.max((Long) Store.field(position, "_lY"), 0), target.lines.size() - 1);
            String whole = target.lines.get(line);
            int column = (int) Math.min(Math.max((Long) Store.field(position, "_lX"), 0), whole.length());
            String text = String.join("\n", piece.lines);
            String joined = whole.substring(0, column) + text + whole.substring(column);
            target.lines.remove(line);
            target.lines.addAll(line, List.of(joined.split("\n", -1)));
            int lastLine = line + piece.lines.size() - 1;
            int lastColumn = piece.lines.size() == 1 ? column + text.length() : piece.lines.get(piece.lines.size() - 1).length();
            return position("IXYPosition", index, 1, lastColumn, lastLine);
        }
        if (clip.content && target != null && target.language == piece.language && piece.language == 3)
        {
            Object pasted = elements(target.parts, piece.parts, Store.field(position, "_selectionList"));
            if (pasted == null)
                return null;
            Object result = position("IFBLPosition", index, 4, 0, 0);
            Diagram.call(result, "setSelectionList", pasted);
            return result;
        }
        // whole networks at the position's network's place, where the tool's undo of the paste removes them
        int at = Math.min(Math.max(index, 0), block.networks.size());
        for (int each = 0; each < clip.networks.size(); each++)
        {
            block.networks.add(at + each, Store.copy(clip.networks.get(each)));
            Store.frame(self, block, at + each);
        }
        short language = block.networks.get(at).language;
        Object result = position(language == 3 ? "IFBLPosition" : "IXYPosition", at, language == 2 ? 3 : language == 3 ? 4 : 1, 0, 0);
        Store.set(result, "_iSelType", (short) 2);
        return result;
    }

    /** Delete(positions): from the last, each wholly selected network erased from the block and its editor, and an instruction list's selected text */
    static long delete(Object self, Store.Block block, Object positions)
    {
        List<?> list = (List<?>) Diagram.call(positions, "getPositionList");
        for (int each = list.size() - 1; each >= 0; each--)
        {
            Object position = list.get(each);
            int index = ((Number) Store.field(position, "_iCompIndex")).intValue();
            if (index < 0 || index >= block.networks.size())
                continue;
            List<String> lines = block.networks.get(index).lines;
            if ((Short) Store.field(position, "_iSelType") == 2)
            {
                Store.PENDING.remove(block.networks.remove(index));
                Store.listener(self, "EraseFrame", new Class<?>[] {int.class}, index);
            }
            else if (block.networks.get(index).language == 1 && Store.field(position, "_lX") != null)
            {
                // an instruction list's selected text: the lines before it and after it are joined
                List<String> text = lines(lines, position);
                int first = (int) Math.min(Math.max((Long) Store.field(position, "_lY"), 0), lines.size() - 1);
                String head = lines.get(first).substring(0, (int) Math.min((Long) Store.field(position, "_lX"), lines.get(first).length()));
                int last = first + text.size() - 1;
                String tail = lines.get(last).substring(Math.min((text.size() == 1 ? head.length() : 0) + text.get(text.size() - 1).length(), lines.get(last).length()));
                lines.subList(first, last + 1).clear();
                lines.add(first, head + tail);
            }
        }
        return 0L;
    }

    /** the text between the position's start (column, line) and end */
    private static List<String> lines(List<String> lines, Object position)
    {
        int first = (int) Math.min(Math.max((Long) Store.field(position, "_lY"), 0), lines.size() - 1);
        int last = (int) Math.min(Math.max((Long) Store.field(position, "_lExtY"), first), lines.size() - 1);
        List<String> text = new ArrayList<>();
        for (int line = first; line <= last; line++)
        {
            String whole = lines.get(line);
            int from = line == first ? (int) Math.min((Long) Store.field(position, "_lX"), whole.length()) : 0;
            int to = line == last ? (int) Math.min(Math.max((Long) Store.field(position, "_lExtX"), from), whole.length()) : whole.length();
            text.add(whole.substring(from, to));
        }
        return text;
    }

    /** the diagram's blocks that a selection names: a block, the input that feeds a selected slot, or the input a selected connection leaves */
    private static List<Diagram.Part> elements(List<Diagram.Part> parts, Object selection)
    {
        List<Diagram.Part> selected = new ArrayList<>();
        for (Object each : (List<?>) Diagram.call(selection, "getSelectionList"))
        {
            Diagram.Part part = Diagram.find(parts, (Integer) Diagram.call(each, "getBlockID"));
            int slot = (Integer) Diagram.call(each, "getSlotNumb");
            if (part != null && (Short) Diagram.call(each, "getSelType") == 3)
                part = slot >= 0 && slot < part.inputs.size() ? Diagram.find(parts, part.inputs.get(slot)) : null;
            if (part != null && !selected.contains(part))
                selected.add(part);
        }
        return selected;
    }

    /**
     * the copied blocks into the diagram, numbered after its own, so that it stays one tree: the
     * copied block that feeds none of the others, if it has an output, with the blocks feeding it
     * (an input of theirs not copied is a new input) takes the place of the input selected in the
     * diagram; an assignment, set or reset alone is branched from the selected block's output, as the
     * editor adds one. @return the selection of the pasted blocks, else none (refused)
     */
    private static Object elements(List<Diagram.Part> parts, List<Diagram.Part> copied, Object selection)
    {
        Diagram.Part top = null;
        for (Diagram.Part part : copied)
        {
            boolean feeds = false;
            for (Diagram.Part other : copied)
                feeds |= other.inputs.contains(part.id);
            top = top == null && !feeds ? part : top;
        }
        boolean output = top.type == 0 || top.type == 1 || Diagram.slots(top.type) == null || Diagram.slots(top.type)[1] > 0;
        Diagram.Part target = null;
        for (Diagram.Part part : elements(parts, selection))
        {
            boolean input = part.type == 0 || part.type == 1;
            if (target == null && (output ? input : input || Diagram.slots(part.type) == null || Diagram.slots(part.type)[1] > 0))
                target = part;
        }
        if (target == null)
            return null;
        int next = 0;
        for (Diagram.Part part : parts)
            next = Math.max(next, part.id);
        Map<Integer, Integer> ids = new HashMap<>();
        List<Diagram.Part> added = new ArrayList<>();
        for (Diagram.Part part : output ? copied : List.of(top))
            ids.put(part.id, ++next);
        for (Diagram.Part part : output ? copied : List.of(top))
        {
            Diagram.Part copy = new Diagram.Part(ids.get(part.id), part.type);
            copy.texts = part.texts.clone();
            for (int input : output ? part.inputs : List.of(target.id))
            {
                if (output && !ids.containsKey(input))
                {
                    added.add(new Diagram.Part(++next, (short) 0));
                    ids.put(input, next);
                }
                copy.inputs.add(output ? ids.get(input) : input);
            }
            added.add(copy);
        }
        parts.addAll(added);
        if (output)
        {
            Diagram.Part replaced = target;
            int root = ids.get(top.id);
            for (Diagram.Part part : parts)
                part.inputs.replaceAll(input -> input == replaced.id ? root : input);
            parts.remove(replaced);
        }
        Object result = Store.create(Diagram.type("IFBSelectionList"));
        for (Diagram.Part part : added)
        {
            Object block = Store.create(Diagram.type("IFBSelection"));
            Diagram.call(block, "setBlockID", part.id);
            Diagram.call(result, "addFBSelection", block);
        }
        return result;
    }

    private static Object position(String type, int index, int compositeType, long column, long line)
    {
        Object position = Store.create(Diagram.type(type));
        Store.set(position, "_iCompIndex", (short) index);
        Store.set(position, "_iCompType", (short) compositeType);
        Store.set(position, "_iSelType", (short) 1);
        Store.set(position, "_lX", column);
        Store.set(position, "_lY", line);
        Store.set(position, "_lExtX", column);
        Store.set(position, "_lExtY", line);
        return position;
    }

    private static byte[] bytes(Clip clip)
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes))
        {
            out.writeObject(clip);
        }
        catch (IOException e)
        {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    /** the contents the data holds, else none (data that this stand-in did not give) */
    private static Clip clip(byte[] data)
    {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data)))
        {
            return (Clip) in.readObject();
        }
        catch (IOException | ClassNotFoundException | ClassCastException | NullPointerException e)
        {
            return null;
        }
    }
}
