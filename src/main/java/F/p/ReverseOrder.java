package F.p;

/**
 * Marks a comparator that orders by the reverse of another.
 */
public interface ReverseOrder
{
}
