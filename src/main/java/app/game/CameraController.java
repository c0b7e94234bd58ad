/*
 * Drives a chase camera around Game.player. The constructor makes the Camera and replaces the
 * static Transform shared by all instances. update, run each frame, smooths yaw and height toward
 * the player, places the eye 3 units away along that yaw, aims it with lookAt, widens the field of
 * view with Game.speed and, while shaking is set, adds an alternating rotation that fades out.
 * shakeStart, shakeDuration and shakeAmount are only read here, so they must be set before shaking
 * is turned on.
 */
package app.game;

import javax.microedition.m3g.Camera;
import javax.microedition.m3g.Transform;

public final class CameraController
{
  Camera camera = null;
  static Transform transform;
  private float[] cameraOffset = Mesh.makeVector(2.35F, 1.35F, 0.0F);
  float shakeAmount;
  long shakeStart;
  int shakeDuration;
  boolean shaking = false;
  private boolean shakeDirection;
  
  public CameraController()
  {
    transform = new Transform();
    this.camera = new Camera();
    addTranslation(transform, this.cameraOffset);
    Mesh.rotate(transform, -15.0F, 0.0F, 0.0F);
    this.camera.setPerspective(50.0F, (float)GameController.screenWidth / GameController.screenHeight, 0.1F, 200.0F);
  }
  
  private float yaw = 90.0F;
  private float height = 0.0F;
  int yawOffset = 0;
  
  // adds the non-zero components of offset to the translation column of the matrix
  private static void addTranslation(Transform target, float[] offset)
  {
    // Transform.get gives the matrix in row-major order, so elements 3, 7 and 11 hold the x, y and
    // z translation; each non-zero component does its own get and set.
    if (offset[0] != 0.0F)
    {
      float[] matrix = new float[16];
      target.get(matrix);
      matrix[3] += offset[0];
      target.set(matrix);
    }
    if (offset[1] != 0.0F)
    {
      float[] matrix = new float[16];
      target.get(matrix);
      matrix[7] += offset[1];
      target.set(matrix);
    }
    if (offset[2] != 0.0F)
    {
      float[] matrix = new float[16];
      target.get(matrix);
      matrix[11] += offset[2];
      target.set(matrix);
    }
  }
  
  // builds a view matrix at eye looking towards center
  private static void lookAt(Transform target, float[] eye, float[] center, float[] up)
  {
    float[] current = new float[16];
    target.get(current);
    current[11] = 0.0F;
    target.set(current);
    float[] direction = new float[3];
    float[] forward = new float[3];
    float[] upNormal = new float[3];
    float[] side = new float[3];
    float[] cameraUp = new float[3];
    if ((eye == null) || (center == null)) {
      throw new NullPointerException();
    }
    if ((eye.length != 3) || (center.length != 3) || (up.length != 3)) {
      throw new IllegalArgumentException();
    }
    if ((up[0] == 0.0F) && (up[1] == 0.0F) && (up[2] == 0.0F)) {
      throw new IllegalArgumentException();
    }
    if ((eye[0] == center[0]) && (eye[1] == center[1]) && (eye[2] == center[2])) {
      throw new IllegalArgumentException();
    }
    for (int i = 0; i < eye.length; i++) {
      direction[i] = center[i] - eye[i];
    }
    float directionLength = (float)Math.sqrt(direction[0] * direction[0] + direction[1] * direction[1] + direction[2] * direction[2]);
    for (int i = 0; i < direction.length; i++) {
      forward[i] = direction[i] / directionLength;
    }
    float upLength = (float)Math.sqrt(up[0] * up[0] + up[1] * up[1] + up[2] * up[2]);
    for (int i = 0; i < up.length; i++) {
      upNormal[i] = up[i] / upLength;
    }
    // side is forward cross up, then the camera's up is side cross forward.
    side[0] = forward[1] * upNormal[2] - forward[2] * upNormal[1];
    side[1] = forward[2] * upNormal[0] - forward[0] * upNormal[2];
    side[2] = forward[0] * upNormal[1] - forward[1] * upNormal[0];
    cameraUp[0] = side[1] * forward[2] - side[2] * forward[1];
    cameraUp[1] = side[2] * forward[0] - side[0] * forward[2];
    cameraUp[2] = side[0] * forward[1] - side[1] * forward[0];
    float[] matrix = new float[16];
    // Columns hold side, up and negated forward, with eye as the translation, so the camera's
    // local -Z axis points at center, the axis an M3G camera looks down.
    matrix[0] = side[0];
    matrix[1] = cameraUp[0];
    matrix[2] = -1.0F * forward[0];
    matrix[3] = eye[0];
    matrix[4] = side[1];
    matrix[5] = cameraUp[1];
    matrix[6] = -1.0F * forward[1];
    matrix[7] = eye[1];
    matrix[8] = side[2];
    matrix[9] = cameraUp[2];
    matrix[10] = -1.0F * forward[2];
    matrix[11] = eye[2];
    matrix[12] = 0.0F;
    matrix[13] = 0.0F;
    matrix[14] = 0.0F;
    matrix[15] = 1.0F;
    target.set(matrix);
  }
  
  public final void update()
  {
    float targetAngle = Game.player.rotation + 90.0F;
    targetAngle += this.yawOffset;
    float targetHeight = Mesh.getTranslationY(Game.player.transform) + 1.35F;
    // Moves 10 percent of the remaining gap per unit of deltaTime: yaw 90, target 180 and
    // deltaTime 1 give 99.
    this.yaw = TrigMath.lerp(this.yaw, targetAngle, 0.1F * Game.deltaTime);
    this.height = TrigMath.lerp(this.height, targetHeight, 0.1F * Game.deltaTime);
    // These translations only fix the eye position that lookAt reads back, since lookAt then
    // overwrites the whole matrix.
    Mesh.copyTranslation(Game.player.transform, transform);
    // At yaw 90, cos is 0 and sin is 1, so the eye lands 3 units along +Z from the player.
    Mesh.translate(transform, -(TrigMath.cos(this.yaw) * 3.0F), 0.0F, TrigMath.sin(this.yaw) * 3.0F);
    Mesh.translate(transform, 0.0F, this.height, 0.0F);
    lookAt(transform, Mesh.getTranslationVector(transform), Mesh.getTranslationVector(Game.player.transform), new float[] { 0.0F, 1.0F, 0.0F });
    // Adds 20 degrees per unit of absolute speed: speed 0.5 gives 60.
    float fov = 50.0F + 20.0F * Math.abs(Game.speed);
    this.camera.setPerspective(fov, (float)GameController.screenWidth / GameController.screenHeight, 0.1F, 200.0F);
    if (this.shaking)
    {
      // The magnitude falls linearly from shakeAmount to 0 over shakeDuration ms (amount 6,
      // duration 500 and elapsed 250 give 3), and it is applied after lookAt, so it tilts the
      // finished view.
      int elapsed = (int)(System.currentTimeMillis() - this.shakeStart);
      if (elapsed < this.shakeDuration) {
        if (this.shakeDirection)
        {
          this.shakeDirection = false;
          Mesh.rotate(transform, 0.0F, 
            TrigMath.lerp(this.shakeAmount, 0.0F, (float)elapsed / this.shakeDuration), 
            TrigMath.lerp(this.shakeAmount, 0.0F, (float)elapsed / this.shakeDuration));
        }
        else
        {
          this.shakeDirection = true;
          Mesh.rotate(transform, 0.0F, 
            -TrigMath.lerp(this.shakeAmount, 0.0F, (float)elapsed / this.shakeDuration), 
            -TrigMath.lerp(this.shakeAmount, 0.0F, (float)elapsed / this.shakeDuration));
        }
      } else {
        this.shaking = false;
      }
    }
  }
}
