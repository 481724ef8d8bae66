package R.R.F;

import F.P.Kind;
import graph.paint.Key;

import org.w3c.dom.Element;

/**
 * Utility class to support rendering of NodeLabels.
 */
class NodeLabelHolder
{
	private final SvgGraphicsWriter owner;
	private final Key key;
	private final Key proxy;
	private final Element element;
	
	/**
	 * Creates a new instance of NodeLabelHolder.
	 * 
	 * @param owner   the SvgGraphicsWriter
	 * @param element the element.
	 * @param key     the key
	 */
	NodeLabelHolder(final SvgGraphicsWriter owner, final Element element,
			final Key key)
	{
		this.owner = owner;
		this.element = element;
		this.key = key;
		// Both branches build the same proxy from the key's text and model type. Only model
		// 127 reads getModel first and hands it back through setModel afterwards, so the key ends with the
		// value it had before.
		if (this.key.getModelType() == 127)
		{
			// for model 127 the label's model is set again after the proxy
			// has been created
			final Kind savedSetting = this.key.getModel();
			this.proxy = new NodeLabelProxy(this, this.key.getText(),
					this.key.getModelType());
			this.key.setModel(savedSetting);
		}
		else
		{
			this.proxy = new NodeLabelProxy(this, this.key.getText(),
					this.key.getModelType());
		}
	}
	
	/**
	 * Getter for the proxy field of this NodeLabelHolder.
	 * 
	 * @param holder the NodeLabelHolder
	 * @return the proxy field of this NodeLabelHolder.
	 */
	static Key getProxy(NodeLabelHolder holder)
	{
		// Static accessors let the proxy and the writer read the private fields.
		return holder.proxy;
	}
	
	/**
	 * Getter for the key field of this NodeLabelHolder.
	 * 
	 * @param holder the NodeLabelHolder
	 * @return the key field of this NodeLabelHolder.
	 */
	static Key getKey(NodeLabelHolder holder)
	{
		return holder.key;
	}
	
	/**
	 * Getter for the owner field of this NodeLabelHolder.
	 * 
	 * @param holder the NodeLabelHolder
	 * @return the owner field of this NodeLabelHolder.
	 */
	static SvgGraphicsWriter getOwner(NodeLabelHolder holder)
	{
		return holder.owner;
	}
	
	/**
	 * Getter for the element field of this NodeLabelHolder.
	 * 
	 * @param holder the NodeLabelHolder
	 * @return the element field of this NodeLabelHolder.
	 */
	static Element getElement(NodeLabelHolder holder)
	{
		return holder.element;
	}
}
