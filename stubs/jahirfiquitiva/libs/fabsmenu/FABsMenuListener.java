// Stand-in for FABsMenu's listener: a is called when the menu is clicked, b when it expands and
// c when it collapses.
package jahirfiquitiva.libs.fabsmenu;

public class FABsMenuListener {

    public void a(FABsMenu fabsMenu) {
    }

    public void b(FABsMenu fabsMenu) {
    }

    public void c(FABsMenu fabsMenu) {
    }
}
