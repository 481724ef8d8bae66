/*
 * Runs a wrapped edge router over a layout graph and then resets the paths of edges whose mode is
 * MODE_RESET. While the router runs, a RouterDataProvider built from the graph's edge mode map is
 * registered under the selected edges key, and it is removed as soon as the router returns.
 */
package graph.paint;

import graph.base.Edge;
import graph.base.EdgeIterator;
import graph.base.NodeMap;
import graph.layout.LayoutGraph;
import graph.layout.LayoutTools;
import graph.layout.Layouter;
import graph.layout.routing.engine.EdgeRouter;

class ConnectorLayout implements Layouter {
   private final EdgeRouter router;

   ConnectorLayout(EdgeRouter router) {
      this.router = router;
   }

   public boolean canLayout(LayoutGraph graph) {
      return true;
   }

   public void doLayout(LayoutGraph graph) {
      boolean stop = Element.stop;
      NodeMap modes = graph.getDataMap(ActionHelper.EDGE_MODE_KEY);
      graph.setDataProvider(ActionHelper.SELECTED_EDGES_KEY, new RouterDataProvider(this, modes));
      this.router.doLayout(graph);
      graph.removeDataProvider(ActionHelper.SELECTED_EDGES_KEY);
      EdgeIterator edges = graph.edges();

      while(edges.hasNext()) {
         Edge edge = edges.current();
         // Resetting happens after routing, so it replaces whatever path the router gave these
         // edges.
         if (modes.get(edge) == ActionHelper.MODE_RESET) {
            LayoutTools.resetPath(graph, edge);
         }

         edges.next();
         if (stop) {
            break;
         }
      }

   }
}
