package F.P;

import graph.layout.NodeLabelLayout;

/**
 * A node label placed by a label model.
 */
public interface LabelLayout extends NodeLabelLayout {
}
