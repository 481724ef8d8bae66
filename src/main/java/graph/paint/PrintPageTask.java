/*
 * When run, sets the stored page format on the owner's print target. The target is looked up at
 * run time, not at construction.
 */
package graph.paint;

import java.awt.print.PageFormat;

class PrintPageTask implements Runnable {
	private final PageFormat newPageFormat;
	private final PrintHost owner;

	PrintPageTask(final PrintHost owner, final PageFormat newPageFormat) {
		this.owner = owner;
		this.newPageFormat = newPageFormat;
	}

	public void run() {
		PrintHost.getTarget(owner).setPageFormat(newPageFormat);
	}
}
