package mobi.shoumeng.integrate.game.method;

import android.app.Application;

/**
 * Stand-in for the channel SDK's Application class.
 */
public class GameApplication extends Application {
}
