package R.R.F;

import java.util.ArrayList;

import org.apache.batik.svggen.SVGStylingAttributes;
import org.apache.batik.svggen.SVGSyntax;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Traverses an SVG graphics tree and moves the styling attributes of each
 * element into a single <b>style</b> attribute.
 */
final class StyleInliner implements SVGSyntax
{
	private static final String NAME_VALUE_SEPARATOR = ":";
	private static final String DECLARATION_SEPARATOR = ";";
	private static final String SPACE = " ";
	
	/**
	 * Traverses an SVG document in depth-first manner and translates all
	 * styling attributes to ad-hoc <b>style</b> attributes.
	 */
	public static void inlineStyles(Node root,
			final boolean addPixelUnits)
	{
		
		// process attributes...
		final NamedNodeMap targetAttrs = root.getAttributes();
		// Only element nodes have attributes. Text and other nodes return null and are only
		// descended into.
		if (targetAttrs != null)
		{
			final Element elem = (Element) root;
			final StringBuffer style = new StringBuffer();
			final int len = targetAttrs.getLength();
			// Names are collected and removed after the loop, because removing them during
			// iteration would shift the indices of the live NamedNodeMap.
			final ArrayList rm = new ArrayList(len);
			// collect styling attributes...
			for (int i = 0; i < len; ++i)
			{
				
				final Attr attr = (Attr) targetAttrs.item(i);
				final String name = attr.getName();
				if (SVGStylingAttributes.set.contains(name))
				{
					
					style.append(name);
					style.append(NAME_VALUE_SEPARATOR);
					
					final String value = attr.getValue();
					// For example, "12" becomes "12px" while "12pt" is kept. An empty font-size
					// value throws StringIndexOutOfBoundsException at the digit check.
					style.append(value);
					
					// append a pixel unit to font sizes that end in a digit
					if (addPixelUnits && "font-size".equals(name)
							&& Character.isDigit(value.charAt(value.length() - 1)))
					{
						style.append("px");
					}
					
					style.append(DECLARATION_SEPARATOR);
					style.append(SPACE);
					
					rm.add(attr.getName());
				}
			}
			// set ad-hoc mixed style attribute and remove old
			// attributes...
			if (style.length() > 0)
			{
				// The trailing space is trimmed. Fill and stroke, for example, give "fill:red;
				// stroke:blue;".
				elem.setAttributeNS(null, "style", style.toString()
						.trim());
				final int size = rm.size();
				for (int i = 0; i < size; ++i)
				{
					
					elem.removeAttribute((String) rm.get(i));
				}
			}
		}
		
		// descent & continue...
		final NodeList childList = root.getChildNodes();
		final int size = childList.getLength();
		for (int i = 0; i < size; ++i)
		{
			
			inlineStyles(childList.item(i), addPixelUnits);
		}
	}
	
	// static util class
	private StyleInliner()
	{
	}
}
