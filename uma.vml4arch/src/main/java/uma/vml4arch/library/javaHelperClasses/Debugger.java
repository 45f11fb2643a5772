package uma.vml4arch.library.javaHelperClasses;

public class Debugger {
/**
 * Writes to standard output with a fixed prefix; null prints "null".
 */
static public void print(Object myString){
	System.out.println("MYPRINT:  "+myString);
}
}
