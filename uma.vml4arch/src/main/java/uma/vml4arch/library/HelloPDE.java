/*
 * Declares an empty public class with no fields or methods.
 */
package uma.vml4arch.library;

public class HelloPDE {

}
