/*
 * SQLException that can carry an arbitrary object with its message; payload stays null unless
 * passed.
 */
package unnamed;

import java.sql.SQLException;

public class PayloadSQLException extends SQLException {
	public Object payload = null;
	
	public PayloadSQLException(String message) {
		super(message);
	}
	
	public PayloadSQLException(String message, Object payload) {
		super(message);
		this.payload = payload;
	}
	
	public final Object getPayload() {
		return this.payload;
	}
}
