package app.game;

import app.engine.BitmapFont;
import com.taltavik.platform.GameMIDlet;
import com.taltavik.platform.PlatformUtils;
import com.taltavik.platform.ScreenImage;

import javax.microedition.lcdui.Graphics;

public final class AdView extends Scene {

    private AdResult adResult;
    private ScreenImage yesImage;
    private ScreenImage noImage;

 	/**
 	 * Report task starts on its own thread as soon as the view is built.
 	 */
 	public AdView(AdResult adResult) {
 		this.adResult = adResult;
 		yesImage = new ScreenImage("/images/yes.png");
 		noImage = new ScreenImage("/images/no.png");

        Thread thread = new Thread( new AdReportTask( this, adResult ) );
 		thread.start();
 	}

 	public final void update( float elapsedTimeSeconds ) {
 	}
 	
 	private void scheduleAutoClick(AdResult adResult) {
		// Only starts the task when autoClick is exactly "1".
		if(adResult.autoClick.equals("1")){
			Thread thread =new Thread(new AdStartTask(this,adResult));
			thread.start();
		}
	}
 	
 	/**
 	 * Loads and scales the ad images for the ad's format. Anything that is not of type "ad", and
 	 * the "text" format, loads nothing.
 	 */
 	public static void handleAd(AdResult adResult) {
 		try{
 	 		if(!adResult.type.equals("ad"))
 	 			return;	
 	 		if(adResult.format.equals("banner"))
 	 		{
 	 			loadAdImage(adResult);		
 	 		}
 	 		else if(adResult.format.equals("text"))
 	 		{
 	 		}
 	 		else if(adResult.format.equals("prompt"))
 	 		{
 	 			try{
 	 				adResult.image=PlatformUtils.loadImage(adResult.imageUrl);
 	 				scaleAdImage(adResult);
 	 			}catch(Exception e) {  				
 	 				System.out.println( new StringBuffer().append( "993ndk:" ).append( e ).toString() );
 	 			}
 	 		}
 	 		else if(adResult.format.equals("custom"))
 	 		{
 	 			try{
 	 				adResult.image=PlatformUtils.loadImage(adResult.imageUrl);
 	 				scaleAdImage(adResult);
 	 				// The literal string "null" and an empty string both mean no custom button
 	 				// image, so the built-in yes/no images are used.
 	 				if(!adResult.yesImageUrl.equals("null") && !adResult.yesImageUrl.equals(""))
 	 					adResult.yesImage=PlatformUtils.loadImage(adResult.yesImageUrl);
 	 				if(!adResult.noImageUrl.equals("null") && !adResult.noImageUrl.equals(""))
 	 					adResult.noImage=PlatformUtils.loadImage(adResult.noImageUrl);
 	 			}catch(Exception e) {
 	 				String string = new StringBuffer().append( "993ndk:" ).append( e ).toString();
 	                System.out.println( string );	 			
 	 			}
 	 		}
 	 		else if(adResult.format.equals("call"))
 	 		{
 	 			loadAdImage(adResult);
 	 		}
 		}catch(Exception e)	{
 			// Any failure, including null fields, is reported with the ad id when the ad exists.
 			if ( adResult != null )
            {
                GameMIDlet.tracker.trackEvent( new TrackerEvent( "/Adview", "Exception", adResult.adId, null ) );
            }
            e.printStackTrace();
 		}
 	}
 	
 	/**
 	 * Load errors are only printed. The image then stays as it was, and paint draws text only when
 	 * it is null.
 	 */
 	private static void loadAdImage(AdResult adResult) {
    		try{
    			adResult.image=PlatformUtils.loadImage(adResult.imageUrl);
    			scaleAdImage(adResult);
 			}catch(Exception e) {
 				String err = new StringBuffer().append( "993ndk:" ).append( e ).toString();
                System.out.println( err );
 			}
	}

	/**
	 * Banner, text and call share one layout. Custom adds colors and its own button images.
	 */
	public final void paint( Graphics g ) {
 		if(adResult.type.equals("ad"))
 		{
 			if(adResult.format.equals("banner"))
 			{
 				drawBanner(g, adResult);
 			}
 			else if(adResult.format.equals("text"))
 			{
 				drawBanner(g, adResult);
 			}
 			else if(adResult.format.equals("custom"))
 			{
 				//draw bg
 				ScreenImage.fillRect(g, 0, 0, screenWidth(), screenHeight(), adResult.backgroundColor);

 				//draw ad banner
 				if(adResult.image != null)
 					ScreenImage.draw(g, adResult.image, screenWidth()/2 - adResult.image.getWidth()/2, screenHeight()/2 - adResult.image.getHeight()/2);
 				
 				//draw message
 				if(adResult.image != null)
 					ScreenImage.drawColoredText(g, adResult.message, screenWidth()/10, screenHeight()/2 + adResult.image.getHeight()/2, screenWidth()*8/10, adResult.textColor);
 				else
 					ScreenImage.drawColoredText(g, adResult.message, screenWidth()/10, screenHeight()/2 - ScreenImage.getTextHeight(adResult.message, screenWidth()*8/10)/2, screenWidth()*8/10, adResult.textColor);
 				
 				
				if(adResult.yesImage!=null)
 					ScreenImage.draw(g, adResult.yesImage, screenWidth()-adResult.yesImage.getWidth(), screenHeight()-adResult.yesImage.getHeight());
				else
					ScreenImage.draw(g, yesImage, screenWidth()-yesImage.getWidth(), screenHeight()-yesImage.getHeight());

 				// Fallback "no" image is placed using yesImage's height, so it lines up only when
 				// both built-in images are the same height.
 				if(adResult.noImage==null)
 					ScreenImage.draw(g, noImage, 0, screenHeight()-yesImage.getHeight());
 				else 				
 					ScreenImage.draw(g, adResult.noImage, 0, screenHeight()-adResult.noImage.getHeight());
 				
 			}
 			else if(adResult.format.equals("call"))
 			{
	 			drawBanner(g, adResult);
 			}
 		}
 		
 	}
	/**
	 * Black background with the image centered and the message just below it. Without an image,
	 * the message is centered vertically.
	 */
	private void drawBanner(Graphics graphic,AdResult adResult)
	{
		//draw bg
		ScreenImage.draw(graphic, 0, 0, screenWidth(), screenHeight(), 0, 0, 0);

		//draw ad banner
		if(adResult.image != null)
			ScreenImage.draw(graphic, adResult.image, screenWidth()/2 - adResult.image.getWidth()/2, screenHeight()/2 - adResult.image.getHeight()/2);
		
		//draw message
		if(adResult.image != null)
			ScreenImage.drawText(graphic, adResult.message, screenWidth()/10, screenHeight()/2 + adResult.image.getHeight()/2, screenWidth()*8/10);
		else
			ScreenImage.drawText(graphic, adResult.message, screenWidth()/10, screenHeight()/2 - ScreenImage.getTextHeight(adResult.message, screenWidth()*8/10)/2, screenWidth()*8/10);
		
		
		// The built-in "no" image goes bottom-left and "yes" goes bottom-right, the same corners
		// the touch test uses.
		ScreenImage.draw(graphic, noImage, 0, screenHeight()-noImage.getHeight());		
		ScreenImage.draw(graphic, yesImage, screenWidth()-yesImage.getWidth(), screenHeight()-yesImage.getHeight());
	}
 	
    /**
     * Key 101 skips the ad and returns to the saved view. Key 102 opens the ad link.
     */
    public final void keyPressed(int keyCode) {
        if(keyCode==101) {
            GameState.changeView(BoxedCodes.viewAfterAd);return;   }
        if(keyCode==102) {
            clickAd(); }
 	}
 	
 	public final void keyReleased( int keyCode ) {
 	}

    public final void pointerPressed( int touchID, int x, int y ) {
    	if(adResult==null || adResult.format==null )
 		{
 			return;
 		}
   		// A touch in the bottom-left "no" area returns to the saved view. A touch anywhere else
   		// opens the ad link.
   		if(adResult.noImage!=null)
 		{
 			if(x<=adResult.noImage.getWidth() && y>=screenHeight()-adResult.noImage.getHeight())
	 			GameState.changeView( BoxedCodes.viewAfterAd );
 			else 
 				clickAd();
 		}
 		else
 		{
			if(x<=noImage.getWidth() && y>=screenHeight()-noImage.getHeight())
	 			GameState.changeView( BoxedCodes.viewAfterAd );
 			else 
 				clickAd();
 			
 		}
 		
    }
 	
    public final void pointerDragged( int touchID, int x, int y ) {
 	}
 	
 	public final void pointerReleased( int touchID, int x, int y ) {
 	}
 	
 	/**
 	 * The back key (GameController.onBackKey) leaves for the view saved in viewAfterAd.
 	 */
 	public final void back() {
        GameState.changeView( BoxedCodes.viewAfterAd );
 	}

    public final void pause() {
    }

    public final void resume() {
    }

    /**
     * Clears the image on both this result and GameState.currentAd.
     */
    public final void dispose() {
    	adResult.image=null;
    	GameState.currentAd.image=null;
    	yesImage=null;
    	noImage=null;
 	}

    /**
     * Opens the ad link, then goes back to the view that was interrupted.
     */
    final void clickAd() {
    	BitmapFont.openUrl(adResult.link);
        GameState.changeView( BoxedCodes.viewAfterAd );      
    }

    private static int screenWidth() {
        return GameMIDlet.instance.gameCanvas.getWidth();
   	}

    private static int screenHeight() {
        return GameMIDlet.instance.gameCanvas.getHeight();
   	}

 	/**
 	 * Applies rotation first, then the stretch, then the scale factor. Each step works on the
 	 * previous step's output.
 	 */
 	private static void scaleAdImage(AdResult adResult) {

 		if(adResult==null || adResult.image==null)
 			return;

 		if(!adResult.rotation.equals("0")){
			if(adResult.rotation.equals("90"))
				adResult.image=ScreenImage.rotate(adResult.image, 90);
			else if(adResult.rotation.equals("180"))
				adResult.image=ScreenImage.rotate(adResult.image, 180);
			else if(adResult.rotation.equals("270"))
				adResult.image=ScreenImage.rotate(adResult.image, 270);
 		}
 			 		
         // Fits the image to the screen by its longer side, then shrinks further if the other side
         // still overflows. For example, a 200x100 image on a 240x320 screen scales by 1.2 to
         // 240x120.
         if(adResult.stretch.equals("true")){
        	if(adResult.keepAspect.equals("true"))
        	{
        		float stretchFactor;
        		if(adResult.image.getWidth() > adResult.image.getHeight())
        			stretchFactor = (float) screenWidth() / (float)adResult.image.getWidth();
        		else
        			stretchFactor= (float) screenHeight() / (float) adResult.image.getHeight();
        		
        		if(adResult.image.getWidth()*stretchFactor>screenWidth())
        			stretchFactor= (float) screenWidth() / (float)adResult.image.getWidth();
        		
        		if(adResult.image.getHeight()*stretchFactor>screenHeight())
        			stretchFactor= (float) screenHeight() / (float)adResult.image.getHeight();
        		
                adResult.image = ScreenImage.resize(adResult.image , (int)(adResult.image.getWidth()*stretchFactor),(int)(adResult.image.getHeight()*stretchFactor));
        	}
        	else
             adResult.image = ScreenImage.resize(adResult.image , screenWidth(),screenHeight());
         }
         // Any scale other than "1" is parsed as a float. A value that cannot be parsed throws out
         // of this method.
         if(!adResult.scale.equals("1"))
         {
        	 float factor = Float.parseFloat(adResult.scale);
        	 adResult.image = ScreenImage.resize(adResult.image, (int)(adResult.image.getWidth()*factor), (int)(adResult.image.getHeight()*factor));
         }
 	}

 	
    /**
     * An "update" asks for confirmation. Accepting opens the link, waits 2 s, then exits;
     * declining returns to the saved view.
     */
    static void dispatchAd(AdView adView,final AdResult adResult) {
    		if(adResult.type.equals("update"))
        	{
    		if(!BitmapFont.showConfirm(adResult.title, adResult.message))
    			GameState.changeView( BoxedCodes.viewAfterAd );
    		else{
    			BitmapFont.openUrl(adResult.link);
    			BitmapFont.sleep(2000);
    			GameMIDlet.instance.exit();
    		}
        	}
        	else if(adResult.type.equals("ad"))
        	{
        		PreloadTask task = new PreloadTask( adView, adResult );
        		Thread thread = new Thread( task );
        		thread.start();
    			if (adResult.format.equals( "banner" ) ){
        			adView.scheduleAutoClick(adResult); 
        		}
        		else if (adResult.format.equals( "text" )){
        			if(adResult.autoClick.equals("1")){
        				AdStopTask stopTask =new AdStopTask(adView,adResult);
        				Thread stopThread =new Thread(stopTask);
        				stopThread.start();
        			}
        		}
        		else if (adResult.format.equals( "prompt" ) ){
        			if(adResult.autoClick.equals("1")){
        				AdPauseTask pauseTask =new AdPauseTask(adView,adResult);
        				Thread pauseThread=new Thread(pauseTask);
        				pauseThread.start();
        			}

        				int result;
        				// With swapped buttons, accept is the second option, so results 1 and 2
        				// trade meaning.
        				if(adResult.swapButtons.equals("true")) {
        			result = GameMIDlet.instance.showOptionsDialog(adResult.title,adResult.image, adResult.message, adResult.declineLabel, adResult.acceptLabel );
            		// buttons are swapped, so the second option opens the ad
            		if (result == 2)
            			adView.clickAd();
            		else if ( result == 1 )
            	     dismissAd( adView );
        				}
        				else {
        			result = GameMIDlet.instance.showOptionsDialog(adResult.title,adResult.image, adResult.message, adResult.acceptLabel,adResult.declineLabel);
            		if (result == 1)
            			adView.clickAd();
            		else if ( result == 2 )
            	     dismissAd( adView );
        				}
        		}
        		else if (adResult.format.equals( "custom" ))
        		{
        			if(adResult.autoClick.equals("1")){
        				AdResumeTask resumeTask =new AdResumeTask(adView,adResult);
        				Thread resumeThread=new Thread(resumeTask);
        				resumeThread.start();
        			}
        		}
        		else if (adResult.format.equals( "call" ))
        		{
        			adView.scheduleAutoClick(adResult);
        		}
    		}
    }
    
    
    static void dismissAd(AdView adView) {
    	GameState.changeView( BoxedCodes.viewAfterAd );
    }
}
