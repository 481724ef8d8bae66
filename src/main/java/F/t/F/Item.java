package F.t.F;

/**
 * An item held by a {@link F.t.R.NodeHolder}.
 */
public class Item
{
}
