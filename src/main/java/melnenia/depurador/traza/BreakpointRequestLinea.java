/*
 * Links a JDI BreakpointRequest to a line number; equals compares only the line, so an instance
 * built with a null request works as a search key.
 */
package melnenia.depurador.traza;

import com.sun.jdi.request.BreakpointRequest;

class BreakpointRequestLinea{
	public int numLinea;
	public BreakpointRequest br;
	
	public BreakpointRequestLinea(BreakpointRequest br,int numLinea){
		this.numLinea=numLinea;
		this.br=br;
	}
	
	public boolean equals(Object o){
		if (!(o instanceof BreakpointRequestLinea)) return false;
		return ((BreakpointRequestLinea) o).numLinea == numLinea;
	}
}
