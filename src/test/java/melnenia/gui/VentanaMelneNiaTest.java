/*
 * Drives the main window as a user would. It covers editing and undo on the document, then a full
 * debugging session on a small loop program, then a failed compile.
 */
package melnenia.gui;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.text.StyleConstants;

import melnenia.depurador.ficheros.FicheroJava;
import melnenia.depurador.manejoDepuracion.ManejadorDepuracion;

import org.junit.Test;

import com.sun.jdi.LocalVariable;

public class VentanaMelneNiaTest{
	VentanaMelneNia v=new VentanaMelneNia();

	@Test
	public void edicion() throws Exception{
		v.editor.setText("int x = 1;");
		v.documento.removeUndos();
		v.editor.select(4,5);
		// Replacing "x" with "valor" must undo in one step.
		v.editor.replaceSelection("valor");
		assertEquals("int valor = 1;",v.editor.getText());
		v.deshacerItem.doClick();
		assertEquals("int x = 1;",v.editor.getText());
		v.documento.remove(0,4);
		assertEquals("x = 1;",v.editor.getText());
		v.documento.undo();
		assertEquals("int x = 1;",v.editor.getText());
		// Offset 1 is inside "int", and offset 4 is "x".
		assertTrue(StyleConstants.isBold(v.documento.getCharacterElement(1).getAttributes()));
		assertFalse(StyleConstants.isBold(v.documento.getCharacterElement(4).getAttributes()));
	}

	@Test
	public void depuracion() throws Exception{
		File dir=Files.createTempDirectory("prueba").toFile();
		File f=new File(dir,"Bucle.java");
		Files.writeString(f.toPath(),"public class Bucle{\n public static void main(String[] a){System.out.println(\"x\".repeat(99)+\"ñ\");\n  for (int i=0;i<3;i++){\n   int doble=i*2;\n   System.out.println(\"doble \"+doble);\n  }\n }\n}\n");
		SwingUtilities.invokeAndWait(() -> {
			try{ v.abrir(f); } catch(Exception e){ throw new RuntimeException(e); }
			// Element 4 is the fifth line, the println inside the loop.
			v.editor.setCaretPosition(v.documento.getDefaultRootElement().getElement(4).getStartOffset());
		});
		clic(v.breakpointItem);
		clic(v.depurarItem);
		esperar(() -> v.variablesLista.getModel().getSize()>0);
		// First stop: i is 0, so doble is 0.
		assertEquals(5,v.manejador.linea);
		LocalVariable doble=v.manejador.marco.visibleVariableByName("doble");
		assertTrue(listaTiene("doble = 0"));
		try{
			// An empty string cannot be parsed as an int.
			v.manejador.cambiarValor(doble,"");
			fail();
		}catch(NumberFormatException e){}
		v.manejador.cambiarValor(doble,"40");
		clic(v.continuarItem);
		// The second stop shows i=1 with doble = 2, and "doble 40" in the output shows the new
		// value reached the target. The long first line checks that a non-ASCII character arrives
		// intact.
		esperar(() -> v.consola.getText().contains("doble 40") && listaTiene("doble = 2") && v.consola.getText().contains("xñ"));
		clic(v.breakpointItem);	//quitado durante la ejecución
		clic(v.continuarItem);
		// With the breakpoint gone, the last iteration prints doble 4 without stopping.
		esperar(() -> v.consola.getText().contains("doble 4\n"));
		Files.writeString(f.toPath(),"public class Bucle{ mal }");
		// The compile fails before the Traza is touched, so null is accepted here.
		assertFalse(new ManejadorDepuracion(null,v,v).depurar(new FicheroJava(f),true));
		esperar(() -> v.consola.getText().contains("error"));
	}

	boolean listaTiene(String fila){
		for (int i=0;i<v.variablesLista.getModel().getSize();i++)
			if (v.variablesLista.getModel().getElementAt(i).equals(fila)) return true;
		return false;
	}

	void clic(AbstractButton b) throws Exception{
		SwingUtilities.invokeAndWait(b::doClick);
	}

	void esperar(BooleanSupplier c) throws Exception{
		// Polls for up to 200 × 50 ms, about ten seconds.
		for (int i=0;i<200 && !c.getAsBoolean();i++) Thread.sleep(50);
		assertTrue(c.getAsBoolean());
	}
}
