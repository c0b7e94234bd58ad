package app.game;

import com.taltavik.platform.ScreenImage;
import com.taltavik.platform.Sprite2;

import javax.microedition.lcdui.game.Sprite;

/**
 * Represents the controls shown for driving mode
 */
public final class DrivingControls
{
    ScreenImage acceleratePedal;
    ScreenImage brakePedal;
    ScreenImage gearLever;
    ScreenImage gearBox; 
    ScreenImage camera;  
    ScreenImage acceleratePedalPressed;
    ScreenImage brakePedalPressed;
    Sprite2[] steerWheel;
    Sprite steerWheelSprite;
    int pedalState = 0;
      
    /** The position of the acceleration pedal, screen resolution independent */
    Offset acceleratePedalPos;
    /** The position of the brake pedal, screen resolution independent */
    Offset brakePedalPos;
    /** The position of the gear lever, screen resolution independent */
    Offset gearLeverPos;
    /** The position of the gear box, screen resolution independent */
    Offset gearBoxPos;
    /** The position of the steer wheel, screen resolution independent */
    Offset steerWheelPos;
    /** Camera icon */
    Offset cameraPos;
    
    int leverState = 0;
    
    DrivingControls()
    {
        acceleratePedal = new ScreenImage("/controls/acceleratePedal.png");
        brakePedal = new ScreenImage("/controls/brakePedal.png");
        acceleratePedalPressed = new ScreenImage("/controls/acceleratePedal_pressed.png");
        brakePedalPressed = new ScreenImage("/controls/brakePedal_pressed.png");
        gearLever = new ScreenImage("/controls/gearLever.png");
        gearBox = new ScreenImage("/controls/gearBox.png");
        camera = new ScreenImage("/controls/camera.png");
        
        // Steer wheel
        steerWheel = Sprite2.loadSprites("/controls/steerWheel");
        // The sprite is built from the first frame of the wheel set. Its height places the wheel
        // on the bottom edge.
        steerWheelSprite = new Sprite(steerWheel[0].image.image);
        
        acceleratePedalPos = new Offset(TrigMath.percent(GameController.screenWidth, 98) - acceleratePedal.getWidth(), GameController.screenHeight  - acceleratePedal.getHeight());
        // The brake's right edge sits at 95% of the width, minus the accelerator's width. This
        // leaves a gap of 3% of the screen width between the two pedals.
        brakePedalPos = new Offset(TrigMath.percent(GameController.screenWidth, 95) - acceleratePedal.getWidth() - brakePedal.getWidth(), GameController.screenHeight  - brakePedal.getHeight());
        // Lever centre is gearBox width / 4 left of the box's right edge, over the middle of its
        // right half. Vertically it starts 45% of the box height above screen middle, the same as
        // setGearLeverRaised(false).
        gearLeverPos = new Offset(TrigMath.percent(GameController.screenWidth, 98) - gearBox.getWidth() / 4 - gearLever.getWidth() / 2, GameController.screenHeight / 2 - TrigMath.percent(gearBox.getHeight(), 45));
        // Right edge at 98% of the width, centred vertically.
        gearBoxPos = new Offset(TrigMath.percent(GameController.screenWidth, 98) - gearBox.getWidth(), GameController.screenHeight / 2 - gearBox.getHeight() / 2);
        cameraPos = new Offset(TrigMath.percent(GameController.screenWidth, 98) - camera.getWidth(), TrigMath.percent(GameController.screenHeight, 3));
        steerWheelPos = new Offset(TrigMath.percent(GameController.screenWidth, 2), GameController.screenHeight - steerWheelSprite.getHeight());
        // The sprite needs steerWheelPos computed first. Drawing uses the sprite's own position.
        steerWheelSprite.setPosition(steerWheelPos.x, steerWheelPos.y);
    }
    
    /**
     *  Loads textures which can be unloaded by gc
     */
    final void loadTextures() {
        // acceleratePedal marks whether the set is loaded, so all these images must be loaded and
        // released together. gearBox and the steer wheel are never released, because layout code
        // keeps reading gearBox's size.
        if (acceleratePedal != null)
            return;
        acceleratePedal = new ScreenImage("/controls/acceleratePedal.png");
        brakePedal = new ScreenImage("/controls/brakePedal.png");
        acceleratePedalPressed = new ScreenImage("/controls/acceleratePedal_pressed.png");
        brakePedalPressed = new ScreenImage("/controls/brakePedal_pressed.png");
        gearLever = new ScreenImage("/controls/gearLever.png");
        camera = new ScreenImage("/controls/camera.png"); 
    }
    
    /**
     * Releases the control textures so they can be garbage collected
     */
    final void unloadTextures() {
        // Same marker as loadTextures, and the same set of images must be cleared here.
        if (acceleratePedal == null)
            return;
        acceleratePedal = null;
        brakePedal = null;
        acceleratePedalPressed = null;
        brakePedalPressed = null;
        gearLever = null;
        camera = null; 
    }
    
    /**
     * Enters a gear or leaves a gear
     * @param in true to enter a gear, false to leave
     */
    final void setGearLeverRaised(boolean in)
    {
        // Only y changes. Entering a gear moves the lever to 17% of the box height below screen
        // middle; leaving restores the start position.
        if (in)
        {
            gearLeverPos.y = GameController.screenHeight / 2 + TrigMath.percent(gearBox.getHeight(), 17);
        } else
            gearLeverPos.y = GameController.screenHeight / 2 - TrigMath.percent(gearBox.getHeight(), 45);
    }
}
