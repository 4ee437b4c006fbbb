/*
 * Window listener that passes the closing event to VentanaMelneNia.this_windowClosing; other
 * window events keep WindowAdapter's empty defaults.
 */
package melnenia.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class VentanaMelneNia_this_windowAdapter extends WindowAdapter {
  VentanaMelneNia adaptee;

  VentanaMelneNia_this_windowAdapter(VentanaMelneNia adaptee) {
    this.adaptee = adaptee;
  }

 	public void windowClosing(WindowEvent e) {
		adaptee.this_windowClosing(e);
	}
}
