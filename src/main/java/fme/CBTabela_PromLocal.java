package fme;

/**
 * Estabelecimentos do promotor: número, designação, concelho e freguesia. A lista dos
 * estabelecimentos (CTabelas.EstabsF1) é feita a partir desta tabela.
 */
class CBTabela_PromLocal extends CBTabela {

	CBTabela_PromLocal() {
	}

	CBTabela_PromLocal(String tag) {
		this.tag = tag;
		cols = new CHTabColModel[6];
		cols[0] = new CHTabColModel("n_estab", "Nº", true, true, false, CFLib.VLD_INT);
		cols[1] = new CHTabColModel("designacao", "Designação", true, true, false, null);
		cols[2] = new CHTabColModel("concelho", "Concelho (id)", true, true, false, null);
		cols[3] = new CHTabColModel("concelho_d", "Concelho", false, false, false, null);
		cols[4] = new CHTabColModel("freguesia", "Freguesia (id)", true, true, false, null);
		cols[5] = new CHTabColModel("freguesia_d", "Freguesia", false, false, false, null);
		started = true;
	}

	void on_update(String colname, int nRow, String v) {
		if (colname.equals("concelho")) setColValue("concelho_d", nRow, CTabelas.Concelhos.lookup(0, v, 1));
		if (colname.equals("freguesia")) setColValue("freguesia_d", nRow, CTabelas.Freguesias.lookup(0, v, 1));
	}

	// As freguesias do concelho da linha, com a da linha seleccionada
	void _filter_populate_freguesias(SteppedComboBox cbo, int row) {
		CTabelas.Freguesias.set_filter(2, getColValue("concelho", row));
		CTabelas.Freguesias._populateComboBox(cbo, 0);
		int n = CTabelas.Freguesias.getIndexFromCode(getColValue("freguesia", row));
		if (n >= 0) cbo.setSelectedIndex(n + 1);
	}
}
