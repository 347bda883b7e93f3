/*
 * Tracks one level of a node path. For each name it counts how often enter has seen that name, and
 * it renders the level as "/name[n]" with an optional "/@attr". While recording is on, it also
 * stores each node's position so that a later pass can look the position up.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Node;

public final class ElementStep {
  /**
   * Per-name Counter objects. They are never reset, so counts build up across every enter call on
   * this step.
   */
  private final Map counters = new HashMap();
  private String name;
  public String attribute;
  private Map nodeIndexes;
  private boolean recording = false;
  private Integer recordedIndex = null;

  private ElementStep() {}

  private Counter counterFor(final String name) {
    return (Counter) counters.get(name);
  }

  /**
   * Before any recording, or while recording, the per-name counter rises, and the first sighting
   * is 1. After recording has run and stopped, the node's stored position is read from the map
   * instead. For example, two enters named "item" render as item[2].
   */
  public final void enter(final Node node, final String name) {
    if (nodeIndexes == null || recording) {
      Counter counter = counterFor(name);
      if (counter == null) {
        counter = new Counter(1);
        counters.put(name, counter);
      } else counter.increment();
      if (recording)
        nodeIndexes.put(node, counter.asInteger());
    } else recordedIndex = (Integer) nodeIndexes.get(node);

    this.name = name;
    // A newly entered node starts with no attribute.
    clearAttributeValue();
  }

  public final void setAttribute(final String attribute) {
    this.attribute = attribute;
  }

  public final void clearAttributeValue() {
    this.attribute = null;
  }

  public final void appendTo(final StringBuffer sb) {
    if (name == null) return;
    sb.append("/").append(name);
    // A looked-up position takes precedence over the live counter for this name.
    final int lastIndex = recordedIndex != null ? recordedIndex.intValue()
        : counterFor(name).count;
    sb.append("[").append(lastIndex).append("]");
    if (attribute != null) sb.append("/").append("@").append(attribute);
  }

  public final void setRecording(final boolean recording) {
    this.recording = recording;
    // Each new start of recording throws away the positions stored earlier.
    if (recording) nodeIndexes = new HashMap();
  }

  public ElementStep(final StepMarker marker) {
    this();
  }
}
