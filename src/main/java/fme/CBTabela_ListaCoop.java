package fme;

import java.util.Vector;

/**
 * Lista das empresas de um projeto em cooperação, cada uma com o seu promotor, demonstração de
 * resultados e estabelecimentos. A sua página não faz parte deste formulário: fica por iniciar.
 */
class CBTabela_ListaCoop extends CBTabela {
	Vector Lista_Promotor = new Vector();
	Vector Lista_DR_SNC = new Vector();
	Vector Lista_PromLocal = new Vector();
}
