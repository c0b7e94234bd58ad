package app.engine;

import com.taltavik.platform.GameMIDlet;
import com.taltavik.platform.Preferences;
import com.taltavik.platform.Texture;

import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Transform;

/**
 * Player car. Movement, collision, bounds, damage and parking checks all run in update once per
 * frame. health is static, so every Car instance shares it.
 */
public final class Car extends SceneObject {

	private int penalty = 35;

	private int steerAngle = 0;

	public static byte[] yellowSkin;
	public static byte[] redSkin;
	public static byte[] whiteSkin;
	public static byte[] greySkin;
	private Transform lastTransform;
	static boolean mirrored = false;

	boolean finished = false;

	public static int health = 100;

	Mesh3D wheelModel;
	Transform frontLeftWheel, frontRightWheel;

	Car() {
		typeId = 201;
		model = new Mesh3D("/models/car/", null, null, null, Mesh3D.vector3(0.9f, 0.8f, 0.8f), null, true);
		transform = new Transform();

		wheelModel = new Mesh3D("/models/wheel/", null, null, null, Mesh3D.vector3(0.12f, 0.12f, 0.12f), null, false);
		frontLeftWheel = new Transform();
		frontRightWheel = new Transform();

		rotation = 0f;

		// These four pixel blocks are pasted into the car texture each frame, in update, to switch
		// its colour patches. They are reloaded every time a Car is built.
		yellowSkin = Texture.getPixels(new Texture("/models/car/yellow.png"));
		redSkin = Texture.getPixels(new Texture("/models/car/red.png"));
		whiteSkin = Texture.getPixels(new Texture("/models/car/white.png"));
		greySkin = Texture.getPixels(new Texture("/models/car/grey.png"));

		lastTransform = new Transform();

		// Percentages trimmed from the model's width and depth for the collision box. 40 and 30
		// keep 60% and 70% of it (see getCorners).
		gridX = 40;
		gridY = 30;

		controller = new Rect(this, gridX, gridY);

		// Minimum health lost per crash. Any other difficulty value keeps the default of 35.
		if (Settings.difficulty == 1) {
			penalty = 35;
		} else if (Settings.difficulty == 2) {
			penalty = 60;
		} else if (Settings.difficulty == 3) {
			penalty = 120;
		}
	}

	/**
	 * Clears steering, wheel spin and the rollback pose so a respawn inherits nothing.
	 * lastTransform matches the spawn pose, so an immediate collision rolls back to it.
	 */
	public final void placeAt(float x, float y, int rot) {
		transform.setIdentity();
		frontLeftWheel.setIdentity();
		frontRightWheel.setIdentity();
		lastTransform.setIdentity();
		rotation = 0f;
		steerAngle = 0;
		Mesh3D.setTranslation(transform, x, 0, y);
		Mesh3D.rotate(transform, 0, rot, 0);
		rotation = rot;
		lastTransform.set(transform);
	}

	public final void update() {
		int i;
		// Snapshot taken before moving so a collision can restore this exact pose.
		lastTransform.set(transform);

		// Distance scales with deltaTime. For example, speed 1 and deltaTime 1 give 0.15 units
		// along local -Z.
		float movement = 0.15f * GameState.speed * GameState.deltaTime;
		// The turn rate lerps from 12 toward 8 by |speed|. Multiplying by speed means no turning
		// at rest and mirrored steering in reverse.
		float rotationAngle = MathUtil.lerp(12.0f, 8.0f, Math.abs(GameState.speed))
				* GameState.steerInput * GameState.speed * GameState.deltaTime;
		transform.postTranslate(0, 0, -movement);
		Mesh3D.rotate(transform, 0, -rotationAngle, 0);
		rotation -= rotationAngle;

		controller.updateRect(this, gridX, gridY);
		boolean collision = false;
		SceneObject car = this;

		// Stops at the first blocking object, so at most one object is notified per frame.
		for (i = 0; i < ActiveObjects.objects.size(); i++) {
			SceneObject object = (SceneObject) ActiveObjects.objects.get(i);
			// Cheap overlap test on the controller rectangles before the exact corner test.
			if (car != object && car.controller != null && object.controller != null &&
					car.controller.right > object.controller.left && car.controller.top > object.controller.bottom &&
					object.controller.right > car.controller.left && object.controller.top > car.controller.bottom) {

				// typeId 203 objects are cast to SwingingBlock. They block only while swingAngle
				// is below 15.
				if (object.typeId == 203) {
					if (((SwingingBlock) object).swingAngle < 15) {
						object.isBlocking();
						collision = true;
						break;
					}
				} else {

					Corner[] thisCorners = getCorners(car);

					Corner[] otherCorners = getCorners(object);
					// Exact test: any corner of either quad inside the other counts as a hit.
					if (MathUtil.isPointInPolygon(otherCorners[0], thisCorners) ||
							MathUtil.isPointInPolygon(otherCorners[1], thisCorners) ||
							MathUtil.isPointInPolygon(otherCorners[2], thisCorners) ||
							MathUtil.isPointInPolygon(otherCorners[3], thisCorners) ||

							MathUtil.isPointInPolygon(thisCorners[0], otherCorners) ||
							MathUtil.isPointInPolygon(thisCorners[1], otherCorners) ||
							MathUtil.isPointInPolygon(thisCorners[2], otherCorners) ||
							MathUtil.isPointInPolygon(thisCorners[3], otherCorners)
					) {
						object.isBlocking();
						collision = true;
						break;
					}
				}
			}
		}

		// Leaving the parking area counts as a collision too.
		if (!collision &&
				((Math.abs(Mesh3D.getTranslationZ(car.transform)) > (GameState.instance.model.extents[2] / 2) - (car.model.extents[2] / 2)) ||
				(Math.abs(Mesh3D.getTranslationX(car.transform)) > (GameState.instance.model.extents[0] / 2) - (car.model.extents[0] / 2)))) {
			collision = true;
		}

		if (collision) {
			// Loss is the larger of the difficulty penalty and 110×|speed|. Speed 0.5 gives 55, so
			// it costs 55 on difficulty 1 and 120 on difficulty 3. The float result is cast back
			// to int.
			health -= Math.max(penalty, 110.0f * Math.abs(GameState.speed));
			SoundManager.pause(Sounds.ENGINE);
			SoundManager.pause(Sounds.SKID);

			int seed = GameMIDlet.instance.random.nextInt(2);
			if (seed == 0) {
				SoundManager.stop(Sounds.CRASH_B);
			} else {
				SoundManager.stop(Sounds.CRASH_A);
			}

			// Only a drop below zero ends the run. Exactly 0 keeps playing but blocks parking (see
			// the health > 0 check).
			if (health < 0) {
				health = 0;

				GameState.instance.setState(1);

			}
			CameraRig cameraRig = GameState.cameraRig;
			cameraRig.shaking = true;
			cameraRig.shakeDuration = 400;
			cameraRig.shakeStart = System.currentTimeMillis();
			// Reads speed before the next line zeroes it. The shake grows with impact speed.
			cameraRig.shakeAmount = 2.0f * Math.abs(GameState.speed);
			GameState.speed = 0;
			GameState.steerInput = 0;
			GameState.delay(1000);

			// Restores the pre-move pose and undoes the rotation step so rotation keeps matching
			// transform. The rect is refreshed so the next frame tests the restored position.
			transform.set(lastTransform);
			rotation += rotationAngle;
			controller.updateRect(this, gridX, gridY);
		}

		// Wheel poses are rebuilt from the car pose each frame. Spin accumulates, is wrapped, then
		// truncated to whole degrees.
		frontLeftWheel.set(transform);
		frontLeftWheel.postTranslate(-0.27f, 0.11f, -0.46f);
		steerAngle += -37.5f * GameState.speed;
		steerAngle = (int) (MathUtil.wrapAngle(steerAngle));
		// Steering yaw reaches 42 degrees at full steerInput.
		Mesh3D.rotate(frontLeftWheel, 0, -42.0f * GameState.steerInput, 0);
		Mesh3D.rotate(frontLeftWheel, steerAngle, 0, 0);

		frontRightWheel.set(transform);
		frontRightWheel.postTranslate(-0.27f, 0.11f, 0.45f);
		Mesh3D.rotate(frontRightWheel, steerAngle, 0, 0);

		// Image2D.set only works on a mutable image. The 21×17 patch at (101,48) follows left
		// input, and the 15×25 patch at (44,26) follows forward speed above 0.1.
		if (GameState.leftPressed) {
			model.appearances[0].getTexture(0).getImage().set(
					101, 48, 21, 17, yellowSkin);
		} else {
			model.appearances[0].getTexture(0).getImage().set(
					101, 48, 21, 17, redSkin);
		}

		if (GameState.speed > 0.1f) {
			model.appearances[0].getTexture(0).getImage().set(
					44, 26, 15, 25, whiteSkin);
		} else {
			model.appearances[0].getTexture(0).getImage().set(
					44, 26, 15, 25, greySkin);
		}

		// Parking counts only when nearly stopped (|speed| < 0.08), alive, and with all four
		// corners inside one spot.
		if (Math.abs(GameState.speed) < 0.08f && health > 0) {
			Corner[] carCorners = getCorners(this);
			for (i = 0; i < Obstacles.obstacles.size(); i++) {
				Obstacle spot = (Obstacle) Obstacles.obstacles.get(i);
				if (MathUtil.isPointInPolygon(carCorners[0], spot.corners) &&
						MathUtil.isPointInPolygon(carCorners[1], spot.corners) &&
						MathUtil.isPointInPolygon(carCorners[2], spot.corners) &&
						MathUtil.isPointInPolygon(carCorners[3], spot.corners)) {

					// Level 51 skips unlock bookkeeping. Other levels bump the current
					// difficulty's counter only when this is its highest unlocked level, so
					// replays never unlock twice.
					if (51 == Obstacles.levelNumber) {
						GameState.nextState = 108;

					} else {
						GameState.levelComplete = true;
						GameState.nextState = 102;
						if (Settings.difficulty == 1) {
							if (GameContext.unlockedNovice <= Obstacles.levelNumber) {
								GameContext.unlockedNovice++;
								Preferences.put("unlockedLevelsForNovice", GameContext.unlockedNovice + "");
							}
						} else if (Settings.difficulty == 2) {
							if (GameContext.unlockedExpert <= Obstacles.levelNumber) {
								GameContext.unlockedExpert++;
								Preferences.put("unlockedLevelsForExpert", GameContext.unlockedExpert + "");
							}
						} else if (Settings.difficulty == 3) {
							if (GameContext.unlockedMaster <= Obstacles.levelNumber) {
								GameContext.unlockedMaster++;
								Preferences.put("unlockedLevelsForMaster", GameContext.unlockedMaster + "");
							}
						}
						SoundManager.pauseAll();
					}
					// Only the first matching spot is used.
					break;
				}
			}
		}
	}

	public final void render(Graphics3D g) {
		g.render(model.vertices, model.indices, model.appearances[0], transform);

		// Render the front left wheels at their transformed location.

		Transform transform = new Transform(frontLeftWheel);
		g.render(wheelModel.vertices, wheelModel.indices, wheelModel.appearances[0], transform);

		// Render the back left wheels at their transformed location.

		Mesh3D.translate(transform,
				0.58f * MathUtil.cos(rotation),
				0,
				-(0.58f * MathUtil.sin(rotation)));
		g.render(wheelModel.vertices, wheelModel.indices, wheelModel.appearances[0], transform);

		// Render the front right wheels at their transformed location.

		transform.set(frontRightWheel);
		g.render(wheelModel.vertices, wheelModel.indices, wheelModel.appearances[0], transform);

		// Render the back right wheels at their transformed location.

		Mesh3D.translate(transform,
				0.58f * MathUtil.cos(rotation),
				0,
				-(0.58f * MathUtil.sin(rotation)));
		g.render(wheelModel.vertices, wheelModel.indices, wheelModel.appearances[0], transform);
	}

	public final boolean isBlocking() {
		return false;
	}

	/**
	 * Box from model extents shrunk by the object's gridX/gridY percent, centred on its X/Z
	 * translation. Corners run TL, TR, BR, BL, rotated by rotation about the centre. For example,
	 * extents[0] 2 with gridX 40 gives width 1.2.
	 */
	public static Corner[] getCorners(SceneObject car1) {
		float width = car1.model.extents[0] * (100 - car1.gridX) / 100f;
		float height = car1.model.extents[2] * (100 - car1.gridY) / 100f;

		float x = Mesh3D.getTranslationX(car1.transform);
		float y = Mesh3D.getTranslationZ(car1.transform);
		float left = x - width / 2f;
		float top = y - height / 2f;
		float right = x + width / 2f;
		float bottom = y + height / 2f;

		Corner topLeft = new Corner();
		Corner topRight = new Corner();
		Corner bottomRight = new Corner();
		Corner bottomLeft = new Corner();

		Corner[] corners = new Corner[4];
		corners[0] = topLeft;
		corners[1] = topRight;
		corners[2] = bottomRight;
		corners[3] = bottomLeft;

		topLeft.x = MathUtil.rotateX(x, y, left, top, car1.rotation);
		topLeft.y = MathUtil.rotateY(x, y, left, top, car1.rotation);

		topRight.x = MathUtil.rotateX(x, y, right, top, car1.rotation);
		topRight.y = MathUtil.rotateY(x, y, right, top, car1.rotation);

		bottomRight.x = MathUtil.rotateX(x, y, right, bottom, car1.rotation);
		bottomRight.y = MathUtil.rotateY(x, y, right, bottom, car1.rotation);

		bottomLeft.x = MathUtil.rotateX(x, y, left, bottom, car1.rotation);
		bottomLeft.y = MathUtil.rotateY(x, y, left, bottom, car1.rotation);

		return corners;
	}

	final void enableInput() {
		// Sets one direction flag, chosen by mirrored, and clears finished.
		if (mirrored) {
			GameState.leftPressed = true;
		} else {
			GameState.rightPressed = true;
		}

		finished = false;
	}

	/**
	 * Clears all four direction flags and marks the car finished.
	 */
	final void disableInput() {
		GameState.upPressed = false;
		GameState.downPressed = false;
		GameState.leftPressed = false;
		GameState.rightPressed = false;

		finished = true;
	}

	static void toggleMirror() {
		mirrored = !mirrored;
	}
}
