/*
 * Starts the program on the Swing event thread. iniciar builds everything but the window:
 * configuration, lookup tables, pages and data, in that order. criar_janela then builds the
 * window, whose list holds one caption per page tag in the order of Paginas.tags. Selecting a
 * caption calls mostrar_pagina, which records the tag in pagina_actual. The toolbar's Imprimir and
 * Limpar página act on that recorded page. Validar collects every page's errors through validar,
 * and Abrir and Guardar pick a file through escolher and report any exception through erro.
 */
package fme;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.plaf.basic.BasicInternalFrameUI;

/**
 * O programa: definições, tabelas de consulta, páginas, dados e a janela principal (a lista das
 * páginas à esquerda, a página escolhida à direita, e as ações na barra).
 */
public class fmeApp {
	// largura de referência das páginas
	static int width = 850;
	// quem pede a limpeza das páginas: "toolbar" para Limpar página
	static String contexto = "";
	/**
	 * Set by iniciar; FormBase starts the program only while this is still null, so the tests
	 * share one set of pages.
	 */
	static CPaginas Paginas;

	static JFrame janela;
	static JPanel jPanel_Pagina;
	static JScrollPane jScrollPane_Pagina;
	/**
	 * Tag of the page shown on the right. It stays null until the list's first selection, which
	 * criar_janela makes as its last step.
	 */
	static String pagina_actual = null;

	// Tudo menos a janela
	static void iniciar() {
		CParseConfig.parse();
		CTabelas.init();
		Paginas = new CPaginas();
		CBData.criar();
	}

	public static void main(String[] args) {
		// Both steps run on the event dispatch thread, so pages and data are built on the thread
		// that later shows and edits them.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				iniciar();
				criar_janela();
			}
		});
	}

	// Resultado da validação de todas as páginas, pela ordem das páginas
	static String validar() {
		StringBuilder sb = new StringBuilder();
		// Each page appends its own errors in page order. An empty builder means no page reported
		// anything, and the fixed message is returned instead.
		for (String tag : Paginas.tags) ((Pagina_Base) Paginas.getPage(tag)).validar_pg().listar(sb, "");
		return sb.length() == 0 ? "Não foram encontrados erros." : sb.toString();
	}

	static void mostrar_pagina(String tag) {
		JInternalFrame p = Paginas.getPage(tag);
		pagina_actual = tag;
		((BasicInternalFrameUI) p.getUI()).setNorthPane(null);
		p.setBorder(null);
		p.setVisible(true);
		// The width is always the reference width of 850, whatever the window's width. The height
		// is the page's own, so the panel's preferred size lets the scroll pane reach the whole
		// page.
		Dimension d = new Dimension(width, p.getSize().height);
		p.setBounds(new Rectangle(0, 0, d.width, d.height));
		// Only one page sits in the panel at a time, so the previous page is removed before the
		// new one is added.
		jPanel_Pagina.removeAll();
		jPanel_Pagina.add(p);
		jPanel_Pagina.setPreferredSize(d);
		jPanel_Pagina.revalidate();
		jPanel_Pagina.repaint();
		jScrollPane_Pagina.getVerticalScrollBar().setValue(0);
	}

	static File escolher(boolean gravar) {
		JFileChooser fc = new JFileChooser();
		fc.setFileFilter(new FileNameExtensionFilter("Candidatura (*.xml)", "xml"));
		int r = gravar ? fc.showSaveDialog(janela) : fc.showOpenDialog(janela);
		// Cancelling or closing the dialog returns null, and both callers then do nothing.
		if (r != JFileChooser.APPROVE_OPTION) return null;
		File f = fc.getSelectedFile();
		// Only when saving, .xml is appended if the name lacks it in any letter case: "cand"
		// becomes "cand.xml", while "cand.XML" stays as it is.
		if (gravar && !f.getName().toLowerCase().endsWith(".xml")) f = new File(f.getPath() + ".xml");
		return f;
	}

	static void erro(Exception e) {
		JOptionPane.showMessageDialog(janela, e.toString(), "Erro", JOptionPane.ERROR_MESSAGE);
	}

	static void criar_janela() {
		janela = new JFrame(fmeComum.title);
		janela.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		// captions[i] comes from tag i of Paginas.tags, so a list index maps straight back to its
		// page tag.
		final String[] captions = new String[Paginas.tags.size()];
		for (int i = 0; i < captions.length; i++) captions[i] = Paginas.getCaption(Paginas.tags.elementAt(i));
		final JList lista = new JList(captions);
		lista.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		lista.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// Skips the interim events of a selection still changing, and the index -1 of a
				// cleared selection.
				if (!e.getValueIsAdjusting() && lista.getSelectedIndex() >= 0) mostrar_pagina(Paginas.tags.elementAt(lista.getSelectedIndex()));
			}
		});

		// Null layout, because mostrar_pagina places the page with explicit bounds.
		jPanel_Pagina = new JPanel(null);
		jScrollPane_Pagina = new JScrollPane(jPanel_Pagina);
		jScrollPane_Pagina.getVerticalScrollBar().setUnitIncrement(20);
		JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(lista), jScrollPane_Pagina);
		split.setDividerLocation(260);

		JToolBar barra = new JToolBar();
		barra.setFloatable(false);
		barra.add(new AbstractAction("Novo") {
			public void actionPerformed(ActionEvent e) {
				// Only a Yes answer clears the form; No or closing the dialog leaves the data
				// untouched.
				if (JOptionPane.showConfirmDialog(janela, "Limpar todo o formulário?", "Novo", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) CBData.novo();
			}
		});
		barra.add(new AbstractAction("Abrir") {
			public void actionPerformed(ActionEvent e) {
				File f = escolher(false);
				if (f == null) return;
				try {
					CBData.abrir(f);
				} catch (Exception ex) {
					erro(ex);
				}
				// Repaints even after a failed read, so whatever state the data was left in is
				// what the window shows.
				janela.repaint();
			}
		});
		barra.add(new AbstractAction("Guardar") {
			public void actionPerformed(ActionEvent e) {
				File f = escolher(true);
				if (f == null) return;
				try {
					CBData.gravar(f);
				} catch (Exception ex) {
					erro(ex);
				}
			}
		});
		barra.add(new AbstractAction("Validar") {
			public void actionPerformed(ActionEvent e) {
				JTextArea t = new JTextArea(validar(), 25, 80);
				t.setEditable(false);
				JOptionPane.showMessageDialog(janela, new JScrollPane(t), "Validação", JOptionPane.INFORMATION_MESSAGE);
			}
		});
		barra.add(new AbstractAction("Imprimir") {
			public void actionPerformed(ActionEvent e) {
				if (pagina_actual != null) ((Pagina_Base) Paginas.getPage(pagina_actual)).print_page();
			}
		});
		barra.add(new AbstractAction("Limpar página") {
			public void actionPerformed(ActionEvent e) {
				if (pagina_actual == null) return;
				// Tells the page's clear_page that the request comes from this button. It is set
				// back to empty right after, so other callers of clear_page see the empty value.
				contexto = "toolbar";
				((Pagina_Base) Paginas.getPage(pagina_actual)).clear_page();
				contexto = "";
				janela.repaint();
			}
		});

		janela.getContentPane().add(barra, BorderLayout.NORTH);
		janela.getContentPane().add(split, BorderLayout.CENTER);
		janela.setSize(1150, 800);
		janela.setLocationRelativeTo(null);
		janela.setVisible(true);
		// Selecting index 0 fires the list listener, so the first page is shown as soon as the
		// window opens.
		lista.setSelectedIndex(0);
	}
}
