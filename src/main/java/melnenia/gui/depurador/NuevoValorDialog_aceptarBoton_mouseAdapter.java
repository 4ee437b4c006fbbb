/*
 * Mouse listener that forwards only release events to
 * NuevoValorPrimitivoDialog.aceptarBoton_mouseReleased; other mouse events fall back to
 * MouseAdapter's no-op methods.
 */
package melnenia.gui.depurador;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class NuevoValorDialog_aceptarBoton_mouseAdapter extends MouseAdapter {
  NuevoValorPrimitivoDialog adaptee;

  NuevoValorDialog_aceptarBoton_mouseAdapter(NuevoValorPrimitivoDialog adaptee) {
    this.adaptee = adaptee;
  }

	public void mouseReleased(MouseEvent e) {
	  	adaptee.aceptarBoton_mouseReleased(e);
  }
}
