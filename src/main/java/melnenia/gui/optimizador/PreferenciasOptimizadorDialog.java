/*
 * Modal dialog for one user preference, whether the optimizer is active, stored with
 * java.util.prefs under the key optimizadorActivo. The checkbox starts from the stored value.
 * Aceptar writes it, and Cancelar closes without writing. The window passes optimizadorActivo to
 * each debugging launch, which adds -Xint when the value is false.
 */
package melnenia.gui.optimizador;

import java.awt.*;
import java.awt.event.MouseEvent;
import java.util.prefs.Preferences;

import javax.swing.*;

public class PreferenciasOptimizadorDialog extends JDialog{
	/**
	 * One node per user for this package, so the choice survives restarts.
	 */
	private static Preferences preferencias=Preferences.userNodeForPackage(PreferenciasOptimizadorDialog.class);
	JCheckBox activoCheck=new JCheckBox("Optimizador activo",optimizadorActivo());
	JButton aceptarBoton=new JButton("Aceptar");
	JButton cancelarBoton=new JButton("Cancelar");

	public PreferenciasOptimizadorDialog(Frame padre){
		super(padre,"Preferencias del optimizador",true);
		aceptarBoton.addMouseListener(new PreferenciasDialog_aceptarBoton_mouseAdapter(this));
		cancelarBoton.addMouseListener(new PreferenciasDialog_cancelarBoton_mouseAdapter(this));
		JPanel botones=new JPanel();
		botones.add(aceptarBoton);
		botones.add(cancelarBoton);
		getContentPane().add(activoCheck,BorderLayout.CENTER);
		getContentPane().add(botones,BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(padre);
	}

	/**
	 * La preferencia guardada; activo si no hay ninguna.
	 */
	public static boolean optimizadorActivo(){
		return preferencias.getBoolean("optimizadorActivo",true);
	}

	void aceptarBoton_mouseReleased(MouseEvent e){
		preferencias.putBoolean("optimizadorActivo",activoCheck.isSelected());
		dispose();
	}

	void cancelarBoton_mouseReleased(MouseEvent e){
		dispose();
	}
}
