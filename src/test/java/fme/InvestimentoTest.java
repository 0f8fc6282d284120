/*
 * JUnit tests that drive the investment pages through the shared static tables in CBData, using
 * FormBase's editar to type values into cells and then reading back derived columns, Params
 * entries and validation text. The small static helpers build the fixtures. estab appends an
 * establishment to PromLocal and refreshes CTabelas.EstabsF1, tip appends a Tipologia row, and inv
 * fills a QInv row. val runs a page's validar_pg and flattens its messages into one string, which
 * tem checks by substring. Some tests load exemplo.xml through abrir. The test that changes
 * CParseConfig.hconfig and QInv.baixa_densidade puts the old values back in a finally block.
 */
package fme;

import static org.junit.Assert.*;

import java.awt.HeadlessException;
import java.io.File;

import org.junit.Test;

public class InvestimentoTest extends FormBase {

	/**
	 * Returns the QInv table. All state the tests touch lives in static CBData fields, not in the
	 * test instance.
	 */
	static CBTabela_QInv q() {
		return CBData.QInv;
	}

	/**
	 * cv alternates column name and value, so ed(t, 0, "design", "A", "tipologia_d", x) makes two
	 * editar calls on row 0, in that order. The order matters because an edit can fill other
	 * columns, for example a _d designation setting its code column. An odd-length cv throws
	 * ArrayIndexOutOfBoundsException when it reaches the last pair.
	 */
	static void ed(CBTabela t, int r, String... cv) {
		for (int i = 0; i < cv.length; i += 2) editar(t, cv[i], r, cv[i + 1]);
	}

	/**
	 * Appends a row directly instead of going through editar. on_update is called by hand for
	 * concelho before freguesia is set, and EstabsF1 is refreshed only after the row is complete.
	 */
	static void estab(String n, String conc, String freg) {
		CBTabela_PromLocal p = CBData.PromLocal;
		p.dados.add(p.nova_linha());
		int r = p.dados.size() - 1;
		p.setColValue("n_estab", r, n);
		p.setColValue("concelho", r, conc);
		p.on_update("concelho", r, conc);
		p.setColValue("freguesia", r, freg);
		CTabelas.EstabsF1.refresh();
	}

	/**
	 * sel is the select flag, either "S" or "N". A code whose row carries "N" later yields
	 * "Tipologia de Operação não selecionada" on rows that use it.
	 */
	static void tip(String t, String sel) {
		CBTabela g = CBData.Tipologia;
		g.dados.add(g.nova_linha());
		g.setColValue("tipologia", g.dados.size() - 1, t);
		g.setColValue("select", g.dados.size() - 1, sel);
	}

	/**
	 * Fills QInv row r. design becomes "D" + r, so row 2 gets "D2". cal is Ano-Mês as "YYYY-MM",
	 * and estab must be an n_estab already added through estab.
	 */
	static void inv(int r, String cal, String inv, String eleg, String estab) {
		ed(q(), r, "design", "D" + r, "calendario", cal, "investimento", inv, "elegivel", eleg, "estab", estab);
	}

	/**
	 * Selects row r in the JTable as a click would, so selection-driven behaviour runs, such as
	 * the detail text area and the tab switching.
	 */
	static void clicar(CBTabela t, int r) {
		t.handler.j.changeSelection(r, 0, false, false);
	}

	/**
	 * Collects every message of page pg with an empty prefix into one string. The assertions only
	 * search it by substring.
	 */
	static String val(String pg) {
		StringBuilder sb = new StringBuilder();
		((Pagina_Base) fmeApp.Paginas.getPage(pg)).validar_pg().listar(sb, "");
		return sb.toString();
	}

	/**
	 * The failure message holds both the missing fragment and the whole validation text.
	 */
	static void tem(String v, String... s) {
		for (String x : s) assertTrue(x + "\n" + v, v.contains(x));
	}

	/**
	 * Typed access by index into the PromLocalTip lists. A ClassCastException is thrown if the
	 * element there has another type.
	 */
	static CBTabela_Tip23 t23(int i) {
		return (CBTabela_Tip23) CBData.PromLocalTip.Lista_Tip23.elementAt(i);
	}

	static CBTabela_Tip24 t24(int i) {
		return (CBTabela_Tip24) CBData.PromLocalTip.Lista_Tip24.elementAt(i);
	}

	static CBRegisto_Tip3 tx(int i) {
		return (CBRegisto_Tip3) CBData.PromLocalTip.Lista_Tip3.elementAt(i);
	}

	static String par(String k) {
		return CBData.Params.getByName(k).v;
	}

	static double d(String v) {
		return _lib.to_double(v);
	}

	/**
	 * Turns a TipoProj code into its designation, which is the value the _d columns expect when
	 * edited.
	 */
	static String tp(String c) {
		return CTabelas.TipoProj.getDesign(c);
	}

	/**
	 * Resolves exemplo.xml against the working directory, so every test calling abrir depends on
	 * that file being there.
	 */
	static void abrir() throws Exception {
		CBData.abrir(new File("exemplo.xml"));
	}

	/** Job 1: Atividades numbering, lookups, detail text, link to QInv, refused delete, renumbering. */
	@Test
	public void atividades() {
		CBTabela_Atividades a = CBData.Atividades;
		// Rows 0 and 1 get atividade numbers 1 and 2 from their position. The _d columns take
		// designations and store codes, so "Produto" becomes inovacao "01".
		editar(a, "design", 0, "A");
		ed(a, 1, "design", "B", "tipologia_d", tp("23"), "inovacao_d", "Produto", "grau_nov_d", "Novo para o mercado nacional");
		assertEquals("1", a.getColValue("atividade", 0));
		assertEquals("2", a.getColValue("atividade", 1));
		assertEquals("23", a.getColValue("tipologia", 1));
		assertEquals("01", a.getColValue("inovacao", 1));
		assertEquals("02", a.getColValue("grau_nov", 1));
		Frame_Atividades p = (Frame_Atividades) fmeApp.Paginas.getPage("Atividades");
		clicar(a, 1);
		// setText alone does not change the table. AtividadesTxt.on_update copies the area into
		// texto of the selected row, which is row 1.
		p.getjTextArea_Txt().setText("texto B");
		CBData.AtividadesTxt.on_update();
		assertEquals("texto B", a.getColValue("texto", 1));
		// The counter shows remaining over limit. "texto B" has 7 characters, so 9000 − 7 = 8993.
		assertEquals("8993/9000", p.jLabel_Count.getText());
		// Pointing QInv row 0 at atividade 2 makes it copy that activity's designation and
		// tipologia. The re-edit of row 1 then propagates "B2" and "22" into QInv.
		editar(q(), "atividade", 0, "2");
		ed(a, 1, "design", "B2", "tipologia_d", tp("22"));
		assertEquals("B2", q().getColValue("atividade_d", 0));
		assertEquals("22", q().getColValue("tipologia", 0));
		// Row 1 is still selected and used by QInv row 0. The refusal opens a dialog, which in a
		// headless run surfaces as HeadlessException. The next assertion proves the row survived.
		try {
			a.on_del_row();
			fail("apagou atividade usada");
		} catch (HeadlessException e) {
		}
		assertEquals("B2", a.getColValue("design", 1));
		a.handler.j.clearSelection();
		// With no row selected, on_del_row returns false and deletes nothing.
		assertFalse(a.on_del_row());
		clicar(a, 0);
		// Deleting the unused row 0 shifts B2 up and renumbers it 1. QInv's reference follows the
		// renumbering from 2 to 1 and keeps the designation.
		a.on_del_row();
		assertEquals("B2", a.getColValue("design", 0));
		assertEquals("1", a.getColValue("atividade", 0));
		assertEquals("1", q().getColValue("atividade", 0));
		assertEquals("B2", q().getColValue("atividade_d", 0));
	}

	/** Job 1: the text area follows the selected row; text limit and Tipologia in validar. */
	@Test
	public void atividadesDetalheEValidar() {
		CBTabela_Atividades a = CBData.Atividades;
		Frame_Atividades p = (Frame_Atividades) fmeApp.Paginas.getPage("Atividades");
		editar(a, "design", 0, "A");
		editar(a, "design", 1, "B");
		// Stores "aa" on row 0, then switches rows to check that the area shows each row's own
		// text and that nothing spills into row 1.
		clicar(a, 0);
		p.getjTextArea_Txt().setText("aa");
		CBData.AtividadesTxt.on_update();
		clicar(a, 1);
		assertEquals("", p.getjTextArea_Txt().getText());
		assertEquals("9000/9000", p.jLabel_Count.getText());
		clicar(a, 0);
		assertEquals("aa", p.getjTextArea_Txt().getText());
		assertEquals("", a.getColValue("texto", 1));
		// Code 23 is marked "N", so row 0 using it is reported as not selected.
		tip("23", "N");
		editar(a, "tipologia_d", 0, tp("23"));
		// 9001 characters, one over the 9000 limit, are written straight into the table. Row 2
		// also has no tipologia, hence "incompleta".
		a.setColValue("texto", 1, new String(new char[9001]).replace('\0', 'x'));
		tem(val("Atividades"), "Linha 1: Tipologia de Operação não selecionada", "Linha 2: Texto demasiado extenso", "Linha 2 incompleta");
	}

	/** Job 2: QInv lookups from activity, designations, establishment, Exceção check box. */
	@Test
	public void qinvLookups() {
		// Concelho 1312 later resolves in QInv to "Porto" and NUTS II "11"/"Norte".
		estab("1", "1312", "131203");
		ed(CBData.Atividades, 0, "design", "A", "tipologia_d", tp("23"));
		CBTabela_QInv t = q();
		editar(t, "atividade", 0, "1");
		assertEquals("A", t.getColValue("atividade_d", 0));
		assertEquals("23", t.getColValue("tipologia", 0));
		assertEquals(tp("23"), t.getColValue("tipologia_d", 0));
		// tipologia_d set on QInv itself overrides the 23 copied from the activity. estab 1 then
		// fills concelho and NUTS II.
		ed(t, 0, "classe_d", CTabelas.TipoDesp.getDesign("101"), "snc_d", CTabelas.RubricasSNC.getDesign("433"), "tipologia_d", tp("22"), "estab", "1");
		assertEquals("101", t.getColValue("classe", 0));
		assertEquals("433", t.getColValue("snc", 0));
		assertEquals("22", t.getColValue("tipologia", 0));
		assertEquals("1312", t.getColValue("concelho", 0));
		assertEquals("Porto", t.getColValue("concelho_d", 0));
		assertEquals("11", t.getColValue("nuts_ii", 0));
		assertEquals("Norte", t.getColValue("nuts_ii_d", 0));
		// handler.view maps the model column index to the view column, which is what
		// getColumnClass and setValueAt expect.
		int c = t.handler.view(t.getColIndex("excepcao"));
		assertEquals(Boolean.class, t.handler.getColumnClass(c));
		// Excepcao is shown as a Boolean check box but stored as "S". The getter converts back to
		// Boolean.TRUE.
		t.handler.setValueAt(Boolean.TRUE, 0, c);
		assertEquals("S", t.getColValue("excepcao", 0));
		assertEquals(Boolean.TRUE, t.handler.getValueAt(0, c));
	}

	/** Job 3: project totals, Finan years and regional shares without FSE. */
	@Test
	public void totais() {
		estab("1", "1312", "131203");
		estab("2", "1106", "110602");
		// Totals: investimento is 100000 + 50000 = 150000 and elegível is 80000 + 50000 = 130000.
		inv(0, "2025-03", "100000", "80000", "1");
		inv(1, "2026-01", "50000", "50000", "2");
		CBRegisto dp = CBData.DadosProjecto;
		assertEquals(150000, d(dp.getByName("inv_geral").v), 0.001);
		assertEquals(150000, d(dp.getByName("investimento").v), 0.001);
		assertEquals(130000, d(dp.getByName("elegivel").v), 0.001);
		// In the rows at Finan.h(20) and h(21), index 3 receives the 2025-03 row and index 4
		// receives the 2026-01 row.
		String[] fi = (String[]) CBData.Finan.dados.elementAt(CBData.Finan.h(20));
		String[] fe = (String[]) CBData.Finan.dados.elementAt(CBData.Finan.h(21));
		assertEquals(100000, d(fi[3]), 0.001);
		assertEquals(50000, d(fi[4]), 0.001);
		assertEquals(80000, d(fe[3]), 0.001);
		assertEquals(50000, d(fe[4]), 0.001);
		// The shares follow investimento, not elegível: 100000 / 150000 = 66.67 for Porto's region
		// and 50000 / 150000 = 33.33 for concelho 1106. Elegível would give 61.54.
		assertEquals(66.67, d(par("norte")), 0.001);
		assertEquals(33.33, d(par("lisboa")), 0.001);
		// Each region with investment contributes a code to aut_gestao, joined with ";".
		assertEquals("05;07", par("aut_gestao"));
	}

	/** Job 3: FSE spread over the actions' regions in proportion; aut_gestao rules. */
	@Test
	public void totaisFseERegioes() throws Exception {
		abrir();
		assertEquals(66.8, d(par("norte")), 0.001);
		// The FSE edit is the only change between the two norte readings. It alone moves
		// investimento to 156900, norte to 66.92 and the first Finan year to 105950.
		editar(CBData.FSE, "val_0", 8, "3450");
		assertEquals(156900, d(CBData.DadosProjecto.getByName("investimento").v), 0.001);
		assertEquals(66.92, d(par("norte")), 0.001);
		assertEquals(105950, d(((String[]) CBData.Finan.dados.elementAt(CBData.Finan.h(20)))[3]), 0.001);
		// novo resets the data. The four establishments then sit in four different concelhos.
		CBData.novo();
		estab("1", "1106", "110602");
		estab("2", "0805", "080501");
		estab("3", "0603", "060301");
		estab("4", "1312", "131203");
		// A single row yields a single code, and moving it from estab 1 to estab 2 changes that
		// code from 07 to 09.
		inv(0, "2025-03", "1000", "1000", "1");
		assertEquals("07", par("aut_gestao"));
		editar(q(), "estab", 0, "2");
		assertEquals("09", par("aut_gestao"));
		inv(1, "2025-03", "1000", "1000", "3");
		inv(2, "2025-03", "1000", "1000", "4");
		assertEquals("01;09", par("aut_gestao"));
		// With rows 1 and 2 rewritten, 3000000 keeps "01;09" but 2000000 gives "06;09". The result
		// depends on amounts, not only on which regions have rows.
		ed(q(), 1, "investimento", "3000000");
		ed(q(), 2, "investimento", "");
		assertEquals("01;09", par("aut_gestao"));
		ed(q(), 1, "investimento", "2000000");
		assertEquals("06;09", par("aut_gestao"));
	}

	/** Job 4: QInv validation (empty, mask, years, elegível, 999, Tipologia, abroad). */
	@Test
	public void qinvValidar() {
		// An empty QInv gives only "Lista vazia".
		tem(val("QInv"), "Lista vazia");
		// The project runs from 2025-03 to 2026-12. Row 1 at 2024-01 still passes, because only
		// years before 2024 are reported.
		CBData.DadosProjecto.getByName("dt_inicio").setStringValue("2025-03-01");
		CBData.DadosProjecto.getByName("dt_fim").setStringValue("2026-12-31");
		estab("1", "1312", "131203");
		// Concelho 9999 with no freguesia is the establishment rows 4 uses, and it draws "Não pode
		// apresentar investimentos no Estrangeiro".
		estab("2", "9999", "");
		tip("23", "S");
		tip("22", "N");
		ed(CBData.Atividades, 0, "design", "A", "tipologia_d", tp("23"));
		// Each entry is {calendario, elegível, estab}, with investimento fixed at 1000. Row 2
		// breaks both the year and the 1000.01 > 1000 rule, row 3 falls after dt_fim, and row 4
		// uses estab 2.
		String[][] rows = { { "2024-01", "1000", "1" }, { "2023-12", "1000.01", "1" }, { "2027-01", "500", "1" }, { "2026-12", "1000", "2" } };
		for (int r = 0; r < rows.length; r++) {
			// The activity is set before inv so each row first inherits tipologia 23. Row 3 is
			// switched to 22, which is marked "N".
			editar(q(), "atividade", r, "1");
			inv(r, rows[r][0], "1000", rows[r][1], rows[r][2]);
			ed(q(), r, "classe_d", CTabelas.TipoDesp.getDesign("101"), "snc_d", CTabelas.RubricasSNC.getDesign("433"));
		}
		// Class 999 is the "Despesas não elegíveis" class and produces an [Aviso] warning, not an
		// error.
		ed(q(), 2, "classe_d", CTabelas.TipoDesp.getDesign("999"), "tipologia_d", tp("22"));
		// Index 4 has only a designation, so it is reported as "Linha 5 incompleta".
		editar(q(), "design", 4, "incompleta");
		String v = val("QInv");
		assertFalse(v, v.contains("Linha 1") || v.contains("Linha 4: Calendarização") || v.contains("Lista vazia"));
		tem(v, "Linha 2: Calendarização Ano-Mês - ano anterior a 2024", "Linha 2: o Elegível não pode ser superior",
				"Linha 3: Calendarização Ano-Mês - posterior à Data de Fim", "[Aviso] Linha 3: despesa classificada como 'Despesas não elegíveis'",
				"Linha 3: Tipologia de Operação não selecionada", "Linha 4: Não pode apresentar investimentos no Estrangeiro",
				"Linha 5 incompleta: Investimento");
	}

	/** Job 4: baixa_dens territories and nuts_invest rules. */
	@Test
	public void qinvTerritoriosENuts() {
		// hconfig and baixa_densidade are static and outlive the test, so their values are saved
		// here and restored in finally.
		Object bd = CParseConfig.hconfig.get("baixa_dens"), ni = CParseConfig.hconfig.get("nuts_invest");
		String campo = q().baixa_densidade;
		try {
			estab("1", "1312", "131203");
			estab("3", "1601", "160101");
			estab("5", "0805", "080501");
			estab("7", "1106", "110602");
			inv(0, "2025-03", "1000", "1000", "1");
			inv(1, "2025-03", "1000", "1000", "3");
			// Each count is the number of pieces from split minus one. With "1", Porto is reported
			// once as "fora dos"; with "0", Arcos de Valdevez is reported once as "em"; with ""
			// neither is reported. The third check ties the number of "Estabelecimento" mentions
			// to s.length().
			for (String s : new String[] { "1", "0", "" }) {
				CParseConfig.hconfig.put("baixa_dens", s);
				// The QInv field is set in step with the config entry on every pass.
				q().baixa_densidade = (String) CParseConfig.hconfig.get("baixa_dens");
				String v = val("QInv");
				assertEquals(v, s.equals("1") ? 1 : 0, v.split("nº 1 \\[Porto \\| ] fora dos").length - 1);
				assertEquals(v, s.equals("0") ? 1 : 0, v.split("nº 3 \\[Arcos de Valdevez \\| ] em").length - 1);
				assertEquals(v, s.length(), v.split("Estabelecimento").length - 1);
			}
			// Moves row 1 to estab 5 in concelho 0805. Each nuts_invest mode is then matched to
			// its own message.
			editar(q(), "estab", 1, "5");
			CParseConfig.hconfig.put("nuts_invest", "n_deve_lx_alg");
			tem(val("QInv"), "    Nos termos do Aviso de Abertura, os projetos com");
			CParseConfig.hconfig.put("nuts_invest", "n_deve_alg");
			tem(val("QInv"), "[Aviso] Nos projetos com investimentos");
			CParseConfig.hconfig.put("nuts_invest", "n_pode_lisboa");
			assertFalse(val("QInv").contains("NUTS II Lisboa"));
			// With estab 7 (concelho 1106) in use, n_pode_lisboa gives a warning. Once both rows
			// are in estab 7, n_deve_lx_alg no longer mentions Lisboa and Algarve.
			editar(q(), "estab", 1, "7");
			tem(val("QInv"), "[Aviso] Nos termos do Aviso de Abertura, o projeto não");
			editar(q(), "estab", 0, "7");
			CParseConfig.hconfig.put("nuts_invest", "n_deve_lx_alg");
			assertFalse(val("QInv").contains("regiões de Lisboa e Algarve"));
		} finally {
			CParseConfig.hconfig.put("baixa_dens", bd);
			CParseConfig.hconfig.put("nuts_invest", ni);
			q().baixa_densidade = campo;
		}
	}

	/** Job 5: establishments' rows and tabs, selection, editable Tipologia Dominante, validation. */
	@Test
	public void listaEstabs() throws Exception {
		CBTabela_PromLocalTip t = CBData.PromLocalTip;
		int c = t.handler.view(t.getColIndex("tipologia_d"));
		// Before any file is loaded, row 0 of concelho 1312 has a read-only Tipologia Dominante.
		editar(t, "concelho", 0, "1312");
		assertFalse(t.handler.isCellEditable(0, c));
		abrir();
		// Loading twice still leaves two rows and two tabs, so the second load replaces the data
		// instead of appending.
		abrir();
		Frame_ListaEstabs p = (Frame_ListaEstabs) fmeApp.Paginas.getPage("ListaEstabs");
		assertEquals(2, t.dados.size());
		assertEquals(2, p.jTabbedPane.getTabCount());
		assertEquals("1", p.jTabbedPane.getTitleAt(0));
		assertEquals("2", p.jTabbedPane.getTitleAt(1));
		// Selection is kept in sync both ways: clicking row 1 selects tab 1, and selecting tab 0
		// selects row 0.
		clicar(t, 1);
		assertEquals(1, p.jTabbedPane.getSelectedIndex());
		p.jTabbedPane.setSelectedIndex(0);
		assertEquals(0, t.handler.j.getSelectedRow());
		assertTrue(t.handler.isCellEditable(0, c));
		editar(t, "tipologia_d", 1, CTabelas.TipologiaEstabs.getDesign("24"));
		assertEquals("24", t.getColValue("tipologia", 1));
		editar(t, "tipologia_d", 0, CTabelas.TipologiaEstabs.getDesign("XX"));
		tem(val("ListaEstabs"), "Linha 2: Tipologia Dominante não selecionada", "Linha 1: Tipologia Dominante não pode ser (não aplicável)");
		// Once QInv row 0 uses establishment 2, the "não pode ser (não aplicável)" message on row
		// 1 disappears.
		editar(q(), "estab", 0, "2");
		assertFalse(val("ListaEstabs").contains("Linha 1: Tipologia Dominante não pode"));
		// Concelho 9999 makes the cell read-only again.
		editar(t, "concelho", 1, "9999");
		assertFalse(t.handler.isCellEditable(1, c));
	}

	/** Job 6: Tipologias 21-24 headers, reused values and Total, counters. */
	@Test
	public void tipologias() throws Exception {
		// The column-2 headers carry the reference years: one year for Tip23 and three for Tip24.
		tem(t23(0).cols[2].col_name, "(2024)");
		tem(t24(0).cols[2].col_name, "(2022 | 2023 | 2024)");
		// valor_act = valor × tx_pro_rata / 100. Row 2 gives 10000 × 25% = 2500, and row 0 gives
		// 2000 × 50% = 1000, so Total row 6 holds 3500. Tip24 row 1 gives 9000 × 50% = 4500.
		ed(t23(0), 2, "valor", "10000", "tx_pro_rata", "25");
		ed(t23(0), 0, "valor", "2000", "tx_pro_rata", "50");
		ed(t24(0), 1, "valor", "9000", "tx_pro_rata", "50");
		assertEquals(2500, d(t23(0).getColValue("valor_act", 2)), 0.001);
		assertEquals(3500, d(t23(0).getColValue("valor_act", 6)), 0.001);
		assertEquals(4500, d(t24(0).getColValue("valor_act", 6)), 0.001);
		int c = t23(0).handler.view(2);
		// The Total row 6 is read-only in column 2, while row 5 above it stays editable.
		assertFalse(t23(0).handler.isCellEditable(6, c));
		assertTrue(t23(0).handler.isCellEditable(5, c));
		Frame_DadosTipologias pg = tx(0).P;
		pg.tirar_titulo();
		assertEquals(10, pg.getJPanel_Tip3().getY());
		// The counters use a 5000 limit: "abc" leaves 4997, "ab" leaves 4998, and the untouched
		// area stays at 5000.
		pg.jTextArea_Justificacao2.setText("abc");
		tx(0).on_update("txt_tip_24");
		pg.jTextArea_Justificacao4b.setText("ab");
		tx(0).on_update("txt_tip_22_b");
		assertEquals("4997/5000", pg.jLabel_Count2.getText());
		assertEquals("4998/5000", pg.jLabel_Count4b.getText());
		assertEquals("5000/5000", pg.jLabel_Count3.getText());
		// After loading, counter 1 equals 5000 minus the length of the file's text and counter 2
		// is back to 5000, so the load replaces both texts. The Total returns to the file's 2500.
		abrir();
		int n = "Reutilização de máquinas existentes na nova linha de produção.".length();
		assertEquals((5000 - n) + "/5000", tx(0).P.jLabel_Count1.getText());
		assertEquals("5000/5000", tx(0).P.jLabel_Count2.getText());
		assertEquals(2500, d(t23(0).getColValue("valor_act", 6)), 0.001);
	}

	/** Job 6: Validar checks the dominant typology's table and texts only. */
	@Test
	public void tipologiasValidar() throws Exception {
		abrir();
		// The example file validates with no messages, so every message below comes from the edits
		// that follow.
		assertEquals("", val("ListaEstabs"));
		editar(t23(0), "tx_pro_rata", 2, "");
		editar(t24(0), "valor", 0, "100");
		tx(0).P.jTextArea_Justificacao1.setText("");
		String v = val("ListaEstabs");
		tem(v, "Máquinas/equipamentos: Taxa imputação Pro-rata - Preenchimento obrigatório",
				"Justificação do critério de reutilização utilizado - Preenchimento obrigatório");
		// The Tip24 edit produces no "Terrenos" message.
		assertFalse(v, v.contains("Terrenos"));
		// Once dt_inicio_act is set, the Pro-rata message no longer appears. Messages for the
		// second establishment are prefixed with "Nº 2 - ".
		CBData.Promotor.getByName("dt_inicio_act").setStringValue("2025-01-01");
		tx(0).P.jTextArea_Justificacao1.setText(new String(new char[5001]).replace('\0', 'x'));
		tx(1).P.jTextArea_Justificacao4b.setText("");
		v = val("ListaEstabs");
		assertFalse(v, v.contains("Pro-rata") || v.contains("Descrever a expansão em causa"));
		tem(v, "Justificação do critério de reutilização utilizado - Texto demasiado extenso", "Nº 2 - ",
				"Descrever se essa expansão cumpre o critério de Inovação - Preenchimento obrigatório");
	}
}
