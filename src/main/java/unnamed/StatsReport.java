/*
 * Wraps an input map and turns the ResourceStats object stored in it into a flat map of four
 * counts plus a fixed Type entry.
 */
package unnamed;

import java.util.HashMap;

public class StatsReport extends DataMap {
	
	private ResourceStats resourceStats;
	
	public StatsReport(HashMap input) {
		super(input);
		// A missing key leaves the field null, so toMap then throws NullPointerException.
		this.resourceStats = (ResourceStats) input.get("ResourceStats");
	}
	
	@Override
	public final HashMap toMap() {
		HashMap rv = new HashMap();
		
		Integer total   = this.resourceStats.total;
		Integer blocked = this.resourceStats.blocked;
		Integer used    = this.resourceStats.used;
		Integer waiting = this.resourceStats.waiting;
		
		rv.put("Total", total);
		rv.put("Blocked", blocked);
		rv.put("Used",    used);
		rv.put("Waiting", waiting);
		rv.put("Type",    "Opensoft");
		
		return rv;
	}
}
