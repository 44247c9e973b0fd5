package jnilevel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The ladder diagram of a network, as the jnilevel stand-in (see {@link JniLevel}) keeps it: no
 * engine, only what the tool's editor puts in and reads back. A network is a grid of cells (a
 * logical column and row, a type as the tool's graphics factory draws it, an address and a symbol
 * text). The editor selects a rectangle of cells and then inserts an element in series (AND: in the
 * selection's top row, right of it, the cells from there on one column further right) or in
 * parallel (OR: in a new row below it, at its left column, with horizontal lines to its right
 * column), replaces, negates or deletes the selected elements. A new network is a left power line,
 * an assignment and a right power line, since the editor only edits at a selection.
 */
final class Ladder
{
    private static final short AND = 1, AND_NOT = 2, LINE = 3, ASSIGN = 4, ASSIGN_NOT = 5, LEFT = 8, RIGHT = 9,
        RIGHT_CORNER_UP = 15, LEFT_CORNER_UP = 16, VERTICAL = 20, DOWN_T = 21, CROSS = 25, SET = 33, RESET = 34;

    /** a cell of the grid */
    static final class Cell implements Serializable
    {
        private static final long serialVersionUID = 1L;
        int x;
        int y;
        short type;
        String[] texts = {"", ""};

        Cell(int x, int y, short type)
        {
            this.x = x;
            this.y = y;
            this.type = type;
        }
    }

    private Ladder()
    {
    }

    static Object answer(Store.Network network, String name, long[] primitives, Object[] references)
    {
        if (network.cells == null)
            network.cells = new ArrayList<>(); // a project file written before ladder diagrams were kept
        List<Cell> cells = network.cells;
        if (cells.isEmpty())
        {
            cells.add(new Cell(0, 0, LEFT));
            cells.add(new Cell(1, 0, ASSIGN));
            cells.add(new Cell(2, 0, RIGHT));
        }
        int[] selection = network.selection == null ? new int[] {-1, -1, -1, -1} : network.selection;
        switch (name)
        {
            case "GetElements":
            {
                Object list = Store.create(Diagram.type("IElementLDList"));
                // row by row, each from the left: the editor's layout adds each cell at its column
                cells.sort((one, other) -> one.y != other.y ? one.y - other.y : one.x - other.x);
                for (Cell cell : cells)
                {
                    Object element = Store.create(Diagram.type("IElementLD"));
                    Diagram.call(element, "setLDType", cell.type);
                    Diagram.call(element, "setLogicalX", cell.x);
                    Diagram.call(element, "setLogicalY", cell.y);
                    Diagram.call(element, "setSelected", inside(selection, cell));
                    Diagram.call(element, "set_lstData", texts(cell));
                    Diagram.call(list, "addLDElement", element);
                }
                return list;
            }
            case "setSelection":
            {
                Object rectangle = references[0];
                int[] corners = {(Integer) Diagram.call(rectangle, "getTopLeftX"), (Integer) Diagram.call(rectangle, "getTopLeftY"),
                    (Integer) Diagram.call(rectangle, "getBottomRightX"), (Integer) Diagram.call(rectangle, "getBottomRightY")};
                network.selection = new int[] {Math.min(corners[0], corners[2]), Math.min(corners[1], corners[3]),
                    Math.max(corners[0], corners[2]), Math.max(corners[1], corners[3])};
                Object result = Store.create(Diagram.type("IRectangle"));
                Diagram.call(result, "setTopLeftX", corners[0]);
                Diagram.call(result, "setTopLeftY", corners[1]);
                Diagram.call(result, "setBottomRightX", corners[2]);
                Diagram.call(result, "setBottomRightY", corners[3]);
                return result;
            }
            case "AndElement":
            case "OrElement":
            {
                if (selection[0] < 0)
                    return 1L;
                Cell added = name.equals("AndElement") ? series(cells, selection, (short) primitives[0])
                    : parallel(cells, selection, (short) primitives[0]);
                network.selection = new int[] {added.x, added.y, added.x, added.y};
                return 0L;
            }
            case "Replace":
            case "Negate":
                for (Cell cell : cells)
                    if (inside(selection, cell) && cell.type != LEFT && cell.type != RIGHT && cell.type != LINE)
                        cell.type = name.equals("Replace") ? (short) primitives[0] : negated(cell.type);
                return name.equals("Replace") ? 0L : null;
            case "DeleteElements":
                delete(cells, selection);
                network.selection = null;
                return null;
            case "GetFieldInformation":
            case "InsertFieldInformation":
            {
                Cell cell = find(cells, (int) primitives[0], (int) primitives[1]);
                int field = (int) primitives[2];
                if (cell != null && field >= 0 && field <= 1)
                {
                    if (name.equals("InsertFieldInformation"))
                        cell.texts[field] = (String) references[3];
                    else
                        Store.validate(cell.texts, field);
                }
                return cell == null ? Store.create(Diagram.type("IAttributedStringList")) : texts(cell);
            }
            default:
                return Store.NONE;
        }
    }

    /** a new element in the selection's top row right of it */
    private static Cell series(List<Cell> cells, int[] selection, short type)
    {
        int column = column(cells, selection[2] + 1);
        cells.removeIf(cell -> cell.x == column && cell.y == selection[1]);
        Cell added = new Cell(column, selection[1], type);
        cells.add(added);
        return added;
    }

    /**
     * a new element in a new row below the selection, in a column of its own left of the
     * selection's right column, joined to the selection's top row by a connection column on each
     * side (on the left none where the selection starts at the left power line, which the new row
     * then starts with)
     */
    private static Cell parallel(List<Cell> cells, int[] selection, short type)
    {
        int row = selection[3] + 1;
        for (Cell cell : cells)
            if (cell.y >= row)
                cell.y++;
        int left = selection[0];
        int right = selection[2] + 1;
        if (left > 1)
        {
            column(cells, left);
            right++;
            joint(cells, left, selection, row, DOWN_T, LEFT_CORNER_UP);
            left++;
        }
        else
            cells.add(new Cell(0, row, LEFT));
        column(cells, right);
        joint(cells, right, selection, row, DOWN_T, RIGHT_CORNER_UP);
        Cell added = new Cell(left, row, type);
        cells.add(added);
        for (int x = left + 1; x < right; x++)
            cells.add(new Cell(x, row, LINE));
        return added;
    }

    /** an empty column: the cells from there on move right, a row that passes it keeps a line in it */
    private static int column(List<Cell> cells, int column)
    {
        for (Cell cell : cells)
            if (cell.x >= column)
                cell.x++;
        for (Cell cell : new ArrayList<>(cells))
            if (cell.x == column + 1 && find(cells, column - 1, cell.y) != null)
                cells.add(new Cell(column, cell.y, LINE));
        return column;
    }

    /** the connection in a column from the selection's top row down to the new row */
    private static void joint(List<Cell> cells, int column, int[] selection, int row, short top, short bottom)
    {
        cells.removeIf(cell -> cell.x == column && cell.y >= selection[1] && cell.y <= row);
        cells.add(new Cell(column, selection[1], top));
        for (int y = selection[1] + 1; y < row; y++)
            cells.add(new Cell(column, y, VERTICAL));
        cells.add(new Cell(column, row, bottom));
    }

    /** removes the selected elements (not the power lines); the cells right of each move left, and
     *  a row below the first that keeps no element goes, with the connections down to it */
    private static void delete(List<Cell> cells, int[] selection)
    {
        List<Cell> removed = new ArrayList<>();
        for (Iterator<Cell> each = cells.iterator(); each.hasNext();)
        {
            Cell cell = each.next();
            if (inside(selection, cell) && cell.type != LEFT && cell.type != RIGHT)
            {
                removed.add(cell);
                each.remove();
            }
        }
        removed.sort((one, other) -> other.x - one.x);
        for (Cell gone : removed)
            for (Cell cell : cells)
                if (cell.y == gone.y && cell.x > gone.x)
                    cell.x--;
        for (int row = selection[3]; row >= Math.max(1, selection[1]); row--)
        {
            boolean empty = true;
            for (Cell cell : cells)
                empty &= cell.y != row || cell.type == LEFT || cell.type == RIGHT || cell.type == LINE
                    || cell.type >= RIGHT_CORNER_UP && cell.type <= CROSS;
            if (!empty)
                continue;
            final int gone = row;
            cells.removeIf(cell -> cell.y == gone);
            for (Cell cell : cells)
                if (cell.y > gone)
                    cell.y--;
        }
        // a connection down to a row that went is a line again
        for (Cell cell : cells)
            if (cell.type == DOWN_T && find(cells, cell.x, cell.y + 1) == null)
                cell.type = LINE;
    }

    /**
     * the instruction list of a ladder diagram: the contacts of the top row from the left power line
     * in series (U, UN), each branch below a row in parallel with the part of the row it spans (O, or
     * O( … ) for a series), a series branch within a series in parentheses (U( … )), and each coil
     * (=, =N, S, R) after the logic that leads to it
     */
    static List<String> il(List<Cell> cells)
    {
        List<String> lines = new ArrayList<>();
        if (cells != null && !cells.isEmpty())
            series(lines, row(cells, 0, 0, Integer.MAX_VALUE), false);
        return lines;
    }

    /** the elements of a row between two columns: operand texts, and per branch a list of rows */
    private static List<Object> row(List<Cell> cells, int y, int from, int to)
    {
        List<Object> items = new ArrayList<>();
        for (int x = from; x <= to; x++)
        {
            Cell cell = find(cells, x, y);
            if (cell == null)
                break;
            if (cell.type == DOWN_T)
            {
                int[] corner = corner(cells, x, y);
                if (corner != null && corner[1] == LEFT_CORNER_UP)
                {
                    // a branch from here to the column of its right corner
                    int right = x + 1;
                    while (find(cells, right, corner[0]) != null && find(cells, right, corner[0]).type != RIGHT_CORNER_UP)
                        right++;
                    List<Object> branch = new ArrayList<>();
                    branch.add(row(cells, y, x + 1, right - 1));
                    branch.add(row(cells, corner[0], x + 1, right - 1));
                    items.add(branch);
                    x = right;
                }
                else if (corner != null)
                {
                    // a branch from the left power line to here
                    List<Object> branch = new ArrayList<>();
                    branch.add(new ArrayList<>(items));
                    branch.add(row(cells, corner[0], 0, x - 1));
                    items.clear();
                    items.add(branch);
                }
            }
            else if (cell.type == AND || cell.type == AND_NOT)
                items.add((cell.type == AND ? "U " : "UN ") + cell.texts[0]);
            else if (cell.type == ASSIGN || cell.type == ASSIGN_NOT || cell.type == SET || cell.type == RESET)
                items.add((cell.type == ASSIGN ? "= " : cell.type == ASSIGN_NOT ? "=N " : cell.type == SET ? "S " : "R ") + cell.texts[0]);
        }
        return items;
    }

    /** the row and type of the corner that the connection down from a cell ends in, else none */
    private static int[] corner(List<Cell> cells, int x, int y)
    {
        for (Cell below = find(cells, x, ++y); below != null; below = find(cells, x, ++y))
            if (below.type == LEFT_CORNER_UP || below.type == RIGHT_CORNER_UP)
                return new int[] {y, below.type};
            else if (below.type != VERTICAL && below.type != CROSS)
                return null;
        return null;
    }

    /** the lines of a series (a single operand in parallel as O, ON); a parallel group within a series is in parentheses */
    private static void series(List<String> lines, List<Object> items, boolean nested)
    {
        for (Object item : items)
            if (item instanceof String)
                lines.add(nested && ((String) item).startsWith("U") ? "O" + ((String) item).substring(1) : (String) item);
            else if (isCoils((List<Object>) item))
                for (Object coils : (List<Object>) item)
                    series(lines, (List<Object>) coils, false);
            else
            {
                // the first item, followed by coils only, needs no parentheses
                boolean alone = items.indexOf(item) == 0 && isCoils(List.<Object>of(items.subList(1, items.size())));
                if (!alone)
                    lines.add("U(");
                for (Object branch : (List<Object>) item)
                {
                    List<Object> each = (List<Object>) branch;
                    if (each.size() == 1 && each.get(0) instanceof String)
                        series(lines, each, true);
                    else
                    {
                        lines.add("O(");
                        series(lines, each, false);
                        lines.add(")");
                    }
                }
                if (!alone)
                    lines.add(")");
            }
    }

    /** whether each branch holds coils only (parallel coils: each takes the same logic) */
    private static boolean isCoils(List<Object> branches)
    {
        for (Object branch : branches)
            for (Object item : (List<Object>) branch)
                if (!(item instanceof String) || ((String) item).startsWith("U"))
                    return false;
        return true;
    }

    private static short negated(short type)
    {
        switch (type)
        {
            case AND:
                return AND_NOT;
            case AND_NOT:
                return AND;
            case ASSIGN:
                return ASSIGN_NOT;
            case ASSIGN_NOT:
                return ASSIGN;
            default:
                return type;
        }
    }

    private static boolean inside(int[] selection, Cell cell)
    {
        return cell.x >= selection[0] && cell.x <= selection[2] && cell.y >= selection[1] && cell.y <= selection[3];
    }

    private static Cell find(List<Cell> cells, int x, int y)
    {
        for (Cell cell : cells)
            if (cell.x == x && cell.y == y)
                return cell;
        return null;
    }

    /** a cell's texts: for a contact or a coil its address and symbol, else none */
    private static Object texts(Cell cell)
    {
        Object list = Store.create(Diagram.type("IAttributedStringList"));
        if (cell.type == LEFT || cell.type == RIGHT || cell.type == LINE)
            return list;
        for (int field = 0; field < cell.texts.length; field++)
        {
            String text = cell.texts[field];
            Object string = Store.create(Diagram.type("IAttributedString"));
            Diagram.call(string, "setString", text);
            // the address of a contact or a coil, as the instruction list takes it
            Diagram.call(string, "setAttributes", Store.attributes(text, field == 0 && (cell.type == AND || cell.type == AND_NOT
                || cell.type == ASSIGN || cell.type == ASSIGN_NOT || cell.type == SET || cell.type == RESET)));
            Diagram.call(list, "addAttributedString", string);
        }
        return list;
    }
}
