package F.t.R;

import java.util.Comparator;

/**
 * Owns the comparator that orders the values of its entries.
 */
class Q
{
	private final Comparator order;
	
	Q(Comparator order)
	{
		this.order = order;
	}
	
	static Q R(Q owner)
	{
		return owner;
	}
	
	Comparator F()
	{
		return this.order;
	}
}
