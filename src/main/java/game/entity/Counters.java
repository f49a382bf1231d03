/*
 * Read-only view of named long counts plus a total and a peak.
 */
package game.entity;

import it.unimi.dsi.fastutil.objects.Object2LongMap;

public interface Counters
{
	Object2LongMap<String> getCounts();

	long getTotal();

	long getPeak();
}
