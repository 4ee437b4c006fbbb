/*
 * Swing window that edits one Java file and drives a debugging session over it. actionPerformed
 * checks first the items that need no open file, then those that need a file, then those that need
 * the target stopped. The window is also the console sink and line display for
 * ManejadorDepuracion, whose event thread calls nuevaLinea and sacarLinea. Those methods, like
 * nuevaSalidaConsola, defer their Swing work with invokeLater. Breakpoints live in the Traza, and
 * marcas keeps each one's pink highlight.
 */
package melnenia.gui;

import java.awt.*;
import java.awt.event.*;
import java.io.*;
import java.util.*;

import javax.swing.*;
import javax.swing.text.*;

import melnenia.depurador.ficheros.FicheroJava;
import melnenia.depurador.manejoDepuracion.ManejadorDepuracion;
import melnenia.depurador.manejoDepuracion.UIConsolaNotifier;
import melnenia.depurador.traza.Traza;
import melnenia.gui.depurador.NuevoValorPrimitivoDialog;
import melnenia.gui.depurador.VisualizadorDeLineas;
import melnenia.gui.depurador.editor.JTIUndoableSyntaxDocument;
import melnenia.gui.optimizador.PreferenciasOptimizadorDialog;

import com.sun.jdi.LocalVariable;

/**
 * Ventana principal: editor, consola, variables y menús.
 */
public class VentanaMelneNia extends JFrame implements ActionListener,VisualizadorDeLineas,UIConsolaNotifier{
	JTIUndoableSyntaxDocument documento=new JTIUndoableSyntaxDocument();
	JTextPane editor=new JTextPane(documento){
		//lo que se escribe sobre una selección se deshace de una vez
		public void replaceSelection(String texto){
			documento.beginCompoundEdit();
			super.replaceSelection(texto);
			documento.endCompoundEdit();
		}
	};
	JTextArea consola=new JTextArea();
	JList variablesLista=new JList();
	private Vector variables=new Vector();	//la LocalVariable de cada fila de variablesLista
	JMenuItem abrirItem=new JMenuItem("Abrir…");
	JMenuItem guardarItem=new JMenuItem("Guardar");
	JMenuItem deshacerItem=new JMenuItem("Deshacer");
	JMenuItem breakpointItem=new JMenuItem("Breakpoint");
	JMenuItem depurarItem=new JMenuItem("Depurar");
	JMenuItem continuarItem=new JMenuItem("Continuar");
	JMenuItem nuevoValorItem=new JMenuItem("Nuevo valor…");
	JMenuItem preferenciasItem=new JMenuItem("Preferencias…");
	FicheroJava fichero=null;
	private Traza traza=new Traza();
	ManejadorDepuracion manejador=null;
	private Hashtable marcas=new Hashtable();	//línea -> marca de su breakpoint en el editor
	/**
	 * Tag of the orange highlight on the stopped line; null while the target runs.
	 */
	private Object marcaParada=null;

	public VentanaMelneNia(){
		super("MelneNia");
		consola.setEditable(false);
		((DefaultHighlighter) editor.getHighlighter()).setDrawsLayeredHighlights(false);	//la línea parada, sobre su breakpoint
		deshacerItem.setAccelerator(KeyStroke.getKeyStroke("control Z"));
		JMenuBar barra=new JMenuBar();
		barra.add(menu("Archivo",new JMenuItem[]{abrirItem,guardarItem}));
		barra.add(menu("Edición",new JMenuItem[]{deshacerItem}));
		barra.add(menu("Depuración",new JMenuItem[]{breakpointItem,depurarItem,continuarItem,nuevoValorItem}));
		barra.add(menu("Optimizador",new JMenuItem[]{preferenciasItem}));
		setJMenuBar(barra);
		JSplitPane arriba=new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,new JScrollPane(editor),new JScrollPane(variablesLista));
		arriba.setDividerLocation(650);
		JSplitPane partes=new JSplitPane(JSplitPane.VERTICAL_SPLIT,arriba,new JScrollPane(consola));
		partes.setDividerLocation(450);
		getContentPane().add(partes);
		addWindowListener(new VentanaMelneNia_this_windowAdapter(this));
		setSize(900,700);
	}

	public static void main(String[] args){
		new VentanaMelneNia().setVisible(true);
	}

	private JMenu menu(String nombre,JMenuItem[] items){
		JMenu menu=new JMenu(nombre);
		for (int i=0;i<items.length;i++){
			menu.add(items[i]);
			items[i].addActionListener(this);
		}
		return menu;
	}

	public void actionPerformed(ActionEvent e){
		Object o=e.getSource();
		try{
			if (o==abrirItem){
				JFileChooser selector=new JFileChooser(".");
				if (selector.showOpenDialog(this)==JFileChooser.APPROVE_OPTION) abrir(selector.getSelectedFile());
			}
			else if (o==deshacerItem) documento.undo();
			else if (o==preferenciasItem) new PreferenciasOptimizadorDialog(this).setVisible(true);
			else if (fichero==null) return;	//el resto necesita un fichero abierto
			else if (o==guardarItem) fichero.guardar(editor.getText());
			else if (o==breakpointItem) cambiarBreakpoint();
			else if (o==depurarItem){
				// Ending the previous session also waits for its cleanup, so the shared Traza is
				// reset before the new one starts.
				if (manejador!=null) manejador.terminar();
				// Compiling reads the file from disk, so unsaved edits are written first.
				fichero.guardar(editor.getText());
				consola.setText("");
				manejador=new ManejadorDepuracion(traza,this,this);
				// Returns false after a failed compile; the compiler messages have already gone to
				// the console.
				manejador.depurar(fichero,PreferenciasOptimizadorDialog.optimizadorActivo());
			}
			else if (manejador==null || manejador.marco==null) return;	//lo que sigue, sólo con el programa parado
			else if (o==continuarItem) manejador.continuar();
			else if (o==nuevoValorItem && variablesLista.getSelectedIndex()!=-1){
				LocalVariable v=(LocalVariable) variables.elementAt(variablesLista.getSelectedIndex());
				new NuevoValorPrimitivoDialog(this,manejador,v,String.valueOf(manejador.marco.getValue(v))).setVisible(true);
				// The dialog is modal, so the rows are refreshed only after it closes.
				mostrarVariables();
			}
		}
		catch(Exception ex){
			// Any failure, such as an unreadable file or a lost target, is shown in the console
			// instead of propagating.
			nuevaSalidaConsola(ex+"\n");
		}
	}

	void abrir(File f) throws IOException{
		fichero=new FicheroJava(f);
		editor.setText(fichero.leer());
		// Loading the text is not left as an undoable edit.
		documento.removeUndos();
		// A new Traza drops the previous file's breakpoints, and their highlights are removed with
		// them.
		traza=new Traza();
		marcas.clear();
		editor.getHighlighter().removeAllHighlights();
	}

	private void cambiarBreakpoint() throws Exception{
		// Document elements count from 0 and JDI lines from 1: a caret on the fifth line gives
		// index 4 and linea 5.
		int linea=documento.getDefaultRootElement().getElementIndex(editor.getCaretPosition())+1;
		// The returned flag picks the branch: true adds a pink mark, false removes the one stored
		// for that line.
		if (traza.cambiarBreakpoint(fichero,linea)) marcas.put(linea,marcar(linea,Color.pink));
		else editor.getHighlighter().removeHighlight(marcas.remove(linea));
	}

	private Object marcar(int linea,Color color) throws BadLocationException{
		// Converts back to the 0-based element; the highlight spans the whole line.
		Element e=documento.getDefaultRootElement().getElement(linea-1);
		return editor.getHighlighter().addHighlight(e.getStartOffset(),e.getEndOffset(),new DefaultHighlighter.DefaultHighlightPainter(color));
	}

	private void mostrarVariables() throws Exception{
		// Kept alongside the rows so a selected index maps back to its LocalVariable.
		variables=new Vector(manejador.marco.visibleVariables());
		Vector filas=new Vector();
		for (int i=0;i<variables.size();i++){
			LocalVariable v=(LocalVariable) variables.elementAt(i);
			// Rows read like "doble = 0", using the value's string form.
			filas.add(v.name()+" = "+manejador.marco.getValue(v));
		}
		variablesLista.setListData(filas);
	}

	public void nuevaLinea(){
		// Called on the debugger thread; the Swing update runs later on the event thread.
		SwingUtilities.invokeLater(new Runnable(){
			public void run(){
				try{
					marcaParada=marcar(manejador.linea,Color.orange);
					mostrarVariables();
				}
				catch(Exception ex){
					nuevaSalidaConsola(ex+"\n");
				}
			}
		});
	}

	public void sacarLinea(){
		SwingUtilities.invokeLater(new Runnable(){
			public void run(){
				if (marcaParada!=null) editor.getHighlighter().removeHighlight(marcaParada);
				marcaParada=null;
				variablesLista.setListData(new Vector());
			}
		});
	}

	public void nuevaSalidaConsola(final String texto){
		// May be called off the event thread, so the append is queued there.
		SwingUtilities.invokeLater(new Runnable(){
			public void run(){
				consola.append(texto);
			}
		});
	}

	void this_windowClosing(WindowEvent e){
		if (manejador!=null) manejador.terminar();	//acaba el programa que se depura
		System.exit(0);
	}
}
