package R.R.F;

import graph.base.Edge;
import graph.paint.EdgeLabel;
import graph.paint.EdgeRealizer;

import java.awt.Graphics2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.w3c.dom.Element;

/**
 * Transient implementation that translates calls to the delegate label
 * instance.
 */
final class EdgeLabelProxy extends EdgeLabel
{
	/**
	 * The holder supplies the label that calls are forwarded to, the writer, and the element that
	 * label groups are appended under.
	 */
	private final EdgeLabelHolder holder;
	
	EdgeLabelProxy(final EdgeLabelHolder holder, final String text, final byte model)
	{
		// The superclass gets the label's text and model only so it can be constructed. The getters
		// below read the label, so the proxy reports the label's current values, not these.
		super(text, model);
		this.holder = holder;
	}
	
	/**
	 * Paints the delegate into a new group element below the holder's element
	 * and passes that group to the {@link SvgGraphicsWriter}'s label hook.
	 */
	public void paint(final Graphics2D gfx)
	{
		// The label is painted into a fresh group under the holder's element. Afterwards that
		// element, not any earlier parent, is made current again.
		final Element gEl = EdgeLabelHolder.getOwner(holder).createElement("g");
		EdgeLabelHolder.getElement(holder).appendChild(gEl);
		EdgeLabelHolder.getOwner(holder).setParent(gEl);
		EdgeLabelHolder.getLabel(holder).paint(gfx);
		EdgeLabelHolder.getOwner(holder).setParent(EdgeLabelHolder.getElement(holder));
		// The hook receives the label, not the proxy, so subclasses see the edge's real label.
		EdgeLabelHolder.getOwner(holder).writeEdgeLabelElement(EdgeLabelHolder.getLabel(holder), gEl);
	}
	
	/*
	 * === DELEGATE TRANSLATION ========================================
	 */
	
	/**
	 * @see EdgeLabel#setText
	 */
	public void setText(final String aText)
	{
		EdgeLabelHolder.getLabel(this.holder).setText(aText);
	}
	
	/**
	 * @see EdgeLabel#setSize(double, double)
	 */
	public void setSize(final double newWidth,
			final double newHeight)
	{
		EdgeLabelHolder.getLabel(this.holder).setSize(newWidth, newHeight);
	}
	
	/**
	 * @see EdgeLabel#getEdge()
	 */
	public Edge getEdge()
	{
		return EdgeLabelHolder.getLabel(this.holder).getEdge();
	}
	
	/**
	 * @see EdgeLabel#getOwner()
	 */
	public EdgeRealizer getOwner()
	{
		return EdgeLabelHolder.getLabel(this.holder).getOwner();
	}
	
	/**
	 * @see EdgeLabel#setOwner(EdgeRealizer)
	 */
	public void setOwner(final EdgeRealizer edge)
	{
		// Passing an edge here sets it on the label, not on the proxy.
		EdgeLabelHolder.getLabel(this.holder).setOwner(edge);
	}
	
	/**
	 * @see EdgeLabel#write
	 */
	public void write(final ObjectOutputStream out) throws IOException
	{
		// Serializing the proxy writes the label's state, and reading one fills the label.
		EdgeLabelHolder.getLabel(this.holder).write(out);
	}
	
	/**
	 * @see EdgeLabel#read
	 */
	public void read(final ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		EdgeLabelHolder.getLabel(this.holder).read(in);
	}
	
	/**
	 * @see EdgeLabel#isVisible()
	 */
	public boolean isVisible()
	{
		// Visibility is the label's, so hiding the label also hides the proxy.
		return EdgeLabelHolder.getLabel(this.holder).isVisible();
	}
	
	/**
	 * @see EdgeLabel#setVisible(boolean)
	 */
	public void setVisible(final boolean visible)
	{
		// Setting visibility through the proxy hides or shows the original label.
		EdgeLabelHolder.getLabel(this.holder).setVisible(visible);
	}
	
	/**
	 * @see EdgeLabel#getModelType()
	 */
	public byte getModelType()
	{
		// The model is the label's current one, which can differ from the value passed to the
		// constructor if the label was changed since.
		return EdgeLabelHolder.getLabel(this.holder).getModelType();
	}
	
	/**
	 * @see EdgeLabel#getText()
	 */
	public String getText()
	{
		// The text is likewise read from the label on each call.
		return EdgeLabelHolder.getLabel(this.holder).getText();
	}
	
	/**
	 * @see EdgeLabel#toString()
	 */
	public String toString()
	{
		// The proxy prints as its label, so string output cannot tell the two apart.
		return EdgeLabelHolder.getLabel(this.holder).toString();
	}
}
