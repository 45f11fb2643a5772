/*
 * Checked exception carrying an error message; being a JDOMException, it is caught by
 * JDOMException handlers.
 */
package fct.ample.REVMLInterpretor.FMPUtils;

import org.jdom.JDOMException;

public class InvalidXMLFileException extends JDOMException {
	
	static final long serialVersionUID = 12L;

	/**
	 * Constructor
	 * @param error
	 */
	public InvalidXMLFileException(String error) {
		super(error);
	}
}
