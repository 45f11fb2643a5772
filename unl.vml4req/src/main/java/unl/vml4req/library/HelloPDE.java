/*
 * Declares an empty class in the library package with no members.
 */
package unl.vml4req.library;

public class HelloPDE {
}
