/*
 * Keeps the user's breakpoints as file and line pairs across sessions and, while a session runs,
 * turns them into JDI requests. iniciar groups them per class and registers a class-prepare
 * request for each class. clasePreparada creates the line breakpoints once the class loads, and
 * cambiarBreakpoint adds or removes one mid-session. terminar drops the per-session state but
 * keeps the stored pairs.
 */
package melnenia.depurador.traza;

import java.io.IOException;
import java.util.*;

import melnenia.depurador.ficheros.FicheroJava;

import com.sun.jdi.*;
import com.sun.jdi.request.*;

/**
 * Los breakpoints del usuario y, mientras se depura, sus peticiones en la máquina virtual.
 */
public class Traza{
	private Vector breakpointsPrevios=new Vector();
	private Vector clases=new Vector();	//un BreakpointsClase por clase de la depuración en curso
	private EventRequestManager erm=null;	//null cuando no se depura

	/**
	 * Pone o quita el breakpoint de la línea; dice si la línea queda con breakpoint.
	 */
	public synchronized boolean cambiarBreakpoint(FicheroJava f,int linea) throws IOException{
		BreakpointPrevio bp=new BreakpointPrevio(f,linea);
		// remove succeeds only when the pair was already stored, so toggling the same line twice
		// takes the breakpoint off.
		boolean puesto=!breakpointsPrevios.remove(bp);
		if (puesto) breakpointsPrevios.add(bp);
		if (erm!=null){
			BreakpointsClase bc=clase(f.getNombreClase());
			if (puesto){
				bc.addLinea(linea);
				List tipos=erm.virtualMachine().classesByName(bc.patron);
				// If the class is already loaded, the request is made now. Otherwise the
				// class-prepare request triggers it later.
				if (!tipos.isEmpty()) crearRequest((ReferenceType) tipos.get(0),buscar(bc,linea));
			}
			else{
				BreakpointRequestLinea brl=buscar(bc,linea);
				// br stays null when the class never loaded or the line holds no code.
				if (brl.br!=null) erm.deleteEventRequest(brl.br);
				bc.sacarLinea(linea);
			}
		}
		return puesto;
	}

	public synchronized void iniciar(EventRequestManager erm) throws IOException{
		this.erm=erm;
		for (int i=0;i<breakpointsPrevios.size();i++){
			BreakpointPrevio bp=(BreakpointPrevio) breakpointsPrevios.elementAt(i);
			clase(bp.fichero.getNombreClase()).addLinea(bp.lineaCodigo);
		}
	}

	public synchronized void clasePreparada(ReferenceType tipo){
		int pos=clases.indexOf(new BreakpointsClase(tipo.name()));
		if (pos==-1) return;
		Vector lineas=((BreakpointsClase) clases.elementAt(pos)).numLineas;
		for (int i=0;i<lineas.size();i++)
			crearRequest(tipo,(BreakpointRequestLinea) lineas.elementAt(i));
	}

	public synchronized void terminar(){
		erm=null;
		clases=new Vector();
	}

	private BreakpointsClase clase(String patron){
		int pos=clases.indexOf(new BreakpointsClase(patron));
		if (pos!=-1) return (BreakpointsClase) clases.elementAt(pos);
		BreakpointsClase bc=new BreakpointsClase(patron);
		ClassPrepareRequest r=erm.createClassPrepareRequest();
		r.addClassFilter(patron);
		r.enable();
		bc.setPrepareRequest(r);
		clases.add(bc);
		return bc;
	}

	private BreakpointRequestLinea buscar(BreakpointsClase bc,int linea){
		// The line must already be in bc; otherwise indexOf gives -1 and elementAt throws.
		return (BreakpointRequestLinea) bc.numLineas.elementAt(bc.numLineas.indexOf(new BreakpointRequestLinea(null,linea)));
	}

	private void crearRequest(ReferenceType tipo,BreakpointRequestLinea brl){
		try{
			// Only the first code location of the line gets the request.
			List lugares=tipo.locationsOfLine(brl.numLinea);
			if (!lugares.isEmpty()){	//una línea sin código no tiene breakpoint
				brl.br=erm.createBreakpointRequest((Location) lugares.get(0));
				brl.br.enable();
			}
		}
		catch(AbsentInformationException ex){
		}
	}
}
