/*
 * Mouse listener that forwards only release events to
 * PreferenciasOptimizadorDialog.cancelarBoton_mouseReleased; other mouse events fall back to
 * MouseAdapter's no-op methods.
 */
package melnenia.gui.optimizador;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PreferenciasDialog_cancelarBoton_mouseAdapter extends MouseAdapter {
  PreferenciasOptimizadorDialog adaptee;

  PreferenciasDialog_cancelarBoton_mouseAdapter(PreferenciasOptimizadorDialog adaptee) {
    this.adaptee = adaptee;
  }
  
  public void mouseReleased(MouseEvent e) {
  		adaptee.cancelarBoton_mouseReleased(e);
		
  }

}
