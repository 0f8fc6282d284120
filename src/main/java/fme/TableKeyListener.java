package fme;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Teclado da tabela: Delete apaga o valor da célula seleccionada, se editável.
 */
class TableKeyListener extends KeyAdapter {
	CBTabela d;

	TableKeyListener(CBTabela d) {
		this.d = d;
	}

	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() != KeyEvent.VK_DELETE || d.handler.j.isEditing()) return;
		int r = d.handler.j.getSelectedRow();
		int c = d.handler.j.getSelectedColumn();
		if (r >= 0 && c >= 0 && d.handler.isCellEditable(r, c)) d.handler.setValueAt("", r, c);
	}
}
