/*
 * Tests for the form's validation messages, cell-edit checks, printing and CSV export, run on
 * tables from CBData. The helpers fill or edit table cells through editar from FormBase, and
 * duasAccoes sets up the two courses and two actions that the print and export tests then read
 * back. linha finds one message line in the validation text. Each test reads its results through
 * validar, getColValue, print or the exported file.
 */
package fme;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.HeadlessException;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.regex.Pattern;

import org.junit.Test;

public class PartilhadoTest extends FormBase {

	/**
	 * Returns the first line of txt that contains msg; if none does, fail throws, so the null
	 * return is never reached.
	 */
	static String linha(String txt, String msg) {
		for (String l : txt.split("\n"))
			if (l.contains(msg)) return l;
		fail("falta: " + msg + "\n" + txt);
		return null;
	}

	static void duasAccoes() {
		// Two courses go in rows 0 and 1 of Cursos, and one on_add_row call comes before the
		// list's rows 0 and 1 are edited.
		CBTabela c = CBData.Cursos, a = CBData.ListaAccoes;
		editar(c, "design", 0, "Soldadura");
		editar(c, "n_horas", 0, "50");
		editar(c, "design", 1, "Gestão");
		editar(c, "n_horas", 1, "30");
		a.on_add_row();
		for (int i = 0; i < 2; i++) {
			// Row i points at course i+1, so row 0 gets course 1 with 45 hours and R1 1000, and
			// row 1 gets course 2 with 25 hours and R1 500; exportarExcel checks these exact
			// values.
			editar(a, "curso", i, "" + (i + 1));
			editar(a, "n_horas", i, i == 0 ? "45" : "25");
			editar(a, "r1", i, i == 0 ? "1000" : "500");
		}
	}

	/**
	 * Any HeadlessException from the edit is caught and ignored, so the caller can go on and check
	 * which value stayed in the cell.
	 */
	static void editarRecusado(CBTabela t, String col, int row, String v) {
		try {
			editar(t, col, row, v);
		} catch (HeadlessException e) {
		}
	}

	/** Validar: mensagens de um formulário novo, avisos marcados e %L/%T como linha e título simples. */
	@Test
	public void validar() {
		String txt = fmeApp.validar();
		assertTrue(txt, Pattern.compile("Quadro de Investimentos\n\\s+Lista vazia\n").matcher(txt).find());
		assertTrue(txt, txt.contains("Deve indicar a(s) CAE(s) onde o projeto tem impacto"));
		assertTrue(txt, Pattern.compile("Escalão dimensional da empresa\n\\s+Dimensão - Preenchimento obrigatório\n").matcher(txt).find());

		// The establishment row is added straight to dados, and EstabsF1 is refreshed before
		// action row 0 is pointed at establishment 1.
		CBData.PromLocal.dados.add(CBData.PromLocal.nova_linha());
		CBData.PromLocal.setColValue("n_estab", 0, "1");
		CBData.PromLocal.setColValue("designacao", 0, "Loja de Faro");
		CBData.PromLocal.setColValue("concelho", 0, "0805");
		CTabelas.EstabsF1.refresh();
		editar(CBData.ListaAccoes, "estab", 0, "1");
		assertEquals("15", CBData.ListaAccoes.getColValue("nuts_ii", 0));
		txt = fmeApp.validar();
		String aviso = "Linha 1: Algarve - não são elegíveis despesas com formação";
		String l = linha(txt, aviso);
		// The warning line ends with the message but differs from it even after trimming, so
		// something besides whitespace is put in front of it.
		assertTrue(l, l.endsWith(aviso));
		assertNotEquals(l, aviso, l.trim());
		l = linha(txt, "Linha 1 incompleta: Nº Horas");
		// Unlike the warning, this line equals its message once trimmed, so only whitespace comes
		// before it.
		assertEquals("Linha 1 incompleta: Nº Horas - Preenchimento obrigatório", l.trim());
		assertTrue(txt, txt.contains("Linha 1 incompleta: Nº Total de Horas - Pós-Lab. - Preenchimento obrigatório"));
	}

	/** The cell checks: o editor guarda o valor válido e recusa o inválido, ficando o anterior. */
	@Test
	public void verificacoesCelulas() {
		CBTabela s = CBData.MajorSocios, q = CBData.QInv;
		editar(s, "nif", 0, "123456789");
		assertEquals("123456789", s.getColValue("nif", 0));
		// This NIF differs from the saved one only in its last digit and is refused, so the
		// previous value must still be there.
		editarRecusado(s, "nif", 0, "123456788");
		assertEquals("123456789", s.getColValue("nif", 0));
		editar(s, "perc", 0, "60");
		editarRecusado(s, "perc", 0, "150");
		assertEquals(60, _lib.to_double(s.getColValue("perc", 0)), 0);
		editarRecusado(q, "calendario", 0, "2025-13");
		assertEquals("", q.getColValue("calendario", 0));
		editar(q, "calendario", 0, "2025-12");
		assertEquals("2025-12", q.getColValue("calendario", 0));
	}

	/** The cell checks: regras de CFLib.validar e _lib.to_double de que as verificações dependem. */
	@Test
	public void regrasValidar() {
		// A null result means the value is accepted; a non-null result is the error message.
		assertNull(CFLib.validar(CFLib.VLD_NIF, "500000000"));
		assertNull(CFLib.validar(CFLib.VLD_NIF, "100000010"));
		assertNotNull(CFLib.validar(CFLib.VLD_NIF, "100000011"));
		// VLD_VALOR refuses zero while VLD_VALOR_0 accepts it.
		assertNotNull(CFLib.validar(CFLib.VLD_VALOR, "0"));
		assertNull(CFLib.validar(CFLib.VLD_VALOR_0, "0"));
		assertNull(CFLib.validar(CFLib.VLD_VALOR, "12,5"));
		assertEquals(12.5, _lib.to_double("12,5"), 0);
		assertEquals(12.5, _lib.to_double("12.5"), 0);
		// A one-digit month is refused even though the year is valid.
		assertNotNull(CFLib.validar(CFLib.VLD_ANO_MES, "2025-1"));
	}

	/** Imprimir: a Lista de Ações com duas ações imprime uma folha com tinta e não mais. */
	@Test
	public void imprimir() {
		duasAccoes();
		Frame_ListaAccoes p = (Frame_ListaAccoes) fmeApp.Paginas.getPage("ListaAccoes");
		try {
			p.print_page();
		} catch (HeadlessException e) {
		}
		PageFormat pf = new PageFormat();
		// The image starts white, so a pixel whose red, green and blue add up to less than 300 is
		// counted as ink; the scan leaves out 60 rows at the top of the printable area and 40 at
		// the bottom.
		BufferedImage img = new BufferedImage((int) pf.getWidth(), (int) pf.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, img.getWidth(), img.getHeight());
		assertEquals(Printable.PAGE_EXISTS, p.print(g, pf, 0));
		int tinta = 0;
		for (int y = (int) pf.getImageableY() + 60; y < pf.getImageableY() + pf.getImageableHeight() - 40; y++)
			for (int x = 0; x < img.getWidth(); x++) {
				Color c = new Color(img.getRGB(x, y));
				if (c.getRed() + c.getGreen() + c.getBlue() < 300) tinta++;
			}
		assertTrue("tinta: " + tinta, tinta > 100);
		// Page index 50 must give NO_SUCH_PAGE.
		assertEquals(Printable.NO_SUCH_PAGE, p.print(g, pf, 50));
		g.dispose();
	}

	/** Excel button: a Lista de Ações exportada tem os títulos em texto simples e as duas ações. */
	@Test
	public void exportarExcel() throws Exception {
		duasAccoes();
		File f = File.createTempFile("accoes", ".csv");
		f.deleteOnExit();
		((JTable_Tip) CBData.ListaAccoes.handler.j).exportar(f);
		List<String> l = Files.readAllLines(f.toPath(), java.nio.charset.StandardCharsets.UTF_8);
		// One header line plus one line per action.
		assertEquals(3, l.size());
		assertTrue(l.get(0), l.get(0).contains("Nº Horas"));
		assertFalse(l.get(0), l.get(0).contains("<"));
		// The -1 limit keeps trailing empty fields, so the column positions match the header.
		String[] r1 = l.get(1).split(";", -1), r2 = l.get(2).split(";", -1);
		// A byte-order mark would stick to the first header name, so it is removed before columns
		// are looked up by title.
		String[] t = l.get(0).replace("\uFEFF", "").split(";", -1);
		int cCurso = java.util.Arrays.asList(t).indexOf("Curso"), cHoras = java.util.Arrays.asList(t).indexOf("Nº Horas"),
				cR1 = java.util.Arrays.asList(t).indexOf("R1");
		assertEquals("1", r1[cCurso]);
		assertEquals("2", r2[cCurso]);
		// Values are parsed with to_double, so the check holds whether the export writes a comma
		// or a dot as the decimal separator.
		assertEquals(45, _lib.to_double(r1[cHoras]), 0);
		assertEquals(25, _lib.to_double(r2[cHoras]), 0);
		assertEquals(1000, _lib.to_double(r1[cR1]), 0);
		assertEquals(500, _lib.to_double(r2[cR1]), 0);
	}
}
