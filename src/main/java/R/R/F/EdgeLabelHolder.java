package R.R.F;

import graph.paint.EdgeLabel;

import org.w3c.dom.Element;

/**
 * Utility class to support rendering of edge labels.
 */
class EdgeLabelHolder
{
	private final SvgGraphicsWriter owner;
	private final EdgeLabel label;
	private final EdgeLabel proxy;
	private final Element element;
	
	/**
	 * Creates a new instance of EdgeLabelHolder.
	 */
	EdgeLabelHolder(final SvgGraphicsWriter owner, final Element element,
			final EdgeLabel label)
	{
		this.owner = owner;
		this.element = element;
		this.label = label;
		// The proxy is created only after label is assigned, because it takes the label's text
		// and model and reaches the label again through this holder.
		this.proxy = new EdgeLabelProxy(this, this.label.getText(),
				this.label.getModelType());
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
	 * Getter for the label field of this EdgeLabelHolder.
	 * 
	 * @param holder the EdgeLabelHolder
	 * @return the label field of this EdgeLabelHolder.
	 */
	static EdgeLabel getLabel(EdgeLabelHolder holder)
	{
		return holder.label;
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
