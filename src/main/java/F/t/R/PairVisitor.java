package F.t.R;

/**
 * Interface for a visitor that is called back with a pair of objects.
 */
public interface PairVisitor
{
	
	/**
	 * Callback method invoked for a visited pair.
	 * 
	 * @param n1 The first object of the pair.
	 * @param n2 The second object of the pair.
	 */
	public void visit(Object n1, Object n2);
}
