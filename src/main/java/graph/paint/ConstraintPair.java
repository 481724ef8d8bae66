/*
 * Bundles a DataProvider and a LayerSet with one boolean flag for each, set once by the
 * constructor and read through the package-visible fields.
 */
package graph.paint;

import graph.util.DataProvider;

/**
 * Holds two data parts and two flags.
 */
final class ConstraintPair {
    DataProvider firstPart;
    LayerSet secondPart;
    boolean firstFlag;
    boolean secondFlag;


    ConstraintPair(DataProvider dataProvider1,
            LayerSet dataProvider2,
            boolean isShallow1,
            boolean isShallow2)
    {
        this.firstPart = dataProvider1;
        this.secondPart = dataProvider2;
        this.firstFlag = isShallow1;
        this.secondFlag = isShallow2;
    }
}
