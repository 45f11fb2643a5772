/*
 * Accepts only JDOM Element nodes whose name exactly equals the stored name, case-sensitive; every
 * other node, such as text or comments, is rejected.
 */
package fct.ample.REVMLInterpretor.FMPUtils;

import org.jdom.Element;
import org.jdom.filter.Filter;

/**
 * Filter matching XML elements with a given name
 */
public class ElementNameFilter implements Filter  {

	static final long serialVersionUID = 1L;
	
	private String name;
	
	public ElementNameFilter(String name) {
		this.name = name;
	}
	
	public boolean matches(Object check) { 
		if (check instanceof Element)
			if(((Element)check).getName().equals(name))
				return true;
		return false; 
	}
}
