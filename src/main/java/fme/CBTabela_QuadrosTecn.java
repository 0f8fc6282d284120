package fme;

/**
 * Quadros técnicos a contratar. A sua página não faz parte deste formulário: fica por iniciar.
 */
class CBTabela_QuadrosTecn extends CBTabela {

	// Os estabelecimentos do promotor, com o da linha seleccionado
	void _filter_populate_estabs(SteppedComboBox cbo, int row) {
		CTabelas.EstabsF1.set_filter(3, "0");
		CTabelas.EstabsF1._populateComboBox(cbo, 0);
		int n = CTabelas.EstabsF1.getIndexFromCode(getColValue("estab", row));
		if (n >= 0) cbo.setSelectedIndex(n + 1);
	}
}
