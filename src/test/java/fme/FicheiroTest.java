/*
 * Tests reading and writing the candidacy file through CBData. The cases are a round trip of the
 * sample exemplo.xml, the lists and tabs built on opening, Novo after opening, filtered combo
 * values surviving a save, and the toolbar's page clearing. Sections are compared by cutting the
 * printed XML between a section's opening and closing tag lines. Every test starts from a new form
 * set up by FormBase.
 */
package fme;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import javax.swing.JComboBox;
import javax.swing.JTabbedPane;

import org.junit.Test;

public class FicheiroTest extends FormBase {

	/**
	 * A relative path, resolved against the directory the tests run from.
	 */
	static final File EXEMPLO = new File("exemplo.xml");

	static String seccao(String xml, String tag) {
		// A tag counts only when it stands alone on its own line. The cut starts at the newline
		// before the opening tag and stops before the closing one, so "\n<A>\nx\n</A>\n" gives
		// "\n<A>\nx". The result is null when the opening tag is missing or the closing tag comes
		// first.
		int i = xml.indexOf("\n<" + tag + ">\n"), f = xml.indexOf("\n</" + tag + ">\n");
		return i < 0 || f < i ? null : xml.substring(i, f);
	}

	static JTabbedPane tabs(String pagina) {
		Object p = fmeApp.Paginas.getPage(pagina);
		// Any page other than the actions page is cast to the establishments page, so only those
		// two tags may be passed.
		return p instanceof Frame_ListaAccoes ? ((Frame_ListaAccoes) p).jTabbedPane : ((Frame_ListaEstabs) p).jTabbedPane;
	}

	static void assertTabs(String pagina, String... titulos) {
		JTabbedPane t = tabs(pagina);
		// The tab count is checked before the titles, so a missing tab fails on the count and not
		// on an index error.
		assertEquals(pagina, titulos.length, t.getTabCount());
		for (int i = 0; i < titulos.length; i++) assertEquals(pagina, titulos[i], t.getTitleAt(i));
	}

	/** The candidacy file: gravar o que se abriu e voltar a abrir dá o mesmo ficheiro, secção a secção. */
	@Test
	public void abrirGravarAbrir() throws Exception {
		CBData.abrir(EXEMPLO);
		String p1 = CBData.xmlPrint();
		CBData.novo();
		File f = File.createTempFile("cand", ".xml");
		f.deleteOnExit();
		// The first print is written out as UTF-8 text and read back after Novo has cleared the
		// form. The second print therefore starts only from that text.
		Writer w = new OutputStreamWriter(new FileOutputStream(f), "UTF-8");
		w.write(p1);
		w.close();
		CBData.abrir(f);
		String p2 = CBData.xmlPrint();
		// Only started sections are compared. Each must be found in the first print, so a section
		// missing from it fails here instead of comparing null with null.
		for (XMLDataHandler h : CBData.Seccoes) {
			if (!CBData.started(h)) continue;
			String tag = CBData.tag(h);
			assertNotNull(tag, seccao(p1, tag));
			assertEquals(tag, seccao(p1, tag), seccao(p2, tag));
		}
		// The sample's values must really reach the actions and establishments sections, not just
		// survive as an empty round trip.
		String accoes = seccao(p1, "ListaAccoes");
		for (String s : new String[] { "<perfil>Operadores de produção</perfil>", "<perfil>Técnicos comerciais</perfil>",
				"<formador_d>Ana Silva</formador_d>", "<custo>450</custo>", "<texto>Formação em soldadura para a nova linha.</texto>",
				"<texto>Formação da equipa comercial.</texto>" })
			assertTrue(s, accoes.contains(s));
		String estabs = seccao(p1, "PromLocalTip");
		for (String s : new String[] { "<valor>10000</valor>", "<tx_pro_rata>25</tx_pro_rata>",
				"<txt_tip_23>Reutilização de máquinas existentes na nova linha de produção.</txt_tip_23>",
				"<txt_tip_22_a>Ampliação do escritório comercial.</txt_tip_22_a>", "<txt_tip_22_b>Novo serviço de apoio ao cliente.</txt_tip_22_b>" })
			assertTrue(s, estabs.contains(s));
		// Lastly the whole text must match, which also covers anything outside the sections.
		assertEquals(p1, p2);
	}

	/** The candidacy file: abrir o exemplo faz a lista dos estabelecimentos e uma aba por ação e por estabelecimento. */
	@Test
	public void abrirFazListasEAbas() throws Exception {
		CBData.abrir(EXEMPLO);
		// With column 3 filtered on "0", the combo gets an empty first entry and then the numbers
		// of the sample's two establishments.
		CTabelas.EstabsF1.set_filter(3, "0");
		JComboBox cbo = new JComboBox();
		CTabelas.EstabsF1._populateComboBox(cbo, 0);
		assertEquals(3, cbo.getItemCount());
		assertEquals("", cbo.getItemAt(0));
		assertEquals("1", cbo.getItemAt(1));
		assertEquals("2", cbo.getItemAt(2));
		assertTabs("ListaAccoes", "1", "2");
		assertTabs("ListaEstabs", "1", "2");
	}

	/** The candidacy file: Novo depois de abrir volta ao formulário novo. */
	@Test
	public void novoDepoisDeAbrir() throws Exception {
		// Taken before opening, while FormBase's new form is still in place. Novo after opening
		// must print exactly this.
		String fresco = CBData.xmlPrint();
		CBData.abrir(EXEMPLO);
		CBData.novo();
		// Novo leaves one action row and one establishment row, each with a single tab, while
		// Cursos and QInv are empty.
		assertEquals(1, CBData.ListaAccoes.dados.size());
		assertEquals(1, CBData.PromLocalTip.dados.size());
		assertTabs("ListaAccoes", "1");
		assertTabs("ListaEstabs", "1");
		assertTrue(CBData.Cursos.isEmpty());
		assertTrue(CBData.QInv.isEmpty());
		assertEquals(fresco, CBData.xmlPrint());
	}

	/** The candidacy file: as linhas e áreas escolhidas voltam todas, seja qual for o filtro dos combos. */
	@Test
	public void abrirCriteriosComFiltro() throws Exception {
		CBTabela d = CBData.DesafiosSocietais, p = CBData.DominiosPrioritarios;
		// Each line is picked while the line filter is set to its own challenge, 1 or 3. The area
		// filter is moved to another domain before saving, so reading has to restore values the
		// current filter would not list.
		editar(d, "desafio_d", 0, CTabelas.DesafiosSocietais.getDesign("1"));
		CTabelas.LinhasAtuacaoF1.set_filter(2, "1");
		editar(d, "linha_d", 0, CTabelas.LinhasAtuacao.getDesign("11"));
		editar(d, "desafio_d", 1, CTabelas.DesafiosSocietais.getDesign("3"));
		CTabelas.LinhasAtuacaoF1.set_filter(2, "3");
		editar(d, "linha_d", 1, CTabelas.LinhasAtuacao.getDesign("31"));
		editar(p, "dominio_d", 0, CTabelas.ENEIDominio.getDesign("01"));
		CTabelas.ENEIAreaF1.set_filter(2, "01");
		editar(p, "area_d", 0, CTabelas.ENEIArea.getDesign("0102"));
		MercadosTest.crit().jTextArea_C4_Txt_8.setText("texto oito");
		CTabelas.ENEIAreaF1.set_filter(2, "02");
		String p1 = CBData.xmlPrint();
		File f = File.createTempFile("cand", ".xml");
		f.deleteOnExit();
		CBData.gravar(f);
		CBData.novo();
		CBData.abrir(f);
		// Codes are checked here, not descriptions. The detail text comes back with its counter at
		// 1000 minus 10 characters.
		assertEquals("11", d.getColValue("linha", 0));
		assertEquals("31", d.getColValue("linha", 1));
		assertEquals("0102", p.getColValue("area", 0));
		assertEquals("texto oito", MercadosTest.crit().jTextArea_C4_Txt_8.getText());
		assertEquals("990/1000", MercadosTest.crit().jLabel_Count_C4_8.getText());
		assertEquals(p1, CBData.xmlPrint());
	}

	/** The candidacy file: Limpar página mantém a Lista de Ações e limpa Formandos e Formadores. */
	@Test
	public void limparPagina() throws Exception {
		CBData.abrir(EXEMPLO);
		String accoes = CBData.ListaAccoes.xmlPrint();
		assertFalse(CBData.Formandos.isEmpty() || CBData.FormadoresInt.isEmpty() || CBData.FormadoresExt.isEmpty());
		// Set as the toolbar does, and reset in finally, so a failing clear_page cannot leave it
		// set for later tests.
		fmeApp.contexto = "toolbar";
		try {
			((Pagina_Base) fmeApp.Paginas.getPage("ListaAccoes")).clear_page();
			((Pagina_Base) fmeApp.Paginas.getPage("Formandos")).clear_page();
			for (String pg : new String[] { "QInv", "FSE", "IdProm_3" }) ((Pagina_Base) fmeApp.Paginas.getPage(pg)).clear_page();
		} finally {
			fmeApp.contexto = "";
		}
		// Clearing the actions page from the toolbar keeps both actions and their XML, while
		// clearing Formandos empties all three lists.
		assertEquals(2, CBData.ListaAccoes.dados.size());
		assertEquals(accoes, CBData.ListaAccoes.xmlPrint());
		assertTrue(CBData.Formandos.isEmpty());
		assertTrue(CBData.FormadoresInt.isEmpty());
		assertTrue(CBData.FormadoresExt.isEmpty());
		// os valores que o quadro de investimentos, o orçamento FSE e o escalão davam
		for (String c : new String[] { "inv_geral", "inv_fse", "investimento" }) assertEquals(c, "0", CBData.DadosProjecto.getByName(c).v);
		assertEquals("0", CBData.investimento);
		assertEquals("0", CBData.elegivel);
		assertEquals("0", CBData.Finan.getColValue("val_0", CBData.Finan.h(20)));
		assertEquals("0", CBData.Finan.getColValue("val_0", CBData.Finan.h(21)));
		assertEquals("72.46", CBData.Params.getByName("norte").v);
		MercadosTest.params("", "", "");
	}
}
