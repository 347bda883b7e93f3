/*
 * Single-method contract for types that return a String description.
 */
package unnamed;

public interface Describable {
	
	public abstract String describe();	
}
