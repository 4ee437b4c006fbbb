/*
 * Mouse listener that forwards only release events to
 * PreferenciasOptimizadorDialog.aceptarBoton_mouseReleased; other mouse events fall back to
 * MouseAdapter's no-op methods.
 */
package melnenia.gui.optimizador;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PreferenciasDialog_aceptarBoton_mouseAdapter extends MouseAdapter {
  PreferenciasOptimizadorDialog adaptee;

  PreferenciasDialog_aceptarBoton_mouseAdapter(PreferenciasOptimizadorDialog adaptee) {
    this.adaptee = adaptee;
  }

  public void mouseReleased(MouseEvent e) {
      adaptee.aceptarBoton_mouseReleased(e);
  }
  
}
