/*
 * Wraps the inherited difference evaluation and records each evaluated difference, except those
 * found identical, in a private list, setting its accepted flag from the evaluation code.
 * getEvaluatedDifferences calls finish before it returns that list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class RecordingDifferenceEvaluator extends XmlDiffResult {
   private final List evaluatedDifferences = new ArrayList();

   private List getEvaluatedDifferences() {
      this.finish();
      return evaluatedDifferences;
   }

   public final int evaluate(TypedValue difference) {
      int evaluation = super.evaluate(difference);

      // Identical returns at once without recording, similar sets accepted to true, and different
      // sets it to false. Accept records the difference with its flag left as it was, and any
      // other code throws IllegalArgumentException.
      switch (evaluation) {
      case RETURN_ACCEPT_DIFFERENCE:
         break;
      case RETURN_IGNORE_DIFFERENCE_NODES_IDENTICAL:
         // returned without recording the difference
         return evaluation;
      case RETURN_IGNORE_DIFFERENCE_NODES_SIMILAR:
         difference.accepted = true;
         break;
      case RETURN_UPGRADE_DIFFERENCE_NODES_DIFFERENT:
         difference.accepted = false;
         break;
      default:
         throw new IllegalArgumentException(Integer.toString(evaluation) + " is not a defined " + " DifferenceListener" + ".RETURN_... value");
      }

      // store the evaluated difference
      evaluatedDifferences.add(difference);

      return evaluation;
   }

   private RecordingDifferenceEvaluator(XmlDiffResult prototype) {
      super(prototype);
   }

   public final boolean isTerminal() {
      return false;
   }
}
