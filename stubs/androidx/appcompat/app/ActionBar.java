// Stand-in for AndroidX's ActionBar, under the short member names the code calls: it hands each
// call on to the platform action bar.
package androidx.appcompat.app;

public class ActionBar {

    private final android.app.ActionBar actionBar;

    ActionBar(android.app.ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /** Shows the home-as-up arrow. */
    public void f(boolean showHomeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    /** Shows home. */
    public void d(boolean showHome) {
        actionBar.setDisplayShowHomeEnabled(showHome);
    }

    /** Sets the up indicator. */
    public void a(int resId) {
        actionBar.setHomeAsUpIndicator(resId);
    }

    /** Shows the title. */
    public void e(boolean showTitle) {
        actionBar.setDisplayShowTitleEnabled(showTitle);
    }
}
