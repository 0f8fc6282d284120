package fme;

/**
 * Shares of the national and international sales before and after the project. Its two rows are
 * fixed; CBTabela_Mercados.calc_mercados writes the percentages, so nothing is saved.
 */
class CBTabela_Mercados2 extends CBTabela {
	public String getPagina() { return "Mercados"; }

	Frame_Mercados P;

	CBTabela_Mercados2() {
		P = (Frame_Mercados) fmeApp.Paginas.getPage("Mercados");
		if (P == null)
			return;
		initialize();
	}

	void initialize() {
		tag = "Mercados2";
		cols = new CHTabColModel[3];
		cols[0] = new CHTabColModel("mercado", "Mercado", false, false, true, null);
		cols[1] = new CHTabColModel("perc_pre", "Ano Pré-Proj. (%)", false, false, true, null);
		cols[2] = new CHTabColModel("perc_pos", "Ano Pós-Proj. (%)", false, false, true, null);

		init_dados(2);
		init_handler(P.getJTable_Mercados2());

		handler.width = P.getJScrollPane_Mercados2().getWidth();
		handler.set_col_text(0, 0.50, null);
		handler.set_col_text(1, 0.25, "R");
		handler.set_col_text(2, 0.25, "R");

		// coluna designadora
		keyCol = 0;
		((String[]) dados.elementAt(0))[0] = "Nacional";
		((String[]) dados.elementAt(1))[0] = "Internacional";

		started = true;
	}

	// The base Clear keeps columns keyCol and keyCol+1 (code and designation); here the key is
	// the designation itself, so perc_pre is cleared too.
	public void Clear() {
		super.Clear();
		for (int i = 0; i < dados.size(); i++)
			setColValue("perc_pre", i, "");
		if (handler != null) handler.fireTableDataChanged();
	}
}
