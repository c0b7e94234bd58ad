package app.game;

import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Transform;

public final class ModelSprite extends Entity {

  ModelSprite(float x, float z, int rotation) {    
    typeId = 204;
    model = Level.leverPoleModel;
    
    transform = new Transform();
  
    transform.postTranslate(x, model.extents[1] / 2, z);
    Mesh.rotate(transform, 0f, rotation, 0f);
    
    this.rotation = rotation;
    
    marginZ = 0;
    marginX = 0;
    
    bounds = new BoundingRect(this, marginZ, marginX);
  }
  
  public final void update() {
    bounds.update(this, marginZ, marginX);
  }
  
  public final void render(Graphics3D g) {
    g.render(model.vertices, model.indices, model.appearances[0], transform);
  }
  
  public final boolean onCollision() {
    return false;
  }
}
