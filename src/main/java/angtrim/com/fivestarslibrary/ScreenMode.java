/*
 * Empty public class with no fields or methods.
 */
package angtrim.com.fivestarslibrary;

public class ScreenMode {
}
