// Stand-in for FABsMenu's listener: told when the menu is clicked, expands and collapses.
package jahirfiquitiva.libs.fabsmenu;

public class FABsMenuListener {

    public void onMenuClicked(FABsMenu fabsMenu) {
    }

    public void onMenuExpanded(FABsMenu fabsMenu) {
    }

    public void onMenuCollapsed(FABsMenu fabsMenu) {
    }
}
