/*
 * Holds NOT_SET, a shared string constant the app can compare against.
 */
package app.helpers;

public class AppConstants {

    public static String NOT_SET = "-1";

}
