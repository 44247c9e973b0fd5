package layout;

/**
 * Stand-in: the TableLayout layout manager under its old package name "layout", as the
 * frameworks import it. The layout work is done by the served TableLayout library
 * (info.clearthought.layout).
 */
public class TableLayout extends info.clearthought.layout.TableLayout implements TableLayoutConstants
{
    public TableLayout()
    {
        super();
    }

    public TableLayout(double[][] size)
    {
        super(size);
    }

    public TableLayout(double[] col, double[] row)
    {
        super(col, row);
    }
}
