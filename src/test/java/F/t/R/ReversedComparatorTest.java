package F.t.R;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Comparator;
import org.junit.jupiter.api.Test;

class ReversedComparatorTest {
	@Test
	void reversesTheOwnersComparator() {
		final ReversedComparator c = new ReversedComparator(new Q(Comparator.naturalOrder()));
		assertTrue(c.compare(new R_2(1), new R_2(2)) > 0);
		assertTrue(c.compare(new R_2(3), new R_2(2)) < 0);
		final R_2 same = new R_2(null);
		assertEquals(0, c.compare(same, same));
	}
}
