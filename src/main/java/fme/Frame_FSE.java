/*
 * Builds a fixed-layout page with one bordered block holding a budget table in a scroll pane, with
 * the table's Excel button at the block's top right. getSize reports the block's bottom plus 10,
 * and print_page creates the CHPrint that print later serves. clear_page empties CBData.FSE and
 * then calls CBData.QInv.calc_dados_projecto, with CBData.clear_pg raised around both steps.
 */
package fme;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Page with the training budget (CBData.FSE). The table has fixed rows, so there are no add,
 * insert or delete buttons.
 */
public class Frame_FSE extends JInternalFrame implements Pagina_Base {
	private static final long serialVersionUID = 1L;
	CHPrint print_handler;
	private JPanel jContentPane = null;
	private JLabel jLabel_Titulo = null;
	private JLabel jLabel_PT2020 = null;

	private JPanel jPanel_FSE = null;
	private JLabel jLabel_FSE = null;
	private JScrollPane jScrollPane_FSE = null;
	private JTable_Tip jTable_FSE = null;

	/**
	 * getJPanel_FSE sets y=50 and h=285, so getSize gives a height of 50+285+10=345.
	 */
	int y = 0;
	int h = 0;
	String tag = "";

	public Frame_FSE() {
		super();
		initialize();
	}

	public Dimension getSize() {
		// The width is fmeApp.width-30, narrower than the frame's own width. The height comes from
		// y and h, which tirar_titulo leaves unchanged.
		return new Dimension(fmeApp.width - 30, y + h + 10);
	}

	void up_component(Component c, int n) {
		Rectangle r = c.getBounds();
		r.y -= n;
		c.setBounds(r);
	}

	/**
	 * Hides the two header labels and moves the block up 40 to close the gap; each call moves it
	 * again.
	 */
	public void tirar_titulo() {
		jLabel_Titulo.setVisible(false);
		jLabel_PT2020.setVisible(false);
		up_component(jPanel_FSE, 40);
	}

	public void set_params(String _tag, HashMap params) {
		tag = _tag;
	}

	private void initialize() {
		this.setSize(fmeApp.width, 1000);
		this.setContentPane(getJContentPane());
		this.setResizable(false);
		this.setBorder(null);
		this.getContentPane().setLayout(null);
		this.setDebugGraphicsOptions(0);
		this.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
	}

	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jLabel_PT2020 = new Label2020();
			jLabel_Titulo = new LabelTitulo("DADOS DO PROJETO");
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBackground(Color.WHITE);
			jContentPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			jContentPane.add(jLabel_Titulo, null);
			jContentPane.add(jLabel_PT2020, null);
			jContentPane.add(getJPanel_FSE(), null);
		}
		return jContentPane;
	}

	public JPanel getJPanel_FSE() {
		if (jPanel_FSE == null) {
			jLabel_FSE = new JLabel();
			jLabel_FSE.setBounds(new Rectangle(12, 10, 400, 18));
			jLabel_FSE.setText("Orçamento do Projeto de Formação");
			jLabel_FSE.setFont(fmeComum.letra_bold);
			jPanel_FSE = new JPanel();
			jPanel_FSE.setLayout(null);
			jPanel_FSE.setOpaque(false);
			jPanel_FSE.setName("FSE_Quadro");
			// A height of 285 leaves 20 below the scroll pane, which spans from 35 to 265.
			y = 50; h = 285;
			jPanel_FSE.setBounds(new Rectangle(15, y, fmeApp.width - 60, h));
			jPanel_FSE.setBorder(fmeComum.blocoBorder);
			jPanel_FSE.add(jLabel_FSE, null);
			jPanel_FSE.add(getJScrollPane_FSE(), null);
		}
		return jPanel_FSE;
	}

	public JScrollPane getJScrollPane_FSE() {
		if (jScrollPane_FSE == null) {
			jScrollPane_FSE = new JScrollPane();
			jScrollPane_FSE.setName("FSE_ScrollPane");
			// Bounds first: the table and CBTabela_FSE read this width. The height holds the
			// header, the 11 fixed rows and the horizontal scroll bar.
			jScrollPane_FSE.setBounds(new Rectangle(15, 35, fmeApp.width - 90, 230));
			jScrollPane_FSE.setViewportView(getJTable_FSE());
			// Both bars appear only when needed, so a table wider than the pane scrolls sideways;
			// print_page measures that extra width.
			jScrollPane_FSE.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			jScrollPane_FSE.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		}
		return jScrollPane_FSE;
	}

	public JTable getJTable_FSE() {
		if (jTable_FSE == null) {
			jTable_FSE = new JTable_Tip(50, jScrollPane_FSE.getWidth());
			jTable_FSE.setName("FSE_Tabela");
			// The Excel button takes the rightmost slot, at width-105, because this block has no
			// row buttons.
			jTable_FSE.addExcelButton(jPanel_FSE, fmeApp.width - 90 - 15, 11, 14);
		}
		return jTable_FSE;
	}

	public void print_page() {
		String caption = fmeApp.Paginas.getCaption(tag);
		print_handler = new CHPrint(this);
		print_handler.start();
		// dx_expand is the table's overflow past the pane, 0 when the table fits. The scale target
		// is 5% wider than the block plus that overflow.
		print_handler.dx_expand = jTable_FSE.getWidth() - jScrollPane_FSE.getWidth();
		int w = jPanel_FSE.getWidth() + print_handler.dx_expand;
		print_handler.scaleToWidth((int)(1.05 * w));
		print_handler.margem_x = 10;
		print_handler.margem_y = 50;
		print_handler.header = _lib.get_titulo(caption);
		print_handler.footer_medida = fmeComum.title;
		print_handler.footer_pag = _lib.get_pagina(caption);
		print_handler.footer_promotor = CBData.Promotor.getByName("nome").v;
		print_handler.print_page();
	}

	public int print(Graphics g, PageFormat pf, int pageIndex) {
		return print_handler.print(g, pf, pageIndex);
	}

	public void clear_page() {
		// clear_pg stays raised through both the clear and the recalculation, and is lowered only
		// after both have run.
		CBData.clear_pg = true;
		CBData.FSE.Clear();
		// os totais do projeto seguem o orçamento vazio
		CBData.QInv.calc_dados_projecto();
		CBData.clear_pg = false;
	}

	public CHValid_Grp validar_pg() {
		// Groups the budget table's validation results under this page's caption.
		CHValid_Grp grp = new CHValid_Grp(fmeApp.Paginas.getCaption(tag));
		grp.add_grp(CBData.FSE.validar(null));
		return grp;
	}

}
