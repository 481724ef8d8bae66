package graph.util;

/**
 * The cell that holds an item in a list.
 */
public class ListCell {
}
