/*
 * Applies a pending graph selection event to the owner's selection when an action fires. The
 * selection's kind picks node handling (1) or edge handling (2); the pending event is cleared
 * afterwards in every case. Single mode adds just the event's payload if the source view contains
 * it. Otherwise the selection is rebuilt from all items selected in the view, and either path then
 * commits.
 */
package graph.paint;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectionActionListener implements  ActionListener {

    private final SelectionUpdater owner;

    SelectionActionListener(SelectionUpdater owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        // With no pending event nothing happens; other kinds skip handling, but the event is still
        // cleared.
        if(SelectionUpdater.getPendingEvent(owner) != null) {
            switch(SelectionUpdater.getSelection(owner).kind) {
    	        case 1:
    	            this.handleNodeSelection(SelectionUpdater.getPendingEvent(owner));
    	            break;
    	        case 2:
    	            this.handleEdgeSelection(SelectionUpdater.getPendingEvent(owner));
    	            break;
    	        default:
            }
            SelectionUpdater.setPendingEvent(owner, null);
        }
    }

    private void handleEdgeSelection(GraphEvent2 event) {
        if(event.isEdgeEvent()) {

            Graph2DView view=event.getSourceView();

            // In single mode nothing is cleared before adding, and a payload the view does not
            // contain returns without committing.
            if (SelectionUpdater.getSelection(owner).isSingleMode()) {
                graph.base.Edge source = (graph.base.Edge) event.getPayload();

                if(!view.containsEdge(source)) {
                    return;
                }
                SelectionUpdater.getSelection(owner).addEdge(source);
                SelectionUpdater.getSelection(owner).commit();
                return;
            }
            // Clearing first makes the selection match the view's selected edges exactly, with no
            // leftovers from earlier events.
            SelectionUpdater.getSelection(owner).clearEdges();

            graph.base.EdgeIterator ec=view.getSelectedEdges();
            while(ec.valid()) {
                SelectionUpdater.getSelection(owner).addEdge(ec.edge());
                ec.next();
            }
            SelectionUpdater.getSelection(owner).commit();
        }
    }

    private void handleNodeSelection(GraphEvent2 event) {
        if(event.isNodeEvent()) {

            Graph2DView view=
                event.getSourceView();

            if (SelectionUpdater.getSelection(owner).isSingleMode()) {
                graph.base.Node newSelLead = (graph.base.Node) event.getPayload();

                if(!view.containsNode(newSelLead)) {
                    return;
                }
                SelectionUpdater.getSelection(owner).addNode(newSelLead);
                SelectionUpdater.getSelection(owner).commit();
                return;
            }
            // Same rebuild as for edges: clear, then copy every node the view has selected, then
            // commit.
            SelectionUpdater.getSelection(owner).clearNodes();

            graph.base.NodeCursor nc=view.getSelectedNodes();
            while(nc.valid()) {
                SelectionUpdater.getSelection(owner).addNode(nc.node());
                nc.next();
            }
            SelectionUpdater.getSelection(owner).commit();
        }
    }
}
