package fme;

/**
 * Financiamento: linhas fixas por código (20 investimento, 21 elegível), colunas 2 a 9 os anos
 * ano_cand-1 a ano_cand+6.
 */
class CBTabela_Finan extends CBTabela {

	CBTabela_Finan() {
		tag = "Finan";
		cols = new CHTabColModel[10];
		cols[0] = new CHTabColModel("codigo", "Código", true, false, false, null);
		cols[1] = new CHTabColModel("design", "Designação", false, false, false, null);
		cols[2] = new CHTabColModel("val_p1", "Ano -1", true, true, false, CFLib.VLD_VALOR_0);
		for (int i = 0; i <= 6; i++) cols[3 + i] = new CHTabColModel("val_" + i, "Ano " + i, true, true, false, CFLib.VLD_VALOR_0);
		init_dados(2);
		keyCol = 0;
		((String[]) dados.elementAt(0))[0] = "20";
		((String[]) dados.elementAt(0))[1] = "Investimento";
		((String[]) dados.elementAt(1))[0] = "21";
		((String[]) dados.elementAt(1))[1] = "Investimento elegível";
		started = true;
	}

	// Linha do código dado (-1 se não existe)
	int h(int codigo) {
		for (int i = 0; i < dados.size(); i++)
			if (((String[]) dados.elementAt(i))[0].equals(Integer.toString(codigo))) return i;
		return -1;
	}
}
