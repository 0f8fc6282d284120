package fme;

/**
 * Identificação do promotor: nome e data de início da atividade (aaaa-mm-dd).
 */
class CBRegisto_Promotor extends CBRegisto {
	CBRegisto_Promotor() {
		super("Promotor", "nome", "dt_inicio_act");
	}
}
