package unnamed;

/**
 * Unit of work run with a AppLogger context supplied by the caller.
 */
public interface ContextAction {
	public void execute(AppLogger context);
}
