package layout;

/**
 * Stand-in: the TableLayout constants under the old package name "layout"; the values are those
 * of the served TableLayout library (info.clearthought.layout).
 */
public interface TableLayoutConstants extends info.clearthought.layout.TableLayoutConstants
{
}
