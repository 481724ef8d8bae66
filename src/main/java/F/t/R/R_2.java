package F.t.R;

/**
 * An entry ordered by its value <code>L</code>.
 */
class R_2
{
	Object L;
	
	R_2(Object L)
	{
		this.L = L;
	}
}
