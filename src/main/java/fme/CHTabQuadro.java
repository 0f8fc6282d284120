package fme;

/**
 * Quadro de linhas fixas: cada linha pode ser só de leitura e ter uma fórmula de soma
 * (row_autocalc, calculada por CBTabela.autocalc).
 */
class CHTabQuadro extends CHTabela {
	private static final long serialVersionUID = 1L;
	boolean[] row_editable = new boolean[0];
	String[] row_autocalc = new String[0];

	CHTabQuadro() {
	}

	void start_rows() {
		int n = d.dados.size();
		row_editable = new boolean[n];
		row_autocalc = new String[n];
		for (int i = 0; i < n; i++) row_editable[i] = true;
	}

	public boolean isCellEditable(int r, int c) {
		return (r >= row_editable.length || row_editable[r]) && super.isCellEditable(r, c);
	}
}
