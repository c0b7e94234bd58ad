package app.game;

import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Transform;

public final class ModelSprite extends Entity {

  ModelSprite(float x, float z, int _rotation) {    
    state = 0xCC;
    data = Level.leverPoleModel;
    
    transform = new Transform();
  
    transform.postTranslate(x, data.scale[1] / 2, z);
    Mesh.rotate(transform, 0f, _rotation, 0f);
    
    rotation = _rotation;
    
    counter = 0;
    timer = 0;
    
    owner = new BoundingRect(this, counter, timer);
  }
  
  public final void update() {
    owner.update(this, counter, timer);
  }
  
  public final void render(Graphics3D g) {
    g.render(data.vertices, data.indices, data.appearances[0], transform);
  }
  
  public final boolean isFinished() {
    return false;
  }
}
