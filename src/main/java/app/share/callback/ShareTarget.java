/*
 * Receiver for two int values, set through setTotal and setCount.
 */
package app.share.callback;

public interface ShareTarget {
	public void setTotal(int total);
	public void setCount(int count);
}
