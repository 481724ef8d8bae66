package F.t.R;

import F.t.F.Item;

import java.util.ArrayList;

/**
 * Holds an item together with two lists of related holders.
 */
public class NodeHolder
{
	public ArrayList parents;
	public ArrayList children;
	Item item;
	
	public NodeHolder(Item item)
	{
		this.item = item;
		parents = new ArrayList();
		children = new ArrayList();
	}
	
	public Object getItem()
	{
		return item;
	}
	
	/**
	 * Returns a string represention for this data structure, which is the
	 * string representation of the held item.
	 * 
	 * @return A string representation for this data structure.
	 */
	public String toString()
	{
		// toString throws a NullPointerException when the held item is null, since the constructor
		// accepts null.
		return item.toString();
	}


}
