/*
 * Keeps every data object of the form in static fields and stores the candidature as one UTF-8 XML
 * document, with root fme and one element per started section. criar must run once, after the
 * pages exist and before anything else: it builds the objects, fixes the saving order in Seccoes
 * and runs after_open. abrir empties everything with limpar, lets SAX route each top-level element
 * to its section, then reruns after_open to rebuild counters, lists and sums; novo does the same
 * without a file.
 */
package fme;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Stack;
import java.util.Vector;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Os objetos de dados do formulário e o ficheiro da candidatura (XML: uma secção por objeto).
 */
class CBData {
	/**
	 * True only while abrir's parser runs; the finally block resets it even when parsing throws.
	 */
	static boolean reading_xml = false;
	static boolean clear_pg = false;

	static String cae = "";
	static String turismo = "";
	static String investimento = "";
	static String elegivel = "";
	static String perc_internac = "";
	static String nuts_ii_norte = "";
	static String nuts_ii_centro = "";
	static String nuts_ii_lisboa = "";
	static String nuts_ii_alentejo = "";
	static String nuts_ii_algarve = "";

	// sem página neste formulário: os valores vêm do ficheiro
	static CBRegisto_Params Params;
	static CBRegisto_Promotor Promotor;
	static CBRegisto DadosProjecto;
	static CBTabela Tipologia;
	static CBTabela_PromLocal PromLocal;
	static CBTabela_DR_SNC DR_SNC;
	static CBTabela_Finan Finan;
	// páginas que não fazem parte deste formulário: ficam por iniciar
	static CBRegisto_CondAcesso CondAcesso;
	static CBRegisto CaracConjuntos;
	static CBTabela_QuadrosTecn QuadrosTecn;
	static CBTabela QuadrosTecn_Conj;
	static CBTabela_PromLocal PME;
	static CBTabela_ListaCoop ListaCoop;
	// páginas
	static CBTabela_ProjCae ProjCae;
	static CBRegisto_Dimensao Dimensao;
	static CBTabela_Atividades Atividades;
	static CBTexto_Detalhe AtividadesTxt;
	static CBTabela_Cursos Cursos;
	static CBTexto_Detalhe DadosCurso;
	static CBTabela_Formandos Formandos;
	static CBTabela_Formadores FormadoresInt;
	static CBTabela_Formadores FormadoresExt;
	static CBTabela_FSE FSE;
	static CBTabela_ListaAccoes ListaAccoes;
	static CBTabela_QInv QInv;
	static CBTabela_PromLocalTip PromLocalTip;
	static CBTabela_Mercados Mercados;
	static CBTabela_Mercados2 Mercados2;
	static CBTabela_Mercados3 Mercados3;
	static CBTabela_MajorSocios MajorSocios;
	static CBTabela_DesafiosSocietais DesafiosSocietais;
	static CBTabela_DominiosPrioritarios DominiosPrioritarios;
	static CBRegisto_CritSelC4 CritSelC4;

	// secções do ficheiro, pela ordem em que se gravam
	static Vector<XMLDataHandler> Seccoes = new Vector<XMLDataHandler>();

	// Cria os objetos de dados, cada um depois dos que o seu construtor usa
	static void criar() {
		Params = new CBRegisto_Params();
		Promotor = new CBRegisto_Promotor();
		DadosProjecto = new CBRegisto("DadosProjecto", "dt_inicio", "dt_fim", "inv_geral", "inv_fse", "investimento", "elegivel");
		Tipologia = new CBTabela("Tipologia", "tipologia", "select");
		PromLocal = new CBTabela_PromLocal("PromLocal");
		// The DR_SNC constructor registers with Params and reads ano_cand for its column titles,
		// so Params must be built first.
		DR_SNC = new CBTabela_DR_SNC();
		Finan = new CBTabela_Finan();
		CondAcesso = new CBRegisto_CondAcesso();
		CaracConjuntos = new CBRegisto();
		QuadrosTecn = new CBTabela_QuadrosTecn();
		QuadrosTecn_Conj = new CBTabela();
		PME = new CBTabela_PromLocal();
		ListaCoop = new CBTabela_ListaCoop();

		ProjCae = new CBTabela_ProjCae();
		Dimensao = new CBRegisto_Dimensao();
		Atividades = new CBTabela_Atividades();
		Cursos = new CBTabela_Cursos();
		Formandos = new CBTabela_Formandos();
		FormadoresInt = new CBTabela_Formadores("FormadoresInt");
		FormadoresExt = new CBTabela_Formadores("FormadoresExt");
		FSE = new CBTabela_FSE();
		ListaAccoes = new CBTabela_ListaAccoes();
		QInv = new CBTabela_QInv();
		PromLocalTip = new CBTabela_PromLocalTip();
		Mercados2 = new CBTabela_Mercados2();
		Mercados3 = new CBTabela_Mercados3();
		Mercados = new CBTabela_Mercados();
		MajorSocios = new CBTabela_MajorSocios();
		DesafiosSocietais = new CBTabela_DesafiosSocietais();
		DominiosPrioritarios = new CBTabela_DominiosPrioritarios();
		CritSelC4 = new CBRegisto_CritSelC4();
		// The pages must already be in fmeApp.Paginas: each detail text binds a table built above
		// to its page's JTable, text area and counter label.
		Frame_Cursos pc = (Frame_Cursos) fmeApp.Paginas.getPage("Cursos");
		DadosCurso = new CBTexto_Detalhe(Cursos, pc.getJTable_Cursos(), pc.getjTextArea_Txt(), pc.jLabel_Count, Cursos.limite);
		Frame_Atividades pa = (Frame_Atividades) fmeApp.Paginas.getPage("Atividades");
		AtividadesTxt = new CBTexto_Detalhe(Atividades, pa.getJTable_Atividades(), pa.getjTextArea_Txt(), pa.jLabel_Count, Atividades.limite);

		// as tabelas com colunas por ano tomam o ano da candidatura
		Params.on_update("ano_cand");

		// This array sets the section order of the saved file; objects left out, such as
		// Mercados2, Mercados3 and the detail texts, are never saved or matched on opening.
		XMLDataHandler[] s = { Params, Promotor, DadosProjecto, Tipologia, PromLocal, DR_SNC, Finan, ProjCae, Dimensao,
				PromLocalTip, Atividades, QInv, Cursos, Formandos, FormadoresInt, FormadoresExt, ListaAccoes, FSE, Mercados,
				MajorSocios, DesafiosSocietais, DominiosPrioritarios, CritSelC4 };
		Seccoes.clear();
		for (XMLDataHandler h : s) Seccoes.add(h);
		// contadores dos textos e listas feitas a partir dos dados, como depois de abrir
		after_open();
	}

	static String tag(XMLDataHandler h) {
		return h instanceof CBTabela ? ((CBTabela) h).tag : ((CBRegisto) h).tag;
	}

	static boolean started(XMLDataHandler h) {
		return h instanceof CBTabela ? ((CBTabela) h).started : ((CBRegisto) h).started;
	}

	// O documento XML da candidatura
	static String xmlPrint() {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<fme>\n");
		for (XMLDataHandler h : Seccoes) {
			if (!started(h)) continue;
			xml.append('<').append(tag(h)).append(">\n").append(h.xmlPrint()).append("</").append(tag(h)).append(">\n");
		}
		return xml.append("</fme>\n").toString();
	}

	static void gravar(File f) throws IOException {
		// Encoded as UTF-8 to match the declaration xmlPrint writes; the finally block closes the
		// stream even if writing fails.
		Writer w = new OutputStreamWriter(new FileOutputStream(f), "UTF-8");
		try {
			w.write(xmlPrint());
		} finally {
			w.close();
		}
	}

	// Lê o ficheiro: cada secção vai para o seu objeto, as encaixadas para o getHandler do dono
	static void abrir(File f) throws Exception {
		// Emptied first so values absent from the file do not keep the previous candidature's.
		limpar();
		reading_xml = true;
		try {
			SAXParserFactory.newInstance().newSAXParser().parse(f, new DefaultHandler() {
				// One entry per open element: the handler that gets its content, or null when none
				// does, so every pop matches a push.
				Stack<XMLDataHandler> handlers = new Stack<XMLDataHandler>();
				StringBuilder path = new StringBuilder();
				StringBuilder txt = new StringBuilder();
				// Set at each start and cleared at each end, so it is still true at an end only
				// when no child closed inside; only such leaves pass text on.
				boolean folha;

				public void startElement(String uri, String local, String nome, Attributes a) {
					path.append('/').append(nome);
					txt.setLength(0);
					folha = true;
					XMLDataHandler h = handlers.isEmpty() ? null : handlers.peek();
					// At depth 1, a direct child of the root fme (which itself gets null), the
					// handler is the last started entry of Seccoes with that tag; with none, the
					// whole subtree is ignored.
					if (handlers.size() == 1) {
						h = null;
						for (XMLDataHandler s : Seccoes)
							if (tag(s).equals(nome) && started(s)) h = s;
					}
					if (h != null) {
						h.xmlBegin(path.toString());
						// A DispatchXML handler may name another object for this path, which then
						// receives this element's subtree; null keeps the current handler.
						if (h instanceof DispatchXML) {
							XMLDataHandler sub = ((DispatchXML) h).getHandler(path.toString());
							if (sub != null) h = sub;
						}
					}
					handlers.push(h);
				}

				public void characters(char[] ch, int start, int len) {
					txt.append(ch, start, len);
				}

				public void endElement(String uri, String local, String nome) {
					handlers.pop();
					// For <Promotor><nome>A</nome></Promotor>, ending nome pops its entry, leaving
					// Promotor on top, which gets xmlValue(nome, A); ending Promotor finds folha
					// false.
					if (folha && !handlers.isEmpty() && handlers.peek() != null) handlers.peek().xmlValue(nome, txt.toString());
					folha = false;
					path.setLength(path.lastIndexOf("/"));
				}
			});
		} finally {
			reading_xml = false;
		}
		after_open();
	}

	// Depois de abrir: contadores dos textos e listas feitas a partir dos dados
	static void after_open() {
		for (XMLDataHandler h : Seccoes)
			if (h instanceof CBRegisto && started(h)) ((CBRegisto) h).after_open();
		for (int i = 0; i < PromLocalTip.Lista_Tip3.size(); i++) ((CBRegisto_Tip3) PromLocalTip.Lista_Tip3.elementAt(i)).after_open();
		// on_update(texto) makes each action's description redraw its remaining-characters label
		// from its text area.
		for (int i = 0; i < ListaAccoes.Lista_Texto.size(); i++) ((CBRegisto_AccaoTexto) ListaAccoes.Lista_Texto.elementAt(i)).on_update("texto");
		CTabelas.Cursos.refresh();
		CTabelas.Atividades.refresh();
		CTabelas.Formadores.refresh();
		CTabelas.EstabsF1.refresh();
		Cursos.after_update();
		Atividades.after_update();
		QInv.calc_dados_projecto();
		Mercados.calc_mercados();
		// Last, every section table with a view is told all its data changed, since values read
		// with setColValue do not notify it.
		for (XMLDataHandler h : Seccoes)
			if (h instanceof CBTabela && ((CBTabela) h).handler != null) ((CBTabela) h).handler.fireTableDataChanged();
	}

	// Formulário novo
	static void novo() {
		limpar();
		after_open();
	}

	// Limpa todas as páginas e os dados sem página
	static void limpar() {
		String contexto = fmeApp.contexto;
		// contexto reads novo only while the pages clear themselves, then gets its previous value
		// back.
		fmeApp.contexto = "novo";
		for (String tag : fmeApp.Paginas.tags) ((Pagina_Base) fmeApp.Paginas.getPage(tag)).clear_page();
		fmeApp.contexto = contexto;
		// No page clears these objects; CBTabela.Clear keeps the code and name columns of
		// fixed-row tables, so DR_SNC keeps row 01 and Finan rows 20 and 21.
		XMLDataHandler[] sem_pagina = { Params, Promotor, DadosProjecto, Tipologia, PromLocal, DR_SNC, Finan };
		for (XMLDataHandler h : sem_pagina) {
			if (h instanceof CBTabela) ((CBTabela) h).Clear();
			else ((CBRegisto) h).Clear();
		}
		// Clear empties values but keeps rows, so these free-row tables are cut to zero rows; the
		// next open adds one row per Reg read.
		PromLocal.init_dados(0);
		Tipologia.init_dados(0);
	}
}
