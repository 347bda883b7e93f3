package unnamed;

/**
 * Object with a name and description.
 *
 */
public interface Labeled {
   /**
    * Gets the name of the object.
    * 
    * @return the name of the object.
    */
   String getName();

   /**
    * Gets the description of the object.
    * 
    * @return the description of the object.
    */
   String getDescription();

   /**
    * Whether the object is the selected one.
    */
   boolean isSelected();

}
