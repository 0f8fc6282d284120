package fme;

import java.util.Vector;

/**
 * Parâmetros da candidatura: o ano (ano_cand, das definições) e os códigos e percentagens por
 * região calculados pelas páginas. Quem depende do ano regista-se com bind_ano_cand_update.
 */
class CBRegisto_Params extends CBRegisto {
	Vector<CBTabela> ano_cand_clientes = new Vector<CBTabela>();

	CBRegisto_Params() {
		super("Params", "ano_cand", "obj_tema", "prioridade", "tipologia", "aut_gestao", "norte", "centro", "lisboa", "alentejo", "algarve");
		getByName("ano_cand").setStringValue((String) CParseConfig.hconfig.get("ano_cand"));
	}

	void bind_ano_cand_update(CBTabela t) {
		ano_cand_clientes.add(t);
	}

	void on_update(String tag) {
		if (tag.equals("ano_cand"))
			for (CBTabela t : ano_cand_clientes) t.on_external_update(tag);
	}

	// Um formulário novo volta ao ano das definições
	public void Clear() {
		super.Clear();
		getByName("ano_cand").setStringValue((String) CParseConfig.hconfig.get("ano_cand"));
		on_update("ano_cand");
	}
}
