package navigation;

/**
 * What the side menu asks of the activity that hosts it: close the drawer, grey or show the My
 * Orders entry, and log the user out.
 */
public interface VerticalListView {

    void closeDrawer();

    void hideMyOrdersMenu();

    void showMyOrdersMenu();

    void logoutUser(boolean blackStatus);
}
