/*
 * Styled document that redraws Java keywords in bold blue after every insertion or removal by
 * rescanning the whole text.
 */
package melnenia.gui.depurador.editor;

import java.awt.Color;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * Documento que muestra en negrita y azul las palabras reservadas de Java.
 */
public class SyntaxDocument extends DefaultStyledDocument{
	/**
	 * Word boundaries keep keywords inside longer names unmarked: no "int" is matched in "print",
	 * while "int x" marks only "int".
	 */
	private static final Pattern RESERVADAS=Pattern.compile("\\b(abstract|assert|boolean|break|byte|case|catch|char|class|const|continue|default|do|double|else|enum|extends|false|final|finally|float|for|goto|if|implements|import|instanceof|int|interface|long|native|new|null|package|private|protected|public|return|short|static|strictfp|super|switch|synchronized|this|throw|throws|transient|true|try|void|volatile|while)\\b");
	private SimpleAttributeSet reservada=new SimpleAttributeSet();

	public SyntaxDocument(){
		StyleConstants.setBold(reservada,true);
		StyleConstants.setForeground(reservada,Color.blue);
	}

	public void insertString(int offset,String str,AttributeSet a) throws BadLocationException{
		super.insertString(offset,str,a);
		colorear();
	}

	public void remove(int offs,int len) throws BadLocationException{
		super.remove(offs,len);
		colorear();
	}

	private void colorear() throws BadLocationException{
		String texto=getText(0,getLength());
		// All attributes are reset first, so a word that stops being a keyword loses its style.
		// Each match is then added on top, so every edit costs a pass over the full document.
		setCharacterAttributes(0,texto.length(),SimpleAttributeSet.EMPTY,true);
		Matcher m=RESERVADAS.matcher(texto);
		while (m.find())
			setCharacterAttributes(m.start(),m.end()-m.start(),reservada,false);
	}
}
