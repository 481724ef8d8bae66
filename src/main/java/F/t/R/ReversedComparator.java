package F.t.R;

import F.p.RY;

import java.util.Comparator;

/**
 * Comparator that orders entries in the reverse order of the owner's
 * comparator.
 */
class ReversedComparator implements Comparator, RY
{
	Comparator delegate;
	private final Q owner;
	
	/**
	 * Creates a new instance of the <code>ReversedComparator</code> class.
	 * 
	 * @param owner The owning Q.
	 */
	ReversedComparator(Q owner)
	{
		this.owner = owner;
		this.delegate = Q.R(this.owner).F();
	}
	
	/**
	 * Compares the two arguments for order. Returns a negative integer, zero,
	 * or a positive integer as the first argument is less than, equal to, or
	 * greater than the second.
	 * <p>
	 * Note that this returns the reverse result of the delegate's.
	 * </p>
	 * 
	 * @param o1 the first object to be compared, an instance of R_2.
	 * @param o2 the second object to be compared, an instance of R_2.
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
		R_2 s1 = (R_2) o1, s2 = (R_2) o2;
		
		// Swapping the arguments reverses the order: where the delegate ranks s1.L below s2.L,
		// this returns a positive value. Arguments that are not R_2 throw ClassCastException.
		return this.delegate.compare(s2.L, s1.L);
	}
	
}
