/*
 * Snaps a dragged resize handle so that the moved nodes line up with the other nodes in the view.
 * setup must run first: it stores the moved nodes and their starting bounds, files the widths and
 * heights of the other routable nodes into two sweep trees, and turns each of those nodes' sides
 * into segments. adjustPoint then works out each moved node's bounds for the handle and the drag
 * so far, gathers candidates for matching another node's width or height or for lining a side up
 * with a segment, and lets chooseBest pick the result. reset drops all of this state.
 */
package graph.paint;

import graph.base.Node;
import graph.base.NodeMap;
import graph.geom.MouseCoordinates;
import graph.geom.Point;
import graph.util.SweepEntry;
import graph.util.SweepTree;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class ConnectorRouter extends RouterBase{
   /**
    * Widths of the other routable nodes, one key per distinct width with the nodes of that width
    * in key.nodes; searched by findCandidate.
    */
   private SweepTree xSweep;
   /**
    * Heights of the other routable nodes, filed the same way as xSweep.
    */
   private SweepTree ySweep;
   /**
    * Starting bounds of each moved node, read as Rectangle2D.Double; nodes without an entry are
    * skipped in adjustPoint.
    */
   private NodeMap boundsMap;
   private Collection items;
   /**
    * Side segments of the other routable nodes, eight per node, built by addElementSegments.
    */
   private List segments;

   public ConnectorRouter() {
      this((GraphView) null);
   }

   public ConnectorRouter(GraphView view) {
      super(view);
   }

   /**
    * After this, setup has to run again before adjustPoint, which reads xSweep, items and
    * segments.
    */
   public void reset() {
      super.reset();
      xSweep = null;
      ySweep = null;
      boundsMap = null;
      items = null;
      segments = null;
   }

   public void setup(MouseCoordinates start, Collection nodes, NodeMap bounds) {
      boolean stop = Element.stop;
      this.begin(start);
      GraphView view = this.getGraphView();
      this.clearState();
      this.items = nodes;
      this.boundsMap = bounds;
      this.ySweep = new SweepTree();
      this.xSweep = new SweepTree();

      // The set only counts distinct moved nodes, to size the list of other nodes.
      HashSet moved = new HashSet(nodes);
      ArrayList others = new ArrayList(view.getGraph().nodeCount() - moved.size());
      this.collectOtherNodes(nodes, others);

      Iterator it = others.iterator();
      while (it.hasNext()) {
         Node node = (Node) it.next();
         Element realizer = view.getGraph().getNodeRealizer(node);
         if (stop) {
            break;
         }

         // Nodes that isRoutable rejects add no sizes here, and addSegments applies the same test,
         // so they add no segments either.
         if (!this.isRoutable(realizer)) {
            continue;
         }

         this.addToSweep(node, realizer.getWidth(), this.xSweep);
         this.addToSweep(node, realizer.getHeight(), this.ySweep);
         if (stop) {
            break;
         }
      }

      this.segments = this.collectSegments(others);
   }

   /**
    * Gathers the side segments of each node passed in, in iteration order; non-routable nodes add
    * nothing.
    */
   protected List collectSegments(Collection nodes) {
      boolean stop = Element.stop;
      ArrayList result = new ArrayList();
      Iterator it = nodes.iterator();

      while (it.hasNext()) {
         Node node = (Node) it.next();
         this.addSegments(node, result);
         if (stop) {
            break;
         }
      }

      return result;
   }

   protected void addSegments(Node node, Collection target) {
      Element realizer = this.getGraphView().getGraph().getNodeRealizer(node);
      if (this.isRoutable(realizer)) {
         this.addElementSegments(realizer, target);
      }
   }

   /**
    * Adds eight segments per node. Orientation 0 marks the top and bottom sides and orientation 1
    * the left and right sides. Each side is added once with only a point and once with a span,
    * running from x to x+width for horizontal sides and from y to y+height for
    * vertical ones. The direction picks the side of the resized rectangle it is compared with in
    * adjustPoint (1 top, 2 bottom, 4 left, 8 right), so the spanned top side, with direction 2, is
    * matched against the moving bottom.
    */
   protected void addElementSegments(Element realizer, Collection target) {
      double x = realizer.getX();
      double y = realizer.getY();
      target.add(new RectPainter((byte) 0, (byte) 1, new MouseCoordinates(x, y), null, 1.0D));
      double height = realizer.getHeight();
      target.add(new RectPainter((byte) 0, (byte) 2, new MouseCoordinates(x, y + height), null, 1.0D));
      double width = realizer.getWidth();
      double left = realizer.getX();
      double right = left + width;
      target.add(new RectPainter((byte) 0, (byte) 2, new MouseCoordinates(x, y), left, right, null, 1.0D));
      target.add(new RectPainter((byte) 0, (byte) 1, new MouseCoordinates(x, y + height), left, right, null, 1.0D));
      double top = realizer.getY();
      target.add(new RectPainter((byte) 1, (byte) 4, new MouseCoordinates(left, top), null, 1.0D));
      target.add(new RectPainter((byte) 1, (byte) 8, new MouseCoordinates(right, top), null, 1.0D));
      target.add(new RectPainter((byte) 1, (byte) 8, new MouseCoordinates(left, top), y, y + height, null, 1.0D));
      target.add(new RectPainter((byte) 1, (byte) 4, new MouseCoordinates(right, top), y, y + height, null, 1.0D));
   }

   /**
    * Files node under the key for coordinate, so nodes with equal widths (or heights) share one
    * key. When find returns nothing, a new key is added, unless the tree's first key already has
    * this coordinate, in which case the node joins it. When find returns an entry, the node joins
    * the key after it if that key's coordinate matches; otherwise a new key is attached after the
    * entry. Example: widths 40, 40 and 60 give two keys, the one for 40 holding two nodes.
    */
   private void addToSweep(Node node, double coordinate, SweepTree tree) {
      boolean stop = Element.stop;
      SweepKey key = new SweepKey(coordinate);
      SweepEntry entry = tree.find(key);
      if (entry == null) {
         if (tree.size() == 0) {
            tree.add(key);
            if (!stop) {
               key.nodes.add(node);
               return;
            }
         }

         SweepKey firstKey = (SweepKey) tree.first().getKey();
         if (firstKey.coordinate == coordinate) {
            key = firstKey;
            if (!stop) {
               key.nodes.add(node);
               return;
            }
         }

         tree.add(key);
         if (!stop) {
            key.nodes.add(node);
            return;
         }
      }

      // reuse the neighbouring key when it has the same coordinate
      if (entry.next() != null && ((SweepKey) entry.next().getKey()).coordinate == coordinate) {
         key = (SweepKey) entry.next().getKey();
         if (stop) {
            tree.attach(entry, key);
         }
      } else {
         tree.attach(entry, key);
      }

      key.nodes.add(node);
   }

   /**
    * Returns point shifted so the dragged handle lands on the best snap over all moved nodes. It
    * returns point unchanged when there are no other sizes to match, or when skipCorners is set
    * and the handle is a corner. The factors below show the handles: 0, 1 and 2 are top-left, top
    * and top-right; 3, 4 and 5 are bottom-left, bottom and bottom-right; 6 is left and 7 is right.
    * When symmetric is set, the opposite side moves the other way.
    */
   public MouseCoordinates adjustPoint(MouseCoordinates point, byte handle, boolean skipCorners, boolean symmetric) {
      boolean stop = Element.stop;
      MouseCoordinates origin = this.getOrigin();

      this.prepare();
      if (this.xSweep.size() == 0) {
         return point;
      }

      if (skipCorners) {
         switch(handle) {
         case 0:
         case 2:
         case 3:
         case 5:
            return point;
         default:
            break;
         }
      }

      double dx = point.x - origin.x;
      double dy = point.y - origin.y;
      double heightFactor;
      double widthFactor;
      double leftFactor;
      double topFactor;
      double rightFactor;
      double bottomFactor;
      // how a move of the given handle changes each side of the bounds
      switch(handle) {
      case 0:
         heightFactor = -1.0D;
         widthFactor = -1.0D;
         leftFactor = 1.0D;
         topFactor = 1.0D;
         rightFactor = symmetric ? -1.0D : 0.0D;
         bottomFactor = symmetric ? -1.0D : 0.0D;
         break;
      case 1:
         heightFactor = -1.0D;
         widthFactor = 0.0D;
         leftFactor = 0.0D;
         topFactor = 1.0D;
         rightFactor = 0.0D;
         bottomFactor = symmetric ? -1.0D : 0.0D;
         break;
      case 2:
         heightFactor = -1.0D;
         widthFactor = 1.0D;
         leftFactor = symmetric ? -1.0D : 0.0D;
         topFactor = 1.0D;
         rightFactor = 1.0D;
         bottomFactor = symmetric ? -1.0D : 0.0D;
         break;
      case 3:
         heightFactor = 1.0D;
         widthFactor = -1.0D;
         leftFactor = 1.0D;
         topFactor = symmetric ? -1.0D : 0.0D;
         rightFactor = symmetric ? -1.0D : 0.0D;
         bottomFactor = 1.0D;
         break;
      case 4:
         heightFactor = 1.0D;
         widthFactor = 0.0D;
         leftFactor = 0.0D;
         topFactor = symmetric ? -1.0D : 0.0D;
         rightFactor = 0.0D;
         bottomFactor = 1.0D;
         break;
      case 5:
         heightFactor = 1.0D;
         widthFactor = 1.0D;
         leftFactor = symmetric ? -1.0D : 0.0D;
         topFactor = symmetric ? -1.0D : 0.0D;
         rightFactor = 1.0D;
         bottomFactor = 1.0D;
         break;
      case 6:
         heightFactor = 0.0D;
         widthFactor = -1.0D;
         leftFactor = 1.0D;
         topFactor = 0.0D;
         rightFactor = symmetric ? -1.0D : 0.0D;
         bottomFactor = 0.0D;
         break;
      case 7:
         heightFactor = 0.0D;
         widthFactor = 1.0D;
         leftFactor = symmetric ? -1.0D : 0.0D;
         topFactor = 0.0D;
         rightFactor = 1.0D;
         bottomFactor = 0.0D;
         break;
      default:
         heightFactor = 0.0D;
         widthFactor = 0.0D;
         topFactor = 0.0D;
         leftFactor = 0.0D;
         bottomFactor = 0.0D;
         rightFactor = 0.0D;
         break;
      }

      // Both sides move in symmetric mode, so the size changes twice as fast. Example: dragging
      // the right handle (7) by dx = 10 moves left by -10 and width by 20, so right ends up 10
      // further out.
      if (symmetric) {
         widthFactor *= 2.0D;
         heightFactor *= 2.0D;
      }

      double widthDelta = dx * widthFactor;
      double heightDelta = dy * heightFactor;
      double leftDelta = leftFactor * dx;
      double topDelta = topFactor * dy;
      List candidates = new ArrayList(5);
      // The tolerance is scaled by the view's zoom: 10 at zoom 2.0 gives 5.
      double tolerance = this.getTolerance() / this.getGraphView().getZoom();

      Iterator nodes = this.items.iterator();

      while(nodes.hasNext()) {
         Node node = (Node) nodes.next();
         if (stop) {
            break;
         }

         Rectangle2D.Double bounds = (Rectangle2D.Double) this.boundsMap.get(node);
         if (bounds == null) {
            continue;
         }

         // The node's bounds after the drag so far; right and bottom follow from left plus width
         // and from top plus height.
         double left = bounds.getX() + leftDelta;
         double width = bounds.width + widthDelta;
         double right = left + width;
         double top = bounds.getY() + topDelta;
         double height = bounds.height + heightDelta;
         double bottom = top + height;
         EdgeEndpoints constraints = this.getGraphView().getGraph().getNodeRealizer(node).getEdgeEndpoints();
         // Near a size limit from the realizer's EdgeEndpoints (source read as the least size,
         // target as the largest), snapping on that axis is switched off by zeroing its factors.
         // These locals stay zero for the nodes that follow in the loop.
         if (constraints != null) {
            Point minSize = constraints.getSource();
            if (minSize != null) {
               if (width - tolerance < minSize.x) {
                  rightFactor = 0.0D;
                  leftFactor = 0.0D;
                  widthFactor = 0.0D;
               }

               if (height - tolerance < minSize.y) {
                  bottomFactor = 0.0D;
                  topFactor = 0.0D;
                  heightFactor = 0.0D;
               }
            }

            Point maxSize = constraints.getTarget();
            if (maxSize != null) {
               if (width + tolerance > maxSize.x) {
                  rightFactor = 0.0D;
                  leftFactor = 0.0D;
                  widthFactor = 0.0D;
               }

               if (height + tolerance > maxSize.y) {
                  bottomFactor = 0.0D;
                  topFactor = 0.0D;
                  heightFactor = 0.0D;
               }
            }
         }

         // 1/widthFactor turns a width gap into a handle shift: 1 for the right handle, -1 for the
         // left, and 0.5 in a symmetric drag, where each side takes half the gap.
         if (widthFactor != 0.0D) {
            Snap snap = this.findCandidate(node, 1.0D / widthFactor, width, this.xSweep, point.x, true);
            if (snap.getScore() > 0.0D) {
               candidates.add(snap);
            }
         }

         if (heightFactor != 0.0D) {
            Snap snap = this.findCandidate(node, 1.0D / heightFactor, height, this.ySweep, point.y, false);
            if (snap.getScore() > 0.0D) {
               candidates.add(snap);
            }
         }

         // A side snaps to a segment only when that side moves for this handle and the segment's
         // span overlaps it on the other axis. Nearer sides score higher, with score tolerance -
         // |offset|. Example: left at 97, a direction-4 segment at x 100 and tolerance 5 give
         // offset 3, score 2 and point.x + 3 when leftFactor is 1.
         Iterator segmentIterator = this.segments.iterator();

         while(segmentIterator.hasNext()) {
            RectPainter segment = (RectPainter) segmentIterator.next();
            int orientation = segment.getOrientation();
            if (stop) {
               break;
            }

            if (orientation == 1) {
               if (segment.getDirection() == 4) {
                  if (leftFactor != 0.0D && segment.getLow() < bottom && segment.getHigh() > top) {
                     double offset = segment.getPoint().x - left;
                     if (Math.abs(offset) < tolerance) {
                        candidates.add(Snap.create(tolerance - Math.abs(offset), segment, true, point.x + offset * leftFactor));
                     }
                  }
               } else if (segment.getDirection() == 8 && rightFactor != 0.0D && segment.getLow() < bottom && segment.getHigh() > top) {
                  double offset = segment.getPoint().x - right;
                  if (Math.abs(offset) < tolerance) {
                     candidates.add(Snap.create(tolerance - Math.abs(offset), segment, true, point.x + offset * rightFactor));
                  }
               }
            } else if (segment.getDirection() == 1) {
               if (topFactor != 0.0D && segment.getLow() < right && segment.getHigh() > left) {
                  double offset = segment.getPoint().y - top;
                  if (Math.abs(offset) < tolerance) {
                     candidates.add(Snap.create(tolerance - Math.abs(offset), segment, false, point.y + offset * topFactor));
                  }
               }
            } else if (segment.getDirection() == 2 && bottomFactor != 0.0D && segment.getLow() < right && segment.getHigh() > left) {
               double offset = segment.getPoint().y - bottom;
               if (Math.abs(offset) < tolerance) {
                  candidates.add(Snap.create(tolerance - Math.abs(offset), segment, false, point.y + offset * bottomFactor));
               }
            }
         }
      }

      // chooseBest decides among the candidates collected for every moved node.
      return this.chooseBest(candidates, point);
   }

   /**
    * Looks for another node's size within tolerance of value, checking the key find returns and
    * the key after it, or the first key when find returns nothing. If both are within tolerance,
    * the closer one wins, and the key find returned wins a tie. The gap times factor is the handle
    * shift, and the score is 1/(1+|shift|), or 1 when nothing needs to move. Example: value 94,
    * find returning 90 with 100 next, and tolerance 8 give gaps -4 and 6, so 90 wins with shift -4
    * and score 0.2.
    */
   private Snap findCandidate(Node node, double factor, double value, SweepTree tree, double base, boolean horizontal) {
      double tolerance = this.getTolerance() / this.getGraphView().getZoom();
      SweepEntry floor = tree.find(new SweepKey(value));
      SweepEntry ceiling;
      if (floor != null) {
         ceiling = floor.next();
      } else {
         ceiling = tree.first();
      }

      double floorDistance;
      double ceilingDistance;
      if (floor != null) {
         floorDistance = ((SweepKey) floor.getKey()).coordinate - value;
      } else {
         floorDistance = Double.POSITIVE_INFINITY;
      }

      if (ceiling != null) {
         ceilingDistance = ((SweepKey) ceiling.getKey()).coordinate - value;
      } else {
         ceilingDistance = Double.POSITIVE_INFINITY;
      }

      double shift;
      SweepKey target;
      if (Math.abs(floorDistance) < tolerance) {
         if (Math.abs(ceilingDistance) < Math.abs(floorDistance)) {
            shift = ceilingDistance * factor;
            target = (SweepKey) ceiling.getKey();
         } else {
            shift = floorDistance * factor;
            target = (SweepKey) floor.getKey();
         }
      } else if (Math.abs(ceilingDistance) < tolerance) {
         shift = ceilingDistance * factor;
         target = (SweepKey) ceiling.getKey();
      } else {
         return Snap.NONE;
      }

      return Snap.create(shift != 0.0D ? 1.0D / (1.0D + Math.abs(shift)) : 1.0D, new SnapPredicate(this, target, horizontal, node), horizontal, base + shift);
   }

   /**
    * Returns the band around the guide that drawSizeGuide draws 5 units outside the node: from
    * y-15 to y+10 across the width, or from x-15 to x+10 down the height.
    */
   private Rectangle2D getSizeGuideBounds(Graph2DView graph, Node node, boolean horizontal) {
      Element realizer = graph.getNodeRealizer(node);
      Line2D.Double line;
      if (horizontal) {
         line = new Line2D.Double(realizer.getX(), realizer.getY() - 15.0D, realizer.getX() + realizer.getWidth(), realizer.getY() + 10.0D);
         if (!Element.stop) {
            return line.getBounds2D();
         }
      }

      line = new Line2D.Double(realizer.getX() - 15.0D, realizer.getY(), realizer.getX() + 10.0D, realizer.getY() + realizer.getHeight());
      return line.getBounds2D();
   }

   private void drawSizeGuide(Graphics2D g, Graph2DView graph, Node node, boolean horizontal) {
      Element realizer = graph.getNodeRealizer(node);
      if (horizontal) {
         this.drawLine(g, realizer.getX(), realizer.getY() - 5.0D, realizer.getX() + realizer.getWidth(), realizer.getY() - 5.0D);
         if (!Element.stop) {
            return;
         }
      }

      this.drawLine(g, realizer.getX() - 5.0D, realizer.getY(), realizer.getX() - 5.0D, realizer.getY() + realizer.getHeight());
   }

   /**
    * These two static methods let other classes reach the private size guide methods.
    */
   static void paintSizeGuide(ConnectorRouter router, Graphics2D g, Graph2DView graph, Node node, boolean horizontal) {
      router.drawSizeGuide(g, graph, node, horizontal);
   }

   static Rectangle2D computeSizeGuideBounds(ConnectorRouter router, Graph2DView graph, Node node, boolean horizontal) {
      return router.getSizeGuideBounds(graph, node, horizontal);
   }
}
