/*
 * JUnit tests for the CAE, company size, markets, major shareholders and C4 selection-criteria
 * pages. Each test drives CBData tables through editar or the Swing controls and asserts derived
 * fields and validation messages. cfg overrides CParseConfig.hconfig entries and keeps the first
 * original value of each key in antigos, and repor, run by @After, puts those values back. A key
 * changed twice within a test therefore returns to its value from before the test. itens and
 * filtro check the combo boxes of child columns that depend on a parent column.
 */
package fme;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;

import org.junit.After;
import org.junit.Test;

public class MercadosTest extends FormBase {

	/**
	 * Holds the original values for this test instance only. JUnit 4 creates a new instance for
	 * every test method.
	 */
	Map<String, Object> antigos = new HashMap<String, Object>();

	@SuppressWarnings("unchecked")
	void cfg(String k, String v) {
		// Only the first override of a key records its original, so later cfg calls cannot
		// overwrite the saved value.
		if (!antigos.containsKey(k)) antigos.put(k, CParseConfig.hconfig.get(k));
		CParseConfig.hconfig.put(k, v);
	}

	@SuppressWarnings("unchecked")
	@After
	public void repor() {
		CParseConfig.hconfig.putAll(antigos);
	}

	static String val(String pg) {
		StringBuilder sb = new StringBuilder();
		((Pagina_Base) fmeApp.Paginas.getPage(pg)).validar_pg().listar(sb, "");
		return sb.toString();
	}

	static Frame_IdProm_3 dim() {
		return (Frame_IdProm_3) fmeApp.Paginas.getPage("IdProm_3");
	}

	static Frame_CriteriosSelecao3 crit() {
		return (Frame_CriteriosSelecao3) fmeApp.Paginas.getPage("CriteriosSelecao3");
	}

	static void params(String obj, String prio, String tip) {
		assertEquals(obj, CBData.Params.getByName("obj_tema").v);
		assertEquals(prio, CBData.Params.getByName("prioridade").v);
		assertEquals(tip, CBData.Params.getByName("tipologia").v);
	}

	static void cae(int r, String cae, String perc) {
		editar(CBData.ProjCae, "cae", r, cae);
		editar(CBData.ProjCae, "perc", r, perc);
	}

	/**
	 * Every row built here is a new good ("Bem", "Novo") with quantity 1 in both years. Only type,
	 * country and the two values vary.
	 */
	static void merc(int r, String tipo, String pais, String pre, String pos) {
		CBTabela m = CBData.Mercados;
		editar(m, "tipo_d", r, tipo);
		editar(m, "bem_serv_d", r, "Bem");
		editar(m, "novo_exist_d", r, "Novo");
		editar(m, "pais_d", r, pais);
		editar(m, "quant_pre", r, "1");
		editar(m, "val_pre", r, pre);
		editar(m, "quant_pos", r, "1");
		editar(m, "val_pos", r, pos);
	}

	/**
	 * Builds a string of n 'a' characters for the length limits.
	 */
	static String rep(int n) {
		char[] c = new char[n];
		Arrays.fill(c, 'a');
		return new String(c);
	}

	/**
	 * Reads a public field of the C4 page by name, so the numbered labels and areas 1 to 8 can be
	 * looped over. getField finds only public fields and throws NoSuchFieldException otherwise.
	 */
	static Object campo(String nome) throws Exception {
		return Frame_CriteriosSelecao3.class.getField(nome).get(crit());
	}

	/** Job 1: CAE choice fills its designation, the main CAE and the tourism share. */
	@Test
	public void caeDesignacaoPrincipalTurismo() {
		CBTabela t = CBData.ProjCae;
		// The first CAE becomes CBData.cae and keeps that place after the second row is added.
		// turismo takes the 60 of the 55111 row.
		cae(0, "55111", "60");
		assertEquals("Hotéis com restaurante", t.getColValue("cae_d", 0));
		assertEquals("55111", CBData.cae);
		cae(1, "25110", "40");
		assertEquals("Fabricação de estruturas de construções metálicas", t.getColValue("cae_d", 1));
		assertEquals("55111", CBData.cae);
		assertEquals("60", CBData.turismo);
		// 60 + 40 = 100, so the page validates clean.
		assertEquals("", val("Proj_1"));
	}

	/** Job 1 rules: repeated CAE, sum, order, empty list, decimal comma, cae_proj/n_cae_proj warnings, Novo. */
	@Test
	public void caeValidacao() {
		assertTrue(val("Proj_1").contains("Deve indicar a(s) CAE(s) onde o projeto tem impacto"));
		// With the smaller share first, validation reports the pair as "(40 < 60)". The regex
		// accepts the values with or without ",00".
		cae(0, "25110", "40");
		cae(1, "55111", "60");
		String v = val("Proj_1");
		assertTrue(v, v.matches("(?s).*\\(40(,00)? < 60(,00)?\\).*"));
		assertFalse(v, v.contains("100% da atividade"));
		// Row 1 repeats 25110 and the shares sum to 40 + 50 = 90, so both the duplicate and the
		// 100% messages appear.
		cae(1, "25110", "50");
		v = val("Proj_1");
		assertTrue(v, v.contains("Não podem existir CAE's repetidas"));
		assertTrue(v, v.contains("Deve indicar a(s) CAE(s) correspondente(s) a 100% da atividade"));
		// A decimal comma is accepted: 60,5 + 39,5 = 100, and turismo reads back as 60.5.
		cae(0, "55111", "60,5");
		cae(1, "25110", "39,5");
		assertEquals("60.5", _lib.to_string(_lib.to_double(CBData.turismo)));
		assertEquals("", val("Proj_1"));
		// cae_proj acts as a regex allow-list, so 55.* warns only on 25110. n_cae_proj acts as a
		// deny-list. When both are set, 25110 matches the allow-list but is still warned because
		// it is denied.
		cfg("cae_proj", "55.*");
		v = val("Proj_1");
		assertTrue(v, v.contains("[Aviso] Linha 2: 25110 - atividade económica não enquadrável"));
		assertFalse(v, v.contains("Linha 1:"));
		cfg("cae_proj", "");
		cfg("n_cae_proj", "55111");
		v = val("Proj_1");
		assertTrue(v, v.contains("[Aviso] Linha 1: 55111 - atividade económica não enquadrável"));
		assertFalse(v, v.contains("Linha 2:"));
		cfg("cae_proj", "55.*|25.*");
		cfg("n_cae_proj", "25110");
		v = val("Proj_1");
		assertTrue(v, v.contains("[Aviso] Linha 2: 25110"));
		assertFalse(v, v.contains("Linha 1:"));
		// novo clears the main CAE and the tourism share.
		CBData.novo();
		assertEquals("", CBData.cae);
		assertEquals(0, _lib.to_double(CBData.turismo), 0);
	}

	/** Job 2: the size boxes are one choice and set the Params codes. */
	@Test
	public void dimensaoEscolhaUnica() {
		Frame_IdProm_3 d = dim();
		// doClick runs the box's listeners as a user click would. Pequena stores dimensao "2" and
		// the codes 03/0303/53.
		d.getJCheckBox_Pequena().doClick();
		assertEquals("2", CBData.Dimensao.getByName("dimensao").getStringValue());
		params("03", "0303", "53");
		// Clicking Não PME clears Pequena, so only one size can be selected.
		d.getJCheckBox_NaoPME().doClick();
		assertFalse(d.getJCheckBox_Pequena().isSelected());
		assertEquals("4", CBData.Dimensao.getByName("dimensao").getStringValue());
		params("01", "0102", "49");
	}

	/** Job 2 rules: clearing, required choice, contratuais. */
	@Test
	public void dimensaoLimparValidarContratuais() {
		Frame_IdProm_3 d = dim();
		JCheckBox[] cx = { d.getJCheckBox_Micro(), d.getJCheckBox_Pequena(), d.getJCheckBox_Media(), d.getJCheckBox_NaoPME() };
		assertTrue(val("IdProm_3").contains("Dimensão - Preenchimento obrigatório"));
		cx[1].doClick();
		// The boxes follow the stored value: both Clear and setting "" untick all four.
		CBData.Dimensao.Clear();
		for (JCheckBox c : cx) assertFalse(c.isSelected());
		assertEquals("", CBData.Dimensao.getByName("dimensao").getStringValue());
		cx[2].doClick();
		assertTrue(cx[2].isSelected());
		CBData.Dimensao.getByName("dimensao").setStringValue("");
		for (JCheckBox c : cx) assertFalse(c.isSelected());
		assertTrue(val("IdProm_3").contains("Dimensão - Preenchimento obrigatório"));
		// With contratuais set to "1", every size yields 01/0102/49, and the page validates clean.
		cfg("contratuais", "1");
		for (JCheckBox c : cx) {
			c.doClick();
			params("01", "0102", "49");
		}
		assertEquals("", val("IdProm_3"));
	}

	/** Job 3: market choices keep their ids; national/international and per-country shares. */
	@Test
	public void mercadosIdsEResumos() {
		CBTabela m = CBData.Mercados;
		merc(0, "Vendas", "Portugal", "300", "500");
		merc(1, "Vendas", "Espanha", "100", "200");
		// Row 3 is a purchase and is left out of the sales shares below.
		editar(m, "tipo_d", 3, "Compras");
		editar(m, "bem_serv_d", 3, "Serviço");
		editar(m, "novo_exist_d", 3, "Existente");
		editar(m, "pais_d", 3, "França");
		editar(m, "val_pre", 3, "1000");
		assertEquals("01|B|N|PT", m.getColValue("tipo", 0) + "|" + m.getColValue("bem_serv", 0) + "|" + m.getColValue("novo_exist", 0) + "|" + m.getColValue("pais", 0));
		assertEquals("03|S|E|FR", m.getColValue("tipo", 3) + "|" + m.getColValue("bem_serv", 3) + "|" + m.getColValue("novo_exist", 3) + "|" + m.getColValue("pais", 3));
		// Pre-project sales are 300 national and 100 abroad: 300 / 400 = 75 and 100 / 400 = 25.
		assertEquals(75, _lib.to_double(CBData.Mercados2.getColValue("perc_pre", 0)), 0.001);
		assertEquals(25, _lib.to_double(CBData.Mercados2.getColValue("perc_pre", 1)), 0.001);
		// Mercados3 lists only foreign countries. Its one row is Espanha at 25%.
		CBTabela m3 = CBData.Mercados3;
		assertEquals(1, m3.dados.size());
		assertEquals("ES", m3.getColValue("pais", 0));
		assertEquals("Espanha", m3.getColValue("pais_d", 0));
		assertEquals(25, _lib.to_double(m3.getColValue("perc_pre", 0)), 0.001);
		// Adding França at 200 brings sales to 600. França (200) now sorts ahead of Espanha (100),
		// and the foreign share becomes (100 + 200) / 600 = 50.
		merc(2, "Vendas", "França", "200", "100");
		assertEquals(2, m3.dados.size());
		assertEquals("FR", m3.getColValue("pais", 0));
		assertEquals("ES", m3.getColValue("pais", 1));
		assertEquals(50, _lib.to_double(CBData.Mercados2.getColValue("perc_pre", 1)), 0.001);
	}

	/** Job 3 rules: empty list, incomplete rows, pre-project years, sales against DR_SNC before and after the project. */
	@Test
	public void mercadosValidacao() {
		CBTabela m = CBData.Mercados;
		CBTabela_DR_SNC dr = CBData.DR_SNC;
		assertTrue(val("Mercados").contains("Lista vazia"));
		// A row with only its type set reports every other required field.
		editar(m, "tipo_d", 0, "Vendas");
		String v = val("Mercados");
		assertTrue(v, v.contains("Linha 1 incompleta: Bem / Serviço - Preenchimento obrigatório"));
		assertTrue(v, v.contains("Linha 1 incompleta: Ano Pré-Proj. (Valor) - Preenchimento obrigatório"));
		assertTrue(v, v.contains("Linha 1 incompleta: Ano Pós-Proj. (Valor) - Preenchimento obrigatório"));
		// With the activity starting in 2026, no pre-project value is required.
		CBData.Promotor.getByName("dt_inicio_act").setStringValue("2026-01-01");
		v = val("Mercados");
		assertFalse(v, v.contains("Ano Pré-Proj. (Valor)"));
		assertTrue(v, v.contains("Ano Pós-Proj. (Valor)"));
		merc(0, "Vendas", "Portugal", "300", "500");
		merc(1, "Vendas", "Espanha", "100", "200");
		v = val("Mercados");
		assertFalse(v, v.contains("incompleta"));
		// Sales of 300 + 100 = 400 differ from the 2024 income statement. Setting val_p1 of row 0
		// to 400 clears the message.
		assertTrue(v, v.contains("O Valor total das Vendas (") && v.contains("não pode ser diferente das 'Vendas e serviços prestados' (") && v.contains("Demonstração de Resultados para 2024"));
		dr.setColValue("val_p1", 0, "400");
		assertEquals("", val("Mercados"));
		// With 55111 at 50% and dt_fim 2026-06-30, the post-project year checked is 2028, where
		// 500 + 200 = 700 has to match.
		cae(0, "55111", "50");
		cae(1, "25110", "50");
		CBData.DadosProjecto.getByName("dt_fim").setStringValue("2026-06-30");
		assertTrue(val("Mercados").contains("Demonstração de Resultados para 2028"));
		dr.setColValue(dr.cols[dr.getColIndexByName("2028")].col_tag, 0, "700");
		assertEquals("", val("Mercados"));
		// Raising the 55111 share from 50 to 60 moves the year checked from 2028 to 2029.
		cae(0, "55111", "60");
		cae(1, "25110", "40");
		v = val("Mercados");
		assertTrue(v, v.contains("Demonstração de Resultados para 2029"));
		assertFalse(v, v.contains("para 2028"));
	}

	/** Job 4: gender keeps its id; NIF, % and age checked as typed. */
	@Test
	public void sociosEdicao() {
		CBTabela t = CBData.MajorSocios;
		editar(t, "genero_d", 0, "Feminino");
		assertEquals("F", t.getColValue("genero", 0));
		// Rejected input leaves the cell empty: the NIF 123456780, the perc 120 and the age "4a".
		editar(t, "nif", 0, "123456780");
		assertEquals("", t.getColValue("nif", 0));
		editar(t, "nif", 0, "123456789");
		assertEquals("123456789", t.getColValue("nif", 0));
		editar(t, "perc", 0, "120");
		assertEquals("", t.getColValue("perc", 0));
		editar(t, "perc", 0, "50");
		assertEquals(50, _lib.to_double(t.getColValue("perc", 0)), 0);
		editar(t, "idade", 0, "4a");
		assertEquals("", t.getColValue("idade", 0));
		editar(t, "idade", 0, "45");
		assertEquals("45", t.getColValue("idade", 0));
	}

	/** Job 4 rules: empty list, incomplete rows, repeated NIF. */
	@Test
	public void sociosValidacao() {
		CBTabela t = CBData.MajorSocios;
		assertTrue(val("Major").contains("Lista vazia"));
		editar(t, "nif", 0, "123456789");
		editar(t, "nome", 0, "Ana");
		editar(t, "perc", 0, "50");
		editar(t, "genero_d", 0, "Feminino");
		editar(t, "idade", 0, "40");
		editar(t, "cargo", 0, "Gerente");
		assertEquals("", val("Major"));
		// A second row repeating the NIF reports its empty fields and the repetition, but nothing
		// for row 1.
		editar(t, "nif", 1, "123456789");
		String v = val("Major");
		assertTrue(v, v.contains("Linha 2 incompleta: Nome - Preenchimento obrigatório"));
		assertTrue(v, v.contains("Linha 2 incompleta: Género - Preenchimento obrigatório"));
		assertTrue(v, v.contains("Linha 2 incompleta: Cargo - Preenchimento obrigatório"));
		assertTrue(v, v.contains("Não podem existir NIF's repetidos"));
		assertFalse(v, v.contains("Linha 1"));
	}

	/**
	 * Asks the column's cell editor for its combo box for this cell and lists the items. When the
	 * cell has a value, it also checks that the combo preselects it.
	 */
	static List<String> itens(CBTabela t, JTable j, String col, int row) {
		int c = t.handler.view(t.getColIndex(col));
		SteppedComboBox cb = (SteppedComboBox) j.getColumnModel().getColumn(c).getCellEditor().getTableCellEditorComponent(j, t.getColValue(col, row), true, row, c);
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < cb.getItemCount(); i++) l.add((String) cb.getItemAt(i));
		if (t.getColValue(col, row).length() > 0) assertEquals(t.getColValue(col, row), cb.getSelectedItem());
		return l;
	}

	/**
	 * Row 0 stays empty so that n_ordem can be seen numbering only filled rows. Picking
	 * esperado.get(2), the third item, must store code cod. Switching the parent to c2 clears both
	 * child columns and leaves a three-item list without the old choice. Filling row 0 then
	 * renumbers the rows 1 and 2.
	 */
	static void filtro(CBTabela t, JTable j, String pai, String filho, CTabela pais, String c1, String c2, List<String> esperado, String cod) {
		editar(t, pai + "_d", 1, pais.getDesign(c1));
		assertEquals(c1, t.getColValue(pai, 1));
		assertEquals("", t.getColValue("n_ordem", 0));
		assertEquals("1", t.getColValue("n_ordem", 1));
		assertEquals(esperado, itens(t, j, filho + "_d", 1));
		editar(t, filho + "_d", 1, esperado.get(2));
		assertEquals(cod, t.getColValue(filho, 1));
		assertEquals(esperado, itens(t, j, filho + "_d", 1));
		editar(t, pai + "_d", 1, pais.getDesign(c2));
		assertEquals(c2, t.getColValue(pai, 1));
		assertEquals("", t.getColValue(filho, 1));
		assertEquals("", t.getColValue(filho + "_d", 1));
		List<String> l = itens(t, j, filho + "_d", 1);
		assertEquals(3, l.size());
		assertFalse(l.contains(esperado.get(2)));
		editar(t, "justificacao", 0, "x");
		assertEquals("1", t.getColValue("n_ordem", 0));
		assertEquals("2", t.getColValue("n_ordem", 1));
	}

	/** Job 5: desafio and domínio restrict their line/area combo, clear a foreign line, rows numbered. */
	@Test
	public void desafiosEDominiosFiltram() {
		filtro(CBData.DesafiosSocietais, crit().jTable_Desafios, "desafio", "linha", CTabelas.DesafiosSocietais, "1", "2",
				Arrays.asList("", "Saúde ao longo da vida e envelhecimento ativo", "Diagnóstico, tratamento e cuidados de saúde personalizados"), "12");
		filtro(CBData.DominiosPrioritarios, crit().jTable_Dominios, "dominio", "area", CTabelas.ENEIDominio, "01", "02",
				Arrays.asList("", "Energias renováveis", "Eficiência energética"), "0102");
	}

	/** Job 5: C4 counters follow each text and go negative past 1000. */
	@Test
	public void c4Contadores() throws Exception {
		// The eight counters start full at 1000/1000.
		for (int n = 1; n <= 8; n++) assertEquals("1000/1000", ((JLabel) campo("jLabel_Count_C4_" + n)).getText());
		// Each area gets 10 × n characters and its own on_update call. For n = 3 that is 30
		// characters, so the counter shows 970/1000.
		for (int n = 1; n <= 8; n++) {
			((JTextArea) campo("jTextArea_C4_Txt_" + n)).setText(rep(n * 10));
			CBData.CritSelC4.on_update("texto_" + n);
		}
		for (int n = 1; n <= 8; n++) assertEquals((1000 - n * 10) + "/1000", ((JLabel) campo("jLabel_Count_C4_" + n)).getText());
		// 1040 characters leave 1000 − 1040 = −40.
		crit().jTextArea_C4_Txt_8.setText(rep(1040));
		CBData.CritSelC4.on_update("texto_8");
		assertEquals("-40/1000", crit().jLabel_Count_C4_8.getText());
	}

	/** Job 5 rules: C4 texts 1-4 required for an SME, 5-8 for a non-SME, over 1000 characters flagged. */
	@Test
	public void c4Validacao() throws Exception {
		// For a Média (SME) company, texts 1 to 4 are required and texts 5 to 8 are not.
		dim().getJCheckBox_Media().doClick();
		String v = val("CriteriosSelecao3");
		for (int n = 1; n <= 8; n++)
			assertEquals("texto_" + n, n <= 4, v.contains(((JLabel) campo("jLabel_C4_Design_" + n)).getText() + " - Preenchimento obrigatório"));
		// For a non-SME, texts 5 to 8 are required. Texts 5 and 6 are filled, so only 7 and 8 are
		// reported.
		dim().getJCheckBox_NaoPME().doClick();
		crit().jTextArea_C4_Txt_5.setText(rep(1001));
		crit().jTextArea_C4_Txt_6.setText(rep(1000));
		v = val("CriteriosSelecao3");
		for (int n = 1; n <= 8; n++)
			assertEquals("texto_" + n, n >= 7, v.contains(((JLabel) campo("jLabel_C4_Design_" + n)).getText() + " - Preenchimento obrigatório"));
		// 1001 characters are flagged while exactly 1000 pass, so the limit includes 1000.
		assertTrue(v, v.contains(crit().jLabel_C4_Design_5.getText() + " - Texto demasiado extenso. Por favor, abrevie até 1000 caracteres."));
		assertFalse(v, v.contains(crit().jLabel_C4_Design_6.getText() + " - Texto demasiado extenso"));
	}
}
