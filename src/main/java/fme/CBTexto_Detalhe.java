package fme;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;

/**
 * Detail text of the selected row of a table (CBData.DadosCurso for Cursos, CBData.AtividadesTxt
 * for Atividades): the text area edits the row's "texto" column and the label counts the
 * characters left.
 */
class CBTexto_Detalhe {

	CBTabela tab;
	JTable t;
	JTextArea txt;
	JLabel count;
	int limite;

	CBTexto_Detalhe(CBTabela tab, JTable t, JTextArea txt, JLabel count, int limite) {
		this.tab = tab;
		this.t = t;
		this.txt = txt;
		this.count = count;
		this.limite = limite;
		on_update2();
	}

	// Typing: the text goes into the selected row
	void on_update() {
		int row = t.getSelectedRow();
		if (row >= 0 && row < tab.dados.size())
			tab.setColValue("texto", row, txt.getText());
		on_update2();
	}

	// After a row change: counter and editing follow the selected row
	void on_update2() {
		int n = txt.getText().length();
		count.setText((limite - n) + "/" + limite);
		txt.setEditable(t.getSelectedRow() >= 0);
	}
}
