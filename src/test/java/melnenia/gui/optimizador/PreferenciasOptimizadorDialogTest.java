/*
 * Checks that Cancelar leaves the stored preference unchanged and Aceptar saves the toggled
 * checkbox. The original value is restored afterwards because the preference persists per user.
 */
package melnenia.gui.optimizador;

import static org.junit.Assert.assertEquals;

import java.awt.event.MouseEvent;
import java.util.prefs.Preferences;

import javax.swing.JButton;

import org.junit.Test;

public class PreferenciasOptimizadorDialogTest{
	@Test
	public void aceptarGuardaCancelarNo(){
		boolean antes=PreferenciasOptimizadorDialog.optimizadorActivo();
		try{
			soltar(false);
			assertEquals(antes,PreferenciasOptimizadorDialog.optimizadorActivo());
			soltar(true);
			assertEquals(!antes,PreferenciasOptimizadorDialog.optimizadorActivo());
		}finally{
			Preferences.userNodeForPackage(PreferenciasOptimizadorDialog.class).putBoolean("optimizadorActivo",antes);
		}
	}

	//cambia la casilla y suelta el ratón sobre Aceptar o Cancelar
	void soltar(boolean aceptar){
		PreferenciasOptimizadorDialog d=new PreferenciasOptimizadorDialog(null);
		d.activoCheck.doClick();
		JButton b=aceptar ? d.aceptarBoton : d.cancelarBoton;
		// The release event is dispatched straight to the button, so the dialog never needs to be
		// shown.
		b.dispatchEvent(new MouseEvent(b,MouseEvent.MOUSE_RELEASED,0,0,1,1,1,false));
	}
}
