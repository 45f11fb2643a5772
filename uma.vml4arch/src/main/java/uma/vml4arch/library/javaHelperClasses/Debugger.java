/*
 * Prints any object, including null, to standard output after a fixed marker.
 */
package uma.vml4arch.library.javaHelperClasses;

public class Debugger {
static public void print(Object myObject){
	System.out.println("MYPRINT:  "+myObject);
}
}
