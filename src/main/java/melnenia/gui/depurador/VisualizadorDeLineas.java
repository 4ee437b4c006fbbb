/*
 * Contract with two argument-less hooks, nuevaLinea and sacarLinea, whose behaviour each
 * implementor defines.
 */
package melnenia.gui.depurador;

public interface VisualizadorDeLineas{
	public void nuevaLinea();
	public void sacarLinea();
}
