/*
 * Third-person chase camera for the player car. update eases yaw and height toward the car's
 * heading and altitude, and places cameraTransform 3 units from the car along that yaw. It then
 * rebuilds the transform's rotation as a look-at toward the car, widens the perspective with
 * speed, and applies any crash shake that Car requested through the shake fields. update reads
 * Game.player, Game.speed and Game.deltaTime, so the player must exist before it runs.
 */
package app.engine;

import app.game.Game;
import app.game.GameController;
import app.game.Mesh;
import app.game.TrigMath;

import javax.microedition.m3g.Camera;
import javax.microedition.m3g.Transform;

public final class CameraRig {

	public Camera camera = null;
	/**
	 * Static, so each new CameraRig replaces the shared transform; update rewrites the transform
	 * entirely on every call.
	 */
	public static Transform cameraTransform;
	private float[] offset = Mesh.makeVector(2.35f, 1.35f, 0);
	/**
	 * Car sets shaking, shakeDuration, shakeStart and shakeAmount directly when a collision
	 * occurs.
	 */
	boolean shaking = false;
	int shakeDuration;
	long shakeStart;
	private boolean shakeFlip;
	float shakeAmount;
	private float yaw = 90;
	private float height = 0;
	public int yawOffset = 0;

	public CameraRig() {
		cameraTransform = new Transform();
		camera = new Camera();
		cameraTransform.postTranslate(offset[0], offset[1], offset[2]);
		Mesh.rotate(cameraTransform, -15, 0, 0);
		camera.setPerspective(50, (float) GameController.screenWidth / GameController.screenHeight, 0.1f, 200);
	}

	public final void update() {
		float baseYaw = Game.player.rotation + 90;
		float desiredYaw = baseYaw + yawOffset;
		float desiredHeight = Mesh.getTranslationY(Game.player.transform) + 1.35f;
		// Yaw and height close 10% of the gap per unit of deltaTime, so the camera trails turns.
		yaw = TrigMath.lerp(yaw, desiredYaw,
				0.1f * Game.deltaTime);
		height = TrigMath.lerp(height, desiredHeight,
				0.1f * Game.deltaTime);
		// Sits at the car position plus 3 units opposite yaw, raised by height.
		Mesh.copyTranslation(Game.player.transform, cameraTransform);
		Mesh.translate(cameraTransform,
				-(TrigMath.cos(yaw) * 3.0f),
				0,
				TrigMath.sin(yaw) * 3.0f);
		Mesh.translate(cameraTransform, 0, height, 0);

		// Turn the camera towards the car with a look-at matrix.
		float[] eye = Mesh.getTranslationVector(cameraTransform);
		float[] target = Mesh.getTranslationVector(Game.player.transform);
		float[] matrix = new float[16];
		cameraTransform.get(matrix);
		matrix[11] = 0;
		cameraTransform.set(matrix);
		float[] up = {0, 1, 0};
		float[] direction = new float[3];
		float[] forward = new float[3];
		float[] upNormal = new float[3];
		float[] side = new float[3];
		float[] cameraUp = new float[3];
		if (eye == null || target == null) {
			throw new NullPointerException();
		}
		if (eye.length != 3 || target.length != 3 || up.length != 3) {
			throw new IllegalArgumentException();
		}
		if (up[0] == 0 && up[1] == 0 && up[2] == 0) {
			throw new IllegalArgumentException();
		}
		// An eye equal to the target would give a zero-length direction and a division by zero
		// below, so this case throws.
		if (eye[0] == target[0] && eye[1] == target[1] && eye[2] == target[2]) {
			throw new IllegalArgumentException();
		}
		for (int i = 0; i < eye.length; i++) {
			direction[i] = target[i] - eye[i];
		}
		float directionLength = (float) Math.sqrt(direction[0] * direction[0] + direction[1] * direction[1] + direction[2] * direction[2]);
		for (int i = 0; i < direction.length; i++) {
			forward[i] = direction[i] / directionLength;
		}
		float upLength = (float) Math.sqrt(up[0] * up[0] + up[1] * up[1] + up[2] * up[2]);
		for (int i = 0; i < up.length; i++) {
			upNormal[i] = up[i] / upLength;
		}
		// side is forward cross up, and cameraUp is side cross forward, which gives an orthonormal
		// basis. For example, forward (0,0,-1) yields side (1,0,0) and cameraUp (0,1,0).
		side[0] = forward[1] * upNormal[2] - forward[2] * upNormal[1];
		side[1] = forward[2] * upNormal[0] - forward[0] * upNormal[2];
		side[2] = forward[0] * upNormal[1] - forward[1] * upNormal[0];
		cameraUp[0] = side[1] * forward[2] - side[2] * forward[1];
		cameraUp[1] = side[2] * forward[0] - side[0] * forward[2];
		cameraUp[2] = side[0] * forward[1] - side[1] * forward[0];
		// Row-major camera-to-world matrix. Its columns are side, cameraUp and the negated
		// forward, because the camera looks down its own -Z axis, and eye is the translation. The
		// forward example above yields the identity rotation.
		float[] view = new float[16];
		view[0] = side[0];
		view[1] = cameraUp[0];
		view[2] = -1.0f * forward[0];
		view[3] = eye[0];
		view[4] = side[1];
		view[5] = cameraUp[1];
		view[6] = -1.0f * forward[1];
		view[7] = eye[1];
		view[8] = side[2];
		view[9] = cameraUp[2];
		view[10] = -1.0f * forward[2];
		view[11] = eye[2];
		view[12] = 0;
		view[13] = 0;
		view[14] = 0;
		view[15] = 1;
		cameraTransform.set(view);

		float speed = Math.abs(Game.speed);
		// Widens with speed: an absolute speed of 0.5 gives a 60 degree field of view.
		float fov = 50 + 20 * speed;
		camera.setPerspective(fov, (float) GameController.screenWidth / GameController.screenHeight, 0.1f, 200);

		if (shaking) {
			int currentTime = (int) (System.currentTimeMillis() - shakeStart);

			if (currentTime < shakeDuration) {
				// Flips the sign on each update while the amplitude shrinks linearly from
				// shakeAmount to 0 over shakeDuration milliseconds. For example, 200 ms into a 400
				// ms shake applies half the amount.
				if (shakeFlip) {
					shakeFlip = false;
					Mesh.rotate(cameraTransform, 0,
							TrigMath.lerp(shakeAmount, 0, (float) currentTime / shakeDuration),
							TrigMath.lerp(shakeAmount, 0, (float) currentTime / shakeDuration));
				} else {
					shakeFlip = true;
					Mesh.rotate(cameraTransform, 0,
							-TrigMath.lerp(shakeAmount, 0, (float) currentTime / shakeDuration),
							-TrigMath.lerp(shakeAmount, 0, (float) currentTime / shakeDuration));
				}
			} else {
				shaking = false;
			}
		}
	}
}
