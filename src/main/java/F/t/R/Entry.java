package F.t.R;

/**
 * An entry ordered by its value.
 */
class Entry
{
	/**
	 * Ordered by the comparator its EntryOrder owns.
	 */
	Object value;
	
	Entry(Object value)
	{
		this.value = value;
	}
}
