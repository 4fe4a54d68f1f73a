package uni.georgetown.ns.zebrafish.business;

/**
 * 
 * This is a listener used to notify other classes that the process has started
 * - finished.
 * 
 */
public interface ThreadListener {

	/**
	 * Called when an action run begins.
	 */
	public void running();

	/**
	 * Called when a run ends, whether or not it failed.
	 */
	public void terminated();
}
