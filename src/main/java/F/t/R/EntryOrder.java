package F.t.R;

import java.util.Comparator;

/**
 * Owns the comparator that orders the values of its entries.
 */
class EntryOrder
{
	private final Comparator order;
	
	EntryOrder(Comparator order)
	{
		this.order = order;
	}
	
	/**
	 * Returns its argument unchanged; null gives null.
	 */
	static EntryOrder of(EntryOrder owner)
	{
		return owner;
	}
	
	Comparator comparator()
	{
		return this.order;
	}
}
