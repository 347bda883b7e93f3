package unnamed;

import java.io.Serializable;

/** Represents a logical name for a Person
 */

public final class PersonName implements Serializable {
	private static final long serialVersionUID = -2596737506028803991L;
	/**
	 * Both fields start as "", but the setters accept null; the has methods treat null and empty
	 * alike.
	 */
	public String firstName = "", lastName = "";
   
    /**************************************************************************
     *
     *  Public Methods
     *
     **************************************************************************/

    /** true if either firstname or lastname is not empty/null
     *
     */
    public final boolean hasName() {
        return hasFirstName()||hasLastName();
    }

    /** true if real firstName has been set
     *
     */
    public final boolean hasFirstName() {
        return (firstName != null && !firstName.isEmpty());
    }

    /** true if real lastName has been set
     *
     */
    public final boolean hasLastName() {
        return (lastName != null && !lastName.isEmpty());
    }

    public final String getFirstName() {
        return firstName;
    }

    public final void setFirstName(String firstname) {
        this.firstName = firstname;
    }

    public final String getLastName() {
        return lastName;
    }

    public final void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * Only non-empty parts are mixed in, so null and "" give the same hash, and a name with no
     * parts hashes to 1.
     */
    public final int hashCode() {
        final int prime = 31;
        int result = 1;
        if(hasFirstName()) { result = prime * result + ((firstName == null) ? 0 : firstName.hashCode());}
         if(hasLastName()) { result = prime * result + ((lastName == null) ? 0 : lastName.hashCode());}
        return result;
    }
}
