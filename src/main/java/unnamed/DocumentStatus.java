/*
 * Mutable holder for a work status and its date as strings, both starting empty, reachable as
 * public fields or accessors.
 */
package unnamed;

public class DocumentStatus {

	public String workStatus = "";
	public String workStatusDate = "";

	public final String getWorkStatus() {
		return workStatus;
	}

	public final void setWorkStatus(String workStatus) {
		this.workStatus = workStatus;
	}

	public final String getWorkStatusDate() {
		return workStatusDate;
	}

	public final void setWorkStatusDate(String workStatusDate) {
		this.workStatusDate = workStatusDate;
	}
}
