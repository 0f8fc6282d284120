/*
 * Checks that starting the program builds every configured page as a Pagina_Base, and creates
 * every static table, record and detail-text object of CBData. It also checks that each table or
 * record is started exactly when it belongs to the form.
 */
package fme;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ArranqueTest extends FormBase {

	/** Build and start: todas as páginas e todos os objetos de dados criados, iniciados os do formulário. */
	@Test
	public void arranqueCriaPaginasEDados() throws Exception {
		// Each entry of CParseConfig.paginas holds its page tag first.
		for (String[] p : CParseConfig.paginas) {
			assertNotNull(p[0], fmeApp.Paginas.getPage(p[0]));
			assertTrue(p[0], fmeApp.Paginas.getPage(p[0]) instanceof Pagina_Base);
		}
		List<String> semPagina = Arrays.asList("Params", "Promotor", "DadosProjecto", "Tipologia", "PromLocal", "DR_SNC", "Finan");
		List<String> foraForm = Arrays.asList("CondAcesso", "CaracConjuntos", "QuadrosTecn", "QuadrosTecn_Conj", "PME", "ListaCoop");
		int n = 0;
		// Only static fields of a table, record or detail-text type are counted. Detail texts are
		// only checked to exist.
		for (Field f : CBData.class.getDeclaredFields()) {
			Class<?> t = f.getType();
			if (!Modifier.isStatic(f.getModifiers())
					|| !(CBTabela.class.isAssignableFrom(t) || CBRegisto.class.isAssignableFrom(t) || CBTexto_Detalhe.class.isAssignableFrom(t)))
				continue;
			Object o = f.get(null);
			assertNotNull(f.getName(), o);
			n++;
			if (o instanceof CBTexto_Detalhe) continue;
			boolean started = o instanceof CBTabela ? ((CBTabela) o).started : ((CBRegisto) o).started;
			String pag = o instanceof CBTabela ? ((CBTabela) o).getPagina() : ((CBRegisto) o).getPagina();
			// There are three outcomes. A field listed as outside the form must not be started. A
			// field listed as pageless, or tied to a page that was built, must be started. Any
			// other page fails.
			if (foraForm.contains(f.getName())) assertFalse(f.getName(), started);
			else if (semPagina.contains(f.getName()) || fmeApp.Paginas.getPage(pag) != null) assertTrue(f.getName(), started);
			else fail(f.getName() + ": página " + pag + " fora do formulário");
		}
		// Fails if the loop matched no more fields than the two name lists hold.
		assertTrue(n > semPagina.size() + foraForm.size());
	}
}
