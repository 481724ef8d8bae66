package F.t.R;

import F.p.ReverseOrder;

import java.util.Comparator;

/**
 * Comparator that orders entries in the reverse order of the owner's
 * comparator.
 */
class ReversedComparator implements Comparator, ReverseOrder
{
	Comparator delegate;
	private final EntryOrder owner;
	
	/**
	 * Creates a new instance of the <code>ReversedComparator</code> class.
	 * 
	 * @param owner The owning EntryOrder.
	 */
	ReversedComparator(EntryOrder owner)
	{
		this.owner = owner;
		this.delegate = EntryOrder.of(this.owner).comparator();
	}
	
	/**
	 * Compares the two arguments for order. Returns a negative integer, zero,
	 * or a positive integer as the first argument is less than, equal to, or
	 * greater than the second.
	 * <p>
	 * Note that this returns the reverse result of the delegate's.
	 * </p>
	 * 
	 * @param o1 the first object to be compared, an instance of Entry.
	 * @param o2 the second object to be compared, an instance of Entry.
	 * @return a negative integer, zero, or a positive integer as the first
	 *         argument is less than, equal to, or greaterthan the second.
	 */
	public int compare(Object o1, Object o2)
	{
		// The same reference compares as equal before any cast, so it never reaches the delegate.
		if (o1 == o2)
		{
			return 0;
		}
		
		// Reverse results from delegate.
		Entry s1 = (Entry) o1, s2 = (Entry) o2;
		
		// Swapping the arguments reverses the order: where the delegate ranks s1.value below s2.value,
		// this returns a positive value. Arguments that are not Entry throw ClassCastException.
		return this.delegate.compare(s2.value, s1.value);
	}
	
}
