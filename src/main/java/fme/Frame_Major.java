/*
 * Builds a fixed-layout page with one bordered block: a partners table in a scroll pane, with add,
 * insert and delete buttons and the table's Excel button along the block's top edge. The buttons,
 * clear_page and validar_pg all act on CBData.MajorSocios, so the rows live there and this frame
 * holds the widgets. getSize uses y and h set while the block is built. print must follow
 * print_page, which creates the CHPrint that print uses.
 */
package fme;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.print.PageFormat;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Page with the partners table of the entrepreneurship bonus (CBData.MajorSocios).
 */
public class Frame_Major extends JInternalFrame implements Pagina_Base {
	private static final long serialVersionUID = 1L;
	/**
	 * Created anew by each print_page call and read by print, which relies on it having been set.
	 */
	CHPrint print_handler;
	private JPanel jContentPane = null;
	private JLabel jLabel_Titulo = null;
	private JLabel jLabel_PT2020 = null;

	private JPanel jPanel_Socios = null;
	private JLabel jLabel_Socios = null;
	private JScrollPane jScrollPane_Socios = null;
	private JTable_Tip jTable_Socios = null;
	private JButton jButton_SociosAdd = null;
	private JButton jButton_SociosIns = null;
	private JButton jButton_SociosDel = null;

	/**
	 * getJPanel_Socios sets y=50 and h=245, so getSize gives a height of 50+245+10=305.
	 */
	int y = 0;
	int h = 0;
	String tag = "";

	public Frame_Major() {
		super();
		initialize();
	}

	public Dimension getSize() {
		// The width is fmeApp.width-30. The height stays 305 even after tirar_titulo moves the
		// block.
		return new Dimension(fmeApp.width - 30, y + h + 10);
	}

	/**
	 * Moves a component up by n pixels and keeps its x, width and height; under the null layout,
	 * nothing moves it back.
	 */
	void up_component(Component c, int n) {
		Rectangle r = c.getBounds();
		r.y -= n;
		c.setBounds(r);
	}

	/**
	 * Hides the two header labels and moves the block up 40; repeated calls keep moving it.
	 */
	public void tirar_titulo() {
		jLabel_Titulo.setVisible(false);
		jLabel_PT2020.setVisible(false);
		up_component(jPanel_Socios, 40);
	}

	/**
	 * Only the tag is kept; params is ignored on this page.
	 */
	public void set_params(String _tag, HashMap params) {
		tag = _tag;
	}

	/**
	 * The frame is 1000 high, not resizable and has no border, and every child is positioned
	 * absolutely.
	 */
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
			jContentPane.add(getJPanel_Socios(), null);
		}
		return jContentPane;
	}

	public JPanel getJPanel_Socios() {
		if (jPanel_Socios == null) {
			// The row buttons sit 40 apart from the right: Add at width-185, Insert at width-145
			// and Delete at width-105, each 30 wide. The Excel button goes at width-225.
			jButton_SociosAdd = new JButton(fmeComum.novaLinha);
			jButton_SociosAdd.addMouseListener(new java.awt.event.MouseAdapter() { public void mouseClicked(java.awt.event.MouseEvent e) { jButton_SociosAdd_mouseClicked(e);}});
			jButton_SociosAdd.setToolTipText("Nova Linha");
			jButton_SociosAdd.setBounds(new Rectangle(fmeApp.width - 90 - 15 - 80, 11, 30, 22));
			jButton_SociosIns = new JButton(fmeComum.inserirLinha);
			jButton_SociosIns.addMouseListener(new java.awt.event.MouseAdapter() { public void mouseClicked(java.awt.event.MouseEvent e) { jButton_SociosIns_mouseClicked(e);}});
			jButton_SociosIns.setToolTipText("Inserir Linha");
			jButton_SociosIns.setBounds(new Rectangle(fmeApp.width - 90 - 15 - 40, 11, 30, 22));
			jButton_SociosDel = new JButton(fmeComum.apagarLinha);
			jButton_SociosDel.addMouseListener(new java.awt.event.MouseAdapter() { public void mouseClicked(java.awt.event.MouseEvent e) { jButton_SociosDel_mouseClicked(e);}});
			jButton_SociosDel.setToolTipText("Apagar Linha");
			jButton_SociosDel.setBounds(new Rectangle(fmeApp.width - 90 - 15 - 0, 11, 30, 22));
			jLabel_Socios = new JLabel();
			jLabel_Socios.setBounds(new Rectangle(12, 10, 400, 18));
			jLabel_Socios.setText("Majoração de Empreendedorismo");
			jLabel_Socios.setFont(fmeComum.letra_bold);
			jPanel_Socios = new JPanel();
			jPanel_Socios.setLayout(null);
			jPanel_Socios.setOpaque(false);
			jPanel_Socios.setName("Socios_Quadro");
			// A height of 245 leaves 20 below the scroll pane, which spans from 35 to 225.
			y = 50; h = 245;
			jPanel_Socios.setBounds(new Rectangle(15, y, fmeApp.width - 60, h));
			jPanel_Socios.setBorder(fmeComum.blocoBorder);
			jPanel_Socios.add(jLabel_Socios, null);
			jPanel_Socios.add(jButton_SociosAdd, null);
			jPanel_Socios.add(jButton_SociosIns, null);
			jPanel_Socios.add(jButton_SociosDel, null);
			// Added last: building the scroll pane builds the table, and the table passes
			// jPanel_Socios to addExcelButton, so that panel must already exist.
			jPanel_Socios.add(getJScrollPane_Socios(), null);
		}
		return jPanel_Socios;
	}

	public JScrollPane getJScrollPane_Socios() {
		if (jScrollPane_Socios == null) {
			jScrollPane_Socios = new JScrollPane();
			jScrollPane_Socios.setName("Socios_ScrollPane");
			// Bounds first: the table and CBTabela_MajorSocios read this width. The height holds
			// the header, the 3 starting rows and the horizontal scroll bar.
			jScrollPane_Socios.setBounds(new Rectangle(15, 35, fmeApp.width - 90, 190));
			jScrollPane_Socios.setViewportView(getJTable_Socios());
			// A table wider than the pane scrolls sideways. The vertical bar is always shown, so
			// the viewport width stays the same as rows are added.
			jScrollPane_Socios.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			jScrollPane_Socios.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		}
		return jScrollPane_Socios;
	}

	public JTable getJTable_Socios() {
		if (jTable_Socios == null) {
			// Reads jScrollPane_Socios's width, so it depends on getJScrollPane_Socios having
			// created the pane and set its bounds first.
			jTable_Socios = new JTable_Tip(50, jScrollPane_Socios.getWidth());
			jTable_Socios.setName("Socios_Tabela");
			jTable_Socios.addExcelButton(jPanel_Socios, fmeApp.width - 90 - 15 - 120, 11, 14);
		}
		return jTable_Socios;
	}

	/**
	 * These three handlers hold no logic of their own; each only calls the matching
	 * CBData.MajorSocios action.
	 */
	void jButton_SociosAdd_mouseClicked(MouseEvent e) {
		CBData.MajorSocios.on_add_row();
	}

	void jButton_SociosIns_mouseClicked(MouseEvent e) {
		CBData.MajorSocios.on_ins_row();
	}

	void jButton_SociosDel_mouseClicked(MouseEvent e) {
		CBData.MajorSocios.on_del_row();
	}

	public void print_page() {
		String caption = fmeApp.Paginas.getCaption(tag);
		print_handler = new CHPrint(this);
		print_handler.start();
		// dx_expand is the table's overflow past the pane, 0 when the table fits. With a 700 block
		// and an overflow of 90, w is 790 and the scale target is (int) 829.5 = 829.
		print_handler.dx_expand = jTable_Socios.getWidth() - jScrollPane_Socios.getWidth();
		int w = jPanel_Socios.getWidth() + print_handler.dx_expand;
		print_handler.scaleToWidth((int)(1.05 * w));
		print_handler.margem_x = 10;
		print_handler.margem_y = 50;
		print_handler.header = _lib.get_titulo(caption);
		print_handler.footer_medida = fmeComum.title;
		print_handler.footer_pag = _lib.get_pagina(caption);
		print_handler.footer_promotor = CBData.Promotor.getByName("nome").v;
		print_handler.print_page();
	}

	/**
	 * Serves page requests through the handler created by the last print_page call.
	 */
	public int print(Graphics g, PageFormat pf, int pageIndex) {
		return print_handler.print(g, pf, pageIndex);
	}

	public void clear_page() {
		// clear_pg is raised only around Clear. Unlike the courses page, no table selection is
		// reset afterwards.
		CBData.clear_pg = true;
		CBData.MajorSocios.Clear();
		CBData.clear_pg = false;
	}

	public CHValid_Grp validar_pg() {
		// Groups the partners table's validation results under this page's caption; null is passed
		// through as the argument.
		CHValid_Grp grp = new CHValid_Grp(fmeApp.Paginas.getCaption(tag));
		grp.add_grp(CBData.MajorSocios.validar(null));
		return grp;
	}

}
