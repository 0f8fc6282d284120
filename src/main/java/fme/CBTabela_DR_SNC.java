package fme;

/**
 * Demonstração de resultados: a linha 0 são as 'Vendas e serviços prestados', uma coluna por ano
 * a partir de ano_cand-1 (o título de cada coluna é o ano).
 */
class CBTabela_DR_SNC extends CBTabela {

	CBTabela_DR_SNC() {
		tag = "DR_SNC";
		cols = new CHTabColModel[10];
		cols[0] = new CHTabColModel("rubrica", "Rubrica (id)", true, false, false, null);
		cols[1] = new CHTabColModel("rubrica_d", "Rubrica", false, false, false, null);
		cols[2] = new CHTabColModel("val_p1", "Ano -1", true, true, false, CFLib.VLD_VALOR_0);
		for (int i = 0; i <= 6; i++) cols[3 + i] = new CHTabColModel("val_" + i, "Ano " + i, true, true, false, CFLib.VLD_VALOR_0);
		init_dados(1);
		keyCol = 0;
		((String[]) dados.elementAt(0))[0] = "01";
		((String[]) dados.elementAt(0))[1] = "Vendas e serviços prestados";
		started = true;
		CBData.Params.bind_ano_cand_update(this);
		on_external_update("ano_cand");
	}

	// Os títulos das colunas são os anos, a partir de ano_cand-1
	public void on_external_update(String tag) {
		int ano = (int) CBData.Params.getByName("ano_cand").valueAsDouble();
		for (int i = 2; i < cols.length; i++) cols[i].col_name = Integer.toString(ano - 3 + i);
	}

	int getColIndexByName(String nome) {
		for (int i = 0; i < cols.length; i++)
			if (cols[i].col_name.equals(nome)) return i;
		return -1;
	}
}
