package R.R.F;

import graph.base.EdgeCursor;
import graph.base.NodeCursor;
import graph.paint.EdgeRealizer;
import graph.paint.Graph2DView;

import java.awt.Graphics2D;

import org.apache.batik.svggen.SVGGraphics2D;
import org.apache.batik.util.SVGConstants;
import org.w3c.dom.Element;

/**
 * Paints a graph into the document of an {@link SVGGraphics2D}: first the
 * edges, then the nodes, each through its own overridable method. Whatever is
 * painted lands in the current parent group.
 */
public class SvgGraphPainter
{
	/**
	 * Set only by paintGraph. createElement and setParent use it, so they work only once painting
	 * has started.
	 */
	private SVGGraphics2D svg;
	private Element parent;
	
	/**
	 * Paints the edges and nodes of the graph.
	 */
	public void paint(final Graphics2D ctx, final Graph2DView graph)
	{
		paintGraph(ctx, graph, false);
	}
	
	/**
	 * Paints the fast representation of the edges and nodes of the graph.
	 */
	public void paintSloppy(final Graphics2D ctx, final Graph2DView graph)
	{
		paintGraph(ctx, graph, true);
	}
	
	private void paintGraph(final Graphics2D ctx, final Graph2DView graph,
			final boolean sloppy)
	{
		// The graphics must be an SVGGraphics2D; any other kind throws a ClassCastException.
		svg = (SVGGraphics2D) ctx;
		// Each run starts from the graphics' current top-level group and keeps it in this
		// painter's parent field.
		setParent(svg.getTopLevelGroup());
		// Edges are painted first, so nodes cover their ends.
		for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next())
		{
			if (sloppy)
			{
				paintSloppy(ctx, graph.getEdgeRealizer(ec.edge()));
			}
			else
			{
				paint(ctx, graph.getEdgeRealizer(ec.edge()));
			}
		}
		for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next())
		{
			if (sloppy)
			{
				paintSloppy(ctx, graph.getNodeRealizer(nc.node()));
			}
			else
			{
				paint(ctx, graph.getNodeRealizer(nc.node()));
			}
		}
	}
	
	/**
	 * Paints the node.
	 */
	public void paint(final Graphics2D ctx, final graph.paint.Element node)
	{
		// Subclasses may override this method, for example to put each node into a group of its
		// own through setParent.
		node.paint(ctx);
	}
	
	/**
	 * Paints the fast representation of the node.
	 */
	public void paintSloppy(final Graphics2D ctx, final graph.paint.Element node)
	{
		node.paintSloppy(ctx);
	}
	
	/**
	 * Paints the edge.
	 */
	public void paint(final Graphics2D ctx, final EdgeRealizer edge)
	{
		edge.paint(ctx);
	}
	
	/**
	 * Paints the fast representation of the edge.
	 */
	public void paintSloppy(final Graphics2D ctx, final EdgeRealizer edge)
	{
		edge.paintSloppy(ctx);
	}
	
	/**
	 * Returns the group that painting goes into.
	 */
	protected Element getParent()
	{
		return parent;
	}
	
	/**
	 * Creates an SVG element with the given tag in the graphics' document.
	 */
	protected Element createElement(final String tag)
	{
		// Creating the element in the SVG namespace makes it an SVG element in that document.
		return svg.getDOMFactory().createElementNS(
				SVGConstants.SVG_NAMESPACE_URI, tag);
	}
	
	/**
	 * Makes the given group the one that painting goes into.
	 */
	protected void setParent(final Element group)
	{
		parent = group;
		// Keeps this painter's parent and the graphics' top-level group in step, because the
		// graphics paints into its top-level group.
		svg.setTopLevelGroup(group);
	}
}
