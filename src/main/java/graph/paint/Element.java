package graph.paint;

/**
 * The realizer of a node: its geometry, labels, ports, selection and painting.
 */
public class Element {
    /** Loop flags the package tests; always false. */
    public static boolean abortLoops;
    public static boolean altMode;
    public static boolean breakLoops;
    public static boolean strictMode;
}
