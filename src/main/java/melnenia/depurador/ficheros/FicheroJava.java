package melnenia.depurador.ficheros;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.tools.ToolProvider;

import melnenia.depurador.manejoDepuracion.UIConsolaNotifier;

public class FicheroJava{
	private File fichero;

	public FicheroJava(File fichero){
		this.fichero=fichero;
	}

	public String leer() throws IOException{
		return new String(Files.readAllBytes(fichero.toPath()));
	}

	public void guardar(String texto) throws IOException{
		Files.write(fichero.toPath(),texto.getBytes());
	}

	/**
	 * El paquete declarado en el fichero, si lo hay, más el nombre del fichero.
	 */
	public String getNombreClase() throws IOException{
		String nombre=fichero.getName().replaceFirst("\\.java$","");
		Matcher m=Pattern.compile("^\\s*package\\s+([\\w.]+)\\s*;",Pattern.MULTILINE).matcher(leer());
		return m.find() ? m.group(1)+"."+nombre : nombre;
	}

	/**
	 * Compila con -g en la carpeta; los mensajes del compilador van a la consola.
	 */
	public boolean compilar(File carpeta,UIConsolaNotifier consola){
		ByteArrayOutputStream mensajes=new ByteArrayOutputStream();
		int resultado=ToolProvider.getSystemJavaCompiler().run(null,mensajes,mensajes,"-g","-d",carpeta.getPath(),fichero.getPath());
		consola.nuevaSalidaConsola(mensajes.toString());
		return resultado==0;
	}
}
