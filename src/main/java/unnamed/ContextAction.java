package unnamed;

/**
 * Unit of work run with a Logger2 context supplied by the caller.
 */
public interface ContextAction {
	public void execute(Logger2 context);
}
