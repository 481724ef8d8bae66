/*
 * Checks that a comparator reversing an entry order built on natural ordering flips the sign of
 * each comparison, and still gives zero for one entry compared with itself.
 */
package F.t.R;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Comparator;
import org.junit.jupiter.api.Test;

class ReversedComparatorTest {
	@Test
	void reversesTheOwnersComparator() {
		final ReversedComparator c = new ReversedComparator(new EntryOrder(Comparator.naturalOrder()));
		assertTrue(c.compare(new Entry(1), new Entry(2)) > 0);
		assertTrue(c.compare(new Entry(3), new Entry(2)) < 0);
		final Entry same = new Entry(null);
		assertEquals(0, c.compare(same, same));
	}
}
