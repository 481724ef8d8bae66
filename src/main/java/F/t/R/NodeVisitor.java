package F.t.R;

/**
 * Interface for a visitor that is called back with {@link NodeHolder} items.
 */
public interface NodeVisitor
{
	
	/**
	 * Callback method invoked for a visited holder.
	 * 
	 * @param node The currently visited {@link NodeHolder node}.
	 */
	public void visit(NodeHolder node);
}
