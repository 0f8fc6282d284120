package fme;

/**
 * Condições de acesso. A sua página não faz parte deste formulário: fica por iniciar, e quem a usa
 * verifica started.
 */
class CBRegisto_CondAcesso extends CBRegisto {
	boolean valor_oferta_nac = false;

	CBRegisto_CondAcesso() {
		tag = "CondAcesso";
		Campos.add(new CHCampo("cae", this));
		Campos.add(new CHCampo("vol_neg_int", this));
		Campos.add(new CHCampo("desp_eleg", this));
	}

	// Vendas ao exterior no ano pré-projeto
	void calc_vol_neg_int() {
		double v = CBData.Mercados.getSumIf("val_pre", "tipo", "01") - CBData.Mercados.getSumIf("val_pre", "pais", "PT");
		getByName("vol_neg_int").setStringValue(_lib.to_string(v));
	}

	// Despesas elegíveis do quadro de investimentos
	void calc_desp_eleg() {
		getByName("desp_eleg").setStringValue(_lib.to_string(CBData.QInv.getSum("elegivel")));
	}
}
