/*
 * Tests the training part of the form through its pages and data: courses, trainees and trainers,
 * the list of actions with one tab per action, each action's own tables and text, the FSE budget,
 * and validation. Cells are written through FormBase.editar as the table editor would write them.
 * Buttons are pressed by calling their click handlers with a null event. Results are read back as
 * strings joined with "/", so one assertEquals covers several cells. Validation is checked by
 * searching for substrings in the text that one page's, or the whole form's, validation lists.
 */
package fme;

import static org.junit.Assert.*;

import java.awt.Container;
import java.awt.HeadlessException;
import java.awt.event.KeyListener;

import org.junit.Test;

public class FormacaoTest extends FormBase {

	static CBTabela_ListaAccoes A() { return CBData.ListaAccoes; }
	static Frame_ListaAccoes la() { return (Frame_ListaAccoes) fmeApp.Paginas.getPage("ListaAccoes"); }
	/**
	 * Each tab of the actions page holds a container whose first component is that action's page.
	 */
	static Frame_DadosAccao pg(int i) { return (Frame_DadosAccao) ((Container) la().jTabbedPane.getComponentAt(i)).getComponent(0); }
	/**
	 * Same as pressing the add button: one new action row and its tab.
	 */
	static void add() { la().jButton_AccoesAdd_mouseClicked(null); }
	/**
	 * Empty or non-numeric cells read as 0.
	 */
	static double d(CBTabela t, String c, int r) { return _lib.to_double(t.getColValue(c, r)); }
	/**
	 * A string of n "x" characters, used to go past text limits: x(3) gives "xxx".
	 */
	static String x(int n) { return new String(new char[n]).replace('\0', 'x'); }

	/**
	 * Values of one row joined by "/": columns holding "A" and "2" give "A/2".
	 */
	static String g(CBTabela t, int r, String... cols) {
		String s = t.getColValue(cols[0], r);
		for (int i = 1; i < cols.length; i++) s += "/" + t.getColValue(cols[i], r);
		return s;
	}

	/**
	 * The first n values of a column, each followed by "/": rows "1", "", "2" give "1//2/".
	 */
	static String col(CBTabela t, String c, int n) {
		String s = "";
		for (int i = 0; i < n; i++) s += t.getColValue(c, i) + "/";
		return s;
	}

	static String val(String tag) {
		StringBuilder sb = new StringBuilder();
		((Pagina_Base) fmeApp.Paginas.getPage(tag)).validar_pg().listar(sb, "");
		return sb.toString();
	}

	static void has(boolean sim, String v, String... ss) {
		// Each string must be present when sim is true and absent when it is false. A failure
		// message shows the whole text.
		for (String x : ss) assertEquals(x + "\n" + v, sim, v.contains(x));
	}

	static void curso(int r, String... v) {
		// Values go in this column order and may stop early, so curso(0, "A") writes only the
		// design.
		String[] c = { "design", "nivel", "n_horas", "n_horas_pos" };
		for (int i = 0; i < v.length; i++) editar(CBData.Cursos, c[i], r, v[i]);
	}

	static void estab(String n, String concelho) {
		CBTabela t = CBData.PromLocal;
		// Appends a row directly, then refreshes the establishments lookup so an action's estab
		// cell can find the new number.
		t.dados.add(t.nova_linha());
		t.setColValue("n_estab", t.dados.size() - 1, n);
		t.setColValue("concelho", t.dados.size() - 1, concelho);
		CTabelas.EstabsF1.refresh();
	}

	static void tecla(Frame_DadosAccao p, String texto) {
		p.getJTextArea_Texto().setText(texto);
		// Fires only the program's own key listeners, with a null event, so the character counter
		// updates as after a key release.
		for (KeyListener k : p.getJTextArea_Texto().getKeyListeners())
			if (k.getClass().getName().startsWith("fme.")) k.keyReleased(null);
	}

	/** Job 1: Cursos rows, numbering, area/tipologia ids, detail text. */
	@Test
	public void cursos() {
		CBTabela_Cursos c = CBData.Cursos;
		Frame_Cursos p = (Frame_Cursos) fmeApp.Paginas.getPage("Cursos");
		curso(0, "Soldadura");
		curso(2, "Pintura");
		// Rows 0 and 2 are filled and rows 1 and 3 empty. Only filled rows are numbered, so the
		// column reads "1//2//".
		assertEquals("1//2//", col(c, "n_ordem", 4));
		selecionar(c, 1);
		p.jButton_CursosIns_mouseClicked(null);
		p.jButton_CursosAdd_mouseClicked(null);
		// Inserting above row 1 and adding at the end push Pintura to row 3, giving "1///2//".
		assertEquals("1///2//", col(c, "n_ordem", 5));
		selecionar(c, 0);
		p.jButton_CursosDel_mouseClicked(null);
		// Deleting Soldadura at row 0 moves Pintura up to row 2 and renumbers it 1.
		assertEquals("1/Pintura", g(c, 2, "n_ordem", "design"));
		p.getJTable_Cursos().clearSelection();
		// With no row selected, nothing is deleted.
		assertFalse(c.on_del_row());
		editar(c, "area_formacao_d", 2, "Comércio");
		editar(c, "tipologia_d", 2, "Internacionalização");
		// Picking the descriptions fills their codes: 341 for Comércio and 11 for
		// Internacionalização.
		assertEquals("341/11", g(c, 2, "area_formacao", "tipologia"));
		p.getJTable_Cursos().changeSelection(2, 1, false, false);
		p.getjTextArea_Txt().setText("Texto do curso");
		CBData.DadosCurso.on_update();
		assertEquals("Texto do curso", c.getColValue("texto", 2));
		// The counter shows the characters left out of 9000. The 14 characters used give 8986.
		assertEquals("8986/9000", p.jLabel_Count.getText());
		p.getJTable_Cursos().changeSelection(0, 1, false, false);
		p.getJTable_Cursos().changeSelection(2, 1, false, false);
		// Moving to row 0 and back reloads row 2's stored text into the area.
		assertEquals("Texto do curso", p.getjTextArea_Txt().getText());
	}

	/** Job 1: design, nivel and hours of a course reach the actions using it. */
	@Test
	public void cursosNasAccoes() {
		curso(0, "Soldadura", "2", "50", "10");
		curso(1, "Pintura", "3", "20", "");
		editar(A(), "curso", 0, "2");
		curso(1, "Pintura Auto", "4", "30");
		// A course change updates the action's name and level. The action's hours stay 20 because
		// that cell was already filled.
		assertEquals("Pintura Auto/4/20", g(A(), 0, "curso_d", "nivel", "n_horas"));
		editar(A(), "n_horas", 0, "");
		curso(1, "Pintura Auto", "4", "35", "5");
		// Once the action's hours are emptied, the next course change fills 35 and 5.
		assertEquals("35/5", g(A(), 0, "n_horas", "n_horas_pos"));
		curso(1, "Pintura Auto", "4", "35", "6");
		// The post-work hours already hold 5, so the course's 6 is not copied.
		assertEquals("35/5", g(A(), 0, "n_horas", "n_horas_pos"));
	}

	/** Job 1: used course kept; delete renumbers actions' courses; no selection. */
	@Test
	public void cursosApagar() {
		CBTabela_Cursos c = CBData.Cursos;
		curso(0, "Soldadura");
		curso(1, "Pintura");
		editar(A(), "curso", 0, "2");
		selecionar(c, 1);
		// A course used by an action is kept. A HeadlessException raised on refusal is ignored, so
		// the test also runs without a display.
		try {
			assertFalse(c.on_del_row());
		} catch (HeadlessException e) {
		}
		assertEquals("2/Pintura", g(c, 1, "n_ordem", "design"));
		selecionar(c, 0);
		assertTrue(c.on_del_row());
		// Deleting the unused course renumbers Pintura to 1, and the action's course reference
		// follows from 2 to 1.
		assertEquals("1/Pintura/1/Pintura", g(c, 0, "n_ordem", "design") + "/" + g(A(), 0, "curso", "curso_d"));
	}

	/** Job 1: only filled rows are numbered, also after a row is emptied. */
	@Test
	public void cursosNumeracao() {
		CBTabela_Cursos c = CBData.Cursos;
		curso(0, "A");
		curso(1, "B");
		editar(A(), "curso", 0, "2");
		curso(0, "");
		((Frame_Cursos) fmeApp.Paginas.getPage("Cursos")).getJTable_Cursos().changeSelection(1, 1, false, false);
		// Once row 0 is emptied and the selection moves, B becomes number 1 and the action's
		// course follows from 2 to 1, giving "/1/1".
		assertEquals("/1/1", col(c, "n_ordem", 2) + g(A(), 0, "curso"));
	}

	/** Job 2: Formandos page lists; deleting a trainer refreshes the actions' trainer list. */
	@Test
	public void formandos() {
		Frame_Formandos p = (Frame_Formandos) fmeApp.Paginas.getPage("Formandos");
		CBTabela f = CBData.Formandos, fi = CBData.FormadoresInt, fe = CBData.FormadoresExt;
		// A new form's page reports its list as empty.
		has(true, val("Formandos"), "Lista vazia");
		editar(f, "perfil", 0, "Operadores");
		editar(f, "perfil", 1, "Chefias");
		selecionar(f, 0);
		p.jButton_FormandosIns_mouseClicked(null);
		p.jButton_FormandosAdd_mouseClicked(null);
		// Inserting above Operadores and adding at the end leaves empty rows 0 and 3, numbered "",
		// 1, 2, "".
		assertEquals("/1/2//", col(f, "n_ordem", 4));
		selecionar(f, 1);
		p.jButton_FormandosDel_mouseClicked(null);
		// Deleting Operadores leaves Chefias at row 1 as number 1.
		assertEquals("/1///Chefias//", col(f, "n_ordem", 3) + col(f, "perfil", 3));
		editar(fi, "nome", 0, "Ana");
		editar(fi, "habilit", 0, "Lic");
		editar(fi, "nome", 1, "Rui");
		editar(fe, "nome", 0, "Eva");
		String v = val("Formandos");
		has(true, v, "Perfis\n        Linha 2 incompleta: Habilitações - Preenchimento obrigatório", "Internos\n        Linha 2 incompleta: Habilitações");
		selecionar(fi, 0);
		p.jButton_FormadoresIntDel_mouseClicked(null);
		// Deleting Ana makes Rui number 1 at row 0, and the trainers lookup's I1 now names Rui.
		assertEquals("1/Rui/Rui", g(fi, 0, "n_ordem", "nome") + "/" + CTabelas.Formadores.lookup(0, "I1", 1));
		selecionar(fe, 0);
		p.jButton_FormadoresExtDel_mouseClicked(null);
		// With the only external trainer deleted, E1 resolves to nothing.
		assertEquals("", CTabelas.Formadores.lookup(0, "E1", 1));
		editar(fe, "nome", 0, "Eva");
		p.clear_page();
		assertTrue(f.isEmpty() && fi.isEmpty() && fe.isEmpty());
	}

	/** Job 3: rows and tabs of the Lista de Ações stay in step. */
	@Test
	public void accoesLinhasETabs() {
		Frame_ListaAccoes p = la();
		add();
		add();
		// Two adds after the first action give three tabs titled by their numbers.
		assertEquals("3/3", p.jTabbedPane.getTabCount() + "/" + p.jTabbedPane.getTitleAt(2));
		editar(A(), "design", 2, "C");
		selecionar(A(), 1);
		p.jButton_AccoesIns_mouseClicked(null);
		assertEquals("C", A().getColValue("design", 3));
		// Inserting above row 1 moves C to row 3, and tab 3 holds the same text object as row 3's
		// entry.
		assertSame(pg(3).CBData_AccaoTexto, A().Lista_Texto.elementAt(3));
		String t = "";
		for (int i = 0; i < p.jTabbedPane.getTabCount(); i++) t += p.jTabbedPane.getTitleAt(i) + "/";
		// Rows and tab titles are both renumbered 1 to 4.
		assertEquals("1/2/3/4/1/2/3/4/", col(A(), "n_ordem", 4) + t);
		selecionar(A(), 0);
		p.jButton_AccoesDel_mouseClicked(null);
		// Deleting row 0 leaves three trainer lists and three tabs, with C at row 2 renumbered 3.
		assertEquals("3/3/3/C/3", A().Lista_Formadores.size() + "/" + p.jTabbedPane.getTabCount() + "/" + p.jTabbedPane.getTitleAt(2) + "/" + g(A(), 2, "design", "n_ordem"));
		p.getJTable_Accoes().changeSelection(2, 0, false, false);
		assertEquals(2, p.jTabbedPane.getSelectedIndex());
		p.jTabbedPane.setSelectedIndex(0);
		// Selection is mirrored both ways: a table row selects its tab, and a tab selects its row.
		assertEquals(0, p.getJTable_Accoes().getSelectedRow());
	}

	/** Job 3: course, establishment and R1 fill the action and the FSE budget. */
	@Test
	public void accaoCursoEstabR1() {
		curso(0, "Soldadura", "2", "50", "10");
		editar(A(), "curso", 0, "1");
		// The course fills the action's name, level and hours, and its name also becomes the
		// design.
		assertEquals("Soldadura/2/50/10/Soldadura", g(A(), 0, "curso_d", "nivel", "n_horas", "n_horas_pos", "design"));
		editar(pg(0).CBData_AccaoFormandos, "n_formandos", 0, "12");
		// The training volume is trainees times total hours: 12 × (50 + 10) = 720.
		assertEquals(720, d(A(), "vol_form", 0), 0);
		estab("1", "1312");
		estab("2", "0805");
		editar(A(), "estab", 0, "1");
		// The establishment brings its concelho and region: 1312 gives Porto in Norte (11), and
		// 0805 gives Algarve (15).
		assertEquals("1312/Porto/11/Norte", g(A(), 0, "concelho", "concelho_d", "nuts_ii", "nuts_ii_d"));
		editar(A(), "estab", 0, "2");
		assertEquals("0805/15/Algarve", g(A(), 0, "concelho", "nuts_ii", "nuts_ii_d"));
		// An Algarve action gets a warning in the whole form's validation.
		has(true, fmeApp.validar(), "[Aviso] Linha 1: Algarve - não são elegíveis despesas com formação");
		add();
		editar(A(), "r1", 0, "1000");
		editar(A(), "r1", 1, "500");
		// The R1 values of both actions add up in FSE row 1: 1000 + 500 = 1500.
		assertEquals(1500, d(CBData.FSE, "val_calc", 1), 0);
	}

	/** Job 3: clearing course/estab., typed design kept, deletes update FSE, keep one row. */
	@Test
	public void accaoLimparEApagar() {
		curso(0, "Soldadura", "2", "50", "10");
		estab("3", "1106");
		editar(A(), "design", 0, "Minha");
		editar(A(), "curso", 0, "1");
		editar(A(), "estab", 0, "3");
		editar(A(), "curso", 0, "");
		editar(A(), "estab", 0, "");
		// Clearing course and establishment empties every value they had filled, but keeps the
		// typed design.
		assertEquals("////Minha////", g(A(), 0, "curso_d", "nivel", "n_horas", "n_horas_pos", "design", "concelho", "concelho_d", "nuts_ii", "nuts_ii_d"));
		add();
		editar(A(), "r1", 0, "1000");
		editar(A(), "r1", 1, "500");
		selecionar(A(), 0);
		la().jButton_AccoesDel_mouseClicked(null);
		// Deleting the 1000 action leaves 500 in FSE row 1.
		assertEquals(500, d(CBData.FSE, "val_calc", 1), 0);
		selecionar(A(), 0);
		la().jButton_AccoesDel_mouseClicked(null);
		// Deleting the last action still leaves one row, one tab and one text, numbered 1.
		assertEquals("1/1/1/1", A().dados.size() + "/" + la().jTabbedPane.getTabCount() + "/" + A().Lista_Texto.size() + "/" + g(A(), 0, "n_ordem"));
	}

	/** Job 4: an action's Formandos, Formadores and text: totals, FSE 2.1/2.2, validation. */
	@Test
	public void dadosAccao() {
		editar(CBData.FormadoresInt, "nome", 0, "Ana");
		editar(CBData.FormadoresExt, "nome", 0, "Eva");
		curso(0, "Soldadura", "2", "50", "10");
		editar(A(), "curso", 0, "1");
		Frame_DadosAccao p = pg(0);
		p.tirar_titulo();
		// tirar_titulo moves the Formandos panel up to y 10.
		assertEquals(10, p.getJPanel_Formandos().getY());
		CBTabela f = p.CBData_AccaoFormandos, t = p.CBData_AccaoFormadores;
		editar(f, "perfil", 0, "Operadores");
		editar(f, "n_formandos", 0, "8");
		editar(f, "n_formandos", 1, "4");
		// The action's trainee count is the sum of its profile rows: 8 + 4 = 12.
		assertEquals(12, d(A(), "n_formandos", 0), 0);
		editar(t, "formador", 0, "I1");
		editar(t, "custo", 0, "300");
		editar(t, "formador", 1, "E1");
		editar(t, "custo", 1, "200.5");
		assertEquals("Ana", t.getColValue("formador_d", 0));
		assertEquals("300.0/200.5", d(A(), "r2_i", 0) + "/" + d(A(), "r2_e", 0));
		// Internal and external trainer costs go to the action's r2_i and r2_e, and to FSE rows 4
		// and 5.
		assertEquals("300.0/200.5", d(CBData.FSE, "val_calc", 4) + "/" + d(CBData.FSE, "val_calc", 5));
		tecla(p, "abc");
		// The limit is 5000, so 3 characters leave 4997.
		assertEquals("4997/5000", p.jLabel_Texto_Count.getText());
		String v = fmeApp.validar();
		has(true, v, "Formandos - nº 1\n", "Formadores - nº 1\n");
		// Errors are grouped under per-action headings. The text heading appears only once the
		// text is longer than 5000 characters.
		has(false, v, "Descrição das Ações propostas - nº 1");
		tecla(p, x(5001));
		v = fmeApp.validar();
		has(true, v, "Descrição das Ações propostas - nº 1\n", "Texto demasiado extenso. Por favor, abrevie até 5000 caracteres.");
	}

	/** Job 4: after inserting or deleting actions each tab stays bound to its own records. */
	@Test
	public void accoesMantemLigacao() {
		editar(CBData.FormadoresInt, "nome", 0, "Ana");
		Frame_ListaAccoes l = la();
		add();
		Frame_DadosAccao p = pg(1);
		editar(p.CBData_AccaoFormadores, "formador", 0, "I1");
		selecionar(A(), 0);
		l.jButton_AccoesIns_mouseClicked(null);
		// Inserting above action 0 moves the same page object to tab 2. Its text index becomes 3
		// and its table is renamed Formadores_3.
		assertSame(p, pg(2));
		assertEquals("3/Formadores_3", p.CBData_AccaoTexto.index + "/" + p.getJTable_Formadores().getName());
		tecla(p, "xy");
		assertEquals("4998/5000", p.jLabel_Texto_Count.getText());
		editar(p.CBData_AccaoFormandos, "n_formandos", 0, "5");
		// Trainees typed on that page now land in action row 2.
		assertEquals("//5/", col(A(), "n_formandos", 3));
		selecionar(A(), 0);
		l.jButton_AccoesDel_mouseClicked(null);
		assertSame(p, pg(1));
		assertEquals("2/Formadores_2", p.CBData_AccaoTexto.index + "/" + p.getJTable_Formadores().getName());
		editar(p.CBData_AccaoFormadores, "custo", 0, "70");
		// After row 0 is deleted, the page is tab 1 with index 2, and its trainer cost of 70 goes
		// to action row 1.
		assertEquals("/70/", col(A(), "r2_i", 2));
	}

	/** Job 5: FSE year columns, row totals and sum rows. */
	@Test
	public void fse() {
		CBTabela_FSE f = CBData.FSE;
		int c0 = f.handler.view(4);
		// The year columns start at model column 3, named 2024 to 2029 on a new form.
		for (int i = 0; i < 6; i++) assertEquals("" + (2024 + i), f.cols[3 + i].col_name);
		editar(f, "val_0", 1, "100");
		editar(f, "val_1", 1, "250.5");
		editar(f, "val_0", 2, "50");
		editar(f, "val_1", 8, "10");
		editar(f, "val_1", 9, "5");
		editar(f, "val_0", 4, "20");
		editar(f, "val_p1", 1, "40");
		// Row 0 sums rows 1 and 2, giving 150 in val_0 and 250.5 in val_1, and its total adds both
		// to 400.5.
		assertEquals("150.0/250.5/400.5", d(f, "val_0", 0) + "/" + d(f, "val_1", 0) + "/" + d(f, "total", 0));
		// Row 3 sums row 4 (20), and row 7 sums rows 8 and 9 (10 + 5).
		assertEquals("20.0/15.0", d(f, "val_0", 3) + "/" + d(f, "val_1", 7));
		// Row 10 sums rows 0, 3 and 7: 150 + 20 = 170, 250.5 + 15 = 265.5, and a total of 435.5.
		assertEquals("170.0/265.5/435.5", d(f, "val_0", 10) + "/" + d(f, "val_1", 10) + "/" + d(f, "total", 10));
		// Sum rows are read-only, while input rows such as row 1 can be edited.
		for (int r : new int[] { 0, 3, 7, 10 }) assertFalse(f.handler.isCellEditable(r, c0));
		assertTrue(f.handler.isCellEditable(1, c0));
		CBData.Params.getByName("ano_cand").setStringValue("2026");
		CBData.Params.on_update("ano_cand");
		// Setting ano_cand to 2026 renames model column 4 and the table header to 2026.
		assertEquals("2026/2026", f.cols[4].col_name + "/" + f.handler.j.getColumnModel().getColumn(c0).getHeaderValue());
	}

	/** Job 5: FSE validation of calculated values and of years outside the project. */
	@Test
	public void fseValidacao() {
		CBTabela_FSE f = CBData.FSE;
		editar(CBData.FormadoresInt, "nome", 0, "Ana");
		editar(A(), "r1", 0, "1000");
		editar(f, "val_0", 1, "1000");
		// The entered 1000 equals R1's calculated 1000, so no difference is reported.
		has(false, val("FSE"), "difere");
		editar(f, "val_1", 1, "1");
		editar(pg(0).CBData_AccaoFormadores, "formador", 0, "I1");
		editar(pg(0).CBData_AccaoFormadores, "custo", 0, "300");
		String v = val("FSE");
		// Adding 1 in the next year and a 300 internal trainer cost makes rows 1.1 and 2.1 differ.
		// With the new form's project dates, 2026 falls after the end while 2025 does not.
		has(true, v, "1.1) Custos com Pessoal - o Valor (Calculado) difere do total inserido", "2.1) Internos (custos com pessoal) - o Valor (Calculado) difere",
				"2026 - posterior à Data de Fim do Projeto");
		has(false, v, "2025 -");
		CBData.DadosProjecto.getByName("dt_inicio").setStringValue("2026-01-01");
		CBData.DadosProjecto.getByName("dt_fim").setStringValue("2027-12-31");
		v = val("FSE");
		// Moving the project to 2026–2027 flags 2025 as before the start and drops the 2026
		// message.
		has(true, v, "2025 - anterior à Data de Início do Projeto");
		has(false, v, "2026 -");
	}

	/** Job 6: validation of Cursos and Lista de Ações. */
	@Test
	public void validacao() {
		CBTabela t = CBData.Tipologia;
		t.dados.add(t.nova_linha());
		// Tipologia row 0 holds type 21, not yet selected.
		t.setColValue("tipologia", 0, "21");
		curso(0, "Soldadura");
		editar(CBData.Cursos, "tipologia_d", 0, "Criação de um novo estabelecimento");
		curso(1, "Pintura");
		editar(CBData.Cursos, "tipologia_d", 1, "Internacionalização");
		CBData.Cursos.setColValue("texto", 1, x(9001));
		String v = val("Cursos");
		for (String s : new String[] { "Nível", "Nº Total Horas - Laboral", "Nº Total Horas - Pós-Lab.", "Área de Educação e Formação", "Descrição" })
			has(true, v, "Linha 1 incompleta: " + s + " - Preenchimento obrigatório");
		// Course 2's 9001 characters exceed the 9000 limit, and neither course's type is selected
		// in Tipologia.
		has(true, v, "Linha 2: Texto demasiado extenso. Por favor, abrevie até 9000 caracteres.", "Linha 1: Tipologia de Operação não selecionada",
				"Linha 2: Tipologia de Operação não");
		t.setColValue("select", 0, "S");
		has(false, val("Cursos"), "Linha 1: Tipologia");
		// An untouched action row reports nothing. Once design and year are filled, its required
		// columns are checked.
		has(false, val("ListaAccoes"), "Linha 1");
		editar(A(), "design", 0, "Ação");
		editar(A(), "ano", 0, "2024");
		v = val("ListaAccoes");
		for (String s : new String[] { "Curso", "Nível", "Nº Horas", "Nº Total de Horas - Pós-Lab.", "Estab.", "R1 e/ou R2" })
			has(true, v, "Linha 1 incompleta: " + s + " - Preenchimento obrigatório");
		// 2024 lies before the new form's project start.
		has(true, v, "Linha 1: 2024 anterior à Data de Início do Projeto");
		editar(A(), "r1", 0, "100");
		editar(A(), "ano", 0, "2026");
		v = val("ListaAccoes");
		// With r1 at 100 the R1/R2 requirement is met, and year 2026 is after the project's end.
		has(false, v, "R1 e/ou R2", "anterior");
		has(true, v, "Linha 1: 2026 posterior à Data de Fim do Projeto");
		CBData.DadosProjecto.getByName("dt_inicio").setStringValue("2027-01-01");
		CBData.DadosProjecto.getByName("dt_fim").setStringValue("2027-06-30");
		v = val("ListaAccoes");
		// With the project moved into 2027, the same 2026 is now before the start and no longer
		// after the end.
		has(true, v, "Linha 1: 2026 anterior");
		has(false, v, "posterior");
	}
}
