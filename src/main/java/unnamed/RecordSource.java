/*
 * Supplies a DataRecord and a String label through two getters.
 */
package unnamed;

public interface RecordSource {
  
    DataRecord getRecord();

    String getLabel();
}
