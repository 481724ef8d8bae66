package R.R.F;

import graph.paint.Key;

import java.awt.Graphics2D;

import org.w3c.dom.Element;

/**
 * Transient stand-in for a node label while its node is written: it paints
 * the real label into a group of its own.
 */
final class NodeLabelProxy extends Key
{
	private final NodeLabelHolder holder;
	
	NodeLabelProxy(final NodeLabelHolder holder, final String text, final byte model)
	{
		super(text, model);
		this.holder = holder;
	}
	
	/**
	 * Paints the delegate at this proxy's node into a new group element below
	 * the holder's element and passes that group to the {@link SvgGraphicsWriter}'s label hook.
	 */
	public void paint(final Graphics2D gfx)
	{
		final Element gEl = NodeLabelHolder.getOwner(holder).R("g");
		NodeLabelHolder.getElement(holder).appendChild(gEl);
		NodeLabelHolder.getOwner(holder).R(gEl);
		NodeLabelHolder.getKey(holder).setHost(getHost());
		NodeLabelHolder.getKey(holder).paint(gfx);
		NodeLabelHolder.getOwner(holder).R(NodeLabelHolder.getElement(holder));
		NodeLabelHolder.getOwner(holder).writeLabelElement(NodeLabelHolder.getKey(holder), gEl);
	}
}
