package app.game;

import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Transform;

/**
 * Base entity class
 */
public abstract class Entity {
    /**
     * Shared fields for all scene entities. Subclasses set them in their constructors.
     */
    public int state;
    public int timer;
    public int counter;
    public BoundingRect owner;
    public Mesh data;
    public Transform transform;
    public float rotation;

    public abstract void update();

    public abstract void render( Graphics3D graphics );

    /**
     * A true result marks the entity as done.
     */
    public abstract boolean isFinished();
}
