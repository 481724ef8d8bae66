package R.R.F;

import graph.paint.EdgeLabel;
import graph.paint.EdgeRealizer;
import graph.paint.Graph2DView;
import graph.paint.Key;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.batik.svggen.SVGGraphics2D;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Writer that puts each node and edge representation into its own group
 * element and offers hooks for the
 * {@link #writeNodeElement(graph.base.Node, Element) node}-,
 * {@link #writeEdgeElement(graph.base.Edge, Element) edge}- and label elements. The way
 * labels are written is selected by the {@link #getRenderMode() render mode}.
 */
public class SvgGraphicsWriter extends R_2
{
	/**
	 * Specifies that labels are rendered by the superclass without any
	 * additional handling.
	 */
	public static final byte MODE_DEFAULT = 0;
	/**
	 * Specifies that label strings are taken from the inline
	 * <b>&lt;text&gt;</b> elements of the rendered representation.
	 */
	public static final byte MODE_INLINE = 1;
	/**
	 * Specifies that labels are rendered to separate elements after the
	 * representation itself.
	 */
	public static final byte MODE_SEPARATE = 2;
	/**
	 * Specifies that labels are replaced by proxies during rendering, each of
	 * which writes its label to a separate element.
	 */
	public static final byte MODE_WRAPPED = 3;
	/**
	 * Specifies general strategy for rendering label strings to output.
	 */
	private byte renderMode = MODE_WRAPPED;
	
	/**
	 * Calls {@link #beforePaint()} and invokes the normal writing procedure.
	 */
	public void R(final Graphics2D ctx, final Graph2DView session)
	{
		// The hook runs before the superclass starts writing, for both the normal and the focused
		// entry point.
		beforePaint();
		super.R(ctx, session);
	}
	
	/**
	 * Calls {@link #beforePaint()} and invokes the normal writing procedure
	 * for the focused representation.
	 */
	public void F(final Graphics2D ctx, final Graph2DView session)
	{
		beforePaint();
		super.F(ctx, session);
	}
	
	/**
	 * Writes the specified node.
	 */
	public void R(final Graphics2D ctx, final graph.paint.Element node)
	{
		paintNodeMode(ctx, node, false);
	}
	
	/**
	 * Writes the focused representation of the specified node.
	 */
	public void F(
			final Graphics2D ctx, final graph.paint.Element node)
	{
		paintNodeMode(ctx, node, true);
	}
	
	/**
	 * Writes the specified edge.
	 */
	public void R(
			final Graphics2D ctx, final EdgeRealizer edge)
	{
		paintEdgeMode(ctx, edge, false);
	}
	
	/**
	 * Writes the focused representation of the specified edge.
	 */
	public void F(
			final Graphics2D ctx, final EdgeRealizer edge)
	{
		paintEdgeMode(ctx, edge, true);
	}
	
	/**
	 * Renders the node to its own group element depending on the current
	 * {@link #getRenderMode()}.
	 */
	protected void paintNodeMode(
			final Graphics2D ctx, final graph.paint.Element node, final boolean overlay)
	{
		// The group is appended to the current parent and made the new current parent, so whatever
		// the chosen mode writes for this node lands inside it.
		final Element parent = R_10();
		
		final Element gEl = this.R("g");
		gEl.setAttribute("id", this.nodeId(node.getNode()));
		
		parent.appendChild(gEl);
		this.R(gEl);
		// Values other than the four mode constants fall through to the default branch.
		switch (getRenderMode())
		{
			
			case MODE_INLINE:
			{
				writeNodeLabelsInline(ctx, node, overlay, gEl);
			}
			break;
			
			case MODE_WRAPPED:
			{
				writeNodeLabelsWrapped(ctx, node, overlay, gEl);
			}
			break;
			
			case MODE_SEPARATE:
			{
				writeNodeLabelsSeparate(ctx, node, overlay, gEl);
			}
			break;
			
			case MODE_DEFAULT:
			default:
			{
				if (overlay)
				{
					super.F(ctx, node);
				}
				else
				{
					super.R(ctx, node);
				}
			}
			break;
		}
		// The previous parent is made current again before the hook runs, so the next node or edge
		// is written beside this group, not inside it.
		this.R(parent);
		writeNodeElement(node.getNode(), gEl);
	}
	
	/**
	 * Replaces the labels of the specified node with the proxies of
	 * {@link NodeLabelHolder}s while the node is rendered.
	 */
	private void writeNodeLabelsWrapped(final Graphics2D ctx,
			final graph.paint.Element node, final boolean overlay,
			final Element output)
	{
		final int size = node.labelCount();
		final NodeLabelHolder[] labelsHolder = new NodeLabelHolder[size];
		
		Key label;
		// Labels are taken off from the last index down, so the lower indices still to be read are
		// not shifted. The holders keep the originals.
		for (int i = size - 1; i > -1; --i)
		{
			label = node.getLabel(i);
			labelsHolder[i] = new NodeLabelHolder(this,
					output, label);
			node.removeLabel(i);
		}
		// Proxies are added in index order, so each one takes its original label's position.
		for (int i = 0; i < size; ++i)
		{
			node.addLabel(NodeLabelHolder.getProxy(labelsHolder[i]));
		}
		try
		{
			if (overlay)
			{
				super.F(ctx, node);
			}
			else
			{
				super.R(ctx, node);
			}
		}
		finally
		{
			// The finally block swaps the proxies back for the original labels in the same order,
			// even if painting throws.
			for (int i = size - 1; i > -1; --i)
			{
				node.removeLabel(i);
			}
			for (int i = 0; i < size; ++i)
			{
				node.addLabel(NodeLabelHolder.getKey(labelsHolder[i]));
			}
		}
	}
	
	/**
	 * Renders the node with its labels hidden and then each label to its own
	 * group element.
	 */
	private void writeNodeLabelsSeparate(final Graphics2D ctx,
			final graph.paint.Element node, final boolean overlay,
			final Element output)
	{
		// The focused representation is written as is, without separate label groups.
		if (overlay)
		{
			super.F(ctx, node);
		}
		else
		{
			final int size = node.labelCount();
			final boolean[] state = new boolean[size];
			Key label;
			// Visibility is saved and switched off so that the node is painted without labels. The
			// finally block restores each saved flag.
			for (int i = 0; i < size; ++i)
			{
				label = node.getLabel(i);
				state[i] = label.isVisible();
				label.setVisible(false);
			}
			try
			{
				super.R(ctx, node);
			}
			finally
			{
				for (int i = 0; i < size; ++i)
				{
					node.getLabel(i).setVisible(state[i]);
				}
			}
			Element parent;
			// Each label is painted into its own group. The parent is reset to output and the hook
			// is called in finally, so both happen even if painting the label throws.
			for (int i = 0; i < size; ++i)
			{
				
				label = node.getLabel(i);
				parent = this.R("g");
				output.appendChild(parent);
				this.R(parent);
				try
				{
					label.paint(ctx);
				}
				finally
				{
					this.R(output);
					writeLabelElement(label, parent);
				}
			}
		}
	}
	
	/**
	 * Renders the node and assigns the written <b>&lt;text&gt;</b> elements to
	 * its visible labels.
	 * <p>
	 * A label with a single line is given its <b>&lt;text&gt;</b> element; the
	 * elements of a label with several lines are moved into a new group
	 * element.
	 * </p>
	 */
	private void writeNodeLabelsInline(final Graphics2D ctx,
			final graph.paint.Element node, final boolean overlay,
			final Element output)
	{
		if (overlay)
		{
			super.F(ctx, node);
		}
		else
		{
			super.R(ctx, node);
		}
		// The live NodeList is copied first, so moving text elements into wrappers cannot shift
		// the entries still to be walked.
		final NodeList nl = output.getElementsByTagName("text");
		final Node[] tl = new Node[nl.getLength()];
		for (int i = 0; i < tl.length; ++i)
		{
			tl[i] = nl.item(i);
		}
		Key label;
		int size;
		// k walks the text elements in document order. Each visible label with non-empty text is
		// taken to have written one element per line, in label order. With fewer elements, tl[k]
		// throws ArrayIndexOutOfBoundsException.
		int k = 0;
		for (int i = 0, len = node.labelCount(); i < len; ++i)
		{
			
			label = node.getLabel(i);
			if (label.isVisible() && !"".equals(label.getText()))
			{
				
				// Empty lines are not counted, so "a\n\nb" and "a\r\nb" both give 2 tokens.
				size = new StringTokenizer(label.getText(),
						"\n\r").countTokens();
				
				if (size > 1)
				{
					
					// The wrapper takes the place of the first line's element and receives that
					// element and the ones after it. They must share one parent, or removeChild
					// throws a DOMException.
					final Element wrapper = R("g");
					final Node parentEl = tl[k].getParentNode();
					parentEl.insertBefore(wrapper, tl[k]);
					
					for (int j = 0; j < size; ++j)
					{
						final Element textEl = (Element) tl[k];
						parentEl.removeChild(textEl);
						wrapper.appendChild(textEl);
						++k;
					}
					writeLabelElement(label, wrapper);
				}
				else
				{
					writeLabelElement(label, (Element) tl[k]);
					++k;
				}
			}
		}
	}
	
	/**
	 * Renders the edge to its own group element depending on the current
	 * {@link #getRenderMode()}.
	 */
	protected void paintEdgeMode(final Graphics2D ctx,
			final EdgeRealizer edge, final boolean overlay)
	{
		// This follows the same sequence as for nodes, with the group's id taken from edgeId.
		final Element parent = R_10();
		
		final Element gEl = this.R("g");
		gEl.setAttribute("id", this.edgeId(edge.getEdge()));
		
		parent.appendChild(gEl);
		this.R(gEl);
		switch (getRenderMode())
		{
			
			case MODE_INLINE:
			{
				writeEdgeLabelsInline(ctx, edge, overlay, gEl);
			}
			break;
			
			case MODE_WRAPPED:
			{
				writeEdgeLabelsWrapped(ctx, edge, overlay, gEl);
			}
			break;
			
			case MODE_SEPARATE:
			{
				writeEdgeLabelsSeparate(ctx, edge, overlay, gEl);
			}
			break;
			
			case MODE_DEFAULT:
			default:
			{
				if (overlay)
				{
					super.F(ctx, edge);
				}
				else
				{
					super.R(ctx, edge);
				}
			}
			break;
		}
		this.R(parent);
		writeEdgeElement(edge.getEdge(), gEl);
	}
	
	/**
	 * Replaces the labels of the specified edge with the proxies of
	 * {@link EdgeLabelHolder}s while the edge is rendered.
	 */
	private void writeEdgeLabelsWrapped(final Graphics2D ctx,
			final EdgeRealizer edge, final boolean overlay,
			final Element output)
	{
		final int size = edge.labelCount();
		final EdgeLabelHolder[] labelsHolder = new EdgeLabelHolder[size];
		EdgeLabel label;
		// Labels are swapped for proxies as for nodes: removed from the last index down, with
		// proxies added in index order.
		for (int i = size - 1; i > -1; --i)
		{
			
			label = edge.getLabel(i);
			labelsHolder[i] = new EdgeLabelHolder(this,
					output, label);
			edge.removeLabel(i);
		}
		for (int i = 0; i < size; ++i)
		{
			
			edge.addLabel(EdgeLabelHolder.getProxy(labelsHolder[i]));
		}
		try
		{
			if (overlay)
			{
				super.F(ctx, edge);
			}
			else
			{
				super.R(ctx, edge);
			}
		}
		finally
		{
			for (int i = size - 1; i > -1; --i)
			{
				
				edge.removeLabel(i);
			}
			for (int i = 0; i < size; ++i)
			{
				
				edge.addLabel(EdgeLabelHolder.getSlot(labelsHolder[i]));
			}
		}
	}
	
	/**
	 * Renders the edge with its labels hidden and then each label to its own
	 * group element.
	 */
	private void writeEdgeLabelsSeparate(final Graphics2D ctx,
			final EdgeRealizer edge, final boolean overlay,
			final Element output)
	{
		// This works as for node labels. The focused representation is written as is; otherwise
		// the labels are hidden, restored, and then painted one by one.
		if (overlay)
		{
			super.F(ctx, edge);
		}
		else
		{
			final int size = edge.labelCount();
			final boolean[] state = new boolean[size];
			EdgeLabel label;
			for (int i = 0; i < size; ++i)
			{
				
				label = edge.getLabel(i);
				state[i] = label.isVisible();
				label.setVisible(false);
			}
			try
			{
				super.R(ctx, edge);
			}
			finally
			{
				for (int i = 0; i < size; ++i)
				{
					
					edge.getLabel(i).setVisible(state[i]);
				}
			}
			Element parent;
			for (int i = 0; i < size; ++i)
			{
				
				label = edge.getLabel(i);
				parent = this.R("g");
				output.appendChild(parent);
				this.R(parent);
				try
				{
					label.paint(ctx);
				}
				finally
				{
					this.R(output);
					writeSlotElement(label, parent);
				}
			}
		}
	}
	
	/**
	 * Renders the edge and assigns the written <b>&lt;text&gt;</b> elements to
	 * its visible labels.
	 * <p>
	 * A label with a single line is given its <b>&lt;text&gt;</b> element; the
	 * elements of a label with several lines are moved into a new group
	 * element.
	 * </p>
	 */
	private void writeEdgeLabelsInline(final Graphics2D ctx,
			final EdgeRealizer edge, final boolean overlay,
			final Element output)
	{
		if (overlay)
		{
			super.F(ctx, edge);
		}
		else
		{
			super.R(ctx, edge);
		}
		final int len = edge.labelCount();
		// The text elements are copied and matched to the visible, non-empty labels line by line,
		// under the same rules as for node labels.
		final NodeList nl = output.getElementsByTagName("text");
		final Node[] tl = new Node[nl.getLength()];
		for (int i = 0; i < tl.length; ++i)
		{
			tl[i] = nl.item(i);
		}
		EdgeLabel label;
		int size;
		int k = 0;
		for (int i = 0; i < len; ++i)
		{
			
			label = edge.getLabel(i);
			if (label.isVisible() && !"".equals(label.getText()))
			{
				
				size = new StringTokenizer(label.getText(),
						"\n\r").countTokens();
				if (size > 1)
				{
					
					final Element wrapper = R("g");
					final Node parentEl = tl[k].getParentNode();
					parentEl.insertBefore(wrapper, tl[k]);
					for (int j = 0; j < size; ++j)
					{
						final Element textEl = (Element) tl[k];
						parentEl.removeChild(textEl);
						wrapper.appendChild(textEl);
						++k;
					}
					writeSlotElement(label, wrapper);
				}
				else
				{
					writeSlotElement(label, (Element) tl[k]);
					++k;
				}
			}
		}
	}
	
	/**
	 * Hook called after the specified node has been written to its group
	 * element.
	 */
	protected void writeNodeElement(final graph.base.Node node, final Element output)
	{
	}
	
	/**
	 * Hook called with a node label and the element it was written to.
	 */
	protected void writeLabelElement(final Key label,
			final Element parent)
	{
	}
	
	/**
	 * Hook called after the specified edge has been written to its group
	 * element.
	 */
	protected void writeEdgeElement(final graph.base.Edge edge,
			final Element edgeEl)
	{
	}
	
	/**
	 * Hook called with an edge label and the element it was written to.
	 */
	protected void writeSlotElement(final EdgeLabel label,
			final Element elementEl)
	{
	}
	
	/**
	 * Hook called before the graph is painted.
	 */
	protected void beforePaint()
	{
	}
	
	/*
	 * === NODE / EDGE IDENTIFICATION ========================================
	 */
	
	/**
	 * Hook to return a unique identifier for the specified node.
	 */
	protected String nodeId(final graph.base.Node node)
	{
		// When index() returns 5, the id is "y.node.5".
		return "y.node." + node.index();
	}
	
	/**
	 * Hook to return a unique identifier for the specified edge.
	 */
	protected String edgeId(final graph.base.Edge edge)
	{
		return "y.edge." + edge.index();
	}
	
	/*
	 * === RENDER MODE ACCESS ================================================
	 */
	
	/**
	 * Returns the current {@link #renderMode generation strategy}.
	 */
	public byte getRenderMode()
	{
		return renderMode;
	}
	
	/**
	 * Sets the {@link #renderMode generation strategy} to be used.
	 */
	public void setRenderMode(final byte strategy)
	{
		// Any byte is accepted. Values other than 0 to 3 are written as MODE_DEFAULT.
		this.renderMode = strategy;
	}
	
	/**
	 * Writes the graph to an SVG file whose canvas is the graph's bounding
	 * box.
	 */
	public void write(final Graph2DView graph, final File file) throws IOException
	{
		final SVGGraphics2D svg;
		try
		{
			svg = new SVGGraphics2D(DocumentBuilderFactory.newInstance()
					.newDocumentBuilder().newDocument());
		}
		catch (ParserConfigurationException e)
		{
			throw new IOException(e);
		}
		final Rectangle box = graph.getBoundingBox();
		svg.setSVGCanvasSize(new Dimension(box.width, box.height));
		svg.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		svg.translate(-box.x, -box.y);
		R(svg, graph);
		final Element root = svg.getRoot();
		StyleInliner.inlineStyles(root, true);
		final Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
		try
		{
			svg.stream(root, out, false, false);
		}
		finally
		{
			out.close();
		}
	}
}
