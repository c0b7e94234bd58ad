/*
 * Shows a scrolling about and credits page. update moves scrollY up by scrollSpeed pixels per call
 * unless a drag is active, and wraps it back to the bottom once the text has passed. paint draws
 * the background, the logo and two parallel string arrays at rows below scrollY, and pointer drags
 * move scrollY by hand. Three key codes, back() or a tap near the bottom-left button end the
 * screen; finished is set first, so every later call returns early and the view changes once.
 */
package app.game;

import javax.microedition.lcdui.Graphics;
import app.engine.BitmapFont;
import com.taltavik.platform.ScreenImage;

final class AboutScreen
  extends Scene
{
  /**
   * Top y of the logo and of row 0; it starts at the screen height so the content enters from
   * below.
   */
  private int scrollY = 0;
  
  private int scrollSpeed = 2;
  
  /**
   * Drawn in the body font, row for row with creditLines: index i of both arrays shares one y, so
   * the heading at creditLines[6] sits two rows above aboutLines[8], and empty strings only hold
   * rows open.
   */
  private String[][] aboutLines = { 
    { "" }, { "" }, { "" }, { "" }, { "" }, { "" }, { "" }, { "" }, { "Version 1.0.0" }, { "" }, { "" }, { "" }, { "" }, { "" }, { "" }, 
    { "www.studio.example" }, { "support@studio.example" }, { "" }, { "" }, { "studio.example/privacy" }, { "" }, { "" }, { "This software is provided" }, 
    { "without warranty of any" }, { "kind. Developer will not" }, { "be liable to any damages" }, { "or loss relating to your" }, { "use of this software.Visit" }, 
    
    { "www.studio.example" }, { "for more details." }, { "" }, { "" }, { "" }, { "" }, 
    { "" }, { "" }, { "" }, { "Alex Morgan" }, { "Sam Porter" }, { "" }, { "" }, { "" }, { "Alex Morgan" }, { "Jamie Reed" }, { "" }, { "" }, { "" }, { "Chris Vale" }, { "Sam Porter" }, { "" }, { "" }, { "" }, { "Sam Porter" } };
  
  private boolean dragging = false;
  private int pressY;
  /**
   * Largest distance from pressY in the current stroke; pointerDragged uses it to notice when the
   * finger stops moving away.
   */
  private int dragDistance = 0;
  private String[][] creditLines = { 
    { "" }, { "" }, { "" }, { "" }, { "" }, { "" }, { "3D Car Parking 2" }, { "" }, { "" }, { "" }, { "Copyright 2014" }, { "Example Studio" }, { "" }, { "" }, { "Info and Support" }, { "" }, {
    "" }, { "" }, { "Privacy Policy" }, { "" }, { "" }, { "Disclaimer" }, { "" }, { "" }, { "" }, { "" }, { "" }, { "" }, { "" }, { "" }, { "" }, 
    { "" }, { "" }, { "" }, { "Credits" }, { "" }, { "Project Lead" }, { "" }, { "" }, { "" }, { "" }, { "Programmer" }, { "" }, { "" }, { "" }, 
    { "" }, { "Artist" }, { "" }, { "" }, { "" }, { "" }, { "Quality Assurance" }, { "" }, { "" }, { "" }, { "" }, { "" }, { "Thank you" } };
  private int textY;
  private ScreenImage backButton;
  private ScreenImage[] logoImages = new ScreenImage[1];
  private BitmapFont titleFont = null;
  private BitmapFont bodyFont = null;
  private Offset backButtonPos;
  private ScreenImage background;
  private boolean finished;
  
  public AboutScreen()
  {
    this.titleFont = GameState.headingFont;
    this.bodyFont = GameState.contentFont;
    this.scrollY = GameController.screenHeight;
    this.background = new ScreenImage("images/about_screen.png");
    this.logoImages[0] = new ScreenImage("images/company_logo.png");
    this.backButton = new ScreenImage("images/level/back.png");
    this.backButtonPos = new Offset(0, GameController.screenHeight - this.backButton.getHeight());
  }
  
  public final void update(float timeDelta)
  {
    if (this.finished) {
      return;
    }
    if (!this.dragging) {
      this.scrollY -= this.scrollSpeed;
    }
    // Wraps below minus (53 plus 70 percent of 58, which is 40 after integer division) title line
    // heights. With a line height of 20 that is -1860, and by then the last credit row, 1710 below
    // scrollY, is above the screen.
    if (this.scrollY <= -((this.aboutLines.length + 70 * this.creditLines.length / 100) * this.titleFont.getLineHeight())) {
      this.scrollY = GameController.screenHeight;
    }
  }
  
  public final void paint(Graphics g)
  {
    if (this.finished) {
      return;
    }
    ScreenImage.draw(g, this.background, 0, 0);
    
    // Everything is centred on 40 percent of the screen width by subtracting half its own width.
    ScreenImage.draw(g, this.logoImages[0], 40 * GameController.screenWidth / 100 - this.logoImages[0].getWidth() / 2, this.scrollY);
    for (int i = 0; i < this.creditLines.length; i++)
    {
      this.textY = (this.scrollY + i * (3 * this.titleFont.getLineHeight() / 2));
      this.titleFont.draw(this.creditLines[i][0], g, 40 * GameController.screenWidth / 100 - this.titleFont.measureWidth(this.creditLines[i][0]) / 2, this.textY);
    }
    for (int i = 0; i < this.aboutLines.length; i++)
    {
      // Body rows reuse the title font's 1.5-line spacing so they stay on the y of the matching
      // creditLines row.
      int lineY = this.scrollY + i * (3 * this.titleFont.getLineHeight() / 2);
      this.bodyFont.draw(this.aboutLines[i][0], g, 40 * GameController.screenWidth / 100 - this.bodyFont.measureWidth(this.aboutLines[i][0]) / 2, lineY);
    }
    ScreenImage.draw(g, this.backButton, this.backButtonPos.x, this.backButtonPos.y);
  }
  
  public final void keyPressed(int key)
  {
    if (this.finished) {
      return;
    }
    if ((key == 102) || (key == 101) || (key == 103)) {
      finish();
    }
  }
  
  public final void keyReleased(int key) {}
  
  public final void back()
  {
    if (this.finished) {
      return;
    }
    this.finished = true;
    if (GameState.sfx != null) {
      GameState.sfx.playAsync();
    }
    GameState.changeView(302);
  }
  
  public final void pause()
  {
    if (GameState.music != null) {
      GameState.music.unloadAsync();
    }
  }
  
  public final void resume()
  {
    if (GameState.music != null) {
      GameState.music.playAsync();
    }
  }
  
  public final void dispose()
  {
    this.logoImages[0] = (this.backButton = null);
    this.background = null;
    this.backButtonPos = null;
  }
  
  public final void pointerPressed(int pointerId, int x, int y)
  {
    System.out.println("pp:" + x + "," + y);
    if (this.finished) {
      return;
    }
    System.out.println("pp:" + x + "," + y);
    // The hit area is twice the button's drawn width and height, measured from the bottom-left
    // corner.
    if ((x > 0) && (x < this.backButton.getWidth() << 1) && (y > GameController.screenHeight - (this.backButton.getHeight() << 1)) && 
      (y < GameController.screenHeight)) {
      finish();
    }
    this.pressY = y;
    this.dragging = true;
    this.dragDistance = 0;
  }
  
  public final void pointerReleased(int pointerId, int x, int y)
  {
    this.dragging = false;
  }
  
  public final void pointerDragged(int pointerId, int x, int y)
  {
    if (this.finished) {
      return;
    }
    // Leaving the screen clamps y to 2 pixels inside the edge and ends the drag, so auto-scroll
    // resumes.
    if (y > GameController.screenHeight)
    {
      y = GameController.screenHeight - 2;
      this.dragging = false;
    }
    if (y <= 0)
    {
      y = 2;
      this.dragging = false;
    }
    // Moves in integer steps: with a body line height of 16, a finger 70 pixels below pressY adds
    // 2 per event, and anything under 32 pixels adds nothing.
    this.scrollY += (y - this.pressY) / (this.bodyFont.getLineHeight() << 1);
    // While the finger keeps moving away, the anchor stays and the steps grow; once it stops or
    // turns back, pressY jumps to y.
    if (Math.abs(y - this.pressY) > this.dragDistance)
    {
      this.dragDistance = Math.abs(y - this.pressY);
      return;
    }
    this.pressY = y;
    this.dragDistance = 0;
  }
  
  private void finish()
  {
    this.finished = true;
    System.out.println("execute pp in aobut view");
    if (GameState.sfx != null) {
      GameState.sfx.playAsync();
    }
    GameState.changeView(302);
  }
}
