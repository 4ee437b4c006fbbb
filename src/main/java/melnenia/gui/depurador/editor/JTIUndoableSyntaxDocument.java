package melnenia.gui.depurador.editor;

import java.util.Stack;
import java.util.Vector;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.UndoableEdit;

public class JTIUndoableSyntaxDocument extends SyntaxDocument {
    private static final int MAX_UNDOABLE = 5000;
    private Vector pilaUndo = new Stack();
    private Vector undosAInsertar = new Vector();
    private boolean estoyEnCompoundEdit = false;
    private boolean haciendoUndo = false;

    /**
     * Define internamente que ha comenzado un ciclo de CompoundEdit
     */
    public void beginCompoundEdit() {
        this.estoyEnCompoundEdit = true;
        this.undosAInsertar = new Vector();
    }

    /**
     * Define internamente que ha finalizado un ciclo de CompoundEdit
     */
    public void endCompoundEdit() {
        this.estoyEnCompoundEdit = false;
        pilaUndo.add(0, undosAInsertar);
        // The newest group sits at index 0; once the stack reaches MAX_UNDOABLE the oldest is
        // dropped, so at most 4999 groups stay.
        if (pilaUndo.size() == MAX_UNDOABLE)
            pilaUndo.remove(pilaUndo.size() - 1);
    }

    /**
     * Agregar un UndoableEdit a la pila de Undos a realizar
     *
     * @param edit objeto UndoableEdit.
     */
    public void addUndoableEdit(UndoableEdit edit) {
        if (haciendoUndo) return;
        // Inside a compound edit each edit goes to the front of the group, so undo() replays them
        // newest first.
        if (estoyEnCompoundEdit)
            undosAInsertar.add(0, edit);
        else {
            // Outside a compound edit only UndoInsert and UndoRemove are recorded, each as its own
            // one-edit group.
            if (edit instanceof UndoRemove || edit instanceof UndoInsert) {
                undosAInsertar = new Vector();
                undosAInsertar.add(edit);
                pilaUndo.add(0, undosAInsertar);
                if (pilaUndo.size() == MAX_UNDOABLE)
                    pilaUndo.remove(pilaUndo.size() - 1);
                undosAInsertar = new Vector();
            }
        }
    }

    /**
     * Limpiar todos los objetos UndoableEdit de la pila
     */
    public void removeUndos() {
        pilaUndo = new Stack();
    }

    public void insertString(int offset, String str, AttributeSet a)
        throws BadLocationException {
        super.insertString(offset, str, a);
        addUndoableEdit(new UndoInsert(this, offset, str, a));
    }

    /**
     * Quitar una cadena del Documento.
     *
     * @param offs el principio de la area quitada. La posicion basada en cero.
     * @param len la cantidad de caracteres que seran quitados. Debe ser un valor positivo o cero
     */
    public void remove(int offs, int len) {

        try {
            // The edit is built before the removal because UndoRemove reads the text that is about
            // to disappear.
            addUndoableEdit(new UndoRemove(this, offs, len));
            super.remove(offs, len);
        }
        catch (Exception ex) {
        }
    }

    /**
     * Hacer que la accion de realizar un undo suceda
     */
    public void undo() {
        // While this flag is set, addUndoableEdit ignores every edit, so replaying a group records
        // nothing new.
        haciendoUndo = true;
        try {
            if (pilaUndo.size() > 0) {
                Vector undos = (Vector) pilaUndo.elementAt(0);
                // The group is taken off the stack before it is replayed, so a failing edit never
                // leaves it to be undone twice.
                pilaUndo.remove(0);
                while (undos.size() > 0) {
                    // An edit that throws is skipped and the rest of the group is still undone.
                    try {
                        ((UndoableEdit) undos.elementAt(0)).undo();
                    }
                    catch (Exception ex) {
                    }
                    undos.remove(0);
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        haciendoUndo = false;
    }

    /**
     * Inserta usando la implementacion de SyntaxDocument, sin registrar un undo.
     */
    private void superInsertString(int offset, String str, AttributeSet a)
        throws BadLocationException {
        super.insertString(offset, str, a);
    }

    /**
     * Quita usando la implementacion de SyntaxDocument, sin registrar un undo.
     */
    private void superRemove(int offs, int len) throws BadLocationException {
        super.remove(offs, len);
    }

    /**
     * Attributes of the most recent insertion, shared by all undo edits of this document.
     */
    AttributeSet atributos = null;

    static class UndoInsert extends AbstractUndoableEdit {
        private int principio;
        private int longitud;
        private final JTIUndoableSyntaxDocument document;

        public UndoInsert(JTIUndoableSyntaxDocument document, int offset,
            String str, AttributeSet attributes) {
            this.document = document;
            this.principio = offset;
            this.longitud = str.length();
            // Every insertion overwrites the shared atributos, and UndoRemove reinserts text with
            // whatever was stored last.
            document.atributos = attributes;
        }

        public void undo() {
            try {
                document.superRemove(this.principio, this.longitud);
            }
            catch (Exception ex) {
            }
        }
    }

    static class UndoRemove extends AbstractUndoableEdit {
        private int principio, longitud;
        private String cadena;
        private final JTIUndoableSyntaxDocument document;

        public UndoRemove(JTIUndoableSyntaxDocument document, int offset,
            int len) {
            this.document = document;
            this.principio = offset;
            this.longitud = len;
            try {
                this.cadena = document.getText(offset, len);
            }
            catch (Exception ex) {
                // If the text cannot be read, undoing this removal inserts nothing.
                cadena = "";
            }
        }

        public void undo() {
            try {
                document.superInsertString(principio, cadena, document.atributos);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
