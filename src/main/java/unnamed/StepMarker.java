/*
 * Has no members. ElementStep accepts one in its constructor but never reads it.
 */
package unnamed;

public final class StepMarker {

}
