package R.R.F;

import graph.paint.EdgeLabel;

import org.w3c.dom.Element;

/**
 * Utility class to support rendering of edge labels.
 */
class EdgeLabelHolder
{
	private final SvgGraphicsWriter owner;
	private final EdgeLabel slot;
	private final EdgeLabel proxy;
	private final Element element;
	
	/**
	 * Creates a new instance of EdgeLabelHolder.
	 */
	EdgeLabelHolder(final SvgGraphicsWriter owner, final Element element,
			final EdgeLabel slot)
	{
		this.owner = owner;
		this.element = element;
		this.slot = slot;
		// The proxy is created only after slot is assigned, because it takes the slot's text
		// and model and reaches the slot again through this holder.
		this.proxy = new EdgeLabelProxy(this, this.slot.getText(),
				this.slot.getModelType());
	}
	
	/**
	 * Getter for the proxy field of this EdgeLabelHolder.
	 * 
	 * @param holder the EdgeLabelHolder
	 * @return the proxy field of this EdgeLabelHolder.
	 */
	static EdgeLabel getProxy(EdgeLabelHolder holder)
	{
		// Static accessors let the proxy and the writer read the private fields.
		return holder.proxy;
	}
	
	/**
	 * Getter for the slot field of this EdgeLabelHolder.
	 * 
	 * @param holder the EdgeLabelHolder
	 * @return the slot field of this EdgeLabelHolder.
	 */
	static EdgeLabel getSlot(EdgeLabelHolder holder)
	{
		return holder.slot;
	}
	
	/**
	 * Getter for the owner field of this EdgeLabelHolder.
	 * 
	 * @param holder the EdgeLabelHolder
	 * @return the owner field of this EdgeLabelHolder.
	 */
	static SvgGraphicsWriter getOwner(EdgeLabelHolder holder)
	{
		return holder.owner;
	}
	
	/**
	 * Getter for the element field of this EdgeLabelHolder.
	 * 
	 * @param holder the EdgeLabelHolder
	 * @return the element field of this EdgeLabelHolder.
	 */
	static Element getElement(EdgeLabelHolder holder)
	{
		return holder.element;
	}
}
