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
    public int typeId;
    public int marginX;
    public int marginZ;
    public BoundingRect bounds;
    public Mesh model;
    public Transform transform;
    public float rotation;

    public abstract void update();

    public abstract void render( Graphics3D graphics );

    /**
     * Called when the car runs into this entity; the result is not read.
     */
    public abstract boolean onCollision();
}
