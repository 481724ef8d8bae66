package graph.paint;

/**
 * A named set of the parts a configured node realizer paints, hit-tests and edits with; a part
 * left null is not configured.
 */
final class RealizerConfiguration {
    final String name;
    F.Q.LN ln;
    SizeConstraint sizeConstraint;
    Pv pv;
    F.Q.Ii ii;
    F.Q.QV qv;
    F.Q.Ri ri;
    PR pr;
    QU qu;
    Pj pj;
    Rg rg;
    PortCandidateProvider portCandidateProvider;
    F.Q.R.s s;
    Rc rc;
    PB pb;
    ToolTipProvider toolTipProvider;
    GroupStateHandler groupStateHandler;
    PQ pq;

    /**
     * Only the name is set here. Every part starts null, which means not configured.
     */
    RealizerConfiguration(String name) {
        this.name = name;
    }
}
