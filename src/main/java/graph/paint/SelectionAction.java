/*
 * Implements a Swing action that deletes the selected parts of a graph view. The FLAG_ bitmask
 * chooses which kinds of part are eligible. perform first walks every edge, removing its matching
 * bends and labels and then the edge itself. It then walks the nodes, either in cursor order or in
 * the overview tree's traversal order. For each node, process builds label lookup maps, removes
 * matching groups, handlers, ports and labels, then the node itself, and finally drops the maps.
 * The whole pass is bracketed by pre and post events, and realizers are backed up before a node or
 * edge is first changed.
 */
package graph.paint;

import graph.base.Edge;
import graph.base.EdgeCursor;
import graph.base.EdgeSet;
import graph.base.Node;
import graph.base.NodeContainer;
import graph.base.NodeCursor;

import F.P.Kind;

import app.render.box.Bundle;
import app.render.box.Container;
import app.render.box.Finder;
import app.render.box.Group;
import app.render.box.Handler;
import app.render.box.Resolver;

import graph.paint.hierarchy.GraphTree;
import graph.paint.hierarchy.NodeBounds;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractAction;

public class SelectionAction extends AbstractAction
{
	/**
	 * Enables removal of active slots on edges.
	 */
	public static final int FLAG_EDGE_LABEL = 4;

	/**
	 * Enables removal of selected edges.
	 */
	public static final int FLAG_EDGE = 2;

	/**
	 * Enables removal of movable bends on edges.
	 */
	public static final int FLAG_BEND = 1;

	/**
	 * Shortcut for all node flags.
	 */
	public static final int ALL_NODE_FLAGS = 0x38;

	/**
	 * Default flags: all flags except <code>FLAG_CONTAINER_GROUP</code> and
	 * <code>FLAG_HANDLER</code>.
	 */
	private static final int DEFAULT_FLAGS = 0x27F;

	/**
	 * Enables removal of matching bindings from nodes.
	 */
	public static final int FLAG_PORT = 0x200;

	/**
	 * Enables removal of matching handlers of container nodes.
	 */
	public static final int FLAG_HANDLER = 0x100;

	/**
	 * Enables removal of matching groups of container nodes.
	 */
	public static final int FLAG_CONTAINER_GROUP = 0x80;

	/**
	 * Enables removal of matching keys from nodes.
	 */
	public static final int FLAG_NODE_LABEL = 0x40;

	/**
	 * Enables removal of selected container nodes.
	 */
	public static final int FLAG_CONTAINER_NODE = 0x20;

	/**
	 * Enables removal of selected group nodes.
	 */
	public static final int FLAG_GROUP_NODE = 0x10;

	/**
	 * Enables removal of all other selected nodes.
	 */
	public static final int FLAG_OTHER_NODE = 0x8;

	/**
	 * Shortcut for all flags.
	 */
	public static final int ALL_FLAGS = 0x3FF;

	/**
	 * View given at construction, used by getView as the fallback context; it is null when the
	 * no-argument constructor is used.
	 */
	private final GraphView context;
	/**
	 * Bitmask of FLAG_ constants that every handles method tests with a bitwise and.
	 */
	private int flags;
	/**
	 * When true, a selected container node is kept if any of its groups or handlers matched during
	 * its processing.
	 */
	private boolean expanding;
	/**
	 * Set whenever handlesGroup or handlesHandler returns true; reset per node by prepareMaps and
	 * clearMaps.
	 */
	private boolean changed;
	/**
	 * Label-to-group, label-to-handler and label-to-port lookups for the node being processed;
	 * they are non-null only between prepareMaps and clearMaps, which handlesKey depends on.
	 */
	private Map rowHandlers;
	private Map columnHandlers;
	private Map bindings;
	/**
	 * Nodes whose realizers were already backed up during the current perform call, so that each
	 * is backed up at most once; null outside perform.
	 */
	private Set processed;
	private boolean sticky;

	public SelectionAction()
	{
		this(null);
	}

	public SelectionAction(GraphView view)
	{
		super(ActionSet.NAME.toString());
		context = view;
		flags = DEFAULT_FLAGS;
	}

	public int getFlags()
	{
		return flags;
	}

	/**
	 * Replaces the whole mask; for example FLAG_EDGE | FLAG_BEND (3) limits the action to whole
	 * edges and bends.
	 */
	public void setFlags(int data)
	{
		flags = data;
	}

	public boolean isExpanding()
	{
		return expanding;
	}

	public void setExpanding(boolean data)
	{
		expanding = data;
	}

	/**
	 * Determines whether the parent node of a removed node is
	 * updated along with it.
	 * 
	 * @return whether parent nodes are updated as well.
	 */
	public boolean isSticky()
	{
		return sticky;
	}

	public void setSticky(boolean data)
	{
		sticky = data;
	}

	protected boolean handlesSlot(Edge edge, EdgeLabel slot)
	{
		return (((getFlags() & (FLAG_EDGE_LABEL)) == (FLAG_EDGE_LABEL))
				&& slot.isSelected());
	}

	protected boolean handlesBend(Edge edge, Bend bend)
	{
		return (((getFlags() & (FLAG_BEND)) == (FLAG_BEND))
				&& bend.isSelected());
	}

	protected boolean handlesEdge(Graph2DView view, Edge edge)
	{
		// A port match also removes the edge: with only FLAG_PORT set, an edge whose source port
		// is selected is still handled.
		boolean result = (((getFlags() & (FLAG_EDGE)) == (FLAG_EDGE))
				&& view.isEdgeSelected(edge));
		result = result
				|| handlesEdgeBinding(view, edge, true)
				|| handlesEdgeBinding(view, edge, false);
		return result;
	}

	private boolean handlesEdgeBinding(Graph2DView view, Edge edge,
			boolean start)
	{
		// A null port at this end means the end cannot match.
		NodePort binding = NodePort.of(view, edge, start);
		return (binding != null)
				&& handlesBinding(start ? edge.getSource() : edge
						.getTarget(), binding);
	}

	protected boolean handlesKey(Node node, Key key)
	{
		// A label matches if it is selected itself, or if the group, handler or port it refers to
		// matches. Checking those targets through handlesGroup or handlesHandler also sets
		// changed.
		return (((getFlags() & (FLAG_NODE_LABEL)) == (FLAG_NODE_LABEL)) && (key
				.isSelected()
				|| (rowHandlers.containsKey(key) && handlesGroup(node,
						(Group) rowHandlers.get(key))) || (columnHandlers
				.containsKey(key) && handlesHandler(node, (Handler) columnHandlers
				.get(key))) || (bindings.containsKey(key) && handlesBinding(
				node, (NodePort) bindings.get(key)))));
	}

	protected boolean handlesGroup(Node node, Group group)
	{
		// Recording the match in changed lets handlesNode hold back a container when expanding is
		// on.
		boolean result = (((getFlags() & (FLAG_CONTAINER_GROUP)) == (FLAG_CONTAINER_GROUP)) && group
				.matches());
		changed = changed || result;
		return result;
	}

	protected boolean handlesHandler(Node node, Handler handler)
	{
		boolean result = (((getFlags() & (FLAG_HANDLER)) == (FLAG_HANDLER)) && handler
				.matches());
		changed = changed || result;
		return result;
	}

	/**
	 * Unselected nodes never match. Containers are tested first, so a container is never judged as
	 * a tree group node; otherwise the overview tree's group test picks between FLAG_GROUP_NODE
	 * and FLAG_OTHER_NODE.
	 */
	protected boolean handlesNode(Graph2DView view, Node node)
	{
		int flags = getFlags();
		if (view.isNodeSelected(node))
		{
			Element element = view.getNodeRealizer(node);
			if (element instanceof Container)
			{
				// Relies on handlesElement having already run for this node, so that changed
				// reflects whether any of its content matched.
				return (((flags & (FLAG_CONTAINER_NODE)) == (FLAG_CONTAINER_NODE)) && (!isExpanding() || (!changed)));
			}
			GraphTree tree = GraphTree.forGraph(view);
			if ((tree != null) && tree.isGroupNode(node))
			{
				return (((flags & (FLAG_GROUP_NODE)) == (FLAG_GROUP_NODE)));
			}
			else
			{
				return (((flags & (FLAG_OTHER_NODE)) == (FLAG_OTHER_NODE)));
			}
		}
		else
		{
			return false;
		}
	}

	protected boolean handlesBinding(Node node, NodePort binding)
	{
		return ((((getFlags() & (FLAG_PORT)) == (FLAG_PORT)) && binding
				.isSelected()));
	}

	/**
	 * The order is required: handlesKey reads the maps built by prepareMaps, and clearMaps
	 * discards them so no state leaks to the next node.
	 */
	protected void process(Graph2DView view, Node node)
	{
		prepareMaps(view, node);
		applyToElement(view, node);
		clearMaps(view, node);
	}

	private void applyToElement(Graph2DView view, Node node)
	{
		NodeBounds previous = null;
		int index = 0;
		Element element = view.getNodeRealizer(node);
		// handlesElement must run before handlesNode because it updates changed, which handlesNode
		// reads.
		boolean selected = handlesElement(element, node);
		boolean matched = handlesNode(view, node);
		// In sticky mode the parent's bounds are made unselectable while this node is changed, and
		// they are restored at the end of the method.
		if ((selected || matched) && isSticky() && (view.getOverview() != null))
		{
			Node parent = view.getOverview().parentOf(node);
			if (parent != null)
			{
				// Set.add returns true only for the first visit, so the parent's nodes are backed
				// up once per perform call.
				if (processed.add(parent))
				{
					view.backupRealizers(new NodeContainer(parent).nodes());
				}
				NodeBounds bounds = view.getNodeRealizer(parent).getNodeBounds();
				if (bounds != null)
				{
					if (bounds.isSelectable())
					{
						bounds.setSelectable(false);
						previous = bounds;
					}
				}
			}
		}
		// The node and its edges are backed up before any of its content is removed.
		if (selected)
		{
			if (processed.add(node))
			{
				view.backupRealizers(new NodeContainer(node).nodes());
			}
			if (node.getEdgeCount() > 0)
			{
				view.backupRealizers(node.edges());
			}
		}
		if (element instanceof Container)
		{
			Bundle bundle = ((Container) element).getBundle();
			// Visits top-level groups from the last down to index 1, leaving index 0 for the
			// branch below. For example, with three groups it visits 2, then 1, then 0.
			for (index = bundle.groupCount(); index-- > 1;)
			{
				handlesGroupTree(node, bundle.getGroup(index));
			}
			if (bundle.groupCount() > 1)
			{
				handlesGroupTree(node, bundle.getGroup(0));
			}
			else
			{
				// the only top-level group is removed only while it still has children
				Group group = bundle.getGroup(0);
				// Worked case: if the only top-level group has two children and both are removed,
				// its groupCount drops to 0 and the group itself is kept.
				for (index = group.groupCount(); index-- > 0;)
				{
					handlesGroupTree(node, group.getGroup(index));
				}
				if (handlesGroup(node, group) && (group.groupCount() > 0))
				{
					removeGroup(node, group);
				}
			}
			for (index = bundle.handlerCount(); index-- > 1;)
			{
				handlesHandlerTree(node, bundle.getHandler(index));
			}
			if (bundle.handlerCount() > 1)
			{
				handlesHandlerTree(node, bundle.getHandler(0));
			}
			else
			{
				// the only top-level handler is removed only while it still has children
				Handler handler = bundle.getHandler(0);
				for (index = handler.childCount(); index-- > 0;)
				{
					handlesHandlerTree(node, handler.getChild(index));
				}
				if (handlesHandler(node, handler) && (handler.childCount() > 0))
				{
					removeHandler(node, handler);
				}
			}
		}
		// Ports are removed by index, so walking from the highest index down keeps the indices
		// still to visit valid.
		for (index = element.portCount(); index-- > 0;)
		{
			NodePort binding = element.getPort(index);
			if (handlesBinding(node, binding))
			{
				removeBinding(element, binding, index);
			}
		}
		// Labels are likewise removed by index from the top down; the maps were built before any
		// removal, so the key objects still match.
		for (index = element.labelCount(); index-- > 0;)
		{
			Key key = element.getLabel(index);
			if (handlesKey(node, key))
			{
				removeKey(element, key, index);
			}
		}
		// The node is removed only after its contents have been handled.
		if (matched)
		{
			removeNode(view, node);
		}
		if (previous != null)
		{
			previous.setSelectable(true);
		}
	}

	/**
	 * Resolves each label through its model. Link labels map to a port, and `continue` skips the
	 * container checks for them. Finder and Resolver labels map to a group or handler only on
	 * container nodes. Labels whose lookup returns null stay unmapped, so they match only when
	 * selected themselves.
	 */
	private void prepareMaps(Graph2DView view, Node node)
	{
		changed = false;
		rowHandlers = new HashMap();
		columnHandlers = new HashMap();
		bindings = new HashMap();
		Element element = view.getNodeRealizer(node);
		if (element.labelCount() > 0)
		{
			boolean isContainer = (element instanceof Container);
			Container container = (isContainer) ? ((Container) element) : null;
			Key key;
			for (int index = 0, size = element.labelCount(); index < size; index++)
			{
				key = element.getLabel(index);
				Kind kind = key.getModel();
				if (kind instanceof Link)
				{
					NodePort binding = Link.find(element, key.getValue());
					if (binding != null)
					{
						bindings.put(key, binding);
					}
					continue;
				}
				if (isContainer)
				{
					if (kind instanceof Finder)
					{
						Group group = Finder.find(container, key
								.getValue());
						if (group != null)
						{
							rowHandlers.put(key, group);
						}
						continue;
					}
					if (kind instanceof Resolver)
					{
						Handler handler = Resolver.find(container,
								key.getValue());
						if (handler != null)
						{
							columnHandlers.put(key, handler);
						}
					}
				}
			}
		}
	}

	private void clearMaps(Graph2DView view, Node node)
	{
		bindings = null;
		columnHandlers = null;
		rowHandlers = null;
		changed = false;
	}

	/**
	 * After the removals, the graph's targets are refreshed through updateTargets.
	 */
	public void actionPerformed(ActionEvent event)
	{
		GraphView view = getView(event);
		if (view != null)
		{
			perform(view);
			view.getGraph().updateTargets();
		}
	}

	/**
	 * Edges are processed before nodes. The finally block fires the post event even if a removal
	 * throws.
	 */
	public void perform(GraphView view)
	{
		Graph2DView session = view.getGraph();
		session.firePreEvent();
		try
		{
			for (EdgeCursor cursor = session.edges(); cursor
					.hasNext(); cursor.advance())
			{
				processEdge(session, cursor.current());
			}
			processed = new HashSet();
			GraphTree tree = session.getOverview();
			// Without an overview tree, nodes come in graph cursor order.
			if (tree == null)
			{
				for (NodeCursor cursor = session.nodes(); cursor
						.hasNext(); cursor.advance())
				{
					process(session, cursor.current());
				}
			}
			else
			{
				// collects the nodes by walking the hierarchy from its root
				ArrayList list = new ArrayList(session.nodeCount());
				tree.traverse(tree.getNodeFor(session), new ListFiller(this, list));
				Node node;
				for (Iterator iter = list.iterator(); iter.hasNext();)
				{
					node = (Node) iter.next();
					process(session, node);
				}
			}
			processed = null;
		}
		finally
		{
			session.firePostEvent();
		}
	}

	/**
	 * Bends are checked with a forward cursor, and labels are removed by index from the highest
	 * down.
	 */
	protected void processEdge(Graph2DView view, Edge edge)
	{
		EdgeRealizer info = view.getEdgeRealizer(edge);
		if (handlesConnector(info, edge))
		{
			view.backupRealizers(new EdgeSet(edge).edges());
			// The realizer is fetched again after the backup, so the removals below act on the one
			// the view now holds.
			info = view.getEdgeRealizer(edge);
		}
		BendCursor iterator = info.bends();
		while (iterator.hasNext())
		{
			if (handlesBend(edge, iterator.bend()))
			{
				removeBend(info, iterator.bend());
			}
			iterator.advance();
		}
		for (int index = info.labelCount(); index-- > 0;)
		{
			EdgeLabel slot = info.getLabel(index);
			if (handlesSlot(edge, slot))
			{
				removeSlot(info, slot, index);
			}
		}
		if (handlesEdge(view, edge))
		{
			removeEdge(view, edge);
		}
	}

	/**
	 * Provides the view this action works on.
	 * @param event the fired or invoked event.
	 * @return the view to work on, or <code>null</code> if there is none.
	 */
	protected GraphView getView(ActionEvent event)
	{
		return ActionSet.getContext(event, context);
	}

	/**
	 * Returns at the first bend or label that would be removed; processEdge uses it only to decide
	 * whether to back up the edge first.
	 */
	boolean handlesConnector(EdgeRealizer info, Edge edge)
	{
		BendCursor iterator = info.bends();
		while (iterator.hasNext())
		{
			if (handlesBend(edge, iterator.bend()))
			{
				return true;
			}
			iterator.advance();
		}
		if (info.labelCount() > 0)
		{
			for (int index = 0; index < info.labelCount(); index++)
			{
				if (handlesSlot(edge, info.getLabel(index)))
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Walks the group tree and then the handler tree depth first, using the list as a stack. For
	 * groups [A, B], B is popped first and its children are pushed before A is examined. Ports and
	 * labels are checked next, and the first match returns true.
	 */
	boolean handlesElement(Element element, Node node)
	{
		if (element instanceof Container)
		{
			Bundle bundle = ((Container) element).getBundle();
			ArrayList rows = new ArrayList();
			rows.addAll(bundle.getGroups());
			while (!rows.isEmpty())
			{
				Group group = (Group) rows.remove(rows.size() - 1);
				if (handlesGroup(node, group))
				{
					return true;
				}
				rows.addAll(group.getGroups());
			}
			rows.clear();
			rows.addAll(bundle.getHandlers());
			while (!rows.isEmpty())
			{
				Handler column = (Handler) rows.remove(rows.size() - 1);
				if (handlesHandler(node, column))
				{
					return true;
				}
				rows.addAll(column.getHandlers());
			}
		}
		if (element.portCount() > 0)
		{
			Iterator iterator = element.ports();
			while (iterator.hasNext())
			{
				if (handlesBinding(node, (NodePort) iterator.next()))
				{
					return true;
				}
			}
		}
		if (element.labelCount() > 0)
		{
			for (int i = 0; i < element.labelCount(); i++)
			{
				if (handlesKey(node, element.getLabel(i)))
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Post-order: children are visited by descending index before the group itself. The result is
	 * true if this group or any descendant was removed.
	 */
	boolean handlesGroupTree(Node node, Group group)
	{
		boolean result = false;
		for (int index = group.groupCount(); index-- > 0;)
		{
			result |= handlesGroupTree(node, group.getGroup(index));
		}
		if (handlesGroup(node, group))
		{
			removeGroup(node, group);
			return true;
		}
		return result;
	}

	/**
	 * Same post-order walk as handlesGroupTree, applied to handlers and their children.
	 */
	boolean handlesHandlerTree(Node node, Handler column)
	{
		boolean result = false;
		for (int index = column.childCount(); index-- > 0;)
		{
			result |= handlesHandlerTree(node, column.getChild(index));
		}
		if (handlesHandler(node, column))
		{
			removeHandler(node, column);
			return true;
		}
		return result;
	}

	/**
	 * The remove methods are protected hooks; each default delegates directly to the view,
	 * realizer, group or handler.
	 */
	protected void removeEdge(Graph2DView view, Edge edge)
	{
		view.removeEdge(edge);
	}

	/**
	 * Removes by the given index, the same index at which the caller found the label.
	 */
	protected void removeSlot(EdgeRealizer info, EdgeLabel slot, int index)
	{
		info.removeLabel(index);
	}

	protected void removeBend(EdgeRealizer info, Bend bend)
	{
		info.removeBend(bend);
	}

	protected void removeNode(Graph2DView view, Node node)
	{
		view.removeNode(node);
	}

	protected void removeKey(Element element, Key key, int index)
	{
		element.removeLabel(index);
	}

	protected void removeBinding(Element element, NodePort binding,
			int index)
	{
		element.removePort(index);
	}

	protected void removeGroup(Node node, Group group)
	{
		group.remove();
	}

	protected void removeHandler(Node node, Handler handler)
	{
		handler.remove();
	}
}
