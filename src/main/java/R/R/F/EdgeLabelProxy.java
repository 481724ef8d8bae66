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
	 * The holder supplies the slot that calls are forwarded to, the writer, and the element that
	 * label groups are appended under.
	 */
	private final EdgeLabelHolder holder;
	
	EdgeLabelProxy(final EdgeLabelHolder holder, final String text, final byte model)
	{
		// The superclass gets the slot's text and model only so it can be constructed. The getters
		// below read the slot, so the proxy reports the slot's current values, not these.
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
		EdgeLabelHolder.getSlot(holder).paint(gfx);
		EdgeLabelHolder.getOwner(holder).setParent(EdgeLabelHolder.getElement(holder));
		// The hook receives the slot, not the proxy, so subclasses see the edge's real label.
		EdgeLabelHolder.getOwner(holder).writeSlotElement(EdgeLabelHolder.getSlot(holder), gEl);
	}
	
	/*
	 * === DELEGATE TRANSLATION ========================================
	 */
	
	/**
	 * @see EdgeLabel#setText
	 */
	public void setText(final String aText)
	{
		EdgeLabelHolder.getSlot(this.holder).setText(aText);
	}
	
	/**
	 * @see EdgeLabel#setSize(double, double)
	 */
	public void setSize(final double newWidth,
			final double newHeight)
	{
		EdgeLabelHolder.getSlot(this.holder).setSize(newWidth, newHeight);
	}
	
	/**
	 * @see EdgeLabel#getEdge()
	 */
	public Edge getEdge()
	{
		return EdgeLabelHolder.getSlot(this.holder).getEdge();
	}
	
	/**
	 * @see EdgeLabel#getOwner()
	 */
	public EdgeRealizer getOwner()
	{
		return EdgeLabelHolder.getSlot(this.holder).getOwner();
	}
	
	/**
	 * @see EdgeLabel#setOwner(EdgeRealizer)
	 */
	public void setOwner(final EdgeRealizer edge)
	{
		// Passing an edge here sets it on the slot, not on the proxy.
		EdgeLabelHolder.getSlot(this.holder).setOwner(edge);
	}
	
	/**
	 * @see EdgeLabel#write
	 */
	public void write(final ObjectOutputStream out) throws IOException
	{
		// Serializing the proxy writes the slot's state, and reading one fills the slot.
		EdgeLabelHolder.getSlot(this.holder).write(out);
	}
	
	/**
	 * @see EdgeLabel#read
	 */
	public void read(final ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		EdgeLabelHolder.getSlot(this.holder).read(in);
	}
	
	/**
	 * @see EdgeLabel#isVisible()
	 */
	public boolean isVisible()
	{
		// Visibility is the slot's, so hiding the slot also hides the proxy.
		return EdgeLabelHolder.getSlot(this.holder).isVisible();
	}
	
	/**
	 * @see EdgeLabel#setVisible(boolean)
	 */
	public void setVisible(final boolean visible)
	{
		// Setting visibility through the proxy hides or shows the original label.
		EdgeLabelHolder.getSlot(this.holder).setVisible(visible);
	}
	
	/**
	 * @see EdgeLabel#getModelType()
	 */
	public byte getModelType()
	{
		// The model is the slot's current one, which can differ from the value passed to the
		// constructor if the slot was changed since.
		return EdgeLabelHolder.getSlot(this.holder).getModelType();
	}
	
	/**
	 * @see EdgeLabel#getText()
	 */
	public String getText()
	{
		// The text is likewise read from the slot on each call.
		return EdgeLabelHolder.getSlot(this.holder).getText();
	}
	
	/**
	 * @see EdgeLabel#toString()
	 */
	public String toString()
	{
		// The proxy prints as its slot, so string output cannot tell the two apart.
		return EdgeLabelHolder.getSlot(this.holder).toString();
	}
}
