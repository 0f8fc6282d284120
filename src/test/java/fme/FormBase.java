package fme;

import org.junit.Before;
import org.junit.BeforeClass;

/**
 * O programa arrancado como fmeApp o arranca (tudo menos a janela), com um formulário novo em cada
 * teste.
 */
abstract class FormBase {

	@BeforeClass
	public static void arrancar() {
		if (fmeApp.Paginas == null) fmeApp.iniciar();
	}

	@Before
	public void novo() {
		CBData.novo();
	}

	// Escreve na célula como o editor da tabela (colunas escondidas: setColValue + on_update)
	static void editar(CBTabela t, String col, int row, String v) {
		int c = t.handler.view(t.getColIndex(col));
		if (c >= 0) {
			t.handler.setValueAt(v, row, c);
		} else {
			t.setColValue(col, row, v);
			t.on_update(col, row, v);
		}
	}

	static void selecionar(CBTabela t, int row) {
		t.handler.j.getSelectionModel().setSelectionInterval(row, row);
	}
}
