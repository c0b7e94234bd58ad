/*
 * Pairs a new platform Node with an optional collider, null until assigned.
 */
package app.engine;

import com.taltavik.platform.Collider;
import com.taltavik.platform.Node;

public final class NodeEntry
{
  public Node node;
  public Collider collider = null;

  public NodeEntry() { this.node = new Node(); }

}
