package app.game;

import app.engine.BitmapFont;
import com.taltavik.platform.GameMIDlet;
import com.taltavik.platform.MusicPlayer;
import com.taltavik.platform.PlatformProps;
import com.taltavik.platform.PlatformUtils;
import com.taltavik.platform.SoundEffect;

/**
 * Global game settings, audio and view switching.
 */
public final class GameState {
    public static AdResult currentAd;
    public static boolean adsEnabled;
    public static BitmapFont headingFont;
    public static BitmapFont contentFont;
    public static int unlockedNovice;
    public static int unlockedExpert;
    public static int unlockedMaster;

    static {
        headingFont = new BitmapFont( "images/fonts/fontHeading" );
        contentFont = new BitmapFont( "images/fonts/fontContent" );
    }
    public static boolean soundEnabled = true;
    public static MusicPlayer music;
    public static SoundEffect sfx;
    private static boolean menuMusicPlaying;
    public static int freePlayers;
    public static String playerName = "Player";
    public static boolean rotation = false;
    public static boolean paused;

    public static void loadSettings() {
        // Reads the saved name, or stores the default "Player" on first run.
        if( PlatformProps.get("userName") != null ) {
            playerName = PlatformProps.get("userName");
        } else {
            PlatformProps.put("userName", playerName);
        }

        GameController.currentScene = new SplashScreen();

        GameMIDlet.instance.gameCanvas.setFullScreenMode( true );
    }

    static void loadAudio() {
        // How many players of the crash sound can be open at once.
        freePlayers = SoundEffect.countPlayers("/audio/gameplay/major_crash.wav");

        try {
            // Click effect only when sound is supported. Menu music is attempted anyway.
            if(PlatformUtils.isSoundSupported())
                sfx = new SoundEffect(100, "/audio/click.wav", 1);
            music = new MusicPlayer(100, "/audio/menu", -1);
        } catch(Exception e) {
            e.printStackTrace();
        }
        // Each difficulty starts with 1 level unlocked when nothing is saved.
        String unlockedLevels = PlatformProps.get("unlockedLevelsForNovice");
        if(unlockedLevels != null)
            unlockedNovice = Integer.parseInt(unlockedLevels);
        else
            unlockedNovice = 1;
        unlockedLevels = PlatformProps.get("unlockedLevelsForExpert");
        if(unlockedLevels != null)
            unlockedExpert = Integer.parseInt(unlockedLevels);
        else
            unlockedExpert = 1;
        unlockedLevels = PlatformProps.get("unlockedLevelsForMaster");
        if(unlockedLevels != null)
            unlockedMaster = Integer.parseInt(unlockedLevels);
        else
            unlockedMaster = 1;
    }

    public static void changeView( int viewState ) {
        System.out.println("chagne view");
        Scene oldScene = GameController.currentScene;
        // Cleared before the pause and dispose, so the old scene is not used while it is torn
        // down.
        GameController.currentScene = null;
        BitmapFont.sleep( 500 );
        oldScene.dispose();

        if(adsEnabled) {
            GameMIDlet.instance.rateMyApp();
        }
        // Shows one ad in place of the requested view. The target is saved in viewAfterAd for
        // AdView to return to, and adsEnabled is cleared, so the next change goes straight
        // through.
        if(adsEnabled && !GameMIDlet.iap && currentAd != null) {
            adsEnabled = false;
            BoxedCodes.viewAfterAd = viewState;
            GameController.currentScene = new AdView( currentAd );
            return;
        }
        switch( viewState ){
            case 302:
                GameController.currentScene = new DeviceInfo();
                playMenuMusic();
                return;

            case 303:
                GameController.currentScene = new HelpScreen();
                return;

            case 304:
                StartupTask task = new StartupTask();
                Thread thread = new Thread( task );
                thread.start();
                stopMenuMusic();
                GameController.currentScene = new Game();
                return;

            case 305:
                GameController.currentScene = new LevelSelectScreen();
                playMenuMusic();
                return;

            case 306:
                GameController.currentScene = new AboutScreen();
                break;

            default:
        }

    }

    /**
     * True only when the point is strictly left of every edge. The polygon must be convex and
     * wound so its inside is on the left, and points on an edge count as outside. An empty array
     * returns true.
     */
    public static boolean pointInPolygon( PointF pointF, PointF[] points ) {
        int n = points.length;
        int k = 0;
        // m starts at the last vertex, so the first edge checked is last to first.
        int m = n - 1;

        // counts edges that have the point on their left side
        for( int i = 0; i < n; i++ ) {
            if( ( points[i].x - points[m].x ) * ( pointF.y - points[m].y )
              - ( points[i].y - points[m].y ) * ( pointF.x - points[m].x ) > 0.0f ) {
                ++k;
            }
            m = i;
        }

        if( k == n ) return true;
        else return false;
    }

    static void playMenuMusic() {
        // The flag stops a second play call. stopMenuMusic clears it.
        if( !menuMusicPlaying ) {
            if( music != null ) {
                music.playAsync();
            } else {
                try {
                    music = new MusicPlayer(100, "/audio/menu", -1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if( music != null ) {
                    music.playAsync();
                }
            }
            menuMusicPlaying = true;
        }

    }

    static void stopMenuMusic() {
        if( music != null ) {
            music.unloadAsync();
            music.unload();
        }
        // Cleared even when already null, so the next playMenuMusic builds a fresh player.
        music = null;
        menuMusicPlaying = false;
    }
}
