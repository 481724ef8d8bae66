package R.R.F;

import F.P.F1;
import F.Q.IQ;

import org.w3c.dom.Element;

/**
 * Utility class to support rendering of NodeLabels.
 */
class NodeLabelHolder
{
	private final SvgGraphicsWriter owner;
	private final IQ key;
	private final IQ proxy;
	private final Element element;
	
	/**
	 * Creates a new instance of NodeLabelHolder.
	 * 
	 * @param owner   the SvgGraphicsWriter
	 * @param element the element.
	 * @param key     the key
	 */
	NodeLabelHolder(final SvgGraphicsWriter owner, final Element element,
			final IQ key)
	{
		this.owner = owner;
		this.element = element;
		this.key = key;
		// Both branches build the same proxy from the key's R_11 text and I_4 model. Only model
		// 127 reads R_7 first and hands it back through F afterwards, so the key ends with the R_7
		// value it had before.
		if (this.key.I_4() == 127)
		{
			// for model 127 the label's F1 value is set again after the proxy
			// has been created
			final F1 savedSetting = this.key.R_7();
			this.proxy = new NodeLabelProxy(this, this.key.R_11(),
					this.key.I_4());
			this.key.F(savedSetting);
		}
		else
		{
			this.proxy = new NodeLabelProxy(this, this.key.R_11(),
					this.key.I_4());
		}
	}
	
	/**
	 * Getter for the proxy field of this NodeLabelHolder.
	 * 
	 * @param holder the NodeLabelHolder
	 * @return the proxy field of this NodeLabelHolder.
	 */
	static IQ getProxy(NodeLabelHolder holder)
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
	static IQ getKey(NodeLabelHolder holder)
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
