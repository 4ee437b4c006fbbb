/*
 * Reads text from a stream on its own thread, started by the constructor, and passes each
 * non-empty chunk of up to 100 chars to the notifier's nuevaSalidaConsola; stop closes the reader.
 */
package melnenia.depurador.manejoDepuracion;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

class HiloEscuchaConsola implements Runnable{
	private UIConsolaNotifier userInterface=null;
	private InputStreamReader reader=null;
	private Thread t;
	
	HiloEscuchaConsola(UIConsolaNotifier userInterface,InputStream flujo){
		this.userInterface=userInterface;
		this.reader=new InputStreamReader(flujo);
		t=new Thread(this,"HiloEscuchaConsola");
		t.start();
	}

	public void stop(){
		try{
		reader.close();
		}
		catch(IOException ex){
			System.out.println("exception en close");
		}
	}
	
	public void run(){
		while(true){
			try{
				char datos[]=new char[100];
				int leidos=reader.read(datos);
				if (leidos<0)
					break;	//fin del flujo: no llegará más salida
				if (leidos >0)
					userInterface.nuevaSalidaConsola(new String(datos,0,leidos));
			}
			catch(Exception ex){
				break;
			}
		}
		
	}
	
}
