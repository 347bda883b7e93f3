/*
 * Opens connections through the parent helper and runs SET LOCK MODE TO WAIT on each one, using a
 * seconds value that configure can override.
 */
package unnamed;

public final class DatabaseWaitConfig extends DatabaseHelper {
	public int waitSeconds = 30;
	
	@Override
	public final void configure(Object input) {
		super.configure(input);
		// The current value, 30 by default, is passed as getInt's fallback; input must be a
		// ConfigEntry or the cast throws.
		this.waitSeconds = ((ConfigEntry) input).getInt("dbWaitSeconds", this.waitSeconds);
	}
	
	@Override
	public final ActionInput openConnection() throws Exception {
		ActionInput conn;
		
		// Borrow a connection from the super DatabaseHelper.
		(conn = super.openConnection()).execute("SET LOCK MODE TO WAIT "+this.waitSeconds);
		
		return conn;
	}
}
