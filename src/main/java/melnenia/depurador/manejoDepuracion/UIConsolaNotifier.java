/*
 * Sink for console text; FicheroJava.compilar sends compiler messages through it.
 */
package melnenia.depurador.manejoDepuracion;

public interface UIConsolaNotifier{
	public void nuevaSalidaConsola(String texto);
}
