// Stand-in for the support library's AppCompatActivity, which the JiaoZi player 6.4.1 (built against the support
// library, not AndroidX) tests for; no activity of the app is one, so the player leaves the action bar alone.
package android.support.v7.app;

public class AppCompatActivity extends android.app.Activity {
}
