// Stand-in for AndroidX's AppCompatActivity (served only from Google's repository): a platform
// Activity whose support action bar is the platform one that its Toolbar became.
package androidx.appcompat.app;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

public class AppCompatActivity extends Activity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /**
     * A new wrapper on every call, where AndroidX keeps one.
     */
    public ActionBar getSupportActionBar() {
        return getActionBar() == null ? null : new ActionBar(getActionBar());
    }
}
