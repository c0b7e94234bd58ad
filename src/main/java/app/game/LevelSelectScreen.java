/*
 * Shows a horizontally scrolling grid of level blocks and lets the player pick an unlocked one,
 * then asks for graphics quality before switching to the game view. A touch press records anchors.
 * Drags become a scroll velocity that update decays by one per frame, and releases that barely
 * moved select the block under the finger. Keys instead hold a fixed scroll of six pixels per
 * frame or select at the on-screen cursor. Block positions are shared by update, paint and hit
 * testing and are moved in place. Selection normally only sets a flag; the dialog and view change
 * happen in the next update.
 */
package app.game;

import com.taltavik.platform.GameMIDlet;
import com.taltavik.platform.ScreenImage;

import javax.microedition.lcdui.Graphics;

public final class LevelSelectScreen extends Scene
{
    private ScreenImage levelBlockImage;
    private ScreenImage lockIcon;
    private ScreenImage nextIcon;
    private ScreenImage backIcon;
    private ScreenImage backgroundImage;
    private ScreenImage scrollBarImage;
    private ScreenImage scrollIndicatorImage;
    private int blockCount;
    private PointF blockGap;
    private int blockWidth;
    private int blockHeight;
    /** The left and top position of the first level */
    private float firstBlockX, firstBlockY;
    private int blockRows;
    private int blockColumns;
    private int shownLevel;
    /** Scroll speed */
    private PointF scrollVelocity = new PointF(0,0);
    /** Array of positions of blocks */
    private PointF[] blockPositions = new PointF[200];
    /**
     * touchStartX is the drag velocity anchor and moves during a drag; touchStartOffsetX and
     * touchStartY keep the press point for the tap test in pointerReleased.
     */
    private int touchStartX, dragDistance;
    private boolean touching;
    private int touchOffsetY, touchStartOffsetX, touchStartY;
    /**
     * scrollRange is how far the last column's left edge starts beyond 70% of the screen width;
     * trackLength is the scroll bar span between the two arrow icons.
     */
    private float scrollRange;
    private float trackLength;
    private int lastDragDelta;
    private int scrollDirection; // 6 while scrolling left, -6 while scrolling right, 0 otherwise
    /** Highest unlocked level */
    private int maxUnlockedLevel;
    private boolean scrollingLeft, scrollingRight;
    /** Positions of the scroll indicator and the back-to-menu button */
    private PointF indicatorPosition, backToMenuPosition;
    private ScreenImage backToMenuButton;
    private boolean showGraphicsDialog = false;

    /**
     * Set once the graphics dialog has run; it stops paint and presses, but not releases, drags or
     * update.
     */
    private boolean hidden;

    /**
     * Lays out a fixed 17-column, 3-row grid. For a difficulty other than 1 to 3, maxUnlockedLevel
     * stays 0 and every block is drawn locked.
     */
    LevelSelectScreen()
    {
        // Starting at 1 skips index 0; after the loop blockCount is one past the last block, 52.
        blockCount = 1;
        backgroundImage = new ScreenImage("/images/level/levelselect_screen.png");
        levelBlockImage = new ScreenImage("/images/level/levelblock.png");
        lockIcon = new ScreenImage("/images/level/lock.png");
        nextIcon = new ScreenImage("/images/level/next.png");
        backIcon = new ScreenImage("/images/level/back.png");
        scrollBarImage = new ScreenImage("/images/level/scrollBarBG.png");
        scrollIndicatorImage = new ScreenImage("/images/level/indicator.png");
        backToMenuButton = new ScreenImage("/images/level/backToMenu.png");
        blockColumns = 17;
        blockRows = 3;
        blockWidth = levelBlockImage.getWidth();
        blockHeight = levelBlockImage.getHeight();
        // Both gaps scale with the block width: a 60-pixel block gives an 18-pixel column gap and
        // a 12-pixel row gap.
        blockGap = new PointF(30 * blockWidth / 100, 20 * blockWidth / 100);
        firstBlockX = 5 * GameController.screenWidth / 100;
        firstBlockY = 20 * GameController.screenHeight / 100;
        // With screen width 240 and 60-pixel blocks: firstBlockX is 12, and 12 + 16·60 + 16·18 −
        // 168 = 1092.
        scrollRange = firstBlockX + (blockColumns - 1) * blockWidth + blockGap.x * (blockColumns - 1) - 70 * GameController.screenWidth / 100;
        indicatorPosition = new PointF(backIcon.getWidth() + 5, GameController.screenHeight - backIcon.getHeight() / 2 - scrollBarImage.getHeight() / 2);
        trackLength = GameController.screenWidth - nextIcon.getWidth() * 2;
        
        // Generate blocks
        for (int column = 1; column <= blockColumns; column++)
        {
            // Columns are the outer loop, so levels fill each column top to bottom: 1 to 3 in
            // column 1, 4 to 6 in column 2.
            for (int row = 1; row <= blockRows; row++)
            {
                float blockX = firstBlockX + blockWidth * (column - 1) + blockGap.x * (column - 1);
                float blockY = firstBlockY + blockHeight * (row - 1) + blockGap.y * (row - 1);
                blockPositions[blockCount] = new PointF(blockX, blockY);
                blockCount++;
            }
        }
        
        backToMenuPosition = new PointF(0, 0);
        
        // Place the cursor on the first level when touch is unsupported
        if (!GameMIDlet.instance.isTouchSupported())
        {
            GameController.cursorEnabled = true;
            // The cursor starts at the top-left corner of level 1.
            GameController.cursorPos.x = (int)blockPositions[1].x;
            GameController.cursorPos.y = (int)blockPositions[1].y;
        }
        
        // Select appropriate levels
        if (DeviceInfo.selectedDifficulty == 1)
            maxUnlockedLevel = GameState.unlockedNovice;
        else if (DeviceInfo.selectedDifficulty == 2)
            maxUnlockedLevel = GameState.unlockedExpert;
        else if (DeviceInfo.selectedDifficulty == 3)
            maxUnlockedLevel = GameState.unlockedMaster;
    }
    
    public final void update(float delta)
    {
        // The dialog runs from update, not from the input handler. "High" (index 1) sets
        // highQuality. hidden stops paint and input before switching to view 304.
        if (showGraphicsDialog)
        {
            // Cleared first so the dialog appears once per selection.
            showGraphicsDialog = false;
            GameState.paused = true;
            // Any returned index other than 1 leaves highQuality as it was.
            int i = GameMIDlet.instance.showOptionsDialog(
            		"Graphic Settings", 
            		"Select Graphic settings. (High quality might slow the game)", "Low", "High");
            
            if (i == 1)
            {
                GameController.highQuality = true;
            }
            hidden = true;
            GameState.changeView(304);
            return;
        }
        
        // Momentum based scrolling
        if (scrollVelocity.x != 0.0F)
        {
            // Momentum stops at either edge: level 1 back at its starting x while moving right, or
            // the last block at or left of 80% of the width while moving left.
            if (blockPositions[1].x >= firstBlockX && scrollVelocity.x > 0.0F)
            {
                scrollVelocity.x = 0.0F;
            }
            if (blockPositions[blockCount - 1].x <= 80 * GameController.screenWidth / 100 && scrollVelocity.x < 0.0F)
            {
                scrollVelocity.x = 0.0F;
            }
	        
            // Velocity comes from integer arithmetic in pointerDragged, so stepping by 1 lands
            // exactly on zero.
            if (scrollVelocity.x > 0.0F)
	            scrollVelocity.x -= 1.0F;
	        else if (scrollVelocity.x < 0.0F)
	            scrollVelocity.x += 1.0F;
            
	        // All blocks share the same shift, so the grid moves as one.
	        for (int blockIndex = 1; blockIndex < blockCount; blockIndex++)
	        {
	            blockPositions[blockIndex].x += scrollVelocity.x;
	        }
        }
        
        // Hold keys to activate scrolling
        if (scrollingRight)
            scrollDirection = -6;
        else
            scrollDirection = 0;
        // If both keys are held, left wins and the direction is 6.
        if (scrollingLeft)
            scrollDirection = 6;
        else if (!scrollingRight)
            scrollDirection = 0;
        // Returning here at an edge also skips the scroll bar update for this frame.
        if ((blockPositions[1].x >= firstBlockX && scrollDirection > 0) || (blockPositions[blockCount - 1].x <= 80 * GameController.screenWidth / 100 && scrollDirection < 0))
        {
            scrollDirection = 0;
            return;
        }
        for (int blockIndex = 1; blockIndex < blockCount; blockIndex++)
        {
            blockPositions[blockIndex].x += scrollDirection;
        }
        
        // Update scroll bar
        indicatorPosition.x = GameController.screenWidth - ((blockPositions[blockCount - 1].x - 70 * GameController.screenWidth / 100) * trackLength / scrollRange) - nextIcon.getWidth();
        
        // Don't overshoot
        if (indicatorPosition.x > GameController.screenWidth - (nextIcon.getWidth() + scrollIndicatorImage.getWidth()))
        {
            // The mapping above puts the indicator at nextIcon's width at the start, when the last
            // block sits scrollRange beyond 70% of the width. It reaches screen width minus
            // nextIcon's width when the last block is at 70%. That right end is pulled back by the
            // indicator's own width so it stays left of the next icon.
            indicatorPosition.x = GameController.screenWidth - (nextIcon.getWidth() + scrollIndicatorImage.getWidth());
        }
        if (indicatorPosition.x < nextIcon.getWidth())
        {
            // This left clamp equals the start position, so the indicator cannot pass over the
            // back icon.
            indicatorPosition.x = nextIcon.getWidth();
        }
    }
    
    // Render screen
    public final void paint(Graphics g)
    {
        if (hidden)
            return;
        ScreenImage.draw(g, backgroundImage, GameController.screenWidth / 2 - backgroundImage.getWidth() / 2, GameController.screenHeight / 2 - backgroundImage.getHeight() / 2);
      
        // Draw blocks
        for (int block = 1; block < blockCount; block++)
        {
            ScreenImage.draw(g, levelBlockImage, (int)blockPositions[block].x, (int)blockPositions[block].y);
            // The level number shown is the block index.
            shownLevel = block;
            
            // Locked levels show a lock icon
            if (shownLevel > maxUnlockedLevel)
            {
                // The lock icon is centred in the block.
                ScreenImage.draw(g, lockIcon, (int)blockPositions[block].x + blockWidth / 2 - lockIcon.getWidth() / 2, (int)blockPositions[block].y + blockHeight / 2 - lockIcon.getHeight() / 2);
            }
            else
            {
                // Draw text at the level block's centre
                int fontHeight = GameState.headingFont.getLineHeight();
                // The level number is centred using the heading font's measured width and line
                // height.
                int fontWidth = GameState.headingFont.measureWidth("" + shownLevel);
                float xText = blockPositions[block].x + blockWidth / 2 - fontWidth / 2;
                float yText = blockPositions[block].y + blockHeight / 2 - fontHeight / 2;
                GameState.headingFont.draw("" + shownLevel, g, (int)xText, (int)yText);
            }
        }
      
        // UI
        ScreenImage.draw(g, scrollBarImage, 0, GameController.screenHeight - backIcon.getHeight() / 2 - scrollBarImage.getHeight() / 2);
        ScreenImage.draw(g, backIcon, 0, GameController.screenHeight - backIcon.getHeight());
        ScreenImage.draw(g, nextIcon, GameController.screenWidth - backIcon.getWidth(), GameController.screenHeight - backIcon.getHeight());
        ScreenImage.draw(g, scrollIndicatorImage, (int)indicatorPosition.x, (int)indicatorPosition.y);
        // The button is drawn at the origin, the same rectangle pointerPressed tests for exit.
        ScreenImage.draw(g, backToMenuButton, (int)backToMenuPosition.x, (int)backToMenuPosition.y);
    }
    
    public final void keyPressed(int keyCode)
    {
        if (hidden)
            return;
        
        // 101 and 102 start a held scroll that keyReleased ends. 116 and 117 are consumed with no
        // effect, and 103 selects at the cursor; other codes do nothing.
        switch (keyCode)
        {
            case 101:
                startScrollLeft();
                return;
            case 102:
                startScrollRight();
                return;
            case 116:
                return;
            case 117:
                return;
            case 103:
            	// Running pointerPressed first resets the tap anchors, and it can also scroll or
            	// exit if the cursor lies in those button areas; selectLevelAt then tests the
            	// cursor against the blocks.
            	pointerPressed(0, GameController.cursorPos.x, GameController.cursorPos.y);
            	selectLevelAt(GameController.cursorPos.x, GameController.cursorPos.y);
                break;
        }
    }
    
    public final void keyReleased(int keyCode)
    {
        // Releasing either scroll key stops both directions.
        if (keyCode == 101 || keyCode == 102)
        {
            scrollingLeft = false;
            scrollingRight = false;
        }
    }
    
    public final void back() {
        // The back key (GameController.onBackKey) switches to the main menu (view 302).
        goToMainMenu();
    }
    
    public final void pause()
    {
        // Music is unloaded here and started again in resume.
        if (GameState.music != null)
            GameState.music.unloadAsync();
    }
    
    public final void resume()
    {
        if (GameState.music != null)
            GameState.music.playAsync();
    }
    
    public final void dispose()
    {
        // Only images and helper points are dropped; blockPositions keeps its entries.
        scrollIndicatorImage = null;
        scrollBarImage = null;
        backgroundImage = null;
        backIcon = null;
        nextIcon = null;
        lockIcon = null;
        levelBlockImage = null;
        blockGap = null;
        scrollVelocity = null;
        indicatorPosition = null;
        backToMenuPosition = null;
        backToMenuButton = null;
    }
    
    /** Returns to main menu */
    private static void goToMainMenu()
    {
        if (GameState.sfx != null)
            GameState.sfx.playAsync();
        GameState.changeView(302);
    }

    private void startScrollRight()
    {
        if (GameState.sfx != null)
            GameState.sfx.playAsync();
        scrollingRight = true;
    }

    private void startScrollLeft()
    {
        if (GameState.sfx != null)
            GameState.sfx.playAsync();
        scrollingLeft = true;
    }
    
    public final void pointerPressed(int pointerId, int x, int y)
    {
        if (hidden)
            return;
        
        // Blocks
        if (y < 90 * GameController.screenHeight / 100)
        {
            touchStartX = x;
            touching = false;
            touchOffsetY = 0;
            touchStartOffsetX = x;
            touchStartY = y;
        }
      
        // Scroll left
        if (x < backIcon.getWidth() << 1 && y > GameController.screenHeight - backIcon.getHeight())
        {
	        startScrollLeft();
	        return;
        }
        
        // Scroll right
        if (x > GameController.screenWidth - (nextIcon.getWidth() << 1) && y > GameController.screenHeight - nextIcon.getHeight())
        {
	        startScrollRight();
	        return;
        }
      
        // Exit
        if (x < backToMenuButton.getWidth() && y < backToMenuButton.getHeight())
        {
        	goToMainMenu();
        }
    }
    
    public final void pointerReleased(int pointerId, int x, int y)
    {
        // Blocks
        if (y < 90 * GameController.screenHeight / 100)
        {
            // Touch barely moved
            if (Math.abs(x - touchStartOffsetX) < GameController.screenWidth / 10 && Math.abs( y - touchStartY) < GameController.screenHeight / 10)
            {
            	// Select a level
            	selectLevelAt(x, y);
            }
            dragDistance = 0;
        }
        // Any release ends a held scroll, even outside the block area.
        scrollingLeft = false;
        scrollingRight = false;
    }
    
    /** Starts scrolling to trace movement over the level select screen */
    public final void pointerDragged(int pointerId, int x, int y)
    {
        // Blocks
        if (y < 90 * GameController.screenHeight / 100)
        {
            // This is integer arithmetic. With width 240, 240/30 = 8, and a 50-pixel drag gives
            // 8·50/100 = 4 pixels per frame, while a 12-pixel drag gives 0.
            scrollVelocity.x = GameController.screenWidth / 30 * (x - touchStartX) / 100;
            lastDragDelta = Math.abs(x - touchStartX);
            // While the finger keeps moving away from the anchor, the largest distance grows. Once
            // it stops growing, the anchor moves to the current x, so later velocity measures only
            // the new stretch.
            if (lastDragDelta > dragDistance)
            {
                dragDistance = lastDragDelta;
            }
            else
            {
                touchStartX = x;
                dragDistance = 0;
            }
        }
    }
    
    private void selectLevelAt(int x, int y)
    {
        // Check all blocks if they've been selected
        for (int block = 1; block < blockCount; block++)
        {
            // The bounds are strict, so a point exactly on a block edge selects nothing.
            if (x > blockPositions[block].x && x < blockPositions[block].x + blockWidth && y > blockPositions[block].y && y < blockPositions[block].y + blockHeight)
            {
                // Unlocked
                if (block <= maxUnlockedLevel)
                {
                    // Show select graphics dialog
                    if (GameState.sfx != null)
                        GameState.sfx.playAsync();
                    Level.mapIndex = block;
                    // When not paused, only the flag is set and update shows the dialog. Update
                    // then sets paused, so later selections switch to view 304 directly.
                    GameState.stopMenuMusic();
                    if (!GameState.paused)
                    	showGraphicsDialog = true;
                    else
                    	GameState.changeView(304);
                }
            }
        }
    }
}
