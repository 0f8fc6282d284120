package fme;

/**
 * Share of each foreign country in the sales before and after the project, one row per country,
 * rebuilt by CBTabela_Mercados.calc_mercados; nothing is saved.
 */
class CBTabela_Mercados3 extends CBTabela {
	public String getPagina() { return "Mercados"; }

	Frame_Mercados P;

	CBTabela_Mercados3() {
		P = (Frame_Mercados) fmeApp.Paginas.getPage("Mercados");
		if (P == null)
			return;
		initialize();
	}

	void initialize() {
		tag = "Mercados3";
		cols = new CHTabColModel[4];
		cols[0] = new CHTabColModel("pais", "País (id)", false, false, false, null);
		cols[1] = new CHTabColModel("pais_d", "País", false, false, true, null);
		cols[2] = new CHTabColModel("perc_pre", "Ano Pré-Proj. (%)", false, false, true, null);
		cols[3] = new CHTabColModel("perc_pos", "Ano Pós-Proj. (%)", false, false, true, null);

		init_dados(0);
		init_handler(P.getJTable_Mercados3());

		handler.width = P.getJScrollPane_Mercados3().getWidth() - 20;
		handler.set_col_text(1, 0.50, null);
		handler.set_col_text(2, 0.25, "R");
		handler.set_col_text(3, 0.25, "R");

		started = true;
	}
}
