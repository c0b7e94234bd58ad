/*
 * Player car. Each update moves and turns it from Game.speed, Game.steerInput and Game.deltaTime,
 * then tests the new pose against World.objects and the ground's edges. A hit costs health, shakes
 * Game.cameraRig, stops the car and restores lastTransform. update then poses the front wheels,
 * patches the body texture, and completes the level once the car is nearly stopped inside a
 * parking spot. getCorners supplies the rotated boxes used for both the collision and the parking
 * tests.
 */
package app.engine;

import app.game.BoundingRect;
import app.game.BoxedCodes;
import app.game.CarObject;
import app.game.DeviceInfo;
import app.game.Entity;
import app.game.Game;
import app.game.GameState;
import app.game.Level;
import app.game.Mesh;
import app.game.PointF;
import app.game.PopupManager;
import app.game.TrigMath;
import app.game.World;
import com.taltavik.platform.GameMIDlet;
import com.taltavik.platform.PlatformProps;
import com.taltavik.platform.ScreenImage;

import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Transform;

public final class Car extends Entity {

	/**
	 * Minimum health lost per collision, set from DeviceInfo.difficulty to 35, 60 or 120.
	 */
	private int penalty = 35;

	private int wheelSpin = 0;

	/**
	 * Pixel blocks pasted over regions of the car texture on each update. They are static, so
	 * every Car constructor reloads them.
	 */
	public static byte[] yellowSkin;
	public static byte[] redSkin;
	public static byte[] whiteSkin;
	public static byte[] greySkin;
	/**
	 * Pose from before the current update's move, restored when that move ends in a collision.
	 */
	private Transform lastTransform;
	static boolean mirrored = false;

	boolean finished = false;

	public static int health = 100;

	Mesh wheelModel;
	Transform frontLeftWheel, frontRightWheel;

	public Car() {
		typeId = 201;
		model = new Mesh("/models/car/", null, null, null, Mesh.makeVector(0.9f, 0.8f, 0.8f), null, true);
		transform = new Transform();

		wheelModel = new Mesh("/models/wheel/", null, null, null, Mesh.makeVector(0.12f, 0.12f, 0.12f), null, false);
		frontLeftWheel = new Transform();
		frontRightWheel = new Transform();

		rotation = 0f;

		yellowSkin = ScreenImage.getPixelData(new ScreenImage("/models/car/yellow.png"));
		redSkin = ScreenImage.getPixelData(new ScreenImage("/models/car/red.png"));
		whiteSkin = ScreenImage.getPixelData(new ScreenImage("/models/car/white.png"));
		greySkin = ScreenImage.getPixelData(new ScreenImage("/models/car/grey.png"));

		lastTransform = new Transform();

		marginX = 40;
		marginZ = 30;

		bounds = new BoundingRect(this, marginX, marginZ);

		if (DeviceInfo.difficulty == 1) {
			penalty = 35;
		} else if (DeviceInfo.difficulty == 2) {
			penalty = 60;
		} else if (DeviceInfo.difficulty == 3) {
			penalty = 120;
		}
	}

	/**
	 * Resets all motion state; the y argument becomes the Z coordinate. Copying the pose into
	 * lastTransform means a collision on the first update rolls back to this spot.
	 */
	public final void placeAt(float x, float y, int rot) {
		transform.setIdentity();
		frontLeftWheel.setIdentity();
		frontRightWheel.setIdentity();
		lastTransform.setIdentity();
		rotation = 0f;
		wheelSpin = 0;
		Mesh.setTranslation(transform, x, 0, y);
		Mesh.rotate(transform, 0, rot, 0);
		rotation = rot;
		lastTransform.set(transform);
	}

	public final void update() {
		int i;
		lastTransform.set(transform);

		// Example: speed 0.5, steerInput 1 and deltaTime 1 move 0.075 units and turn
		// lerp(12,8,0.5) = 10 times 0.5, which is 5 degrees. The turn scales with speed, so a
		// stopped car does not turn and reversing flips the steering.
		float movement = 0.15f * Game.speed * Game.deltaTime;
		float rotationAngle = TrigMath.lerp(12.0f, 8.0f, Math.abs(Game.speed))
				* Game.steerInput * Game.speed * Game.deltaTime;
		transform.postTranslate(0, 0, -movement);
		Mesh.rotate(transform, 0, -rotationAngle, 0);
		rotation -= rotationAngle;

		bounds.update(this, marginX, marginZ);
		boolean collision = false;

		// Stops at the first object hit, so onCollision runs at most once per update.
		for (i = 0; i < World.objects.size(); i++) {
			Entity object = (Entity) World.objects.get(i);
			// Cheap overlap test on the bounds rectangles before the exact corner test.
			if (this != object && bounds != null && object.bounds != null &&
					bounds.right > object.bounds.left && bounds.bottom > object.bounds.top &&
					object.bounds.right > bounds.left && object.bounds.bottom > bounds.top) {

				if (object.typeId == 203) {
					// Swinging blocks skip the corner test. They count as hit when the bounds
					// overlap and swingAngle is below 15.
					if (((SwingingBlock) object).swingAngle < 15) {
						object.onCollision();
						collision = true;
						break;
					}
				} else {

					PointF[] thisCorners = getCorners(this);

					PointF[] otherCorners = getCorners(object);
					// Tests each corner of either box against the other box, which catches both
					// partial overlap and full containment.
					if (TrigMath.insidePolygon(otherCorners[0], thisCorners) ||
							TrigMath.insidePolygon(otherCorners[1], thisCorners) ||
							TrigMath.insidePolygon(otherCorners[2], thisCorners) ||
							TrigMath.insidePolygon(otherCorners[3], thisCorners) ||

							TrigMath.insidePolygon(thisCorners[0], otherCorners) ||
							TrigMath.insidePolygon(thisCorners[1], otherCorners) ||
							TrigMath.insidePolygon(thisCorners[2], otherCorners) ||
							TrigMath.insidePolygon(thisCorners[3], otherCorners)
					) {
						object.onCollision();
						collision = true;
						break;
					}
				}
			}
		}

		// Leaving the parking area counts as a collision too.
		if (!collision &&
				((Math.abs(Mesh.getTranslationZ(transform)) > (Game.instance.ground.extents[2] / 2) - (model.extents[2] / 2)) ||
				(Math.abs(Mesh.getTranslationX(transform)) > (Game.instance.ground.extents[0] / 2) - (model.extents[0] / 2)))) {
			collision = true;
		}

		if (collision) {
			// Loss is the larger of the penalty and 110 times the absolute speed. For example,
			// speed 0.5 on difficulty 1 costs 55 and takes 100 health to 45.
			health -= Math.max(penalty, 110.0f * Math.abs(Game.speed));
			PopupManager.pause(BoxedCodes.ENGINE);
			PopupManager.pause(BoxedCodes.SKID);

			int seed = GameMIDlet.instance.random.nextInt(2);
			if (seed == 0) {
				PopupManager.play(BoxedCodes.MINOR_CRASH);
			} else {
				PopupManager.play(BoxedCodes.MAJOR_CRASH);
			}

			// Only a negative result calls setState(1). Health left at exactly 0 still blocks
			// parking below.
			if (health < 0) {
				health = 0;

				Game.instance.setState(1);

			}
			// Starts a 400 ms camera shake scaled by speed before the speed is zeroed.
			CameraRig cameraRig = Game.cameraRig;
			cameraRig.shaking = true;
			cameraRig.shakeDuration = 400;
			cameraRig.shakeStart = System.currentTimeMillis();
			cameraRig.shakeAmount = 2.0f * Math.abs(Game.speed);
			Game.speed = 0;
			Game.steerInput = 0;
			Game.delay(1000);

			// Rolls back to the pre-move pose and undoes the rotation change, so rotation stays in
			// step with transform.
			transform.set(lastTransform);
			rotation += rotationAngle;
			bounds.update(this, marginX, marginZ);
		}

		// The front wheels copy the body pose, shift to their axle positions, steer by up to 42
		// degrees and spin about X by wheelSpin. wheelSpin advances 37.5 degrees per unit of speed
		// and is kept normalized as an int.
		frontLeftWheel.set(transform);
		frontLeftWheel.postTranslate(-0.27f, 0.11f, -0.46f);
		wheelSpin += -37.5f * Game.speed;
		wheelSpin = (int) (TrigMath.normalizeAngle(wheelSpin));
		Mesh.rotate(frontLeftWheel, 0, -42.0f * Game.steerInput, 0);
		Mesh.rotate(frontLeftWheel, wheelSpin, 0, 0);

		frontRightWheel.set(transform);
		frontRightWheel.postTranslate(-0.27f, 0.11f, 0.45f);
		Mesh.rotate(frontRightWheel, 0, -42.0f * Game.steerInput, 0);
		Mesh.rotate(frontRightWheel, wheelSpin, 0, 0);

		// Overwrites fixed rectangles of the first texture's image with the preloaded blocks. The
		// 21x17 block at (101,48) follows leftPressed, and the 15x25 block at (44,26) follows
		// speed above 0.1.
		if (Game.leftPressed) {
			model.appearances[0].getTexture(0).getImage().set(
					101, 48, 21, 17, yellowSkin);
		} else {
			model.appearances[0].getTexture(0).getImage().set(
					101, 48, 21, 17, redSkin);
		}

		if (Game.speed > 0.1f) {
			model.appearances[0].getTexture(0).getImage().set(
					44, 26, 15, 25, whiteSkin);
		} else {
			model.appearances[0].getTexture(0).getImage().set(
					44, 26, 15, 25, greySkin);
		}

		// Parking counts only when the car is almost stopped, health is positive and all four
		// corners lie inside a single spot's polygon.
		if (Math.abs(Game.speed) < 0.08f && health > 0) {
			PointF[] carCorners = getCorners(this);
			for (i = 0; i < Level.parkingSpots.size(); i++) {
				CarObject spot = (CarObject) Level.parkingSpots.get(i);
				if (TrigMath.insidePolygon(carCorners[0], spot.corners) &&
						TrigMath.insidePolygon(carCorners[1], spot.corners) &&
						TrigMath.insidePolygon(carCorners[2], spot.corners) &&
						TrigMath.insidePolygon(carCorners[3], spot.corners)) {

					// mapIndex 51 routes to state 108 and skips the unlock bookkeeping.
					if (51 == Level.mapIndex) {
						Game.nextState = 108;

					} else {
						Game.levelComplete = true;
						Game.nextState = 102;
						// The count grows only when the finished map is at or beyond the newest
						// unlocked one, and the new value is saved. For example, unlockedNovice 3
						// becomes 4 after map 3, while finishing map 1 changes nothing.
						if (DeviceInfo.difficulty == 1) {
							if (GameState.unlockedNovice <= Level.mapIndex) {
								GameState.unlockedNovice++;
								PlatformProps.put("unlockedLevelsForNovice", GameState.unlockedNovice + "");
							}
						} else if (DeviceInfo.difficulty == 2) {
							if (GameState.unlockedExpert <= Level.mapIndex) {
								GameState.unlockedExpert++;
								PlatformProps.put("unlockedLevelsForExpert", GameState.unlockedExpert + "");
							}
						} else if (DeviceInfo.difficulty == 3) {
							if (GameState.unlockedMaster <= Level.mapIndex) {
								GameState.unlockedMaster++;
								PlatformProps.put("unlockedLevelsForMaster", GameState.unlockedMaster + "");
							}
						}
						PopupManager.pauseAll();
					}
					break;
				}
			}
		}
	}

	/**
	 * Draws all four wheels through one local copy of frontLeftWheel, so the translate used for
	 * each back wheel leaves the front transforms unchanged for the next frame. The back wheels
	 * sit 0.58 units along the heading computed from rotation.
	 */
	public final void render(Graphics3D g) {
		g.render(model.vertices, model.indices, model.appearances[0], transform);

		// Render the front left wheels at their transformed location.

		Transform transform = new Transform(frontLeftWheel);
		g.render(wheelModel.vertices, wheelModel.indices, wheelModel.appearances[0], transform);

		// Render the back left wheels at their transformed location.

		Mesh.translate(transform,
				0.58f * TrigMath.cos(rotation),
				0,
				-(0.58f * TrigMath.sin(rotation)));
		g.render(wheelModel.vertices, wheelModel.indices, wheelModel.appearances[0], transform);

		// Render the front right wheels at their transformed location.

		transform.set(frontRightWheel);
		g.render(wheelModel.vertices, wheelModel.indices, wheelModel.appearances[0], transform);

		// Render the back right wheels at their transformed location.

		Mesh.translate(transform,
				0.58f * TrigMath.cos(rotation),
				0,
				-(0.58f * TrigMath.sin(rotation)));
		g.render(wheelModel.vertices, wheelModel.indices, wheelModel.appearances[0], transform);
	}

	public final boolean onCollision() {
		return false;
	}

	/**
	 * Box from model extents shrunk by the object's marginX/marginZ percent, centred on its X/Z
	 * translation. Corners run TL, TR, BR, BL, rotated by rotation about the centre. For example,
	 * extents[0] 2 with marginX 40 gives width 1.2.
	 */
	public static PointF[] getCorners(Entity entity) {
		float width = entity.model.extents[0] * (100 - entity.marginX) / 100f;
		float height = entity.model.extents[2] * (100 - entity.marginZ) / 100f;

		float x = Mesh.getTranslationX(entity.transform);
		// The box lies in the ground plane, so the Z translation serves as the 2D y coordinate.
		float y = Mesh.getTranslationZ(entity.transform);
		float left = x - width / 2f;
		float top = y - height / 2f;
		float right = x + width / 2f;
		float bottom = y + height / 2f;

		PointF topLeft = new PointF();
		PointF topRight = new PointF();
		PointF bottomRight = new PointF();
		PointF bottomLeft = new PointF();

		PointF[] corners = new PointF[4];
		corners[0] = topLeft;
		corners[1] = topRight;
		corners[2] = bottomRight;
		corners[3] = bottomLeft;

		topLeft.x = TrigMath.rotatedX(x, y, left, top, entity.rotation);
		topLeft.y = TrigMath.rotatedY(x, y, left, top, entity.rotation);

		topRight.x = TrigMath.rotatedX(x, y, right, top, entity.rotation);
		topRight.y = TrigMath.rotatedY(x, y, right, top, entity.rotation);

		bottomRight.x = TrigMath.rotatedX(x, y, right, bottom, entity.rotation);
		bottomRight.y = TrigMath.rotatedY(x, y, right, bottom, entity.rotation);

		bottomLeft.x = TrigMath.rotatedX(x, y, left, bottom, entity.rotation);
		bottomLeft.y = TrigMath.rotatedY(x, y, left, bottom, entity.rotation);

		return corners;
	}

	/**
	 * Holds one turn direction pressed, right unless mirrored, and clears finished. disableInput
	 * releases all four directions and sets finished.
	 */
	final void enableInput() {
		if (mirrored) {
			Game.leftPressed = true;
		} else {
			Game.rightPressed = true;
		}

		finished = false;
	}

	final void disableInput() {
		Game.upPressed = false;
		Game.downPressed = false;
		Game.leftPressed = false;
		Game.rightPressed = false;

		finished = true;
	}

	/**
	 * Affects only later enableInput calls.
	 */
	static void toggleMirror() {
		mirrored = !mirrored;
	}
}
