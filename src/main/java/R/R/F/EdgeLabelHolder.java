package R.R.F;

import F.Q.I3;

import org.w3c.dom.Element;

/**
 * Utility class to support rendering of edge labels.
 */
class EdgeLabelHolder
{
	private final SvgGraphicsWriter owner;
	private final I3 slot;
	private final I3 proxy;
	private final Element element;
	
	/**
	 * Creates a new instance of EdgeLabelHolder.
	 */
	EdgeLabelHolder(final SvgGraphicsWriter owner, final Element element,
			final I3 slot)
	{
		this.owner = owner;
		this.element = element;
		this.slot = slot;
		// The proxy is created only after slot is assigned, because it takes the slot's R_11 text
		// and I_4 model and reaches the slot again through this holder.
		this.proxy = new EdgeLabelProxy(this, this.slot.R_11(),
				this.slot.I_4());
	}
	
	/**
	 * Getter for the proxy field of this EdgeLabelHolder.
	 * 
	 * @param holder the EdgeLabelHolder
	 * @return the proxy field of this EdgeLabelHolder.
	 */
	static I3 getProxy(EdgeLabelHolder holder)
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
	static I3 getSlot(EdgeLabelHolder holder)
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
