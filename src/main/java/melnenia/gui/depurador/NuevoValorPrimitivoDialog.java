/*
 * Modal dialog that edits one local variable of the stopped frame. It opens with the current value
 * as text and, on Aceptar, passes the text to ManejadorDepuracion.cambiarValor.
 */
package melnenia.gui.depurador;

import java.awt.*;
import java.awt.event.MouseEvent;

import javax.swing.*;

import melnenia.depurador.manejoDepuracion.ManejadorDepuracion;

import com.sun.jdi.LocalVariable;

/**
 * Pide un nuevo valor para una variable primitiva del programa parado; cerrarlo cancela.
 */
public class NuevoValorPrimitivoDialog extends JDialog{
	private ManejadorDepuracion manejador;
	private LocalVariable variable;
	private JTextField valorText;
	private JButton aceptarBoton=new JButton("Aceptar");

	public NuevoValorPrimitivoDialog(Frame padre,ManejadorDepuracion manejador,LocalVariable variable,String valor){
		super(padre,"Nuevo valor de "+variable.name(),true);
		this.manejador=manejador;
		this.variable=variable;
		valorText=new JTextField(valor,20);
		aceptarBoton.addMouseListener(new NuevoValorDialog_aceptarBoton_mouseAdapter(this));
		getContentPane().add(valorText,BorderLayout.CENTER);
		getContentPane().add(aceptarBoton,BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(padre);
	}

	void aceptarBoton_mouseReleased(MouseEvent e){
		try{
			manejador.cambiarValor(variable,valorText.getText());
			// Closes only after the value was set; invalid text keeps the dialog open.
			dispose();
		}
		catch(Exception ex){
			// An empty string for an int, for instance, shows the NumberFormatException message.
			JOptionPane.showMessageDialog(this,"Valor no válido: "+ex.getMessage());
		}
	}
}
