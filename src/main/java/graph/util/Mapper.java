package graph.util;

/**
 * A data provider that computes its values.
 */
public abstract class Mapper implements DataProvider {
}
