/*
 * Compiles the source into a temporary folder, launches it in a second JVM through JDI and runs
 * the event loop on its own thread. The loop passes class-prepare events to the Traza. At a
 * breakpoint it records linea and marco and leaves the target suspended until continuar.
 * cambiarValor works only while marco is set, and terminar kills the target and waits for the
 * loop's cleanup.
 */
package melnenia.depurador.manejoDepuracion;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import melnenia.depurador.ficheros.FicheroJava;
import melnenia.depurador.traza.Traza;
import melnenia.gui.depurador.VisualizadorDeLineas;

import com.sun.jdi.*;
import com.sun.jdi.connect.*;
import com.sun.jdi.event.*;

/**
 * Lanza un programa en otra máquina virtual y atiende sus eventos.
 */
public class ManejadorDepuracion implements Runnable{
	private Traza traza;
	private VisualizadorDeLineas visualizador;
	private UIConsolaNotifier consola;
	private VirtualMachine vm=null;
	private Thread hilo;
	public int linea;	//línea en la que está parado
	public StackFrame marco=null;	//marco del hilo parado; null mientras corre

	public ManejadorDepuracion(Traza traza,VisualizadorDeLineas visualizador,UIConsolaNotifier consola){
		this.traza=traza;
		this.visualizador=visualizador;
		this.consola=consola;
	}

	/**
	 * Compila y lanza la clase del fichero; sin lanzar nada si no compila.
	 */
	public boolean depurar(FicheroJava fichero,boolean optimizador) throws Exception{
		File carpeta=Files.createTempDirectory("melnenia").toFile();
		if (!fichero.compilar(carpeta,consola)) return false;
		LaunchingConnector conector=Bootstrap.virtualMachineManager().defaultConnector();
		Map argumentos=conector.defaultArguments();
		((Connector.Argument) argumentos.get("main")).setValue(fichero.getNombreClase());
		((Connector.Argument) argumentos.get("options")).setValue("-cp \""+carpeta+"\""+(optimizador ? "" : " -Xint"));
		vm=conector.launch(argumentos);
		new HiloEscuchaConsola(consola,vm.process().getInputStream());
		new HiloEscuchaConsola(consola,vm.process().getErrorStream());
		// The launched JVM starts suspended, so these class-prepare requests exist before any user
		// class loads.
		traza.iniciar(vm.eventRequestManager());
		hilo=new Thread(this,"ManejadorDepuracion");
		hilo.start();
		return true;
	}

	public void run(){
		try{
			while (true){
				// Blocks until the target reports events. Once the target exits or is killed, the
				// queue throws and the loop ends.
				EventSet eventos=vm.eventQueue().remove();
				boolean parado=false;
				EventIterator it=eventos.eventIterator();
				while (it.hasNext()){
					Event ev=it.nextEvent();
					if (ev instanceof ClassPrepareEvent)
						traza.clasePreparada(((ClassPrepareEvent) ev).referenceType());
					else if (ev instanceof BreakpointEvent){
						BreakpointEvent bp=(BreakpointEvent) ev;
						linea=bp.location().lineNumber();
						// The top frame stays valid only while this thread is suspended, which is
						// why continuar clears marco before resuming.
						marco=bp.thread().frame(0);
						parado=true;
					}
				}
				// A set with no breakpoint, such as a class-prepare, is resumed at once, after
				// clasePreparada has created its line requests.
				if (parado) visualizador.nuevaLinea();	//queda suspendido hasta continuar()
				else eventos.resume();
			}
		}
		catch(Exception ex){	//la máquina virtual ya no está
		}
		marco=null;
		traza.terminar();
		visualizador.sacarLinea();
	}

	public void continuar(){
		// Cleared before resuming so the window stops reading a frame that is about to become
		// invalid.
		marco=null;
		visualizador.sacarLinea();
		vm.resume();
	}

	public void terminar(){
		if (vm==null) return;	//no llegó a lanzarse
		try{
			vm.exit(1);
		}
		catch(VMDisconnectedException ex){	//ya había terminado
		}
		try{
			// Waiting for run to finish means the shared Traza has been reset before a new session
			// calls iniciar.
			hilo.join();
		}
		catch(InterruptedException ex){
		}
	}

	/**
	 * Da a una variable primitiva del marco parado el valor escrito en el texto.
	 */
	public void cambiarValor(LocalVariable v,String texto) throws Exception{
		String tipo=v.typeName();
		Value valor;
		// The text is parsed by the declared type: "40" for an int becomes mirrorOf(40). Parse
		// errors, such as a NumberFormatException on an empty string, reach the caller, and a char
		// needs exactly one character.
		if (tipo.equals("int")) valor=vm.mirrorOf(Integer.parseInt(texto));
		else if (tipo.equals("long")) valor=vm.mirrorOf(Long.parseLong(texto));
		else if (tipo.equals("short")) valor=vm.mirrorOf(Short.parseShort(texto));
		else if (tipo.equals("byte")) valor=vm.mirrorOf(Byte.parseByte(texto));
		else if (tipo.equals("float")) valor=vm.mirrorOf(Float.parseFloat(texto));
		else if (tipo.equals("double")) valor=vm.mirrorOf(Double.parseDouble(texto));
		else if (tipo.equals("char") && texto.length()==1) valor=vm.mirrorOf(texto.charAt(0));
		else if (tipo.equals("boolean") && (texto.equals("true") || texto.equals("false"))) valor=vm.mirrorOf(texto.equals("true"));
		else throw new IllegalArgumentException("\""+texto+"\" no es un valor "+tipo);
		marco.setValue(v,valor);
	}
}
