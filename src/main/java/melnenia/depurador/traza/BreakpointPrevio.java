/*
 * Pairs a FicheroJava with a source line number; equals requires both to match and compares the
 * files with FicheroJava.equals.
 */
package melnenia.depurador.traza;

import melnenia.depurador.ficheros.FicheroJava;

class BreakpointPrevio{
	public FicheroJava fichero;
	public int lineaCodigo;

	public BreakpointPrevio(FicheroJava f, int lineaCodigo){
		fichero=f;
		this.lineaCodigo=lineaCodigo;
	}
	
	public boolean equals(Object o){
		if (!(o instanceof BreakpointPrevio)) return false;
		BreakpointPrevio o_bp=(BreakpointPrevio) o;
		return (o_bp.fichero.equals(fichero) && o_bp.lineaCodigo==lineaCodigo);
	}
}
