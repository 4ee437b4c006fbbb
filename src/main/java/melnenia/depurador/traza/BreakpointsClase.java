package melnenia.depurador.traza;

import com.sun.jdi.request.ClassPrepareRequest;

import java.util.Vector;

/**
 * numLineas stays sorted ascending with no repeated line.
 */
class BreakpointsClase{
	public String patron;
	public Vector numLineas=new Vector(); //guarda números de líneas con breakpoint en el fichero fuente
	public ClassPrepareRequest prepareRequest=null;
	
	BreakpointsClase(String patron){
		this.patron=patron;
	}
	
	void setPrepareRequest(ClassPrepareRequest r){
		prepareRequest=r;
	}
	
	void addLinea(int linea){
		// Example: with lines [3,8,12], adding 10 inserts at index 2, giving [3,8,10,12]; adding 8
		// again changes nothing.
		if (numLineas.indexOf(new BreakpointRequestLinea(null,linea))==-1){    //añadir al primer punto en el que vaya esta línea. Hay que tener cuidado con ordenar estas líneas (Para que se
			for (int i=0;i<numLineas.size();i++){                                    //pueda añadir breakpoints sin problemas).
				int num=((BreakpointRequestLinea) numLineas.elementAt(i)).numLinea;
				if (num>linea){    			//se añade justo antes de la primera línea mayor; el resto se corre automáticamente
					numLineas.add(i,new BreakpointRequestLinea(null,linea));
					return;					//no es necesario seguir haciendo más
				}
			}
			// Reached when the list is empty or no stored line is greater.
			numLineas.add(new BreakpointRequestLinea(null,linea));  //insertarla al final de todo
		}
	}
	
	void sacarLinea(int linea){
		int pos=numLineas.indexOf(new BreakpointRequestLinea(null,linea));
		if (pos!=-1) numLineas.remove(pos);
	}
	
	/**
	 * Equality uses only patron.
	 */
	public boolean equals(Object o){
		if (!(o instanceof BreakpointsClase)) return false;
		return ((BreakpointsClase) o).patron.equals(patron);
	}
}
